/*
 * Runs the app's home screen: a three-page carousel (road, track, world challenge), a records
 * panel and the buttons that start tracking or open other screens. onCreate compares the stored
 * user email with the current one, drops both local databases on a mismatch, then starts a server
 * sync or goes straight to fetching awards. setAwards waits for an attached activity and runs the
 * awards engine without dialogs. The 1-based page string currentPageSelected is shared state:
 * loadRecords reads it to pick records, and both start buttons read it to choose a road or track
 * session. onCreate must run before onCreateView, because mSettings and the screen size are set
 * there.
 */
package it.telteto.diablosuperbiker.view.fragment;

import android.Manifest.permission;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.squareup.picasso.Picasso;

import it.telteto.diablosuperbiker.GlobalState;
import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.adapter.RecordsAdapter;
import it.telteto.diablosuperbiker.algorithm.GeoAlgorithm;
import it.telteto.diablosuperbiker.awards.AwardsEngine;
import it.telteto.diablosuperbiker.db.AwardsDatabaseManager;
import it.telteto.diablosuperbiker.db.BikesDatabaseManager;
import it.telteto.diablosuperbiker.db.DatabaseManager;
import it.telteto.diablosuperbiker.model.Fix;
import it.telteto.diablosuperbiker.model.GetAwardsList;
import it.telteto.diablosuperbiker.model.Session;
import it.telteto.diablosuperbiker.model.Track;
import it.telteto.diablosuperbiker.model.UserAward;
import it.telteto.diablosuperbiker.util.AnalyticsTrackerSingleton;
import it.telteto.diablosuperbiker.util.PreferenceUtils;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.util.Utils;
import it.telteto.diablosuperbiker.util.image_chooser.ImageUtils;
import it.telteto.diablosuperbiker.view.UnlockAwards;
import it.telteto.diablosuperbiker.view.activity.MainActivity;
import it.telteto.diablosuperbiker.view.activity.SignUpTyresActivity;
import it.telteto.diablosuperbiker.view.activity.SubscribeChallengeActivity;
import it.telteto.diablosuperbiker.view.dialogs.EditBikeDialog;
import it.telteto.diablosuperbiker.view.dialogs.RatingDialog;
import it.telteto.diablosuperbiker.webservice.WebserviceTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handles clicks for most of its own views through onClick, and implements UnlockAwards so a
 * WebserviceTask can be handed this fragment as its receiver.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, UnlockAwards {

    private static final int MIN_HEIGHT_THRESHOLD = 1100;
    private static final int MIN_WIDTH_THRESHOLD = 700;

    /**
     * Key in the first-launch preferences that holds the email of the last user whose data was
     * synced; SHARE only prefixes a console print.
     */
    private static final String USER = "USER";
    private static final String SHARE = "SHARE";

    static final String TAG = "HOME FRAGMENT";

    /**
     * Static so the static page helpers below can reach it; it points at the pager of the most
     * recently created view.
     */
    private static ViewPager mPager;

    private Button roadButton;
    private Button trackButton;
    private Button mStartButton;

    private TextView lblCircuito;
    private TextView lblLeanAngle;
    private TextView roadTypeTV;
    private TextView maxTimeTV;
    private TextView nameTyre;
    private ImageView tyreImageView;
    /**
     * Screen size in pixels, read in onCreate and passed as the requested size when the two home
     * backgrounds are decoded.
     */
    private int height;
    private int width;

    /**
     * Decoded once per view in onCreateView; the road and track buttons swap them in as the layout
     * background.
     */
    private BitmapDrawable roadImageBitmap;
    private BitmapDrawable trackImageBitmap;

    private RelativeLayout relLay;
    private RecordsAdapter mAdapter;

    private CallBackHomeListener mCallBackHomeListener;
    private Settings mSettings;

    /**
     * The start_button view, handled in onClick; mStartButton is the go_button view, handled by
     * startButtonClickListener.
     */
    private Button startButton;
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Sentinel meaning a view position has not been measured yet; checkIfOverlap ignores any value
     * equal to it.
     */
    private static final float CONST_NOT_SET = -1;

    /**
     * The flag set here makes onAttach open the subscription screen as soon as the fragment is
     * attached.
     */
    public static HomeFragment newInstance() {
        Bundle b = new Bundle();
        b.putBoolean("Startactivity", true);

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Switches on the result code alone, so the same handling applies whatever request code
     * started the activity; codes with no case go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            // Besides updating the start button label, this branch stores the subscription and
            // first-purchase flags before opening the track list in subscribed mode.
            case 789:
                startButton.setText(getString(R.string.go_to_world_challenge));
                mSettings.setBillingSubscription(true);
                mSettings.setIsFirstPurchaseSub(true);

                // commitAllowingStateLoss lets the transaction run even when the host has already
                // saved its state; the added fragment is then lost if that state is restored.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container,
                                it.telteto.diablosuperbiker.view.fragment.TrackListFragment.newInstance(null, true))
                        .addToBackStack(null)
                        .commitAllowingStateLoss();

                break;
            case 790:
                Log.i("SUBSCRIBE", "SUBSCRIPTION FAILURE");
                break;

            // Opens the track list with whatever subscription flag is stored; this one uses a
            // plain commit, so it throws if the host state was already saved.
            case 1795: {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container,
                                it.telteto.diablosuperbiker.view.fragment.TrackListFragment.newInstance(null, mSettings.getBillingSubscription()))
                        .addToBackStack(null)
                        .commit();
            }
            break;
            case 794:
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    /**
     * Acts only when road is not already selected, so repeated taps neither resend analytics nor
     * redraw the background.
     */
    View.OnClickListener buttonListenerRoad = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!roadButton.isSelected()) {
                roadButton.setSelected(true);
                trackButton.setSelected(false);
                AnalyticsTrackerSingleton.getInstance().sendAnalytics("HOME", "ROAD", "SELECTED", mSettings.getEmail());
                relLay.setBackground(roadImageBitmap);
                ((MainActivity) getActivity()).setTrackSelected(false);
            }
        }
    };
    /**
     * Mirror of the road listener: marks track selected, logs it once and swaps in the track
     * background.
     */
    View.OnClickListener buttonListenerTrack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!trackButton.isSelected()) {
                AnalyticsTrackerSingleton.getInstance().sendAnalytics("HOME", "TRACK", "SELECTED", mSettings.getEmail());
                roadButton.setSelected(false);
                trackButton.setSelected(true);
                relLay.setBackground(trackImageBitmap);
                ((MainActivity) getActivity()).setTrackSelected(true);
            }
        }
    };
    /**
     * Checks run in a fixed order: profile completion first (first use or zero distance
     * travelled), then location permission, then login. Only then does it route by page: page "2"
     * opens the track list, and any other page starts tracking with true only when the page is not
     * "1", e.g. page "3" calls startTracking(true).
     */
    View.OnClickListener startButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!mSettings.isFirstUse() && mSettings.getDistanceTraveled() != 0) {
                // Request code 10 is the same one the start_button permission dialog uses.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{permission.ACCESS_FINE_LOCATION}, 10);
                } else if (mSettings.isUserLogged()) {
                    Settings settings = new Settings(getContext());
                    AnalyticsTrackerSingleton.getInstance().sendAnalytics("HOME", "GO", "OPEN", settings.getEmail());
                    if (currentPageSelected.equals("2")) {
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .add(R.id.fragment_container,
                                        TrackListFragment.newInstance(null, settings.getBillingSubscription()),
                                        "TRACK_LIST_FRAGMENT")
                                .commit();
                    } else {
                        ((MainActivity) getActivity()).startTracking(!currentPageSelected.equals("1"));
                    }
                } else {
                    // A user who is not logged in is sent back instead of tracking.
                    getActivity().onBackPressed();
                }
            } else {
                ((MainActivity) getActivity()).iniziaCompletamentoProfilo();
            }
        }
    };

    /**
     * mCallBackHomeListener stays null when the host activity does not implement
     * CallBackHomeListener; the menu, profile and world-challenge clicks call through it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof CallBackHomeListener) {
            mCallBackHomeListener = (CallBackHomeListener) getActivity();
        }
    }

    /**
     * Sets up the screen size and settings, then decides between wiping local data, syncing with
     * the server or fetching awards, all before any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        mSettings = new Settings(getActivity());
        AwardsDatabaseManager databaseManager = new AwardsDatabaseManager(getContext(), mSettings.getUserId());
        DatabaseManager dbManager = new DatabaseManager(getContext());

        // Reads the first-launch preferences through the application context, so the values do not
        // depend on this fragment's activity.
        SharedPreferences sharedPreferences = GlobalState.mContext.getSharedPreferences("telteto_first_launch", Context.MODE_PRIVATE);
        String prefs = sharedPreferences.getString(USER, "");
        // A mismatch, whether from a different account or from no stored user yet, drops both the
        // awards database and the main database. Each manager is opened before deleteDatabase and
        // closed afterwards.
        if (!prefs.equals(mSettings.getEmail())) {
            System.out.println(SHARE + mSettings.getEmail());
            databaseManager.open();
            dbManager.open();
            databaseManager.deleteDatabase();
            dbManager.deleteDatabase();
            databaseManager.close();
            dbManager.close();
        }
        try {
            // While this flag is false, unsynced sessions and fixes are marked in the main
            // database first and then a SYNCH task is started.
            boolean upSessNotSyncOnServ = sharedPreferences.getBoolean("UPLOADED_SESSIONS_NOT_SYNCHED_ON_SERVER", false);
            if (!upSessNotSyncOnServ) {
                dbManager.open();
                dbManager.updateSessionsAndFixesNotSynchedOnServer();
                dbManager.close();

                new WebserviceTask(GlobalState.mContext, (MainActivity) getActivity(), WebserviceTask.WsMethodType.SYNCH, this).execute();
            }
            // A SYNCH runs when the first-sync flag is false or the stored user differs from the
            // current email. Only this branch writes the email, so the comparison on the next
            // launch matches. Example: after user A, user B logs in; the check above wipes A's
            // data, this branch syncs and stores B. Otherwise awards are fetched at once through
            // unlockAwards.
            boolean prf = sharedPreferences.getBoolean("TELTETO_FIRST_SYNC", false);
            if (!prf || !mSettings.getEmail().equals(sharedPreferences.getString(USER, ""))) {
                new WebserviceTask(GlobalState.mContext, (MainActivity) getActivity(), WebserviceTask.WsMethodType.SYNCH, this).execute();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(USER, mSettings.getEmail());
                editor.commit();
            } else {
                unlockAwards();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds the views and click routing, picks the bike image, decodes the backgrounds and wires
     * the pager. It relies on mSettings, width and height from onCreate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.home_fragment, container, false);

        // Source of every figure loadRecords shows; it must exist before the loadRecords call
        // below.
        mAdapter = new RecordsAdapter(getActivity());

        roadButton = v.findViewById(R.id.road_selection);
        trackButton = v.findViewById(R.id.track_selection);
        mStartButton = v.findViewById(R.id.go_button);
        startButton = v.findViewById(R.id.start_button);
        lblCircuito = v.findViewById(R.id.txt_nome_circuito);
        lblLeanAngle = v.findViewById(R.id.lbl_leanAngle);
        roadTypeTV = v.findViewById(R.id.home_road_type);
        maxTimeTV = v.findViewById(R.id.home_best_time);
        TextView bikeModelName = v.findViewById(R.id.bikeModelName);


        View sheetLayout = v.findViewById(R.id.bottom_sheet);
        Button closeButton = v.findViewById(R.id.button_close);
        // The close button and the tyre image both route to onClick, where they act on the bottom
        // sheet.
        closeButton.setOnClickListener(this);

        tyreImageView = v.findViewById(R.id.tyreImageView);
        nameTyre = v.findViewById(R.id.nameTyre);
        tyreImageView.setOnClickListener(this);

        UserAward user = new UserAward();

        bikeModelName.setText(String.format("%s %s", mSettings.getBikeBrandName(), mSettings.getBikeName()));

        ImageButton buttonMenu = v.findViewById(R.id.btnMenu);
        buttonMenu.setOnClickListener(this);

        ImageButton buttonProfile = v.findViewById(R.id.btnUserProfile);
        buttonProfile.setOnClickListener(this);

        roadButton.setOnClickListener(buttonListenerRoad);
        trackButton.setOnClickListener(buttonListenerTrack);
        mStartButton.setOnClickListener(startButtonClickListener);
        ImageView mymotoButton = v.findViewById(R.id.mymotoButton);
        // Road is the starting mode, which matches the setTrackSelected(false) call and the road
        // background set further down.
        roadButton.setSelected(true);
        trackButton.setSelected(false);

        // Runs after maxTimeTV and roadTypeTV are bound, because loadRecords writes to both.
        loadRecords(v);
        bottomSheetBehavior = BottomSheetBehavior.from(sheetLayout);

        // The tyre sheet starts hidden; openTyre expands it and the close button hides it again.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        relLay = v.findViewById(R.id.home_layout);

        ImageView motoImage = v.findViewById(R.id.motoImageRound);
        // If a saved bike photo exists it is shown in the round image view and the default bike
        // button is hidden; both views open the tyre sheet.
        File file = ImageUtils.getPhotoByName(getActivity(), "bike_photo");
        if (file.exists()) {
            ImageUtils.getBitmapFromFile(file);
            motoImage.setVisibility(View.VISIBLE);
            motoImage.setOnClickListener(this);
            mymotoButton.setVisibility(View.GONE);
            motoImage.setImageBitmap(ImageUtils.getBitmapFromFile(file));
        } else {
            // Without a photo, the stored placeholder name is resolved to a drawable id. The
            // button image changes only when that id equals one of these eight drawables.
            // getIdentifier returns 0 for an unknown name, which matches none of them, so the
            // button keeps its layout image.
            List<Integer> idBikes = Arrays.asList(R.drawable.stradale, R.drawable.crossover_supermotard, R.drawable.custom,
                    R.drawable.naked, R.drawable.scambler, R.drawable.scooter, R.drawable.sporting_touring_enduro, R.drawable.sportiva);
            String placeholder = mSettings.getBikePlaceholder();
            if (placeholder != null) {
                Integer bikeImpageId = null;
                try {
                    bikeImpageId = getResources().getIdentifier(placeholder, "drawable", getActivity().getPackageName());
                } catch (Exception e) {
                }

                if (bikeImpageId != null) {
                    for (int i = 0; i < idBikes.size(); i++) {
                        if (bikeImpageId.intValue() == idBikes.get(i).intValue()) {
                            mymotoButton.setImageResource(idBikes.get(i));
                        }
                    }
                }
            }

            motoImage.setVisibility(View.GONE);
            mymotoButton.setVisibility(View.VISIBLE);
        }


        // Both backgrounds are decoded sampled to the screen size to limit bitmap memory, then
        // wrapped with the fragment's resources.
        roadImageBitmap = new BitmapDrawable(getResources()
                , Utils.decodeSampledBitmapFromResource(getResources(), R.drawable.home_background_road, width, height));

        trackImageBitmap = new BitmapDrawable(getResources(), Utils.decodeSampledBitmapFromResource(getResources(), R.drawable.home_background_track, width, height));

        relLay.setBackground(roadImageBitmap);

        ((MainActivity) getActivity()).setTrackSelected(false);

        // post runs after layout, so getY is the measured position. Each of the two posted tasks
        // stores its value and calls checkIfOverlap, and only the second to run compares two real
        // values.
        mStartButton.post(() -> {


            mGoButtonTop = mStartButton.getY();
            Log.d(TAG, "y del button:" + mGoButtonTop);


            checkIfOverlap();
        });

        // Stores the bottom edge of the road-type text, i.e. its top plus its height, for the
        // overlap check.
        roadTypeTV.post(() -> {


            mBottomRecordViewBottom = roadTypeTV.getY() + roadTypeTV.getHeight();
            Log.d(TAG, "bottom della view:" + mBottomRecordViewBottom);

            checkIfOverlap();
        });

        mPager = v.findViewById(R.id.pager);
        // Built on the child fragment manager, so the page fragments belong to this fragment
        // rather than to the activity.
        final ScreenSlidePagerAdapter pagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
        mPager.setAdapter(pagerAdapter);
        // Wraps the carousel at its ends. Because mScrollState is updated after handleScrollState,
        // the settling check reads the state before IDLE: a drag released without a settle at page
        // 0 jumps to the last page, and at the last page it jumps to page 0.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            private int mCurrentPosition;
            private int mScrollState;

            @Override
            public void onPageScrollStateChanged(int state) {
                handleScrollState(state);
                mScrollState = state;
            }

            private void handleScrollState(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    setNextItemIfNeeded();
                }
            }

            private void setNextItemIfNeeded() {
                if (!isScrollStateSettling()) {
                    handleSetNextItem();
                }
            }

            private boolean isScrollStateSettling() {

                return mScrollState == ViewPager.SCROLL_STATE_SETTLING;
            }

            // wraps around between the first and the last page
            private void handleSetNextItem() {
                // With three pages, lastPosition is 2.
                final int lastPosition = mPager.getAdapter().getCount() - 1;
                if (mCurrentPosition == 0) {
                    // Jumps without animation, so the wrap looks like a direct move.
                    mPager.setCurrentItem(lastPosition, false);

                } else if (mCurrentPosition == lastPosition) {
                    mPager.setCurrentItem(0, false);

                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // mCurrentPosition feeds the wrap logic, and the string is the 1-based page, e.g.
                // position 1 gives "2", which loadRecords and both start buttons read.
                mCurrentPosition = position;

                currentPageSelected = String.valueOf(position + 1);
                // Road page: clears the track flag in the activity, hides the circuit name and
                // shows the header and record rows.
                if (position == 0) {

                    ((MainActivity) getActivity()).setTrackSelected(false);
                    lblCircuito.setVisibility(View.INVISIBLE);
                    lblLeanAngle.setText(R.string.str_best_lean_angle);

                    v.findViewById(R.id.btnHome).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.btnCoppe).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.btnTyre).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.lay_username).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.rel_moto_image).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.nome_circuito).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.separate_line).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.lin_speeds).setVisibility(View.VISIBLE);
                    startButton.setText(getString(R.string.get_started));
                }

                if (position == 1) {

                    // Track page: looks up the track at the stored position among the activity's
                    // track list, with a fallback label when none matches.
                    Track track = GeoAlgorithm.getActualTrack(((MainActivity) getActivity()).mSettings.getMyPosition(), ((MainActivity) getActivity()).tracks);

                    if (track == null) {
                        lblCircuito.setText("no track");
                    } else {
                        lblCircuito.setText(track.getDescriz());
                    }

                    ((MainActivity) getActivity()).setTrackSelected(true);
                    lblCircuito.setVisibility(View.VISIBLE);
                    lblLeanAngle.setText(getString(R.string.str_best_lean_angle));

                    v.findViewById(R.id.btnHome).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.btnCoppe).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.btnTyre).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.lay_username).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.rel_moto_image).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.nome_circuito).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.separate_line).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.lin_speeds).setVisibility(View.VISIBLE);
                    startButton.setText(getString(R.string.get_started));
                }
                // Challenge page: hides the header, bike image and record rows and changes the
                // button label to the world challenge text.
                if (position == 2) {

                    v.findViewById(R.id.btnHome).setVisibility(View.GONE);
                    v.findViewById(R.id.btnCoppe).setVisibility(View.GONE);
                    v.findViewById(R.id.btnTyre).setVisibility(View.GONE);
                    v.findViewById(R.id.lay_username).setVisibility(View.GONE);
                    v.findViewById(R.id.rel_moto_image).setVisibility(View.GONE);
                    v.findViewById(R.id.nome_circuito).setVisibility(View.GONE);
                    v.findViewById(R.id.separate_line).setVisibility(View.GONE);
                    v.findViewById(R.id.lin_speeds).setVisibility(View.GONE);
                    startButton.setText(getString(R.string.go_to_world_challenge));
                }
                // Reloads the records for the new page; getView is null once the view is gone, and
                // loadRecords then returns at once.
                loadRecords(getView());
            }
        });

        v.findViewById(R.id.profileImageButton).setOnClickListener(this);
        v.findViewById(R.id.btnTyre).setOnClickListener(this);
        v.findViewById(R.id.btnAwards).setOnClickListener(this);
        v.findViewById(R.id.btnHome).setOnClickListener(this);
        v.findViewById(R.id.btnCoppe).setOnClickListener(this);
        startButton.setOnClickListener(this);
        mymotoButton.setOnClickListener(this);

        return v;
    }

    /**
     * Starts a GETAWARDS task for the current user id and passes this fragment as the UnlockAwards
     * receiver.
     */
    @Override
    public void unlockAwards() {
        new WebserviceTask(getActivity(), (MainActivity) getActivity(), WebserviceTask.WsMethodType.GETAWARDS, this).execute(mSettings.getUserId());
    }

    // waits for an attached activity, then runs the awards engine without dialogs
    @Override
    public void setAwards(final GetAwardsList getAwardsList) {

        // Runs 200 ms later through a Handler on the current thread's looper. The loop sleeps 100
        // ms per pass and stops as soon as an activity is attached. durationLoop goes 1, 2, 3, 4,
        // and on the fifth pass 4 > 3 ends it, so there are at most five passes.
        new android.os.Handler().postDelayed(() -> {

            boolean doneDechargingTheDB = false;
            int durationLoop = 0;
            final int durationLoopMax = 3;

            do {
                if (durationLoop > durationLoopMax) {
                    doneDechargingTheDB = true;
                } else {
                    durationLoop++;
                }

                try {
                    Thread.sleep(100);
                    // A bikes database manager is opened and closed on each pass; an exception
                    // here is printed and the loop keeps going.
                    BikesDatabaseManager bikesDatabaseManager = new BikesDatabaseManager(getActivity());
                    doneDechargingTheDB = doneDechargingTheDB || getActivity() != null;
                    bikesDatabaseManager.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } while (!doneDechargingTheDB);


            // If the loop ended with no activity attached, getActivity is null here; the exception
            // is printed and no awards engine runs.
            try {
                getActivity().runOnUiThread(() -> {
                    // The engine is built and run on the UI thread in no-dialog mode, with the
                    // activity's fragment manager.
                    AwardsEngine awardsEngine = new AwardsEngine(getActivity(), mSettings.getUserId(), getAwardsList, AwardsEngine.AwardEngineType.AWARD_ENGINE_NO_DIALOG, getActivity().getSupportFragmentManager());
                    awardsEngine.execute();
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, 200);

    }

    /**
     * Holds three fragments created once; their order fixes the page positions 0 road, 1 track, 2
     * challenge that onPageSelected and start_button test.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        List<Fragment> listFragments = new ArrayList<Fragment>();

        public ScreenSlidePagerAdapter(FragmentManager fm) {

            super(fm);

            // The same argument bundle is given to all three pages.
            Bundle b = new Bundle();
            b.putBoolean("showBackground", true);

            RoadPageFragment roadPageFragment = new RoadPageFragment();
            roadPageFragment.setArguments(b);
            TrackPageFragment trackPageFragment = new TrackPageFragment();
            trackPageFragment.setArguments(b);
            StartChallengeFragment startChallengeFragment = new StartChallengeFragment();
            startChallengeFragment.setArguments(b);

            listFragments.add(roadPageFragment);
            listFragments.add(trackPageFragment);
            listFragments.add(startChallengeFragment);
        }

        @Override
        public Fragment getItem(int position) {
            return listFragments.get(position);
        }

        @Override
        public int getCount() {
            return listFragments.size();
        }
    }

    /**
     * Moves one page right with animation, wrapping from the last page to 0; e.g. on page 2 it
     * goes to page 0. Needs mPager to be set by onCreateView.
     */
    static void changePageAdapterFromBtnRight() {
        if (mPager.getCurrentItem() == mPager.getAdapter().getCount() - 1)
            mPager.setCurrentItem(0, true);
        else
            mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
    }

    /**
     * Moves one page left with animation, wrapping from page 0 to the last page.
     */
    static void changePageAdapterFromBtnLeft() {
        if (mPager.getCurrentItem() == 0)
            mPager.setCurrentItem(mPager.getAdapter().getCount() - 1, true);
        else
            mPager.setCurrentItem(mPager.getCurrentItem() - 1, true);
    }


    /**
     * Reads the stored event counter, defaulting to 0, and logs it under GlobalState's tag.
     */
    private int getNumberOfAccess() {
        int numberOfEvent = PreferenceUtils.retrieveIntPreference("it.telteto.diablosuperbiker.prferences.eventnumber", 0);
        Log.d(GlobalState.class.getSimpleName(), "HomeFragment numberOfEvent: " + numberOfEvent);
        return numberOfEvent;
    }


    /**
     * Builds the rating dialog (non-forced, upper bound 4, dark red stars) and asks it to show
     * based on the access count.
     */
    private void openRatingDialog() {

        RatingDialog ratingDialog = new RatingDialog(this.getActivity(), "feedback@mail.example");
        ratingDialog.setRateText(this.getResources().getString(R.string.dlg_rating_message))
                .setTitle(this.getResources().getString(R.string.dlg_rating_title))
                .setForceMode(false)
                .setUpperBound(4)
                .setStarColor(this.getActivity().getResources().getColor(R.color.dark_red))
                .showAfter(getNumberOfAccess());
    }

    /**
     * Screen positions filled by the two posted tasks in onCreateView; both stay at CONST_NOT_SET
     * until measured.
     */
    private float mBottomRecordViewBottom = CONST_NOT_SET;
    private float mGoButtonTop = CONST_NOT_SET;

    /**
     * Hides the road-type and best-time rows when the records block reaches the button. Equal
     * values count as overlap, e.g. a bottom of 880 and a button top of 880 hide both rows. Until
     * both values are measured it does nothing.
     */
    private void checkIfOverlap() {

        Log.d(TAG, "checkifOverlap: BottomRecord: " + mBottomRecordViewBottom + "TopButton: " + mGoButtonTop);
        if (mBottomRecordViewBottom != CONST_NOT_SET && mGoButtonTop != CONST_NOT_SET &&
                mBottomRecordViewBottom >= mGoButtonTop) {

            roadTypeTV.setVisibility(View.GONE);
            maxTimeTV.setVisibility(View.GONE);

            Log.d(TAG, "SIZESCREEN largo: " + width + "alto: " + height);
        }
    }

    /**
     * Detaches both background drawables from their views' callbacks and drops the references; the
     * next onCreateView decodes fresh ones.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        roadImageBitmap.setCallback(null);
        trackImageBitmap.setCallback(null);
        if (roadImageBitmap.getBitmap() != null && !roadImageBitmap.getBitmap().isRecycled())
            roadImageBitmap = null;
        if (trackImageBitmap.getBitmap() != null && !trackImageBitmap.getBitmap().isRecycled()) {
            trackImageBitmap = null;
        }
    }

    /**
     * Implemented by the host activity to handle the menu, profile and world-challenge actions.
     */
    public interface CallBackHomeListener {
        void onCallBackHomeMenu();

        void onCallBackProfileMenu();

        void goToWorldChallenge();
    }

    /**
     * Starts at "1" to match the pager's first page, road, before any onPageSelected call.
     */
    private String currentPageSelected = "1";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // opens the subscription screen when created through newInstance()
        if (this.getArguments() != null && this.getArguments().containsKey("Startactivity")) {

            // Request code 899 is the same one start_button uses for the subscription screen.
            startActivityForResult(new Intent(getActivity(), SubscribeChallengeActivity.class), 899);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Refreshes the tyre name each time the fragment resumes, since the tyre may have been changed
     * on another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mSettings != null)
            nameTyre.setText(String.format("%s %s", mSettings.getTyreBrandName(), mSettings.getTyreName()));

        // Only two brand names get an asset image, loaded through Picasso, with the generic tyre
        // drawable shown when loading fails.
        if (mSettings.getTyreBrandName().equals("TELTETO") || mSettings.getTyreBrandName().equals("METZELER")) {
            Picasso.get().load(setImageTyres(mSettings.getTyreName(), mSettings.getTyreBrandName()))
                    .error(getResources().getDrawable(R.drawable.gomma))
                    .into(tyreImageView);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Fills the records panel for the current page: average speed, the bike with the top speed,
     * the best lean angle and its tyres, and the longest session with its city range and time.
     */
    public void loadRecords(View v) {

        if (v == null) {
            return;
        }
        // The adapter picks the session for the page string, and the speed is shown with no
        // decimals plus the unit from Utils.
        TextView avgSpeedTv = v.findViewById(R.id.home_avg_speed);
        avgSpeedTv.setText(Utils.formatSpeedNoDecimals(getActivity(), mAdapter.getSessionAvgpeed(currentPageSelected).getAvgSpeed()) + " " + Utils.formatMeasureUnitForSpeedClean(getContext()));


        TextView maxSpeedBikeTv = v.findViewById(R.id.home_moto_name);
        maxSpeedBikeTv.setText(mAdapter.getBikeWithMaxSpeed());
        TextView maxAngleBoth = v.findViewById(R.id.home_angle_both);
        Session tempSession = mAdapter.getSessionWithMaxAngle(currentPageSelected);
        maxAngleBoth.setText(Utils.formatRoll(tempSession.getMaxRoll()) + " ");
        TextView maxAngleTyreTv = v.findViewById(R.id.home_tyre_name);
        maxAngleTyreTv.setText(mAdapter.getTyresForMaxAngle());


        TextView maxDistanceTv = v.findViewById(R.id.home_max_distance);
        Session maxDistanceSession = mAdapter.getSessionWithMaxDistance(currentPageSelected);
        maxDistanceTv.setText(Utils.formatDistance(getActivity(), maxDistanceSession.getDistance()));
        TextView cityTv = v.findViewById(R.id.home_city_name);
        // The first and last fixes of the longest session supply the start and end city.
        Fix startFix = mAdapter.getFirstFixInSession(maxDistanceSession.getCurrentSessionId());
        Fix endFix = mAdapter.getLastFixInSession(maxDistanceSession.getCurrentSessionId());
        // Both fixes are required; otherwise the default placeholder is shown.
        if (startFix != null && endFix != null) {
            cityTv.setText(startFix.getCity() + " - " + endFix.getCity());
        } else {
            cityTv.setText(getString(R.string.default_placeholder));
        }

        // The time comes from the longest-distance session, while the road-type label below comes
        // from getSessionWithMaxTime, with a placeholder when that is null.
        maxTimeTV.setText(Utils.formathmmssSessionListStyle(mAdapter.computeMaxTime(maxDistanceSession)) + " ");
        if (mAdapter.getSessionWithMaxTime() != null)
            roadTypeTV.setText(getString(mAdapter.getSessionWithMaxTime().getSessionTypeEnum() == Session.SessionType.SESSION_ROAD ? R.string.ROAD : R.string.CIRCUIT));
        else
            roadTypeTV.setText(getResources().getString(R.string.default_placeholder));

    }


    /**
     * Routes clicks by view id for the buttons that registered this fragment as their listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            // replace swaps out this fragment and adds no back-stack entry, so Back does not
            // return to the home screen.
            case R.id.btnCoppe:
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, new AwardsListFragment()).
                        commitAllowingStateLoss();

                break;

            case R.id.btnAwards:
                // The toast text depends only on whether the pager is on page 0.
                if (mPager.getCurrentItem() == 0) {
                    Toast.makeText(getActivity(), "awards of road", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "awards of track", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnMenu:
                mCallBackHomeListener.onCallBackHomeMenu();

                break;
            case R.id.btnTyre:
                // Opens the dealer-locator address from string resources with an ACTION_VIEW
                // intent.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.dealer_locator)));
                startActivity(browserIntent);
                break;
            case R.id.btnUserProfile:
                mCallBackHomeListener.onCallBackProfileMenu();
                break;
            case R.id.button_close:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            // Both the bike photo and the default bike button expand the tyre sheet.
            case R.id.motoImageRound:
                openTyre();
                break;
            case R.id.mymotoButton:
                openTyre();
                break;
            case R.id.tyreImageView:
                // The sheet is hidden before the tyre sign-up screen opens, with the extra marking
                // a tyre change.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                Intent intent = new Intent(getContext(), SignUpTyresActivity.class);
                intent.putExtra("isFromChangeTyre", true);
                startActivity(intent);

                break;


            case R.id.profileImageButton:
                // Shows the bike edit dialog full screen, on a transparent window, with the dialog
                // animation style.
                Dialog dialog = new EditBikeDialog(getActivity());

                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.show();
                break;
            case R.id.start_button:

                //SE E' LA TERZA PAGINA DEL PAGER E' FUNZIONE APERTURA WORLD CHALLENGE
                if (mPager.getCurrentItem() == 2) {
                    // Subscribers go to the world challenge through the host callback; everyone
                    // else gets the subscription screen with request code 899.
                    if (mSettings.getBillingSubscription()) {
                        mCallBackHomeListener.goToWorldChallenge();
                    } else
                        startActivityForResult(new Intent(getActivity(), SubscribeChallengeActivity.class), 899);

                } else {
                    //SE IL PERMESSO GPS NON E' STATO CONCESSO
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // Explains GPS use first, and asks for the permission only after "got it"
                        // is tapped.
                        new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.MyAlertDialogStyle))
                                .setTitle(getString(R.string.information))
                                .setMessage(getString(R.string.gps_disclaimer))
                                .setPositiveButton(getString(R.string.got_it),
                                        (dialog1, which) ->
                                                ActivityCompat.requestPermissions(getActivity(),
                                                        new String[]{permission.ACCESS_FINE_LOCATION}, 10)
                                ).show();
                    } else {
                        if (mSettings.isUserLogged()) {
                            // A fresh Settings instance shadows the field, so the analytics email
                            // is read again here.
                            Settings mSettings = new Settings(getContext());
                            AnalyticsTrackerSingleton.getInstance().sendAnalytics("HOME", "GO", "OPEN", mSettings.getEmail());

                            ((MainActivity) getActivity()).startTracking(!currentPageSelected.equals("1"));
                        } else {
                            getActivity().onBackPressed();
                        }
                    }
                }

                break;
        }
    }

    /**
     * Expands the tyre bottom sheet.
     */
    private void openTyre() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private String setImageTyres(String nameTyres, String brandTyres) {
        return "file:///android_asset/tyres/" + brandTyres + "/" + nameTyres.replaceAll(" ", "_") + ".webp";
    }
}
