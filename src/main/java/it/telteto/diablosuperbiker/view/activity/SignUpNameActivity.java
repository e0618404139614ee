/*
 * Collects first name and surname, both filled from Settings, as a sign-up step or as a profile
 * edit. Next requires both fields to be non-empty. In sign-up mode it stores both names and opens
 * the nickname step; in edit mode it opens the confirmation screen and stores them only on an OK
 * reply. The class also defines the request code, the result extra key and the result values that
 * the email and info screens use for the same confirmation exchange.
 */
package it.telteto.diablosuperbiker.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.util.Settings;

public class SignUpNameActivity extends AppCompatActivity implements View.OnClickListener {

    //XML
    private ProgressBar pbLoginStep;
    private EditText txName;
    private EditText txSurname;
    private Button btnNext;
    private Button btnPrev;
    private TextView lbTField1;
    private TextView lbTField2;

    private boolean isInErr1;
    private boolean isInErr2;

    public Settings mSettings;

    /**
     * Request code used by all three screens when they start the confirmation activity.
     * CONFIRM_RETURN_DATA names the int extra read back from the reply. Only
     * CONFIRM_MODIFY_DATA_OK triggers saving; any other value, including DECLINE, leaves the
     * screen open.
     */
    public static int CONFIRM_MODIFY_DATA = 732;
    public static int CONFIRM_MODIFY_DATA_OK = 7321;
    public static int CONFIRM_MODIFY_DATA_DECLINE = 7322;
    public static String CONFIRM_RETURN_DATA = "ReturnDataConfirmation";
    private boolean isFromChangeProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_name);

        mSettings = new Settings(this);
        isFromChangeProfile = getIntent().getBooleanExtra("it.telteto.diablosuperbiker.change.profile", false);
        pbLoginStep = findViewById(R.id.pbLoginStep);
        lbTField1 = findViewById(R.id.lbTesto);
        lbTField2 = findViewById(R.id.lbTField2);
        txName = findViewById(R.id.txName);
        txName.setText(mSettings.getFirstName());
        txSurname = findViewById(R.id.txSurname);
        txSurname.setText(mSettings.getSurname());
        btnNext = findViewById(R.id.btnNext);
        btnPrev = findViewById(R.id.btnPrev);

        if (isFromChangeProfile) {
            pbLoginStep.setVisibility(View.INVISIBLE);
            // In edit mode the next button shows the nextstep string, whereas the email and info
            // screens use str_confirm.
            btnNext.setText(getString(R.string.nextstep));
        }

        findViewById(R.id.btnNext).setOnClickListener(this);
        findViewById(R.id.btnPrev).setOnClickListener(this);

    }

    /**
     * Empty override: the system back action does nothing, so the screen is left through the
     * buttons or finish.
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
                        mSettings.setFirstName(txName.getText().toString());
                        mSettings.setSurname(txSurname.getText().toString());
                        startActivity(new Intent(this, SignUpNickActivity.class));
                    } else {
                        Intent i = new Intent(this, ConfrimModifyDataActivity.class);
                        startActivityForResult(i,CONFIRM_MODIFY_DATA);
                    }
                }
                break;
            case R.id.btnPrev:
                if(isFromChangeProfile) {
                    super.onBackPressed();
                }else
                    startActivity(new Intent(this,SignUpEmailActivity.class));
                break;
        }
    }

    /**
     * Both checks run so that both labels are recoloured. A field counts as filled if it has any
     * characters, so a single space passes.
     */
    private boolean validate() {
        boolean err1,err2 = false;

        if(txName.getText().length() >0 )
            err1 = true;
        else
            err1 = false;
        eticOk(lbTField1,err1);
        if(txSurname.getText().length()>0)
            err2 = true;
        else
            err2 = false;
        eticOk(lbTField2,err2);

        return err1 && err2;
    }

    /**
     * Changes only the colours; the label keeps the text set by the layout.
     */
    private void eticOk(TextView lbTField, boolean isOK) {

        if(isOK)
        {
            lbTField.setBackgroundColor(Color.BLACK);
            lbTField.setTextColor(Color.LTGRAY);
        }else
        {
            lbTField.setBackgroundColor(Color.RED);
            lbTField.setTextColor(Color.WHITE);
        }
    }

    /**
     * A missing Intent leaves value at 0, which is not the OK value. On OK the names currently in
     * the fields are saved, result code 9 is returned and the screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == CONFIRM_MODIFY_DATA) {
            int value = 0;
            if (data != null) {
                 value = data.getIntExtra(CONFIRM_RETURN_DATA,0);
            }
            if(value == CONFIRM_MODIFY_DATA_OK) {
                mSettings.setFirstName(txName.getText().toString());
                mSettings.setSurname(txSurname.getText().toString());

                setResult(9);
                finish();
            }
        }
    }
}
