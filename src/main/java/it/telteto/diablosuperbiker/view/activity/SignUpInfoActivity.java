/*
 * Collects gender, birth date and country during sign-up, or only the birth date when opened from
 * profile editing. onCreate loads the country list from the database once and preselects the entry
 * whose code equals the stored country. It also restores the gender radio buttons from Settings
 * and wires a date picker and a country dialog; these update calen, lBirthdate, selectedCountry
 * and the visible labels. Next checks only that a country is shown. In sign-up mode it writes
 * gender, the birth date if one was picked and the country code to Settings, then opens the bike
 * step and forwards isFromGo. In edit mode the same values are written only after the confirmation
 * screen returns OK.
 */
package it.telteto.diablosuperbiker.view.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.db.BikesDatabaseManager;
import it.telteto.diablosuperbiker.extensions.DatePickerExtensionsKt;
import it.telteto.diablosuperbiker.model.Country;
import it.telteto.diablosuperbiker.util.Settings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SignUpInfoActivity extends AppCompatActivity implements View.OnClickListener {

    //XML

    private TextView actCountry;
    private ProgressBar pbLoginStep;
    private TextView txBirthdate;
    private RadioButton rbMale;
    private RadioButton rbFemale;
    private Button btnNext;

    private Button btnPrev;
    private TextView lbTField1;
    private TextView lbTField2;
    private TextView lbTField3;
    private LinearLayout layoutGender;
    private LinearLayout layoutCountry;
    private TextView textInfo;

    public Settings mSettings;
    private boolean isFromChangeProfile = false;

    /**
     * Epoch milliseconds of the picked date. It stays 0 until the picker sets it, and
     * onActivityResult relies on that 0 to avoid overwriting the stored birthday.
     */
    private long lBirthdate;
    /**
     * Starts at the creation date and time; the picker overwrites only year, month and day, so the
     * creation time of day is carried into lBirthdate.
     */
    private Calendar calen = Calendar.getInstance();
    private DateFormat dtf;
    /**
     * Formats dates as dd/MM/yyyy for display, using the default locale and time zone.
     */
    private SimpleDateFormat fmt;
    private BikesDatabaseManager db;

    /**
     * Loaded once in onCreate and shared by the preselection loop, the dialog adapter and its
     * click listener, which indexes it by row position.
     */
    private ArrayList<Country> listaPaesi;
    /**
     * Set together with actCountry's text wherever the label is filled, which is why validate can
     * check the label instead of this field.
     */
    private Country selectedCountry;
    /**
     * 0 for male and 1 for female, as assigned in validate; Settings values below 1 are shown as
     * male.
     */
    private int gender;

    /**
     * Forwarded to SignUpBikeActivity and decides whether previous opens the nickname step or
     * simply finishes.
     */
    private boolean isFromGo = false;

    /**
     * Runs after onCreate, so it can re-enable a button that onCreate disabled. With no matching
     * stored country the label is empty, the condition holds, and the button becomes clickable
     * again; validate then marks the missing country.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(txBirthdate.getText()) || TextUtils.isEmpty(actCountry.getText())) {
            btnNext.setFocusable(true);
            btnNext.setClickable(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_up_info);

        mSettings = new Settings(this);
        isFromChangeProfile = getIntent().getBooleanExtra("it.telteto.diablosuperbiker.change.profile", false);
        isFromGo = getIntent().getBooleanExtra("isFromGo", false);
        pbLoginStep = findViewById(R.id.pbLoginStep);
        lbTField1 = findViewById(R.id.lbTesto);
        lbTField2 = findViewById(R.id.lbTField2);
        lbTField3 = findViewById(R.id.lbTField3);
        rbMale = findViewById(R.id.rbMale);
        rbFemale = findViewById(R.id.rbFemale);
        txBirthdate = findViewById(R.id.txBirthDate);
        actCountry = findViewById(R.id.actCountry);

        btnNext = findViewById(R.id.btnNext);
        btnPrev = findViewById(R.id.btnPrev);
        layoutGender = findViewById(R.id.layout_gender);
        layoutCountry = findViewById(R.id.layout_country);
        textInfo = findViewById(R.id.text_info);


        findViewById(R.id.btnNext).setOnClickListener(this);
        findViewById(R.id.btnPrev).setOnClickListener(this);

        // The loop does not stop at the first match, so if several countries share the stored
        // code, the last one wins.
        String temp = mSettings.getCountry();
        db = new BikesDatabaseManager(this);
        listaPaesi = db.fetchCountriesNew();
        // The database is closed right after the fetch; only the in-memory list is used
        // afterwards.
        db.close();
        for (Country c : listaPaesi) {
            if (temp.equals(c.getCountryCode())) {
                actCountry.setText(c.getCountryName());
                selectedCountry = c;
            }
        }
        // The country label is not typed into; tapping it opens the selection dialog.
        actCountry.setOnClickListener(view -> {
            openDialog();
        });
        gender = mSettings.getGender();
        // Example: a stored 0 checks male and a stored 1 checks female.
        if (gender < 1)
            rbMale.setChecked(true);
        else
            rbFemale.setChecked(true);

        // Copies the picked date into calen; monthOfYear is 0-based, which is what Calendar.MONTH
        // expects, then the label is refreshed.
        DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
            calen.set(Calendar.YEAR, year);
            calen.set(Calendar.MONTH, monthOfYear);
            calen.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        };

        try {
            // fmt must exist before updateLabel and the edit-mode branch below use it.
            fmt = new SimpleDateFormat("dd/MM/yyyy");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The date label always starts empty, and lBirthdate stays 0 until the user picks a date.
        txBirthdate.setText("");
        try {
            txBirthdate.setOnClickListener(v -> {
                // Passes null as the birthday argument of the picker helper.
                DatePickerDialog createBirthdayDatePickerDialog = DatePickerExtensionsKt.createBirthdayDatePickerDialog(SignUpInfoActivity.this, date, null /* birthday */);
                createBirthdayDatePickerDialog.show();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // In edit mode only the date row stays visible. Gender and country keep the values read
        // from Settings and are still written back on OK.
        if (isFromChangeProfile) {
            pbLoginStep.setVisibility(View.INVISIBLE);
            btnNext.setText(getString(R.string.str_confirm));
            textInfo.setText(getResources().getString(R.string.Date_of_birth));
            layoutGender.setVisibility(View.GONE);
            layoutCountry.setVisibility(View.GONE);
            if(mSettings.getBirthday()!=null) {
                // Shows the stored birthday as text only; lBirthdate is not set from it, so it
                // remains 0 unless a new date is picked.
                String val = fmt.format(mSettings.getBirthday());
                txBirthdate.setText(val);
            } else {
                txBirthdate.setText("");
            }
        }
        // With no preselected country, btnNext starts unclickable.
        if (TextUtils.isEmpty(actCountry.getText())) {
            btnNext.setFocusable(false);
            btnNext.setClickable(false);
        }

    }

    /**
     * Converts calen to epoch milliseconds and shows it formatted; picking 5 March 1990 displays
     * "05/03/1990".
     */
    private void updateLabel() {

        lBirthdate = calen.getTime().getTime();
        txBirthdate.setText(fmt.format(lBirthdate));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                if (validate()) {

                    if (isFromChangeProfile) {
                        Intent i = new Intent(this, ConfrimModifyDataActivity.class);
                        startActivityForResult(i, SignUpNameActivity.CONFIRM_MODIFY_DATA);
                    } else {
                        mSettings.setGender(gender);
                        // The birth date is optional during sign-up and is saved only when the
                        // label shows one.
                        if(!txBirthdate.getText().toString().isEmpty()) {
                            mSettings.setBirthday(lBirthdate);
                        }
                        mSettings.setCountry(selectedCountry.getCountryCode());
                        Intent intent = new Intent(this, SignUpBikeActivity.class);
                        intent.putExtra("isFromGo", isFromGo);
                        startActivity(intent);
                    }

                }
                break;
            case R.id.btnPrev:
                if (isFromChangeProfile) {
                    super.onBackPressed();
                } else {
                    // Outside the Go flow the nickname step is opened as a new activity; inside
                    // it, finish returns to the launching screen.
                    if (!isFromGo) {
                        Intent intent = new Intent(this, SignUpNickActivity.class);
                        intent.putExtra("isFromGo", isFromGo);
                        startActivity(intent);
                    } else {
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Besides checking the country label, this refreshes gender from the radio buttons, so the
     * writes that follow use the current choice. The birth date is not required.
     */
    private boolean validate() {

        if (rbMale.isChecked())
            gender = 0;
        else
            gender = 1;
        boolean err3 = !TextUtils.isEmpty(actCountry.getText());
        eticOk(lbTField3, err3, getText(R.string.Country));


        return err3;
    }

    /**
     * Sets the colours and then the text: light grey on black for OK, white on red for an error.
     */
    private void eticOk(TextView lbTField, boolean isOK, CharSequence testoError) {

        if (isOK) {

            lbTField.setBackgroundColor(Color.BLACK);
            lbTField.setTextColor(Color.LTGRAY);
            lbTField.setText(testoError);
        } else {
            lbTField.setBackgroundColor(Color.RED);
            lbTField.setTextColor(Color.WHITE);
            lbTField.setText(testoError);
        }

    }

    /**
     * Empty override: the system back action is ignored on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Only an OK reply to the confirmation request saves anything. The birth date is written only
     * if one was picked here (lBirthdate != 0), because the label may show the stored value while
     * lBirthdate is still 0. Any other reply leaves the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SignUpNameActivity.CONFIRM_MODIFY_DATA) {
            int value = 0;
            if (data != null) {
                value = data.getIntExtra(SignUpNameActivity.CONFIRM_RETURN_DATA, 0);
            }
            if (value == SignUpNameActivity.CONFIRM_MODIFY_DATA_OK) {
                mSettings.setGender(gender);
                if(!txBirthdate.getText().toString().isEmpty() && lBirthdate != 0) {
                    mSettings.setBirthday(lBirthdate);
                }
                mSettings.setCountry(selectedCountry.getCountryCode());
                setResult(9);
                finish();
            }
        }
    }

    /**
     * Builds a dialog listing listaPaesi. A tap stores the chosen Country and shows its name with
     * "&amp;" turned back into "&"; the replacement affects only the displayed text.
     */
    private void openDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View viewLayout = inflater.inflate(R.layout.dialog_tracks_spinner, null);
        ListView spinnerTracks = viewLayout.findViewById(R.id.spinnerTracks);
        spinnerTracks.setAdapter(new SpinnerCountryAdapter(listaPaesi));
        TextView textView = viewLayout.findViewById(R.id.descr_track);
        textView.setText(getString(R.string.select_country));

        builder.setView(viewLayout);
        final AlertDialog dialog = builder.create();
        dialog.show();

        // Position i indexes listaPaesi directly, which matches the rows because the adapter shows
        // the same list in the same order.
        spinnerTracks.setOnItemClickListener((adapterView, view, i, l) -> {
            selectedCountry = listaPaesi.get(i);
            actCountry.setText(listaPaesi.get(i).getCountryName().replace("&amp;", "&"));

            dialog.dismiss();
        });
    }

    /**
     * Inner adapter that inflates rows with the activity's inflater; each row shows one country
     * name.
     */
    public class SpinnerCountryAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        List<Country> countryList;


        public SpinnerCountryAdapter(List<Country> result) {

            this.countryList = result;
            mInflater = LayoutInflater.from(SignUpInfoActivity.this);
        }

        @Override
        public int getCount() {

            return countryList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the recycled row view when one is given and inflates a new one only
            // otherwise.
            if (view == null) {
                view = mInflater.inflate(R.layout.spinner_item_track_black, null);
            }

            ((TextView) view.findViewById(R.id.descr_track)).setText(countryList.get(i).getCountryName().replace("&amp;", "&"));
            return view;
        }
    }

}
