/*
 * Lets the user choose a tyre brand and model, then either saves the choice or hands it on,
 * depending on flags in the launching intent. onCreate shows the tyre saved in Settings, or the
 * saved names if the database has no matching tyre. Tapping either field opens BikeBrandFragment
 * with the brand list. Picking a brand opens the model list, and picking a model sets currentTyre,
 * clears the fragment stack and re-enables Next. Next checks both fields, then either sends a
 * profile update whose outcome arrives in updateProfileSuccess, returns a result, starts
 * BeforeGoActivity or continues to the privacy screen.
 */
package it.telteto.diablosuperbiker.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.squareup.picasso.Picasso;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.db.BikesDatabaseManager;
import it.telteto.diablosuperbiker.model.Bike;
import it.telteto.diablosuperbiker.model.Tyre;
import it.telteto.diablosuperbiker.util.AnalyticsTrackerSingleton;
import it.telteto.diablosuperbiker.util.ProgressReport;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.view.ProgressIndicatorInterface;
import it.telteto.diablosuperbiker.view.fragment.BikeBrandFragment;
import it.telteto.diablosuperbiker.view.fragment.ProfileFragment;
import it.telteto.diablosuperbiker.webservice.WebserviceTask;

public class SignUpTyresActivity extends AppCompatActivity implements ProgressIndicatorInterface, 
        View.OnClickListener, BikeBrandFragment.OnFragmentInteractionListener {

    BikesDatabaseManager db;
    public Settings mSettings;
    /**
     * Holds the tyre loaded in onCreate, or the one picked from the model list. It is null when
     * the saved id matches no database row, so every use falls back to the Settings names and
     * myTyresId.
     */
    private Tyre currentTyre;
    private String dummy;
    private AppCompatImageView gommaImageView;
    private ProgressDialog mProgressDialog;
    private ProgressBar pbLoginStep;
    private Button btnNext;
    private Button btnPrev;
    private TextView lbTField1;
    private TextView lbTField2;
    private AppCompatTextView actTyresBrand;
    private AppCompatTextView actTyresModel;
    /**
     * The saved tyre id parsed by str2int, so it is 0 when the stored value is missing or not
     * numeric.
     */
    int myTyresId;
    /**
     * These three flags come from the launching intent. Next checks them in this order: change
     * tyre, then change profile, then go.
     */
    private boolean isFromGo = false;
    private boolean isFromChangeTyre = false;
    private boolean isFromChangeProfile = false;

    @Override
    public void showProgressBar(boolean show, String message) {

    }

    /**
     * mProgressDialog is only created near the end of onCreate, so an earlier call does nothing.
     * Hiding dismisses the dialog only if it is actually showing.
     */
    @Override
    public void showProgressBar(boolean show) {
        if (show && mProgressDialog!=null) {
            mProgressDialog.setMessage(getString(R.string.Saving));
            mProgressDialog.show();
        } else {
            if (mProgressDialog!=null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void updateProgressBar(ProgressReport report, String message) {

    }

    /**
     * Only resets the message text, and it dereferences mProgressDialog without a null check, so
     * it relies on onCreate having finished.
     */
    @Override
    public void updateProgressBar(ProgressReport report) {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(getString(R.string.Saving));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_tyre);
        mSettings = new Settings(this);
        isFromGo = getIntent().getBooleanExtra("isFromGo", false);
        isFromChangeTyre = getIntent().getBooleanExtra("isFromChangeTyre", false);
        isFromChangeProfile = getIntent().getBooleanExtra(ProfileFragment.ISFROMCHANGEPROFILE, false);

        pbLoginStep = findViewById(R.id.pbLoginStep);
        lbTField1 = findViewById(R.id.lbTesto);
        lbTField2 = findViewById(R.id.lbTField2);
        actTyresBrand = findViewById(R.id.actTyresBrand);
        actTyresModel = findViewById(R.id.actTyresModel);
        btnNext = findViewById(R.id.btnNext);
        btnPrev = findViewById(R.id.btnPrev);

        // A missing or non-numeric saved id becomes 0 here, because str2int swallows the
        // NumberFormatException.
        myTyresId = str2int(mSettings.getTyreId());
        dummy = mSettings.getTyreBrandName();

        findViewById(R.id.btnNext).setOnClickListener(this);
        findViewById(R.id.btnPrev).setOnClickListener(this);
        findViewById(R.id.actTyresBrand).setOnClickListener(this);
        findViewById(R.id.actTyresModel).setOnClickListener(this);

        gommaImageView = findViewById(R.id.gommaImageView);

        db = new BikesDatabaseManager(this);

        // The database is used only for this single lookup and is closed right after it.
        currentTyre = db.getTyre(myTyresId);
        if (currentTyre != null) {
            actTyresBrand.setText(currentTyre.getBrand());
            actTyresModel.setText(currentTyre.getTyreName());
        } else {
            actTyresBrand.setText(mSettings.getTyreBrandName());
            actTyresModel.setText(mSettings.getTyreName());
        }
        db.close();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);

        // The Next label depends on the flag: the save text when changing tyres, the confirm text
        // otherwise.
        if (isFromChangeTyre) {
            Button btnNext = findViewById(R.id.btnNext);
            btnNext.setText(R.string.saveBtn);
        } else {
            Button btnNext = findViewById(R.id.btnNext);
            btnNext.setText(getString(R.string.str_confirm));
        }
    }

    /**
     * Shows a toast either way, but only a successful update copies currentTyre into Settings and
     * closes the screen. On failure the activity stays open so the user can retry. When changing
     * tyres, MainActivity is started before finishing.
     */
    public void updateProfileSuccess(Boolean isSuccess) {
        Toast.makeText(this, isSuccess ? R.string.profile_onUpdateSuccess  : R.string.profile_onUpdateFailed, Toast.LENGTH_SHORT).show();

        if (isSuccess) {
            if (currentTyre != null) {
                mSettings.setTyreId(currentTyre.getId());
                mSettings.setTyreBrandName(currentTyre.getBrand());
                mSettings.setTyreName(currentTyre.getTyreName());
            }
            AnalyticsTrackerSingleton.getInstance().sendAnalytics("PROFILE", "SAVE", "DONE", mSettings.getEmail());
            if (isFromChangeTyre) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
            finish();
        }

    }

    @Override
    public void onClick(View view) {
        Intent intent;

        switch (view.getId()) {
            // Nothing happens unless both fields hold text; validate also recolours their labels.
            case R.id.btnNext: {
                if (validate()) {
                    if (isFromGo || isFromChangeTyre || isFromChangeProfile) {
                        if (isFromChangeTyre) {
                            updateProfile();
                        } else {
                            if (isFromChangeProfile) {
                                // Change-profile path: sends the selection back with result code 9
                                // instead of saving it. The bike extras are passed through from
                                // the launching intent, the tyre values fall back to Settings when
                                // currentTyre is null, and isplaceholder defaults to true if the
                                // caller did not set it.
                                Intent signIn = new Intent();
                                signIn.putExtra("id_bike", getIntent().getIntExtra("id_bike", 0));
                                signIn.putExtra("brand_bike", getIntent().getStringExtra("brand_bike"));
                                signIn.putExtra("model_bike", getIntent().getStringExtra("model_bike"));

                                signIn.putExtra("tyre_name", currentTyre != null ? currentTyre.getTyreName() : mSettings.getTyreName());
                                signIn.putExtra("brand_name", currentTyre != null ? currentTyre.getBrand() : mSettings.getTyreBrandName());
                                signIn.putExtra("tyre_id", currentTyre != null ? currentTyre.getId() : myTyresId);
                                signIn.putExtra("tyre_id", currentTyre != null ? currentTyre.getId() : myTyresId);
                                signIn.putExtra("isplaceholder",getIntent().getBooleanExtra("isplaceholder",true));
                                signIn.putExtra("new_photo", getIntent().getStringExtra("new_photo"));
                                setResult(9, signIn);
                                finish();
                                return;
                            } else {
                                // Go path: commits the tyre and the bike from the intent to
                                // Settings and marks first use as done before opening
                                // BeforeGoActivity.
                                if (currentTyre != null) {
                                    mSettings.setTyreId(currentTyre.getId());
                                    mSettings.setTyreBrandName(currentTyre.getBrand());
                                    mSettings.setTyreName(currentTyre.getTyreName());
                                }

                                mSettings.setBikeId(getIntent().getStringExtra("id_bike"));
                                mSettings.setBikeBrandName(getIntent().getStringExtra("brand_bike"));
                                mSettings.setBikeName(getIntent().getStringExtra("model_bike"));
                                mSettings.setIsFirstUse(false);

                                intent = new Intent(this, BeforeGoActivity.class);

                                startActivity(intent);
                                finish();
                            }
                        }
                    } else {
                        // Plain sign-up path: stores the tyre and opens the privacy screen without
                        // finishing, so this activity stays beneath it on the stack.
                        if (currentTyre != null) {
                            mSettings.setTyreId(currentTyre.getId());
                            mSettings.setTyreBrandName(currentTyre.getBrand());
                            mSettings.setTyreName(currentTyre.getTyreName());
                        }

                        intent = new Intent(this, SignUpPrivacyActivity.class);
                        intent.putExtra("isTyre", true);
                        startActivity(intent);

                    }
                }
            } break;

            // A fully logged-in user goes to SignUpBikeActivity when isSetup is set and to
            // MainActivity otherwise, and this screen finishes. Otherwise, changing tyres returns
            // to MainActivity, and anything else opens SignUpBikeActivity and leaves this screen
            // on the stack.
            case R.id.btnPrev: {
                if (mSettings.isUserLoggedFully()) {
                    if (getIntent().getBooleanExtra("isSetup", false)) {
                        Intent intent1 = new Intent(this, SignUpBikeActivity.class);
                        startActivity(intent1);
                        finish();
                    } else {
                        Intent intent1 = new Intent(this, MainActivity.class);
                        startActivity(intent1);
                        finish();
                    }
                } else {
                    if (isFromChangeTyre) {
                        Intent intent1 = new Intent(this, MainActivity.class);
                        startActivity(intent1);
                        finish();
                    } else {
                        Intent intent1 = new Intent(this, SignUpBikeActivity.class);
                        startActivity(intent1);
                    }
                }
            } break;

            // Next stays disabled from here until onTyreModelSelected runs, so the user cannot
            // confirm halfway through a selection.
            case R.id.actTyresBrand:
                handleSaveTyresSettingsBtn(false);
                BikeBrandFragment fragmentBrandTyres = BikeBrandFragment.newInstance("TYRE_BRAND" ,"");
                getSupportFragmentManager().beginTransaction().replace(R.id.content_profiling_container, fragmentBrandTyres).addToBackStack(null).commit();
                break;

            // The model field also opens the brand list, so a model is always chosen after a brand
            // through onTyreBrandSelected.
            case R.id.actTyresModel:
                handleSaveTyresSettingsBtn(false);

                BikeBrandFragment fragmentModelTyres = BikeBrandFragment.newInstance("TYRE_BRAND", "");
                getSupportFragmentManager().beginTransaction().replace(R.id.content_profiling_container, fragmentModelTyres).addToBackStack(null).commit();
                break;
        }
    }

    /**
     * The profile is rebuilt from Settings with only the tyre id taken from this screen, falling
     * back to myTyresId when no tyre is loaded. A missing birthday is sent as null, not as the
     * string "null".
     */
    public void updateProfile() {
        new WebserviceTask(this, this, WebserviceTask.WsMethodType.UPDATEPROFILE).execute(
                mSettings.getSecurityToken(),
                mSettings.getUserId(),
                mSettings.getEmail(),
                String.valueOf(mSettings.getBikeId()),
                String.valueOf(currentTyre != null ? currentTyre.getId() : myTyresId),
                mSettings.getBirthday() != null ? String.valueOf(mSettings.getBirthday()) : null,
                mSettings.getCountry(),
                String.valueOf(mSettings.getGender()),
                String.valueOf(mSettings.getDistanceTraveled()),
                mSettings.getFirstName(),
                mSettings.getSurname(),
                mSettings.getNickName(),
                "X",
                "X",
                "X");
    }

    /**
     * Left empty, so the system back key does nothing here; Prev is the only way back.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Uses &= instead of a short-circuiting &&, so both fields are checked and both labels are
     * recoloured even when the first is empty. For example, an empty brand with a filled model
     * gives false, a red brand label and a black model label.
     */
    private boolean validate() {
        boolean isValid = true;

        {
            boolean isFilled = actTyresBrand.getText().length() > 0;
            isValid &= isFilled;
            eticOk(lbTField1, isFilled);
        }

        {
            boolean isFilled = actTyresModel.getText().length() > 0;
            isValid &= isFilled;
            eticOk(lbTField2, isFilled);
        }
        return isValid;
    }

    /**
     * Black background with light grey text marks a filled field; red with white text marks an
     * empty one.
     */
    private void eticOk(TextView lbElemOk, boolean isValid) {
        if (isValid) {
            lbElemOk.setBackgroundColor(Color.BLACK);
            lbElemOk.setTextColor(Color.LTGRAY);
        } else {
            lbElemOk.setBackgroundColor(Color.RED);
            lbElemOk.setTextColor(Color.WHITE);
        }
    }

    /**
     * Returns 0 when parsing fails, including for null input, since Integer.parseInt throws
     * NumberFormatException in both cases.
     */
    private int str2int(String str) {
        int val = 0;
        try {
            val = Integer.parseInt(str);
        } catch (NumberFormatException ne) {

        }
        return val;
    }

    /**
     * Focusability follows the enabled state so a disabled Next cannot take focus.
     */
    private void handleSaveTyresSettingsBtn(boolean isEnabled) {
        btnNext.setEnabled(isEnabled);
        btnNext.setFocusable(isEnabled);
    }

    @Override
    public void onBikeBrandSelected(String bikeBrand) {
        // this method is implemented only for BikeBrandFragment but we don't use it
    }

    @Override
    public void onTyreBrandSelected(String tyreBrand) {
        // The image is made visible only for these two brands. Picking another brand later does
        // not hide it again, so it stays visible once shown.
        if ((tyreBrand.equals("TELTETO")) || (tyreBrand.equals("METZELER"))) {
            gommaImageView.setVisibility(View.VISIBLE);
        }

        actTyresBrand.setText(tyreBrand);
        // Replaces the brand list with the model list for the chosen brand; the back stack keeps
        // the brand list beneath it.
        BikeBrandFragment fragmentModelTyres = BikeBrandFragment.newInstance("TYRE_MODEL", tyreBrand);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_profiling_container, fragmentModelTyres).addToBackStack(null).commit();
    }

    @Override
    public void onBikeModelSelected(Bike tmpBike) {
        // this method is implemented only for BikeBrandFragment but we don't use it
    }

    @Override
    public void onTyreModelSelected(Tyre tmpTyre) {
        currentTyre = tmpTyre;
        actTyresModel.setText(tmpTyre.getTyreName());

        //delete all fragments from stack
        while (getSupportFragmentManager().getBackStackEntryCount() > 0)
            getSupportFragmentManager().popBackStackImmediate();

        // The picture loads only when the brand handler made the view visible. If the asset is
        // missing, Picasso shows the default tyre drawable instead.
        if (gommaImageView.getVisibility() == View.VISIBLE) {
            Picasso.get()
                    .load(setImageTyres(currentTyre.getTyreName(), currentTyre.getBrand()))
                    .error(getResources().getDrawable(R.drawable.gomma))
                    .into(gommaImageView);
        }
        handleSaveTyresSettingsBtn(true);
    }


    private String setImageTyres(String nameTyre, String brand){
        String img_url_tyre = "";
        nameTyre = nameTyre.replaceAll(" ", "_");

        img_url_tyre = "file:///android_asset/tyres/" + brand + "/" + nameTyre + ".webp";

        return img_url_tyre;
    }
}
