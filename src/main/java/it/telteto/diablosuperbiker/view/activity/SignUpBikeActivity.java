/*
 * Lets the user choose a bike brand and model and either a photo or one of eight stock pictures,
 * then hands the choice to SignUpTyresActivity. onCreate reads the stored bike id and placeholder
 * name from Settings and loads that bike from the database. It shows the saved "bike_photo" file
 * if present, otherwise the placeholder scroller, and isPlaceholderMode records which is in use
 * for btnNext. Brand and model come from BikeBrandFragment screens pushed on the back stack, which
 * call onBikeBrandSelected and onBikeModelSelected. Opened from the profile, the tyres screen is
 * started for result 99; otherwise the chosen bike is first written to Settings.
 */
package it.telteto.diablosuperbiker.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.hdodenhof.circleimageview.CircleImageView;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.db.BikesDatabaseManager;
import it.telteto.diablosuperbiker.model.Bike;
import it.telteto.diablosuperbiker.model.Tyre;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.util.image_chooser.ImagePicker;
import it.telteto.diablosuperbiker.util.image_chooser.ImageUtils;
import it.telteto.diablosuperbiker.view.dialogs.EditTyreDialog;
import it.telteto.diablosuperbiker.view.fragment.BikeBrandFragment;
import it.telteto.diablosuperbiker.view.fragment.ProfileFragment;
import it.telteto.diablosuperbiker.view.fragment.SelectMotorbikeFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * SignUpBikeActivity allows inserting the registration bike's data (brand and model).
 * It works with BikeBrandFragment to select Bike's brand and model.
 * in onNext button pressed, start SignUpTyresActivity.
 * onPrevious button, return to SignUpInfoActivity (or back, when coming from profile change)
 */
public class SignUpBikeActivity extends AppCompatActivity
        implements View.OnClickListener, BikeBrandFragment.OnFragmentInteractionListener {

    /**
     * Request code for the camera permission, matched in onRequestPermissionsResult.
     */
    private final int CAMERA_PERMISSION = 1000;
    private final static String BIKE_BRAND = "bike_brand";
    private final static String BIKE_MODEL = "bike_model";

    public Settings mSettings;
    private AppCompatTextView changePhotoTextView, changePhotoScrollerTextView;
    private Button btnNext, btnPrev;
    private TextView lbTField1, lbTField2;
    private AppCompatTextView actBikeBrand, actBikeModel;
    /**
     * Bike id parsed from Settings; it is 0 when missing or not a number. Only a positive id with
     * a database match fills the brand and model fields.
     */
    int myBikeId;
    /**
     * True when a stock picture stands in for a photo. It is set by imageVisibilityController and
     * by a successful pick in onActivityResult, and read by btnNext and setVisibilityImageBike.
     */
    boolean isPlaceholderMode = false;
    private boolean isFromChangeProfile = true;
    private ProgressBar pbLoginStep;
    /**
     * Bike loaded at start or the one picked in the model list; btnNext reads its identifier,
     * brand and model.
     */
    private Bike currentBike;
    private SelectMotorbikeFragment.OnFragmentInteractionListener mListener;
    private String dummy;
    private boolean isFromChangeTyre = true;
    private CircleImageView profile_image;
    BikesDatabaseManager db;
    private AppCompatImageView motoImageView;
    /**
     * Position in placeholderList of the stock picture shown; btnNext stores it in Settings by
     * resource name.
     */
    private int placeholderIndex = 0;
    private AppCompatImageView deleteImageView;
    /**
     * Eight drawable ids in a fixed order; the arrow buttons step through them and the chosen one
     * is stored by name rather than by index.
     */
    private List<Integer> placeholderList;
    /**
     * Read from the launching intent and passed unchanged to the tyres screen, like isSetup, which
     * stays true here.
     */
    private boolean isFromGo = false;
    private boolean isSetup = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_bike);

        mSettings = new Settings(this);

        // Each flag defaults to false when its extra is absent; isFromChangeProfile changes how
        // both Next and Previous behave.
        isFromChangeProfile = getIntent().getBooleanExtra(ProfileFragment.ISFROMCHANGEPROFILE, false);
        isFromChangeTyre = getIntent().getBooleanExtra(EditTyreDialog.ISFROMCHANGETYRE, false);
        isFromGo = getIntent().getBooleanExtra("isFromGo", false);

        pbLoginStep =  findViewById(R.id.pbLoginStep);

        lbTField1 =  findViewById(R.id.lbTesto);
        lbTField2 =  findViewById(R.id.lbTField2);

        actBikeBrand = findViewById(R.id.actBikeBrand);
        actBikeModel = findViewById(R.id.actBikeModel);

        btnNext = findViewById(R.id.btnNext);
        btnPrev =  findViewById(R.id.btnPrev);

        // str2int turns a missing or non-numeric stored id into 0, which skips filling the fields
        // below.
        myBikeId =  str2int(mSettings.getBikeId());
        dummy = mSettings.getBikeName();

        changePhotoTextView = findViewById(R.id.changePhotoTextView);
        changePhotoTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.photo, 0);
        changePhotoTextView.setOnClickListener(this);

        changePhotoScrollerTextView = findViewById(R.id.changePhotoScrollerTextView);
        changePhotoScrollerTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.photo, 0);
        changePhotoScrollerTextView.setOnClickListener(this);

        motoImageView = findViewById(R.id.motoImageView);


        profile_image = findViewById(R.id.profile_image);

        placeholderList = Arrays.asList(R.drawable.stradale,
                R.drawable.crossover_supermotard,
                R.drawable.custom,
                R.drawable.naked,
                R.drawable.scambler,
                R.drawable.scooter,
                R.drawable.sporting_touring_enduro,
                R.drawable.sportiva);

        TextViewCompat.setAutoSizeTextTypeWithDefaults((TextView) findViewById(R.id.changePhotoScrollerTextView), TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeWithDefaults((TextView) findViewById(R.id.changePhotoTextView), TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeWithDefaults((TextView) findViewById(R.id.titleTextView), TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

        ( findViewById(R.id.btnNext) ).setOnClickListener(this);
        ( findViewById(R.id.btnPrev) ).setOnClickListener(this);
        ( findViewById(R.id.actBikeBrand) ).setOnClickListener(this);
        ( findViewById(R.id.actBikeModel) ).setOnClickListener(this);
        ( findViewById(R.id.leftButton) ).setOnClickListener(this);
        ( findViewById(R.id.rightButton) ).setOnClickListener(this);

        deleteImageView =  findViewById(R.id.deleteImageView);
        deleteImageView.setOnClickListener(this);
        db = new BikesDatabaseManager(this);
        // The lookup runs even for id 0; the result is checked before its brand and model are
        // shown.
        currentBike = db.getBike(myBikeId);
        db.close();
        if (myBikeId > 0 && currentBike != null) {
            actBikeBrand.setText(currentBike.getBrand());
            actBikeModel.setText(currentBike.getModel());
        }

        // A saved photo takes precedence: if the file exists it is shown and placeholder mode is
        // off, otherwise the stored placeholder is restored.
        File file = ImageUtils.getPhotoByName(this, "bike_photo");
        if(file.exists()) {
            imageVisibilityController(ImageUtils.getBitmapFromFile(file));
        } else {
            imageVisibilityController(null);
        }

        // From the profile, the step progress bar is hidden and the Next button relabelled.
        if (isFromChangeProfile) {
            pbLoginStep.setVisibility(View.INVISIBLE);
            btnNext.setText(getString(R.string.nextstep));
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("TEST", "On resume");
        // This also runs right after onCreate, so the scroller made visible by
        // imageVisibilityController is hidden again until a brand is filled in.
        setVisibilityImageBike();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnNext: {
                // On failure validate only recolours the labels, and nothing else happens.
                if (validate()) {
                    Intent intent = new Intent(this, SignUpTyresActivity.class);
                    if (isPlaceholderMode) {
                        intent.putExtra("isplaceholder", true);
                        // The drawable's full resource name is saved rather than its id or index,
                        // and imageVisibilityController maps it back through getIdentifier on the
                        // next start.
                        mSettings.setBikePlaceholder(this.getResources().getResourceName(placeholderList.get(placeholderIndex)));
                    } else {
                        intent.putExtra("isplaceholder", false);
                        try
                        {
                            // The shown bitmap is written twice: as bitmap.png in private app
                            // storage, whose name goes in the extra, and as "bike_photo" via
                            // ImageUtils, which onCreate looks for next time. PNG is lossless and
                            // ignores the quality value 40. Photo mode always follows a
                            // setImageBitmap, so the drawable holds a bitmap here. An IOException
                            // is only printed and the tyres screen still starts.
                            FileOutputStream out = this.openFileOutput("bitmap.png", Context.MODE_PRIVATE);
                            Bitmap bitmap = ((BitmapDrawable)profile_image.getDrawable()).getBitmap();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 40, out);
                            ImageUtils.saveImage(this, bitmap, "bike_photo");
                            intent.putExtra("new_photo", "bitmap.png");
                            out.close();
                        }
                        catch(IOException e){
                            e.printStackTrace();
                        }
                    }
                    intent.putExtra("id_bike", currentBike.getIdentifier());
                    intent.putExtra("brand_bike", currentBike.getBrand());
                    intent.putExtra("model_bike", currentBike.getModel());
                    intent.putExtra(ProfileFragment.ISFROMCHANGEPROFILE, isFromChangeProfile);
                    intent.putExtra("isFromChangeTyre", isFromChangeTyre);
                    intent.putExtra("isFromGo", isFromGo);
                    intent.putExtra("isSetup", isSetup);
                    Log.d(SignUpBikeActivity.class.getName(), "CURRENT BIKE: " + currentBike.getIdentifier());
                    // Only in the sign-up flow is the bike written to Settings here. From the
                    // profile the tyres screen gets it only through extras and replies through
                    // onActivityResult with code 99.
                    if (!isFromChangeProfile) {
                        mSettings.setBikeId(currentBike.getIdentifier());
                        mSettings.setBikeBrandName(currentBike.getBrand());
                        mSettings.setBikeName(currentBike.getModel());
                        startActivity(intent);
                    } else {
                        startActivityForResult(intent, 99);
                    }
                }
            }
            break;
            case R.id.btnPrev: {
                // From the profile this calls the framework's back handling directly, bypassing
                // the disabled override below. Otherwise it starts SignUpInfoActivity as a new
                // screen.
                if (isFromChangeProfile) {
                    super.onBackPressed();
                    setResult(RESULT_CANCELED);
                } else {
                    Intent intent = new Intent(this, SignUpInfoActivity.class);
                    startActivity(intent);
                }
            }
            break;
            case R.id.changePhotoTextView:
            case R.id.changePhotoScrollerTextView: {
                changePhoto();
            } break;
            case R.id.deleteImageView: {
                // Deleting removes the saved photo file and switches the screen to placeholder
                // mode.
                ImageUtils.removeImage(this, "bike_photo");
                imageVisibilityController(null);
            } break;
            case R.id.actBikeBrand: {
                // Opens the brand list; a brand picked there leads to onBikeBrandSelected, which
                // pushes the model list.
                Fragment fragment = BikeBrandFragment.newInstance("BIKE_BRAND", "");
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.content_profiling_container, fragment)
                        .addToBackStack(null)
                        .commit();
            }
            break;

            case R.id.actBikeModel: {
                Fragment fragment = BikeBrandFragment.newInstance("BIKE_BRAND", "");
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.content_profiling_container, fragment)
                        .addToBackStack(null)
                        .commit();
            }
            break;
            case R.id.leftButton: {
                // Stepping left from the first picture wraps to the last one, index 7.
                if (placeholderIndex == 0) {
                    placeholderIndex = placeholderList.size() - 1;
                } else {
                    placeholderIndex = (placeholderIndex - 1) % (placeholderList.size() - 1);
                }
                int id = placeholderList.get(placeholderIndex);
                motoImageView.setImageResource(id);
            } break;
            case R.id.rightButton: {
                // Stepping right wraps with the list size, so index 7 goes to 0.
                placeholderIndex = (placeholderIndex + 1) % placeholderList.size();
                int id = placeholderList.get(placeholderIndex);
                motoImageView.setImageResource(id);
            } break;
        }
    }

    private void setVisibilityImageBike() {
        // The scroller shows only when a brand is set and placeholder mode is on; otherwise it is
        // hidden.
        if ( actBikeBrand.getText().toString().isEmpty() || !isPlaceholderMode ) {
            findViewById(R.id.image_scroller_layout).setVisibility(ConstraintLayout.GONE);
        } else {
            findViewById(R.id.image_scroller_layout).setVisibility(ConstraintLayout.VISIBLE);
        }
    }

    /**
     * The camera permission is requested first if denied. The picker opens here directly or later
     * from onRequestPermissionsResult once granted, and onActivityResult handles request code 234
     * through ImagePicker.
     */
    private void changePhoto() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if(permissionCheck == PackageManager.PERMISSION_DENIED) {
            //permission is not granted
            //requestPermissions
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION);
        } else {
            //permission is granted
            ImagePicker.pickImage(this, getResources().getString(R.string.change_picture));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == CAMERA_PERMISSION) {
            // An empty grantResults array, as when the request is interrupted, is handled as a
            // denial.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //permission granted
                ImagePicker.pickImage(this, getResources().getString(R.string.pick_image_intent_text));
            } else {
                //permission denied
                Toast.makeText(this, "Camera permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * A null bitmap switches to placeholder mode and restores the picture from the stored resource
     * name. getIdentifier returns 0 for an unknown name, and 0 matches no list entry, so the index
     * and image stay unchanged. A non-null bitmap shows the photo with its delete button.
     */
    private void imageVisibilityController(Bitmap bitmap) {
        if (bitmap == null) {
            isPlaceholderMode = true;
            String placeholderName = mSettings.getBikePlaceholder();
            if(placeholderName != null) {
                Integer id = null;
                try {
                    id = this.getResources().getIdentifier(placeholderName, "drawable", this.getPackageName());
                } catch (Exception e) { }
                if (id != null) {
                    for (int i = 0; i < placeholderList.size(); i++) {
                        if(id.intValue() == placeholderList.get(i).intValue()) {
                            this.placeholderIndex = i;
                            motoImageView.setImageResource(placeholderList.get(i));
                        }
                    }
                }
            }
            findViewById(R.id.image_chooser_layout).setVisibility(ConstraintLayout.GONE);
            findViewById(R.id.image_scroller_layout).setVisibility(ConstraintLayout.VISIBLE);
        } else {
            isPlaceholderMode = false;
            profile_image.setImageBitmap(bitmap);
            deleteImageView.setVisibility(AppCompatImageView.VISIBLE);
            findViewById(R.id.image_scroller_layout).setVisibility(ConstraintLayout.GONE);
            findViewById(R.id.image_chooser_layout).setVisibility(ConstraintLayout.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if ( requestCode == 234 )   {

            Bitmap bitmap = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
            // A null bitmap, for example after a cancelled pick, leaves the current mode and
            // picture as they were.
            if(bitmap != null) {
                isPlaceholderMode = false;
                profile_image.setImageBitmap(bitmap);
                deleteImageView.setVisibility(AppCompatImageView.VISIBLE);
                findViewById(R.id.image_scroller_layout).setVisibility(ConstraintLayout.GONE);
                findViewById(R.id.image_chooser_layout).setVisibility(ConstraintLayout.VISIBLE);
            }
        } else if(requestCode == 99) { //coming from SignUpTyresActivity
            // Result 9 from the tyres screen is passed on with its data to this activity's caller,
            // and this screen closes as well.
            if(resultCode == 9) {
                setResult(9, data);
                finish();
            }
        }

        // Called for every request code so the base class can still dispatch results, for example
        // to fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both labels are recoloured on every call, so a corrected field returns to normal; both brand
     * and model must be non-empty.
     */
    private boolean validate() {

        boolean Ok0 = (actBikeBrand.getText().length() > 0);
        eticOk(lbTField1, Ok0);

        boolean Ok = (actBikeModel.getText().length() > 0);
        eticOk(lbTField2, Ok);

        return (Ok && Ok0);
    }

    /**
     * Valid fields get a black background with light grey text, and missing ones red with white
     * text.
     */
    private void eticOk(TextView b, boolean ok) {
        if (ok) {
            b.setBackgroundColor(Color.BLACK);
            b.setTextColor(Color.LTGRAY);
        } else {
            b.setBackgroundColor(Color.RED);
            b.setTextColor(Color.WHITE);
        }
    }

    private int str2int(String n) {
        int iRet = 0;
        try {
            // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text
            // such as "abc", so each of these gives 0.
            iRet = Integer.parseInt(n);
        } catch (NumberFormatException e) {
        }
        return iRet;
    }

    /**
     * Only the brand text changes here; currentBike is replaced only when a model is chosen. The
     * model list for that brand is pushed on the back stack.
     */
    @Override
    public void onBikeBrandSelected(String brand) {
        actBikeBrand.setText(brand);
        Fragment fragment = BikeBrandFragment.newInstance("BIKE_MODEL", brand);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.content_profiling_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBikeModelSelected(Bike bike) {
        actBikeModel.setText(bike.getModel());
        currentBike = bike;
        // Pops every fragment pushed by the brand and model steps, synchronously, so the form is
        // visible again with the chosen bike.
        while (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void onTyreBrandSelected(String brand) {

    }

    @Override
    public void onTyreModelSelected(Tyre tyre) {

    }

    /**
     * Left empty so the system back key cannot leave this screen; btnPrev and btnNext are the ways
     * out.
     */
    @Override
    public void onBackPressed() {
        //disables back button
    }
}
