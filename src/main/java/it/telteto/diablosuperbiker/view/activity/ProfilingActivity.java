/*
 * Runs a step-by-step profile setup in one fragment container: personal data first, then
 * motorbike, then tyre, then a final confirmation step. Each fragment reports back through its
 * listener callback here, and the activity swaps in the next fragment and pushes it on the back
 * stack. BikeBrandFragment is reused as the brand and model picker for both bikes and tyres,
 * chosen by a mode string. Choices are held in tempBike, tempTyre and mUserTemp until
 * onDriveSafeAndGo copies them into Settings, sends them to the web service if the user is logged
 * in, and then finishes once location permission is granted.
 */
package it.telteto.diablosuperbiker.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.db.BikesDatabaseManager;
import it.telteto.diablosuperbiker.model.Bike;
import it.telteto.diablosuperbiker.model.Country;
import it.telteto.diablosuperbiker.model.Tyre;
import it.telteto.diablosuperbiker.model.User;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.view.dialogs.PermissionsDialog;
import it.telteto.diablosuperbiker.view.fragment.BikeBrandFragment;
import it.telteto.diablosuperbiker.view.fragment.CompleteProfileFragment;
import it.telteto.diablosuperbiker.view.fragment.DriveSafeAndGoFragment;
import it.telteto.diablosuperbiker.view.fragment.SelectMotorbikeFragment;
import it.telteto.diablosuperbiker.view.fragment.SelectTyreFragment;
import it.telteto.diablosuperbiker.webservice.WebserviceTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfilingActivity extends AppCompatActivity
        implements CompleteProfileFragment.OnFragmentInteractionListener,
        SelectMotorbikeFragment.OnFragmentInteractionListener,
        BikeBrandFragment.OnFragmentInteractionListener,
        DriveSafeAndGoFragment.OnFragmentInteractionListener,
        SelectTyreFragment.OnFragmentInteractionListener {

    /**
     * These values equal the mode literals passed to BikeBrandFragment.newInstance in the
     * callbacks below.
     */
    public static final String BIKE_PRIMARY = "BIKE_BRAND";
    public static final String BIKE_SECONDARY = "BIKE_MODEL";
    public static final String TYRE_PRIMARY = "TYRE_BRAND";
    public static final String TYRE_SECONDARY = "TYRE_MODEL";

    private FragmentManager mFragManager;
    private Fragment mCurrentFragment;
    private Settings mSettings;
    private String tempBikeBrand;
    private String tempBikeModel;
    private String tempTyreBrand;
    private String tempTyreModel;
    /**
     * Starts empty and is replaced by the stored bike in onCreate or by the model picker;
     * onDriveSafeAndGo reads it, so it must not become null.
     */
    private Bike tempBike = new Bike();
    private Tyre tempTyre = new Tyre();
    /**
     * Filled only by onCompleteProfileAdvanceFragmentInteraction; onDriveSafeAndGo copies gender,
     * birth date and distance from it.
     */
    public User mUserTemp = new User();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profiling);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mSettings= new Settings(this);
        BikesDatabaseManager myDB = new BikesDatabaseManager(this);
        // A stored id of 0 means no bike was saved, so the empty default Bike is kept.
        if (Integer.valueOf(mSettings.getBikeId()) != 0){
            tempBike = myDB.getBike(Integer.valueOf(mSettings.getBikeId()));
        }
        if (Integer.valueOf(mSettings.getTyreId()) != 0){
            tempTyre = myDB.getTyre(Integer.valueOf(mSettings.getTyreId()));
        }
        // Closed only after both the bike and the tyre lookups, since they share this manager.
        myDB.close();

        mFragManager = getSupportFragmentManager();
        mCurrentFragment = null;
        try {
            mCurrentFragment = CompleteProfileFragment.class.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The first step goes on the back stack too, so the stack count is 1 on the first screen,
        // which is what the home button handler checks for.
        mFragManager.beginTransaction()
                .replace(R.id.content_profiling_container, mCurrentFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                Log.d("PROFILINGTAG", "on toolbar back/home button pressed");

                // A count of 1 means only the first step is left; popping it would empty the
                // container, so the activity navigates up instead.
                if (mFragManager.getBackStackEntryCount() == 1) {
                    NavUtils.navigateUpFromSameTask(this);
                } else {
                    mFragManager.popBackStack();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Left empty, so the system back key does nothing and only the toolbar home button moves
     * backwards.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCompleteProfileAdvanceFragmentInteraction(int gender, long age, int idDist) {
        Log.d("PROFILINGTAG", "gender: " + gender);
        Log.d("PROFILINGTAG", "age: " + new Date(age));
        Log.d("PROFILINGTAG", "idDist: " + idDist);

        mUserTemp.setBirthdate(age);
        mUserTemp.setIdDistanceTraveled(idDist);
        mUserTemp.setGender(gender);

        // The name "PROFILECOMPLETED" marks this entry so that onBikeModelSelected can pop back to
        // just below it.
        mCurrentFragment = SelectMotorbikeFragment.newInstance("", "");
        mFragManager.beginTransaction()
                .replace(R.id.content_profiling_container, mCurrentFragment)
                .addToBackStack("PROFILECOMPLETED")
                .commit();
    }

    @Override
    public void onSelectedMotorbike(String bikeBrand, String bikeModel) {
        Log.d("PROFILINGTAG", "on selected motorbike!");

        mCurrentFragment = SelectTyreFragment.newInstance("", "");
        mFragManager.beginTransaction()
                .replace(R.id.content_profiling_container, mCurrentFragment)
                .addToBackStack("MOTOCOMPLETED")
                .commit();
    }

    @Override
    public void onBikeBrandRequested() {
        mCurrentFragment = BikeBrandFragment.newInstance("BIKE_BRAND", "");
        mFragManager.beginTransaction()
                .replace(R.id.content_profiling_container, mCurrentFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBikeModelRequested(String brand) {
        mCurrentFragment = BikeBrandFragment.newInstance("BIKE_MODEL", brand);
        mFragManager.beginTransaction()
                .replace(R.id.content_profiling_container, mCurrentFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBikeBrandSelected(String item) {
        Log.d("PROFILINGTAG", "callbackFB bikebrand:" + item);
        tempBikeBrand = item;

        mCurrentFragment = BikeBrandFragment.newInstance("BIKE_MODEL", item);
        mFragManager.beginTransaction()
                .replace(R.id.content_profiling_container, mCurrentFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBikeModelSelected(Bike item) {
        Log.d("PROFILINGTAG", "callbackFB bike model:" + item);

        tempBike = item;
        tempBikeModel = item.getModel();
        tempBikeBrand = item.getBrand();

        // An inclusive pop removes the named motorbike entry and every picker above it. For
        // example, stack [profile, PROFILECOMPLETED, brand, model] becomes [profile]. The
        // immediate variant runs synchronously, so the replace below acts on the popped stack.
        mFragManager.popBackStackImmediate("PROFILECOMPLETED", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The new motorbike screen receives the chosen brand and model so it can show the
        // selection.
        mCurrentFragment = SelectMotorbikeFragment.newInstance(item.getBrand(), tempBikeModel);

        mFragManager.beginTransaction()
                .replace(R.id.content_profiling_container, mCurrentFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onSelectedTyre(String tyreBrand, String tyreModel) {
        Log.d("PROFILINGTAG", "on selected tyre!");

        mCurrentFragment = DriveSafeAndGoFragment.newInstance("", "");
        mFragManager.beginTransaction()
                .replace(R.id.content_profiling_container, mCurrentFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onTyreBrandSelected(String item) {
        Log.d("PROFILINGTAG", "callbackFB tyrebrand:" + item);
        tempTyreBrand = item;

        mCurrentFragment = BikeBrandFragment.newInstance("TYRE_MODEL", item);
        mFragManager.beginTransaction()
                .replace(R.id.content_profiling_container, mCurrentFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onTyreModelSelected(Tyre item) {
        Log.d("PROFILINGTAG", "callbackFB tyre model:" + item);
        tempTyre = item;
        // The model label joins the tyre name and its description with a single space.
        tempTyreModel = item.getTyreName() + " " + item.getDescription();
        tempTyreBrand = item.getBrand();

        // Pops the named tyre entry and the pickers above it, leaving the stack ending at the
        // motorbike step; the tyre screen is then pushed again with the selection.
        mFragManager.popBackStackImmediate("MOTOCOMPLETED", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        mCurrentFragment = SelectTyreFragment.newInstance(tempTyreBrand, tempTyreModel);

        mFragManager.beginTransaction()
                .replace(R.id.content_profiling_container, mCurrentFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onTyreBrandRequested() {
        mCurrentFragment = BikeBrandFragment.newInstance("TYRE_BRAND", "");
        mFragManager.beginTransaction()
                .replace(R.id.content_profiling_container, mCurrentFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onTyreModelRequested(String brand) {
        mCurrentFragment = BikeBrandFragment.newInstance("TYRE_MODEL", brand);
        mFragManager.beginTransaction()
                .replace(R.id.content_profiling_container, mCurrentFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onDriveSafeAndGo() {

        // Builds the profile data as JSON; the object is not used afterwards.
        try {
            JSONObject newProfileData = new JSONObject();
            BikesDatabaseManager _dbm = new BikesDatabaseManager(this);
            ArrayList<Country> countries = _dbm.fetchCountriesNew();
            // An id that is null or empty falls back to 0 before the lookup.
            Bike myBike = _dbm.getBike(mSettings.getBikeId() != null && !mSettings.getBikeId().equalsIgnoreCase("") ? Integer.parseInt(mSettings.getBikeId()) : 0);
            _dbm.close();
            SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
            String countryName = mSettings.getCountry();
            // The stored country is treated as a code; the loop swaps in the name of the first
            // country whose code matches ignoring case, and otherwise the code itself is used.
            String countryCode = countryName;
            if (countries != null && countries.size() > 0) {
                for (Country country : countries) {
                    if (country.getCountryCode() != null && country.getCountryCode().equalsIgnoreCase(countryCode)) {
                        countryName = country.getCountryName();
                        break;
                    }
                }
            }
            newProfileData.put("bike", tempBike);
            newProfileData.put("model", myBike != null ? myBike.getModel() : "");
            newProfileData.put("tyre", tempTyre);
            newProfileData.put("email", mSettings.getEmail());
            // A gender of 0 maps to "M" and any other value to "F".
            newProfileData.put("gender", mSettings.getGender() == 0 ? "M" : "F");
            newProfileData.put("country", countryName);

            // The birthday is kept as a string of seconds under "MEM_Birthday"; the given default
            // is used when the key is absent.
            long bd = Long.parseLong(prefs.getString("MEM_Birthday", String.valueOf(-2208988800L)));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Calendar cal = Calendar.getInstance();
            // Seconds are multiplied by 1000 because Calendar takes milliseconds.
            cal.setTimeInMillis(bd * 1000);
            newProfileData.put("birthday", sdf.format(cal.getTime()));
        } catch (JSONException e) {
            Log.e("wsUpdateProfile", e.getMessage());
            e.printStackTrace();
        }

        // The settings are written from the temporary selections whether or not the JSON block
        // completed.
        mSettings.setBikeId(tempBike.getIdentifier());
        mSettings.setBikeBrandName(tempBike.getBrand());
        mSettings.setBikeName(tempBike.getModel());
        mSettings.setTyreId(tempTyre.getId());
        mSettings.setTyreBrandName(tempTyre.getBrand());
        mSettings.setTyreName(tempTyre.getTyreName());
        mSettings.setGender(mUserTemp.getGender());
        mSettings.setBirthday(mUserTemp.getBirthdate());
        mSettings.setNickName(mUserTemp.getNickName());
        mSettings.setDistanceTraveled(mUserTemp.getIdDistanceTraveled());

        if (mSettings.isUserLogged()) {
            // The update is sent only for a logged-in user; the arguments are positional, and the
            // birth date is passed as null when the first step never set it.
            WebserviceTask wsTask = new WebserviceTask(this, WebserviceTask.WsMethodType.UPDATEPROFILE);
            wsTask.execute(mSettings.getSecurityToken(),
                    mSettings.getUserId(),
                    mSettings.getEmail(),
                    String.valueOf(tempBike.getIdentifier()),
                    String.valueOf(tempTyre.getId()),
                    mUserTemp.getBirthdate() != null ? String.valueOf(mUserTemp.getBirthdate()) : null,
                    mSettings.getCountry(),
                    String.valueOf(mUserTemp.getGender()),
                    String.valueOf(mUserTemp.getIdDistanceTraveled()),
                    mSettings.getFirstName(),
                    mSettings.getSurname(),
                    mSettings.getNickName(),
                    "X", "X", "X");
        }
        // Reached on every path, so finishing the activity depends only on the permission check.
        checkForLocationPermission();
    }

    /**
     * If fine location is denied, it requests the permission with code 10 and leaves the activity
     * open for the result; otherwise it sets RESULT_OK and finishes.
     */
    private void checkForLocationPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionCheck == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    10);
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 10 matches the request made in checkForLocationPermission.
            case 10:
                // When the permission is granted, the check runs again, now sees it granted, and
                // finishes. An empty result array is treated as a denial and shows the dialog, so
                // the activity stays open.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkForLocationPermission();
                } else {
                    PermissionsDialog dlg = new PermissionsDialog(this);
                    Dialog dialog = dlg.createDialog();
                    dialog.show();
                }
                break;
        }
    }
}
