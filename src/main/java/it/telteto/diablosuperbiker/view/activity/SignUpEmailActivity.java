/*
 * Collects the user's email address and a typed confirmation of it, either as a step of sign-up or
 * as an edit started from the profile. onCreate fills the address field from Settings. When the
 * change-profile extra is set, onCreate hides the step progress bar and relabels the next button.
 * Next runs validate, which checks both fields and recolours their labels. In sign-up mode the
 * address is saved to Settings at once and the name step opens. In edit mode a confirmation screen
 * is started for a result, and the address is saved only when onActivityResult receives the OK
 * value.
 */
package it.telteto.diablosuperbiker.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.TextViewCompat;

import com.google.android.gms.maps.model.LatLng;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.db.BikesDatabaseManager;
import it.telteto.diablosuperbiker.model.Track;
import it.telteto.diablosuperbiker.util.Settings;

public class SignUpEmailActivity extends AppCompatActivity implements View.OnClickListener {


    //XML
    private ProgressBar pbLoginStep;
    private EditText txEmail;
    private EditText txConfirmEmail;

    private Button btnNext;
    private Button btnPrev;
    private TextView lbTField1;
    private TextView lbTField2;

    public Settings mSettings;
    /**
     * Read once from the launching Intent and false when the extra is absent, so a plain launch
     * behaves as a sign-up step.
     */
    private boolean isFromChangeProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_email);

        mSettings = new Settings(this);
        isFromChangeProfile = getIntent().getBooleanExtra("it.telteto.diablosuperbiker.change.profile", false);
        pbLoginStep = findViewById(R.id.pbLoginStep);
        lbTField1 = findViewById(R.id.lbTesto);
        lbTField2 = findViewById(R.id.lbTField2);
        txEmail = findViewById(R.id.txEMail);
        // Only the first field is filled from Settings; the confirmation field is not, so validate
        // fails until the user types a matching address there.
        txEmail.setText(mSettings.getEmail());

        txConfirmEmail = findViewById(R.id.txConfirmEMail);
        btnNext = findViewById(R.id.btnNext);
        btnPrev = findViewById(R.id.btnPrev);
        TextView titletv = findViewById(R.id.titleTextView);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(titletv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

        if (isFromChangeProfile) {
            pbLoginStep.setVisibility(View.INVISIBLE);
            btnNext.setText(getString(R.string.str_confirm));
        }

        // Both buttons route to onClick, which tells them apart by view id.
        findViewById(R.id.btnNext).setOnClickListener(this);
        findViewById(R.id.btnPrev).setOnClickListener(this);
        Log.d("signup", "Email");

    }

    /**
     * Empty override: the system back action does nothing here, so the screen is left only through
     * the buttons or finish.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                if (validate()) {
                    if(!isFromChangeProfile) {
                        mSettings.setEmail(txEmail.getText().toString());
                        // This activity is not finished here, so it stays on the back stack below
                        // the name step.
                        startActivity(new Intent(this, SignUpNameActivity.class));
                    } else {
                        Intent i = new Intent(this, ConfrimModifyDataActivity.class);
                        // The request code comes from SignUpNameActivity so that onActivityResult
                        // can recognise the reply from the confirmation screen.
                        startActivityForResult(i,SignUpNameActivity.CONFIRM_MODIFY_DATA);
                    }
                }
                break;
            case R.id.btnPrev:
                if(isFromChangeProfile) {
                    super.onBackPressed();
                } else {
                    // Starts the social sign-up screen as a new activity instead of returning,
                    // since system back is disabled.
                    startActivity(new Intent(this, SignUpWithSocialActivity.class));
                }
                break;
        }
    }

    private boolean validate() {
        boolean err1,err2;

        if(!isValidEmail(txEmail.getText())) {
            err1=false;
            eticOk(lbTField1,err1,getText(R.string.error_invalid_email));
        } else {
            err1=true;
            eticOk(lbTField1,err1, getText(R.string.email));
        }
        // At this point err2 means only that the format is valid; the branch below replaces it
        // with the result of the equality check.
        err2 = isValidEmail(txConfirmEmail.getText());
        if(!err2) {
            eticOk(lbTField2,err2,getText(R.string.error_invalid_email));
        } else {
            // ok email
            if(!txConfirmEmail.getText().toString().equals(txEmail.getText().toString())) {
                err2 = false;
                eticOk(lbTField2,err2, getText(R.string.error_invalid_email_confirm));
            } else {
                err2 = true;
                eticOk(lbTField2,err2, getText(R.string.confirm_email));
            }
        }

        return err1 && err2;
    }

    /**
     * The label text is always replaced. An OK state shows light grey on black and an error shows
     * white on red.
     */
    private void eticOk(TextView textView, boolean isOK,
                        CharSequence testo){

        if(isOK) {
            textView.setText(testo);
            textView.setBackgroundColor(Color.BLACK);
            textView.setTextColor(Color.LTGRAY);
        } else {
            textView.setText(testo);
            textView.setBackgroundColor(Color.RED);
            textView.setTextColor(Color.WHITE);
        }
    }

    /**
     * Empty or null input returns false before the pattern is tried. Otherwise the whole text must
     * match Android's EMAIL_ADDRESS pattern, because matches() is used rather than find().
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    private void testTracks(){
        BikesDatabaseManager db = new BikesDatabaseManager(this);
        db.fetchTracks();
        Track target = db.getTrack(1001);
        db.close();
        LatLng begin = new LatLng(45.5009, 9.1095);
        target.isBikeInTrackArea(begin);
        LatLng destination = new LatLng(45.4860, 8.9150);
        target.isBikeInTrackArea(destination);
        target.isBikeInAreaBef(begin);
        target.isBikeInAreaBef(destination);
    }

    /**
     * Only replies to the confirmation request are handled. A missing Intent leaves value at 0,
     * which is not the OK value, so cancelling leaves Settings unchanged and this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == SignUpNameActivity.CONFIRM_MODIFY_DATA) {
            int value = 0;
            if (data != null) {
                value = data.getIntExtra(SignUpNameActivity.CONFIRM_RETURN_DATA,0);
            }
            if(value == SignUpNameActivity.CONFIRM_MODIFY_DATA_OK) {
                mSettings.setEmail(txEmail.getText().toString());

                // Returns result code 9 to the screen that started this one, then closes.
                setResult(9);
                finish();
            }
        }
    }
}
