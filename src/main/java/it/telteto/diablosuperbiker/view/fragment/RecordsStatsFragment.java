/*
 * Shows the signed-in user's track sessions as records: one tab lists each session with its own
 * best lap and the best lap friends set on the same track, and the other tab shows totals plus a
 * map marking where each session started. onCreate opens the database and builds a cancellable
 * progress dialog, then onCreateView loads sessions from the local store and may start a server
 * sync and a friend fetch. Results come back through the ICanSync and IFriendGetter callbacks: a
 * successful sync reloads sessions and refreshes both tabs, while friend sessions build up in
 * GlobalState and feed the friends column. The overview is drawn by showData, which does nothing
 * until the map callback has set both loaded flags. The fragment's lifecycle calls are passed on
 * to the MapView.
 */
package it.telteto.diablosuperbiker.view.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import it.telteto.diablosuperbiker.GlobalState;
import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.adapter.RecordsAdapter;
import it.telteto.diablosuperbiker.db.BikesDatabaseManager;
import it.telteto.diablosuperbiker.db.DatabaseManager;
import it.telteto.diablosuperbiker.interfaces.ICanSync;
import it.telteto.diablosuperbiker.interfaces.IFriendGetter;
import it.telteto.diablosuperbiker.model.Fix;
import it.telteto.diablosuperbiker.model.Friend;
import it.telteto.diablosuperbiker.model.FriendList;
import it.telteto.diablosuperbiker.model.Lap;
import it.telteto.diablosuperbiker.model.Session;
import it.telteto.diablosuperbiker.model.SessionList;
import it.telteto.diablosuperbiker.model.Track;
import it.telteto.diablosuperbiker.util.DbHelper;
import it.telteto.diablosuperbiker.util.ProgressReport;
import it.telteto.diablosuperbiker.util.SessionSynchronizer;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.util.Utils;
import it.telteto.diablosuperbiker.view.ProgressIndicatorInterface;
import it.telteto.diablosuperbiker.view.activity.SubscribeChallengeActivity;
import it.telteto.diablosuperbiker.webservice.WebService;
import it.telteto.diablosuperbiker.webservice.WebserviceTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RecordsStatsFragment extends Fragment implements View.OnClickListener, ICanSync, ProgressIndicatorInterface, IFriendGetter {

    /**
     * The hosting activity, captured in onCreate. It is used for settings, the database helper,
     * web service tasks and toasts.
     */
    private Context mContext;
    private ProgressDialog mProgressDialog;

    /**
     * Holds only the most recently started task. syncSession replaces the SYNCH task here with the
     * GETFRIENDS task when it starts both, so the dialog button and onDestroy cancel that later
     * one.
     */
    private WebserviceTask mSyncTask = null;
    private Settings mSettings;
    /**
     * Assigned in onActivityCreated only when the host activity implements the interface, and
     * stays null otherwise. The menu button's click handler calls it without a check.
     */
    private HomeFragment.CallBackHomeListener mCallBackHomeListener;

    private GlobalState mGlobalState;

    private DatabaseManager mDbManager;
    private DbHelper mDbHelper;
    /**
     * The full, unfiltered session list. It is replaced after a successful sync. When no track
     * filter is active, TimesAdapter holds this same list object, not a copy.
     */
    private List<Session> mAllSessions;

    // ui
    private ImageButton mMenu;
    /**
     * Index 0 is the times tab title and index 1 is the overview title. onCreateView rebuilds the
     * list before the tabs read it.
     */
    private List<String> listTitle = new ArrayList<>();

    private TextView sessionsTextView;
    private TextView totalTextView;
    private TextView timeTextView;
    private TextView speedTextView;
    /**
     * Shows the maximum roll that showData finds across all sessions.
     */
    private TextView angleTextView;
    /**
     * Receives the maxG value from showData, formatted as a g-force.
     */
    private TextView distanceTextView;

    private RecyclerView listTimes;

    private Button btnLeft;
    private Button btnRight;

    // map
    GoogleMap mMap;
    MapView mapView;

    /**
     * showData runs its body only when this flag and isLoadedData are both true. Both are set
     * inside the map-ready callback on the UI thread.
     */
    private AtomicBoolean isLoadedMap = new AtomicBoolean(false);
    private AtomicBoolean isLoadedData = new AtomicBoolean(false);


    /**
     * This class uses it only to look up the first fix of a session in showData.
     */
    private RecordsAdapter mAdapter;
    private TextView spinnerTracks;
    /**
     * Stays null until a track is picked in the dialog. A track with id 0 stands for all tracks.
     */
    private Track selectedTrack;
    /**
     * Rebuilt each time the picker opens. A row's position in the dialog is its index here.
     */
    private ArrayList<Track> tracks;
    BikesDatabaseManager db;

    TimesAdapter timesAdapter;



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof HomeFragment.CallBackHomeListener) {
            mCallBackHomeListener = (HomeFragment.CallBackHomeListener) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
        mGlobalState = (GlobalState) mContext.getApplicationContext();
        mSettings = new Settings(mContext);

        mDbHelper = new DbHelper(mContext);
        mDbManager = mDbHelper.open();

        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sets the shared static cancel flag. syncSession clears it again before each new
                // sync, then the held task is interrupted.
                WebService.isSyncCanceled = true;
                Log.e("Sync", "Onclick dialog");
                if (mSyncTask != null) {
                    mSyncTask.cancel(true);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode==899) {
            if(resultCode==789)
            {
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, TrackChallengeListPageFragment.newInstance(false, null, true)).addToBackStack(null).commitAllowingStateLoss();;
            }else  if(resultCode==1795)
            {
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, TrackListFragment.newInstance(null, mSettings.getBillingSubscription())).addToBackStack(null).commit();
            }
        }
    }

    /**
     * Works only for a logged-in user. It uploads through a SYNCH task and then makes sure friend
     * sessions get loaded. With no cached friend list, it fetches one. With a cached list but no
     * friend sessions, it reuses that list to request sessions again. Otherwise it only shows a
     * login toast.
     */
    private void syncSession() {

        // Reset here so that a cancel left over from an earlier sync does not stop this one.
        WebService.isSyncCanceled = false;

        // Upload data to server if User is already logged
        if (mSettings.isUserLogged())
        {
            mSyncTask = new WebserviceTask(mContext, this, WebserviceTask.WsMethodType.SYNCH);
            mSyncTask.execute();

            // Results of this branch arrive later through onReceiveFriendList and
            // onReceiveFriendSessionList.
            if(mGlobalState.getFriendList()==null)
            {
                mSyncTask = new WebserviceTask(mContext, this, WebserviceTask.WsMethodType.GETFRIENDS);
                mSyncTask.execute();
            }
            else
            {
                if(mGlobalState.getFriendSessionList()==null)
                {
                    onReceiveFriendList(mGlobalState.getFriendList());
                }
            }
        } else
        {
            Toast.makeText(mContext, getString(R.string.login_required), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_records_stats, container, false);

        mMenu = (ImageButton) view.findViewById(R.id.btnMenu);
        mMenu.setOnClickListener(this);

        //  ui
        mAdapter=new RecordsAdapter(getActivity());
        listTitle = new ArrayList<>();
        listTitle.add(mContext.getResources().getString(R.string.times));
        listTitle.add(mContext.getResources().getString(R.string.overview));


        sessionsTextView = (TextView)view.findViewById(R.id.sessionsTextView);
        totalTextView = (TextView) view.findViewById(R.id.totalTextView);
        timeTextView = (TextView) view.findViewById(R.id.timeTextView);
        speedTextView = (TextView) view.findViewById(R.id.speedTextView);

        angleTextView = (TextView) view.findViewById(R.id.angleTextView);
        distanceTextView = (TextView) view.findViewById(R.id.distanceTextView);

        listTimes=(RecyclerView)view.findViewById(R.id.timesList);

        mapView   = (MapView) view.findViewById(R.id.mapView);

        btnLeft = (Button)view.findViewById(R.id.btnLeft);
        btnRight = (Button)view.findViewById((R.id.btnRight));


        // The two tabs take their titles from listTitle, in the order times then overview.
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText(listTitle.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(listTitle.get(1)));
        initCollapsingToolbar(view);

            initTabs(tabLayout);

        // Registered after the tabs are added, so it reacts to later tab changes. Position 0 shows
        // the times list and position 1 shows the overview; each hides the other.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int selectedTab = tab.getPosition();

                switch (selectedTab) {
                    case 0:
                        view.findViewById(R.id.overview_layout).setVisibility(View.GONE);
                        view.findViewById(R.id.timesList).setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        view.findViewById(R.id.overview_layout).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.timesList).setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        // With no login, id 0 is used for the query. Long.parseLong throws if the stored id is not
        // numeric.
        long userId;
        if (mSettings.isUserLogged()) {
            userId = Long.parseLong(mSettings.getUserId());
        } else {
            userId = 0;
        }


        // Get from DB the session list
        if (!mDbManager.isOpened()) {
            mDbManager = mDbHelper.open();
        }

        mAllSessions = mDbManager.fetchSessionsForType(Session.SessionType.SESSION_TRACK, userId, true);


        // Syncs on the first run, or whenever the local store has no track sessions. For example,
        // a new install with 0 sessions triggers a sync even after the first-sync flag is cleared.
        if(mSettings.getFirstSync()) {
            syncSession();
        }
        else if (mAllSessions.size() == 0) {
            syncSession();
        }


        // The adapter gets the same list object as mAllSessions. Its row count is always the
        // session count plus one footer.
        timesAdapter=new TimesAdapter(mAllSessions);
        listTimes.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        listTimes.setHasFixedSize(true);
        listTimes.setAdapter(timesAdapter);

         // The MapView needs its own onCreate before getMapAsync. The remaining lifecycle calls
         // are passed on in onResume, onPause, onDestroyView and onLowMemory.
         mapView.onCreate(savedInstanceState);

         //Set google map

        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap= googleMap;
                // Updating view must be executed on Main thread
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(
                                getContext(), R.raw.style_json));

                        isLoadedMap.set(true);


                        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                        mMap.setBuildingsEnabled(false);
                        mMap.setIndoorEnabled(false);

                        mMap.setPadding(0,0,0,0);
                        UiSettings settings = mMap.getUiSettings();
                        settings.setMapToolbarEnabled(false);
                        settings.setCompassEnabled(false);
                        settings.setZoomControlsEnabled(false);
                        settings.setAllGesturesEnabled(true);

                        // From here on, both flags are true, so this call and any later ones from
                        // sync completion actually draw the overview.
                        isLoadedData.set(true);
                        showData();
                    }
                });

            }
        });


        //Seleziona traccia
        spinnerTracks = (TextView)view.findViewById(R.id.spinnerTracks);

       // Opens the track picker. Picking a track filters the times list through openDialog.
       spinnerTracks.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {


              openDialog();

            }
        });


        // Replaces this fragment with a new StatsFragment without a back-stack entry, so Back does
        // not return here.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, new StatsFragment());
                transaction.commit();
            }
        });


        // Does the same as the left button: it swaps in a new StatsFragment without a back-stack
        // entry.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, new StatsFragment());
                transaction.commit();
            }
        });

        return view;
    }

    /**
     * Keeps the collapsing toolbar title blank while the app bar is expanded, and shows the app
     * name only when it is fully collapsed. For example, with a scroll range of 300, an offset of
     * -300 sums to 0 and shows the name. A later offset of -120 blanks it again.
     */
    private void initCollapsingToolbar(View v) {
        final CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) v.findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(" ");
        AppBarLayout appBarLayout = (AppBarLayout) v.findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);

        // hiding & showing the title when toolbar expanded & collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow makes sure the title is blanked only once after collapsing, not on every
            // offset change.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read on the first callback and kept after that.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(getString(R.string.app_name));
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }

    /**
     * Inflates a text view for each tab title from listTitle, with all-caps turned off. Any
     * exception is printed and swallowed.
     */
    public void initTabs(TabLayout tabLayout) {
        try {
            TextView txtTime = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tab_custom_records, null);
            txtTime.setText(listTitle.get(0));
            txtTime.setAllCaps(false);


            TextView txtOverview = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tab_custom_records_selected, null);
            txtOverview.setText(listTitle.get(1));
            txtOverview.setAllCaps(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks every loaded session once. It sums the values for the totals, keeps the maxima, and
     * adds a start marker at each session's first fix to both the map and the camera bounds. After
     * that, it fills the overview text views and fits the camera to the bounds. It returns at once
     * while either loaded flag is still false.
     */
    private void showData() {

        if(isLoadedData.get() && isLoadedMap.get()){

            // Update Overview params
            int sessionCount = mAllSessions.size();
            double totalDistance = 0.0;
            double totalTime = 0.0;
            double maxSpeed = 0.0;
            double maxRoll = 0.0;
            double maxG = 0.0;

            LatLngBounds.Builder latLngBuilder=new LatLngBounds.Builder();

            for(Session session : mAllSessions) {

                // This value is both added to totalDistance and tracked as the maximum shown in
                // distanceTextView.
                double gForce = session.getDistance();
                if(gForce>maxG)
                    maxG=gForce;

                totalDistance += gForce;
                totalTime += session.getTotalTime();

                double maxSessionSpeed = session.getMaxSpeed();

                if (maxSessionSpeed > maxSpeed) {
                    maxSpeed = maxSessionSpeed;
                }

                double maxSessionRoll = session.getMaxRoll();

                if (maxSessionRoll > maxRoll) {
                    maxRoll = maxSessionRoll;
                }

                // Uses the server id when it is positive and the local id otherwise. For example,
                // serverId 0 and id 12 look up fixes for session 12.
                long sessionId=session.getServerId()<=0?session.getId():session.getServerId();
                Fix firstValidFix = mAdapter.getFirstFixInSession(sessionId);

                if (firstValidFix != null) {
                    LatLng firstLatLng = firstValidFix.getLatLng();
                    if (firstLatLng != null) {
                        latLngBuilder.include(firstLatLng);

                        // An anchor of 0.5, 0.5 centres the start icon on the fix instead of
                        // pinning its bottom edge.
                        MarkerOptions marker= new MarkerOptions().position(firstLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.start))
                                .anchor(0.5f,0.5f)
                                .visible(true);

                         mMap.addMarker(marker);
                    }
                }
            }

            sessionsTextView.setText(String.valueOf(sessionCount));
            totalTextView.setText(Utils.formatDistance(getContext(), totalDistance));
            timeTextView.setText(Utils.formathmmssSessionListStyle(totalTime));
            speedTextView.setText(Utils.formatSpeedNoDecimals(getContext(), maxSpeed) + " " + Utils.formatMeasureUnitForSpeed(getActivity()));
            angleTextView.setText(Utils.formatRoll(maxRoll));
            distanceTextView.setText(Utils.formatGforceReduced(maxG));

            // LatLngBounds.Builder.build throws IllegalStateException when no point was included,
            // for example when no session has a fix. In that case the camera stays where it is and
            // only a log line is written.
            try
            {
                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBuilder.build(), 0));
            }
            catch (IllegalStateException e)
            {
                Log.e("Map exception",""+e);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnMenu:
            mCallBackHomeListener.onCallBackHomeMenu();
            break;
        }
    }


    @Override
    public void onServerSynchronizationCompleted(SessionSynchronizer.SynchResult result, SessionSynchronizer.Statistics statistics) {
        if (result == SessionSynchronizer.SynchResult.SUCCESS) {
            SessionSynchronizer.showStatisticsMessage(mContext, statistics);
            mSettings.setFirstSync(false);
            if (!mDbManager.isOpened()) {
                mDbManager = mDbHelper.open();
            }
            // Parses the stored user id without a fallback. This path is reached only through
            // syncSession, which requires a logged-in user.
            mAllSessions = mDbManager.fetchSessionsForType(Session.SessionType.SESSION_TRACK, Long.parseLong(mSettings.getUserId()), true);
            if (timesAdapter != null) {
                if (selectedTrack != null) {
                    timesAdapter.filterList(selectedTrack);
                } else {
                    // With no filter, the adapter shares the new full list directly, matching what
                    // filterList does for id 0.
                    timesAdapter.listSession = mAllSessions;
                    timesAdapter.notifyDataSetChanged();
                }
            }
            showData();
        } else {
            SessionSynchronizer.showErrorMessage(mContext);
        }
    }

    /**
     * Returns the smallest lap time. It returns the 10^9 starting value when laps is null or
     * empty, and callers treat that value as meaning there is no lap. For example, laps of 95.2
     * and 93.8 return 93.8.
     */
    public double getBestTimeLap(List<Lap> laps)
    {
        // inizializza a 10^9
        double toBeat=(Math.pow(10,9));

        if(laps==null)
            return toBeat;

        // cerca il tempo minimo tra i giri
        for(Lap lap : laps)
        {
            if(toBeat>lap.getLapTime())
                toBeat=lap.getLapTime();
        }

        return toBeat;
    }

    /**
     * Returns the fastest lap among friend sessions that share this session's type and track id.
     * It returns 10^9 when no friend sessions are stored or none match. For example, matching
     * friend sessions with best laps of 92 and 90 return 90.
     */
    public double getBestTimeLapFriends( Session session)
    {
        // inizializza a 10^9
        double toBeat=(Math.pow(10,9));

        List<Session> friendsSessionsNew= new ArrayList<>();
        // Friend sessions arrive asynchronously, so this stays at the sentinel until at least one
        // non-empty response has been stored.
        if(mGlobalState.getFriendSessionList()==null)
            return  toBeat;

        Session bestFriendsSession= new Session();
        // friend sessions of the same type on the same track
        for(Session s:mGlobalState.getFriendSessionList().getSessions())
        {
            if(s.getSessionType()==session.getSessionType()) {
                if(s.getSessionTrackId()==session.getSessionTrackId())
                    friendsSessionsNew.add(s);
            }
        }

        // cerca il tempo minimo tra i giri
        for(Session s : friendsSessionsNew)
        {
            // Each candidate's best lap is compared with that of the best session so far. toBeat
            // always holds the best lap of the session kept in bestFriendsSession.
            if(getBestTimeLap(s.getLaps())<getBestTimeLap(bestFriendsSession.getLaps()))
            {
                bestFriendsSession=s;
                toBeat=getBestTimeLap(s.getLaps());
            }
        }

        return toBeat;
    }


    @Override
    public void showProgressBar(boolean show) {
        if (show) {
            mProgressDialog.setMessage(getString(R.string.progress_synchronize));
            mProgressDialog.show();
        } else {
            if(mProgressDialog.isShowing())
               mProgressDialog.dismiss();
        }
    }

    @Override
    public void updateProgressBar(ProgressReport report) {

        if(mProgressDialog.isShowing())
            mProgressDialog.setMessage(report.getMessage());
    }
    @Override
    public void showProgressBar(boolean show,String msg)
    {

    }

    @Override
    public void updateProgressBar(ProgressReport position,String msg) {

    }




    @Override
    public void onPause() {
        super.onPause();

        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        mapView.onResume();

    }


    @Override
    public void onDestroyView() {

        mapView.onDestroy();
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        if (mSyncTask != null) {
            mSyncTask.cancel(true);
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {

        super.onLowMemory();
        mapView.onLowMemory();

    }



    @Override
    public void onReceiveFriendList(FriendList result) {
        if(result!=null && result.getFriends()!=null) {
            int nfriends=result.getFriends().size();
            mSettings.setFriendsCounter(nfriends);

            // salva la lista nello stato
            mGlobalState.setFriendList(result);
            mGlobalState.setFriendSessionList(null);

            // esegue la  async task per prendere le sessioni di ogni amico
            for (Friend f : result.getFriends()) {
                new WebserviceTask(mContext,this, WebserviceTask.WsMethodType.GETFRIENDSESSIONS)
                        .execute(f.getTeltetoId());
            }
        }
    }

    @Override
    public void onReceiveFriendSessionList(SessionList result)
    {
        showProgressBar(false);
        if(result!=null) {
            // aggiunge alla sessionList nello stato
            if(result.getSessionCount()>0)
            {
                SessionList toSave=mGlobalState.getFriendSessionList();
                if(toSave==null)
                    mGlobalState.setFriendSessionList(result);
                else
                {
                    toSave.getSessions().addAll(result.getSessions());
                }
            }
        }
    }

    /**
     * Builds the picker list with a synthetic "all tracks" entry of id 0 at position 0, followed
     * by the stored tracks that are public and whose description contains neither "test" nor
     * "generic". The contains check is case-sensitive. Picking a row stores it as selectedTrack,
     * shows its description and filters the times list.
     */
    private void openDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater1 = getActivity().getLayoutInflater();
        final View dialogView = inflater1.inflate(R.layout.dialog_tracks_spinner, null);
        ListView  lvTrack = (ListView) dialogView.findViewById(R.id.spinnerTracks);

        db = new BikesDatabaseManager (getContext());
        tracks = new ArrayList<>();

        // Add all tracks option
        Track t = new Track();
        // Id 0 is what filterList treats as showing every session.
        t.setId(0);
        t.setDescriz(getString(R.string.all_tracks));
        t.setIsPublic(true);
        tracks.add(t);

        // Add all other tracks
        ArrayList<Track> tracksTemp = db.fetchTracks();

        for (Track tr : tracksTemp) {
            if (tr.getIsPublic() && !tr.getDescriz().contains("test") && !tr.getDescriz().contains("generic"))
                tracks.add(tr);
        }

        CustomAdapter customAdapter = new CustomAdapter(tracks);
        lvTrack.setAdapter(customAdapter);

        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        lvTrack.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedTrack = tracks.get(position);
                spinnerTracks.setText(tracks.get(position).getDescriz());
                timesAdapter.filterList(selectedTrack);
                alertDialog.dismiss();

            }
        });
    }


    /**
     * Binds track descriptions for the picker dialog. getItem and getItemId return placeholders,
     * so the click handler reads the chosen track from the tracks field, which is the same list
     * passed in here.
     */
    public class CustomAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        List<Track> mTrackList;

        public CustomAdapter(List<Track> trackList) {
            mTrackList = trackList;

            mInflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return this.mTrackList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            if (convertView == null) {
                v = mInflater.inflate(R.layout.spinner_item_track_black, null);
            }

            TextView  recName = (TextView) v.findViewById(R.id.descr_track);
            recName.setText(mTrackList.get(position).getDescriz());

            return v;
        }
    }



    /**
     * Shows one row per session, then a single footer row with the challenge button. The footer is
     * always the last position, so the item count is the list size plus one.
     */
    private class TimesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private List<Session> listSession;

        /**
         * View types for the two row kinds. getItemViewType returns TYPE_FOOTER only for the
         * position just past the last session.
         */
        private final static int TYPE_FOOTER = 1;
        private final static int TYPE_ITEM = 2;


        private TimesAdapter(List<Session> mSession) {

            this.listSession=mSession;

        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            if (viewType == TYPE_FOOTER) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_cell_footer, parent, false);
                return new FooterViewHolder(itemView);
            }else{
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_cell, parent, false);
                return new ViewHolder(itemView);
            }

        }

        @Override
        public int getItemViewType(int position) {
            // For example, with 4 sessions, positions 0 to 3 are session rows and position 4 is
            // the footer. With 0 sessions, only the footer is shown.
            if (position == listSession.size()) {
                return TYPE_FOOTER;
            }
            return TYPE_ITEM;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if(holder instanceof TimesAdapter.ViewHolder) {
                TimesAdapter.ViewHolder cell = (TimesAdapter.ViewHolder) holder;

                final Session session=listSession.get(holder.getAdapterPosition());

                // An empty session name is shown as "--".
                cell.sessionName.setText(session.getName().isEmpty()?"--":session.getName());


                double tmin=getBestTimeLap(session.getLaps());
                // The 10^9 sentinel from getBestTimeLap means the session has no laps, so a fixed
                // zero-time string is shown instead.
                final String best_time=tmin < (Math.pow(10,9)) ?  Utils.formathmmssSessionListStyle(tmin):"00'00\"00";

                double faster_time=getBestTimeLapFriends(session);
                // The friends column shows "--" when no friend session matches this session's type
                // and track.
                final String stpeed= faster_time < (Math.pow(10,9)) ?  Utils.formathmmssSessionListStyle(faster_time):"--";

                cell.best_time.setText(best_time);
                cell.best_friends.setText(stpeed);

            }

            else  if(holder instanceof FooterViewHolder){

                FooterViewHolder f=(FooterViewHolder)holder;

                // Starts the subscription screen with request code 899, whose result
                // onActivityResult handles.
                f.challenge.setVisibility(View.VISIBLE);
                f.challenge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        Intent mIntent = new Intent(getActivity(), SubscribeChallengeActivity.class);
                        startActivityForResult(mIntent, 899);
                    }
                });
            }
        }

        /**
         * Id 0 restores the full list object. Any other id builds a new list of the sessions with
         * that track id. For example, track 7 with sessions on tracks 7, 3 and 7 gives two rows
         * plus the footer.
         */
        private void filterList(Track selectedTrack) {


            if (selectedTrack.getId()!=0) {
                listSession=new ArrayList<>();
                for(Session s:mAllSessions)
                {
                    if(s.getSessionTrackId()==selectedTrack.getId())
                        listSession.add(s);
                }
            }
            else{
                listSession=mAllSessions;
            }

            notifyDataSetChanged();
        }

        class FooterViewHolder extends RecyclerView.ViewHolder {

            LinearLayout challenge;

            public FooterViewHolder(View v)
            {
                super(v);
                challenge=(LinearLayout)v.findViewById(R.id.layout_challange);
            }

        }
        @Override
        public int getItemCount() {
            return listSession.size()+1;
        }


        /**
         * The title_word and best_word labels are shown only when a billing subscription is
         * active. Otherwise they are INVISIBLE, so they keep their space in the row.
         */
        class ViewHolder  extends  RecyclerView.ViewHolder{

                        TextView best_word;
                        TextView title_word;
                        TextView sessionName;

                        TextView best_time;
                        TextView best_friends;


                public ViewHolder(View itemview) {
                    super(itemview);
                    sessionName = itemview.findViewById(R.id.sessionName);
                    best_time = itemview.findViewById(R.id.best_time);
                    best_friends = itemview.findViewById(R.id.best_friends);
                    best_word = itemview.findViewById(R.id.best_word);

                    title_word = (TextView) itemview.findViewById(R.id.title_world);
                    title_word.setVisibility(mSettings.getBillingSubscription()?View.VISIBLE:View.INVISIBLE);


                    best_word.setVisibility(mSettings.getBillingSubscription()?View.VISIBLE:View.INVISIBLE);
                }
            }

        }

}
