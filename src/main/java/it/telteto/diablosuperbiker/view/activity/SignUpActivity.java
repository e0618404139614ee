/*
 * Collects a new account's name, surname and email plus a country, then sends them to the
 * registration web service. onCreate fills the spinner with countries from the local database and
 * preselects the one matching the device locale. It also wires the sign-up and privacy-policy
 * buttons. attemptSignUp validates the form, requires the privacy box and starts a REGISTERV2
 * WebserviceTask with this activity as its requester. The task answers through the
 * IRegisterRequester callbacks, of which only terminate acts. selectedCountry is kept current by
 * the spinner listener and read at submit time.
 */
package it.telteto.diablosuperbiker.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.db.BikesDatabaseManager;
import it.telteto.diablosuperbiker.interfaces.IRegisterRequester;
import it.telteto.diablosuperbiker.model.Country;
import it.telteto.diablosuperbiker.util.Documents;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.util.Utils;
import it.telteto.diablosuperbiker.webservice.WebserviceTask;

import java.util.ArrayList;
import java.util.Locale;

public class SignUpActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener , IRegisterRequester  {

    private Spinner spinner;

    /**
     * Country shown in the spinner, refreshed by onItemSelected; attemptSignUp reads its code when
     * the form is sent.
     */
    private Country selectedCountry;

    private Button buttonSignUp;

    private TextView mNameText, mSurnameText, mEmailText, mNameLabel, mSurnameLabel, mEmailLabel;

    private CheckBox checkMail, checkPrivacy, checkThird;

    private TextView btnGdpr;

    /**
     * Code of the country sent with the last registration request, set just before the task
     * starts.
     */
    private String country_code_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Settings mSettings = new Settings(this);
        BikesDatabaseManager db = new BikesDatabaseManager(this);
        // Countries are read once and the manager is closed at once; the list backs the adapter,
        // so its order fixes the spinner positions.
        ArrayList<Country> dataList = (ArrayList<Country>) db.fetchCountriesNew();
        db.close();

        spinner =  findViewById(R.id.countries_spinner);

        // Creating adapter for spinner
        ArrayAdapter<Country> countriesAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, dataList);

        // Drop down layout style - list view with radio button
        countriesAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);

        // attaching data adapter to spinner
        spinner.setAdapter(countriesAdapter);

        // spinner item select listener
        spinner.setOnItemSelectedListener(this);
        Locale myLocale = this.getResources().getConfiguration().locale;
        // Region code of the current configuration locale, for example "IT" for Italian as used in
        // Italy. It is compared case-insensitively with each country's code, and the first match
        // is preselected. With no match the spinner keeps its initial position.
        String country = this.getResources().getConfiguration().locale.getCountry();

        for (int i = 0; i < countriesAdapter.getCount(); i++) {
            if( countriesAdapter.getItem(i).getCountryCode().equalsIgnoreCase(country) ){
                // The listener attached above is notified of this selection, which is what sets
                // selectedCountry.
                spinner.setSelection(i);
                break;
            }
        }

        buttonSignUp =  findViewById(R.id.signup_sign_up_button);
        btnGdpr =  findViewById(R.id.gdpr);
        btnGdpr.setOnClickListener(gdprListener);

        buttonSignUp.setOnClickListener(signUpListener);
        checkMail =  findViewById(R.id.emailCheck);
        checkPrivacy =  findViewById(R.id.personalCheck);
        checkThird = findViewById(R.id.thirdCheck);

        mNameText = findViewById(R.id.signup_name);
        mSurnameText = findViewById(R.id.signup_surname);
        mEmailText = findViewById(R.id.signup_email);

        mNameLabel = findViewById(R.id.signup_name_label);
    }

    private View.OnClickListener signUpListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            attemptSignUp();
        }
    };

    private View.OnClickListener gdprListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(WebActivity.newIntent(getApplicationContext(), Documents.getPrivacyPolicy()));
        }
    };

    /**
     * All three fields are checked before deciding, so every invalid field shows its own error at
     * once rather than only the first.
     */
    private void attemptSignUp() {

        // Reset errors.
        mEmailText.setError(null);
        mSurnameText.setError(null);
        mNameText.setError(null);

        // Store values at the time of the sign up attempt.
        String name = mNameText.getText().toString();
        String surname = mSurnameText.getText().toString();
        String email = mEmailText.getText().toString();


        boolean cancel = false;

        // Check for a valid email address
        if (TextUtils.isEmpty(email)) {
            mEmailText.setError(getString(R.string.error_field_required));
            cancel = true;
        } else if (!Utils.isEmailValid(email)) {
            mEmailText.setError(getString(R.string.Not_Valid_Email_format));
            cancel = true;
        }

        if (TextUtils.isEmpty(surname)) {
            mSurnameText.setError(getString(R.string.error_field_required));
            cancel = true;
        }

        if (TextUtils.isEmpty(name)) {
            mNameText.setError(getString(R.string.error_field_required));
            cancel = true;
        }



        if (!cancel) {

            // Ticking the privacy box is required; without it a dialog is shown and no request is
            // sent.
            if (checkPrivacy.isChecked()) {
                // Kick off a background task to perform the registration.
                country_code_id = selectedCountry.getCountryCode();

                WebserviceTask webserviceTaskCheckLogin = new WebserviceTask(this, this, WebserviceTask.WsMethodType.REGISTERV2);
                // Argument order is name, surname, email, country code, then the email, privacy
                // and third-party consents as "1" or "0", then a fixed "nickname". For example,
                // with only privacy ticked the flags are "0", "1", "0".
                webserviceTaskCheckLogin.execute(new String[]{mNameText.getText().toString(), mSurnameText.getText().toString(), mEmailText.getText().toString(), country_code_id, checkMail.isChecked() ? "1" : "0", checkPrivacy.isChecked() ? "1" : "0", !checkThird.isChecked() ? "0" : "1", "nickname"});
            } else {

                // The dialog only informs; OK dismisses it and the form stays as filled.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();

                alertDialog.setMessage(getString(R.string.Privacy_is_Mandatory));
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Reads the spinner's current item rather than using the position argument; both refer to
        // the same entry.
        selectedCountry = (Country) spinner.getSelectedItem();


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    //----------------- Actionbar back button management --------------//
    //Management of back button in ActionBar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is routed to onBackPressed, and true is returned so the event is
        // treated as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    //Management of system back button
    @Override
    public void onBackPressed() {
        //remove back key
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void terminate() {
        // Requester callback that closes this screen; the other three callbacks have empty bodies.
        finish();
    }


    @Override
    public void updateProfile() {

    }

    @Override
    public void updateProfileSuccess(Boolean profile) {

    }
}
