/*
 * Home screen fragment: it shows the user's best records, lets the user switch between road and
 * track mode, and draws a lap outline from stored GPS fixes. onCreate must run before
 * onCreateView, because it sets up the screen size and database manager that the view code uses.
 * onCreateView fills the record views through loadRecords and wires the road/track toggle, which
 * swaps the background bitmap and reports the mode to MainActivity. It also posts two layout
 * callbacks that share the sentinel fields read by checkIfOverlap, and attaches a two-page
 * ViewPager. The start button runs testAlgLap, which feeds database fixes through lap detection
 * and GeoAlgorithm into the imgTrack image.
 */
package it.telteto.diablosuperbiker.view.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.model.LatLng;

import it.telteto.diablosuperbiker.GlobalState;
import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.adapter.RecordsAdapter;
import it.telteto.diablosuperbiker.algorithm.GeoAlgorithm;
import it.telteto.diablosuperbiker.algorithm.LapAlgorithmNew;
import it.telteto.diablosuperbiker.db.DatabaseManager;
import it.telteto.diablosuperbiker.model.Fix;
import it.telteto.diablosuperbiker.model.Session;
import it.telteto.diablosuperbiker.util.AnalyticsTrackerSingleton;
import it.telteto.diablosuperbiker.util.DbHelper;
import it.telteto.diablosuperbiker.util.PreferenceUtils;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.util.Utils;
import it.telteto.diablosuperbiker.view.activity.MainActivity;
import it.telteto.diablosuperbiker.view.dialogs.EditBikeDialog;
import it.telteto.diablosuperbiker.view.dialogs.RatingDialog;

import java.util.ArrayList;

public class HomeFragmentXTest extends Fragment implements View.OnClickListener {

    /**
     * Screen size in pixels, set in onCreate before any view exists; onCreateView uses it as the
     * target size when decoding the two background images.
     */
    int height;
    int width;
    static final String TAG = "HOME FRAGMENT";
    /**
     * Sentinel for the two layout positions below; checkIfOverlap compares nothing until both have
     * replaced it with a measured value.
     */
    private static final float CONST_NOT_SET=-1;
    private static final int MIN_WIDTH_THRESHOLD = 700;
    private static final int MIN_HEIGHT_THRESHOLD = 1100;

    private Button roadButton;
    private Button trackButton;
    private Button mStartButton;
    private RecordsAdapter mAdapter;
    private ViewPager mPager;
    private TextView mTextContent;
    private Context mContext;
    private Session session;

    private DbHelper mDbHelper;
    private DatabaseManager mDbManager;

    /**
     * Bottom edge (y plus height) of roadTypeTV, written once layout has run; the field name
     * refers to the record view.
     */
    private float mBottomRecordViewBottom=CONST_NOT_SET;
    /**
     * Top y of the GO button, written by a post callback after layout.
     */
    private float mGoButtonTop=CONST_NOT_SET;
    private TextView roadTypeTV;
    private TextView maxTimeTV;

    private Settings mSettings;
    /**
     * Both backgrounds are decoded once per view creation and reused on every toggle, so switching
     * mode never decodes again.
     */
    private BitmapDrawable  roadImageBitmap;//immagine strada in background
    private BitmapDrawable  trackImageBitmap;//immagine circuito in background
    private BitmapDrawable goOrigBitmap;
    private RelativeLayout relLay;
    private ImageView imgTrack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the display metrics here so that width and height are ready before onCreateView
        // decodes bitmaps against them.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        mSettings = new Settings(getActivity());
        mContext = (FragmentActivity) getActivity();
        mDbHelper = new DbHelper(mContext);
        // open() returns the manager that testAlgLap later queries; it is kept for the fragment's
        // lifetime.
        mDbManager = mDbHelper.open();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout
        View view = inflater.inflate(R.layout.home_fragment_x_test, container, false);
        // The adapter must exist before loadRecords below, which reads every record value from it.
        mAdapter = new RecordsAdapter(getActivity());

        // Event Buttons Definition
        roadButton = (Button)view.findViewById(R.id.road_selection);
        trackButton = (Button)view.findViewById(R.id.track_selection);
        mStartButton = (Button)view.findViewById(R.id.go_button);

        roadTypeTV = (TextView)view.findViewById(R.id.home_road_type);
        maxTimeTV = (TextView)view.findViewById(R.id.home_best_time);

        imgTrack=(ImageView)view.findViewById(R.id.imgTrack);

        loadRecords(view);

        roadButton.setOnClickListener(buttonListenerRoad);
        trackButton.setOnClickListener(buttonListenerTrack);
        mStartButton.setOnClickListener(startButtonClickListener);

        // Road is the initial mode: the buttons, the background and the MainActivity flag set
        // below all start in road state together.
        roadButton.setSelected(true);
        trackButton.setSelected(false);

        relLay=(RelativeLayout) view.findViewById(R.id.home_layout);

        //creo i bitmap storici adesso alla creazione della view
        //i bitmap sono caricati una sola volta alla creazione della view.
        roadImageBitmap=new BitmapDrawable(getResources(), Utils.decodeSampledBitmapFromResource(getResources(), R.drawable.home_background_road, width, height));
        trackImageBitmap=new BitmapDrawable(getResources(),Utils.decodeSampledBitmapFromResource(getResources(), R.drawable.home_background_track, width, height));
        goOrigBitmap=new BitmapDrawable(getResources(),Utils.decodeSampledBitmapFromResource(getResources(), R.drawable.go_orig, 180, 180));

        relLay.setBackground(roadImageBitmap);
        //imposto forcibly la booleano che mi dice che sono in trak=false

        ((MainActivity) getActivity()).setTrackSelected(false);

        // getY only holds a real value after layout, so post defers the read until the view has
        // been measured. The two callbacks may run in either order, and each calls checkIfOverlap,
        // so the check happens once both values are known.
        mStartButton.post(() -> {
            mGoButtonTop = mStartButton.getY();
            Log.d("HOME FRAGMENT","y del button:"+mGoButtonTop);
            checkIfOverlap();
        });
        roadTypeTV.post(() -> {
            // Stores the bottom edge, not the top: overlap means this bottom reaches the button's
            // top.
            mBottomRecordViewBottom = (float)(roadTypeTV.getY() + roadTypeTV.getHeight());
            Log.d("HOME FRAGMENT","bottom della view:"+mBottomRecordViewBottom);
            checkIfOverlap();
        });

        mPager = (ViewPager) view.findViewById(R.id.pager);
        // Uses the child fragment manager so the pages are owned by this fragment rather than the
        // activity.
        ScreenSlidePagerAdapter pagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
        mPager.setAdapter(pagerAdapter);

        //configurare i buttons
        view.findViewById(R.id.profileImageButton).setOnClickListener(this);
        view.findViewById(R.id.btnTyre).setOnClickListener(this);
        view.findViewById(R.id.btnAwards).setOnClickListener(this);
        view.findViewById(R.id.btnHome).setOnClickListener(this);
        view.findViewById(R.id.start_button).setOnClickListener(this);

        return view;
    }

    private int getNumberOfAccess(){
        // Returns the stored event counter, or 0 if the preference was never written.
        int numberOfEvent = PreferenceUtils.retrieveIntPreference(
                "it.telteto.diablosuperbiker.prferences.eventnumber",
                0);

        Log.d(GlobalState.class.getSimpleName(), "HomeFragment numberOfEvent: " + numberOfEvent);

        return numberOfEvent;

    }

    private void openRatingDialog(){
        // Builds the rating dialog with an upper bound of 4 and force mode off. The decision to
        // show it is left to showAfter, which receives the stored access count; onResume calls
        // this method each time.
        new RatingDialog(getActivity(),"feedback@example.com")
                .setRateText(getResources().getString(R.string.dlg_rating_message))
                .setTitle(getResources().getString(R.string.dlg_rating_title))
                .setForceMode(false)
                .setUpperBound(4)
                .setStarColor(getActivity().getResources().getColor(R.color.dark_red))
                .showAfter(getNumberOfAccess());

    }

    /** Controlla che non ci sia sovrapposizione tra la view contenente i record e il
     * buttone "VAI" e in tal caso nasconde le view roadTypeTV e maxTimeTV
     */
    private void checkIfOverlap(){
        Log.d(TAG, "checkifOverlap: BottomRecord: " + mBottomRecordViewBottom+ "TopButton: " + mGoButtonTop);


        // Both positions must have been measured; while either still holds -1, the method does
        // nothing. For example, a bottom of 900 and a top of 880 hides both record text views,
        // while 850 against 880 leaves them visible.
        if (mBottomRecordViewBottom != CONST_NOT_SET && mGoButtonTop != CONST_NOT_SET) {
            if (mBottomRecordViewBottom >= mGoButtonTop) {
                roadTypeTV.setVisibility(View.GONE);
                maxTimeTV.setVisibility(View.GONE);
                Log.d(TAG,"SIZESCREEN largo: " + width +"alto: " + height);
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches the drawables from any view so they no longer reference it after the view is
        // destroyed.
        roadImageBitmap.setCallback(null);
        trackImageBitmap.setCallback(null);

        // Drops the references only while each bitmap exists and is not yet recycled; onCreateView
        // decodes fresh ones the next time.
        if (roadImageBitmap.getBitmap() != null && !roadImageBitmap.getBitmap().isRecycled()) {
            roadImageBitmap = null;
        }
        if (trackImageBitmap.getBitmap() != null && !trackImageBitmap.getBitmap().isRecycled()) {
            trackImageBitmap = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the records on every resume, using the current view.
        loadRecords(getView());

        // Mostra il rating dialog dopo un tot di utilizzi
        openRatingDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void loadRecords(View view){
        // Looks up each record view in the given view, so it works both with the freshly inflated
        // view from onCreateView and with getView() from onResume.
        TextView homeMaxSpeedTV = (TextView) view.findViewById(R.id.home_avg_speed);
        TextView homeMaxSpeedUnit = (TextView) view.findViewById(R.id.home_max_speed_unit);
        homeMaxSpeedUnit.setText(Utils.formatMeasureUnitForSpeedClean(getContext()));

        TextView homeBikeNameTV = (TextView) view.findViewById(R.id.home_moto_name);
        homeBikeNameTV.setText(mAdapter.getBikeWithMaxSpeed());


        // Shows the left maximum roll of the session the adapter returns for minimum angle,
        // formatted as an integer.
        float angleOfTheSession = mAdapter.getSessionWithMinAngle().getMaxRollLeft();
        String angleString=Utils.formatRollAsInt(angleOfTheSession);
        TextView homeAngleBestTV = (TextView) view.findViewById(R.id.home_angle_both);
        homeAngleBestTV.setText(angleString);

        TextView homeBikeMaxAngleTV = (TextView) view.findViewById(R.id.home_tyre_name);
        homeBikeMaxAngleTV.setText(mAdapter.getTyresForMaxAngle());


        TextView homeMaxDistance =(TextView) view.findViewById(R.id.home_max_distance);
        TextView homeDistanceUnit =(TextView) view.findViewById(R.id.home_distance_unit);
        homeDistanceUnit.setText(Utils.formatMeasureUnitForDistanceClean(getContext())+" ");
        TextView homeCityNameTV = (TextView) view.findViewById(R.id.home_city_name);
        // With no session available, the type label falls back to the placeholder string instead
        // of Road or Circuit.
        if (mAdapter.getSessionWithMaxTime() != null) {
            // Picks the ROAD string for a road session and CIRCUIT for any other session type.
            roadTypeTV.setText(
                    getString(
                            mAdapter.getSessionWithMaxTime()
                                    .getSessionTypeEnum() == Session.SessionType.SESSION_ROAD ? R.string.ROAD : R.string.CIRCUIT));
        } else {
            roadTypeTV.setText(getResources().getString(R.string.default_placeholder));
        }
    }

    /** Il click sui bottoni 1 e 2 (1°:road, 2°:track)
     * se clicco sul bottone che non è selected, eseguo:
     * 1°)setto selected il bottone (specificato nel layout xml)
     * 2°)setto non selected l'altro bottone rispetto a quello su cui ho cliccato
     * 3°)cambio lo sfondo della pagina
     *
     */
        View.OnClickListener buttonListenerRoad = new View.OnClickListener() {
            // Toggle behavior: a click on the button that is already selected changes nothing, so
            // analytics and the background swap fire only on a real mode change.
            public void onClick(View v) {

                if (roadButton.isSelected()) {
                    //1° (e seconda implicitamente)

                } else {
                    roadButton.setSelected(true);
                    trackButton.setSelected(false);
                    // Sends the analytics event with the email stored in Settings.
                    AnalyticsTrackerSingleton.getInstance().sendAnalytics("HOME", "ROAD", "SELECTED", mSettings.getEmail());

                    relLay.setBackground(roadImageBitmap);
                    ((MainActivity) getActivity()).setTrackSelected(false);

                }
            }
        };


        View.OnClickListener buttonListenerTrack = new View.OnClickListener() {
            public void onClick(View v) {

                // Mirror of the road listener: it selects track, clears road, shows the track
                // background and sets the activity flag to true.
                if (trackButton.isSelected()) {
                    // Niente da fare, il bottone è già selezionato
                } else {
                    AnalyticsTrackerSingleton.getInstance().sendAnalytics("HOME", "TRACK", "SELECTED", mSettings.getEmail());
                    roadButton.setSelected(false);
                    trackButton.setSelected(true);
                    relLay.setBackground(trackImageBitmap);
                    ((MainActivity) getActivity()).setTrackSelected(true);

                }
            }
        };

        // CLick sul pulsante GO
        View.OnClickListener startButtonClickListener = new View.OnClickListener() {
            // Checks are made in order: the profile completion flow comes first, then the location
            // permission, then the login state.
            public void onClick(View v) {

                // Check if is the first time the user opens the app and offer to fill the form
                if (mSettings.isFirstUse() || mSettings.getDistanceTraveled()==0) {
                    ((MainActivity) getActivity()).iniziaCompletamentoProfilo();
                } else {
                    //Add permission check on startbutton, if the user doesn't have allowed it to use gps, the app will not go ahed

                    if(ContextCompat.checkSelfPermission(getActivity(),
                            android.Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED){

                        // The request is asynchronous; its result is delivered to the activity's
                        // permission callback with request code 10, and this click does nothing
                        // more.
                        ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.ACCESS_FINE_LOCATION},10);
                    }
                    else {
                        // Segue l'utente che ha autorizzato il gps a fare lo click sul "go" button

                        if (mSettings.isUserLogged()) {
                            // Reads the email through a second Settings instance built on the
                            // current context.
                            Settings obj=new Settings(getContext());

                            AnalyticsTrackerSingleton.getInstance().sendAnalytics("HOME", "GO", "OPEN",obj.getEmail());

                        } else {

                            // A user who is not logged in is sent back as if the back key had been
                            // pressed.
                            getActivity().onBackPressed();
                        }
                    }
                }
            }
        };

    @Override
    public void onClick(View view) {
        // Handles the buttons that were registered with this fragment as listener in onCreateView.
        switch (view.getId()) {
            case R.id.profileImageButton:
                Dialog dialog = new EditBikeDialog((MainActivity)getActivity());
                // Window settings are applied before show(): a full-screen layout, a transparent
                // background and the custom animation style.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.show();
                break;
            case R.id.start_button:
                //faccio il lap
                if(mPager.getCurrentItem()==0) {
                    Toast.makeText(getActivity(), "start road", Toast.LENGTH_SHORT).show();
                }
                else//non entra se sei in road
                {
                    Toast.makeText(getActivity(), "start track", Toast.LENGTH_SHORT).show();
                }
                // Runs the lap test on every start click, whichever page is shown.
                testAlgLap();
                break;

            case R.id.btnHome:
                if(mPager.getCurrentItem()==0) {
                    Toast.makeText(getActivity(), "home of road", Toast.LENGTH_SHORT).show();
                }
                else//non entra se sei in road
                {
                    Toast.makeText(getActivity(), "home of track", Toast.LENGTH_SHORT).show();
                }
                 break;
            case R.id.btnAwards:
                if(mPager.getCurrentItem()==0) {
                    Toast.makeText(getActivity(), "awards of road", Toast.LENGTH_SHORT).show();
                }
                else//non entra se sei in road
                {
                    Toast.makeText(getActivity(), "awards of track", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnTyre:
                if(mPager.getCurrentItem()==0) {
                    Toast.makeText(getActivity(), "tyre of road", Toast.LENGTH_SHORT).show();
                }
                else//non entra se sei in road
                {
                    Toast.makeText(getActivity(), "tyre of track", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The state adapter calls this on demand, building a new page each time; both pages get
         * the showBackground argument set to true.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("showBackground", true);

            // Position 0 gives the road page; every other position gives the track page, and
            // getCount limits positions to 0 and 1.
            if(position == 0) {
                RoadPageFragment fragment = new RoadPageFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

            TrackPageFragment fragment = new TrackPageFragment();
            fragment.setArguments(bundle);
            return fragment;

        }

        @Override
        public int getCount() {
            return 2;
        }
    }
    private void testAlgLap(){
        // Loads the session with the fixed id 24 and its fixes from the database opened in
        // onCreate.
        Session session=mDbManager.fetchSession(24);

        ArrayList<Fix> fixes = mDbManager.fetchFixesInSession(session);
        int numberOfFixes = fixes.size();

        // Runs lap detection over the whole session; the list of laps it returns is not drawn
        // here.
        ArrayList<ArrayList<Fix>> lapList = LapAlgorithmNew.findLapsInSession(mContext, fixes, session);
        int lapListSize=lapList.size();

        ArrayList<Fix> fixes2 = new ArrayList<>();

        // Copies fixes 21 to 170 inclusive, which is 150 fixes, so the session must hold at least
        // 171 fixes or get throws IndexOutOfBoundsException.
        for (int i=21;i<=170;i++)
        {
            fixes2.add(fixes.get(i));
        }

        // GeoAlgorithm draws the selected fixes into a 250 by 250 target, and the result replaces
        // the imgTrack image.
        Bitmap bitmap = GeoAlgorithm.createPolyLineBitmap(mContext, fixes2, 250, 250);//faccio l'immagine del lap

        imgTrack.setImageBitmap(bitmap);
    }

    private Bitmap createPolyLineBitmap(ArrayList<Fix> fixes, int width, int height) {

        //Get Bound Box
        float[] rotations = new float[fixes.size()];

        // The starting extremes lie at the edges of the valid latitude and longitude ranges, so
        // the first fix examined replaces all four.
        double latMinCornerSW=90;
        double lngMinCornerSW=180;
        double latMaxCornerNE=-90;
        double lngMaxCornerNE=-180;


            // The loop stops before the last fix, so the bounding box and the plotted points both
            // leave out the final fix.
            for(int i = 0; i<fixes.size()-1; i++)//scorro tutti i fix
            {
            if(fixes.get(i).getLatitude()<latMinCornerSW) {
                latMinCornerSW = fixes.get(i).getLatitude();
            }
            if(fixes.get(i).getLatitude()>latMaxCornerNE) {
                latMaxCornerNE = fixes.get(i).getLatitude();
            }
            if(fixes.get(i).getLongitude()<lngMinCornerSW)
            {
                lngMinCornerSW=fixes.get(i).getLongitude();
            }
            if(fixes.get(i).getLongitude()>lngMaxCornerNE)
            {
                lngMaxCornerNE=fixes.get(i).getLongitude();
            }

                rotations[i] = fixes.get(i).getCourse();
            }

        ArrayList<LatLng> positions = new ArrayList<>();
        LatLng latLngPosition = null;

        //si confrontano i fix successivi con l'ultimo aggiunto, partendo da fixes.get(0)
        float courseSub=fixes.get(0).getCourse();

        for (int i = 0; i < fixes.size() - 1; i++) {
            double latitudeLat = fixes.get(i).getLatitude();
            double longitudeLon = fixes.get(i).getLongitude();
            // Each point becomes an offset from the south-west corner, rounded to 6 decimals; for
            // example, latitude 45.1234567 with a minimum of 45.1 gives 0.023457.
            latitudeLat -= latMinCornerSW;
            longitudeLon -= lngMinCornerSW;
            latitudeLat *= 1E6;
            latitudeLat = Math.round(latitudeLat);
            latitudeLat /= 1E6;
            longitudeLon *= 1E6;
            longitudeLon = Math.round(longitudeLon);
            longitudeLon /= 1E6;
            latLngPosition = new LatLng(latitudeLat, longitudeLon);//latLng positino mi serve per la bitmap

            //tengo solo le posizioni in cui la direzione cambia di più di 3 gradi rispetto all'ultima salvata
            if (i > 0) {
                if (fixes.get(i).getCourse() < courseSub - 3 || fixes.get(i).getCourse() > courseSub + 3) {
                    positions.add(latLngPosition);
                    courseSub = fixes.get(i).getCourse();
                }
            }
        }

        //ottengo dimensioni della matrice di pixel in unità coordinate
        double latitudeLatCornerNE = latMaxCornerNE-latMinCornerSW;
        latitudeLatCornerNE *= 1E6;
        latitudeLatCornerNE = Math.round(latitudeLatCornerNE);
        latitudeLatCornerNE /= 1E6;

        double longitudeLonCornerNE = lngMaxCornerNE-lngMinCornerSW;
        longitudeLonCornerNE *= 1E6;
        longitudeLonCornerNE = Math.round(longitudeLonCornerNE);
        longitudeLonCornerNE /= 1E6;

        // This is the ratio of longitude span to latitude span. Both spans need to be non-zero: a
        // zero latitude span makes the ratio infinite, the height rounds to 0, and createBitmap
        // rejects it.
        double ratioAspect= longitudeLonCornerNE/latitudeLatCornerNE;


        double deltaY;
        // When the outline is at least as wide as it is tall, the width is kept and the height
        // shrinks to match the ratio; for example, a width of 250 and a ratio of 2 give a height
        // of 125.
        if (ratioAspect >= 1) {
            deltaY = Math.round(width/ratioAspect);

            height=(int)deltaY;

        } else {
            deltaY = height;

            width = (int)(double)Math.round(deltaY/ratioAspect);
        }
        //width larghezza bitmap
        //height altezza bitmap, (lon sta per longitudine dei gradi gps!)

        double finalHeight = height -8;
        double finalWidth = width -8;

        Bitmap bitmap = Bitmap.createBitmap(width , height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint mPaint = new Paint();
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.red));
        mPaint.setStrokeWidth(4);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);

        float[] latPoints = new float[positions.size()];
        float[] lngPoints = new float[positions.size()];

        for (int i = 0; i < positions.size(); i++) {
            LatLng tempCoordinates = positions.get(i);

            // Scales each offset into the drawable area and adds the 4-pixel margin. The y value
            // is flipped because canvas y grows downward while latitude grows north. With a height
            // of 125 (so finalHeight is 117), an offset equal to the full span gives y = 125 -
            // (117 + 4) = 4, and an offset of 0 gives y = 121.
            double latScaled = (tempCoordinates.latitude * finalHeight) / latitudeLatCornerNE;//delta Y
            lngPoints[i] = (float) Math.round(((tempCoordinates.longitude * finalWidth) / longitudeLonCornerNE)+4);//delta X
            latPoints[i] = (float) Math.round(height - (latScaled + 4));

            // Each kept point is joined to the previous one, so n kept points produce n - 1
            // segments, and a single point draws nothing.
            if (i > 0) {
                canvas.drawLine(lngPoints[i - 1], latPoints[i - 1], lngPoints[i], latPoints[i], mPaint);
            }
        }

        return bitmap;
    }

}
