/*
 * Shows aggregate statistics for one session type: session count, total distance, total time, top
 * speed, largest roll angle and longest single distance, with a start marker for each session on a
 * map. The session type comes from the "sessionType" argument read in onCreate. Two flags gate
 * rendering. The map callback sets isLoadedMap and onStart's setupDataset sets isLoadedData, and
 * each then calls showData, so the summary is drawn only by whichever of the two finishes second.
 * The MapView gets the fragment's lifecycle calls forwarded to it, and the database helper is
 * closed in onStop and reopened on demand.
 */
package it.telteto.diablosuperbiker.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import it.telteto.diablosuperbiker.GlobalState;
import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.adapter.RecordsAdapter;
import it.telteto.diablosuperbiker.db.DatabaseManager;
import it.telteto.diablosuperbiker.model.Fix;
import it.telteto.diablosuperbiker.model.Session;
import it.telteto.diablosuperbiker.util.DbHelper;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.util.Utils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class StatsDetailsFragment extends Fragment {

    /**
     * Atomic flags that showData checks together; both must be true before any view or map work
     * happens.
     */
    private AtomicBoolean isLoadedMap = new AtomicBoolean(false);
    private AtomicBoolean isLoadedData = new AtomicBoolean(false);
    private GlobalState mGlobalState;
    private DbHelper mDbHelper;
    private Context mContext;
    private int mCurrentSessionType;
    private Settings mSettings;
    private DatabaseManager mDbManager;
    private RecordsAdapter mAdapter;
    private Button btnLeft;
    private Button btnRight;
    private List<Session> mSessionList;
    private TextView typeSessionTextView;
    private TextView sessionsTextView;
    private TextView totalTextView;
    private TextView timeTextView;
    private TextView speedTextView;
    private TextView angleTextView;
    private TextView distanceTextView;
    MapView mapView;
    GoogleMap mMap;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mGlobalState = (GlobalState) mContext.getApplicationContext();
        mSettings = new Settings(mContext);
        mSettings = new Settings(mContext);
        mDbHelper = new DbHelper(mContext);
        // Requires arguments to be set, because getArguments() is dereferenced directly; a missing
        // key falls back to the road type code.
        mCurrentSessionType = getArguments().getInt("sessionType", Session.SessionType.SESSION_ROAD.getCode());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_stats, container, false);

        mAdapter = new RecordsAdapter(getActivity());

        mDbManager = mDbHelper.open();

        typeSessionTextView = (TextView) rootView.findViewById(R.id.typeSessionTextView);
        // A type code matching neither road nor track leaves the label with whatever text the
        // layout gives it.
        if(mCurrentSessionType == Session.SessionType.SESSION_ROAD.getCode())
        {
            typeSessionTextView.setText(R.string.road);
        }
        else if(mCurrentSessionType == Session.SessionType.SESSION_TRACK.getCode())
        {
            typeSessionTextView.setText(R.string.track);
        }

        sessionsTextView = (TextView) rootView.findViewById(R.id.sessionsTextView);
        totalTextView = (TextView) rootView.findViewById(R.id.totalTextView);
        timeTextView = (TextView) rootView.findViewById(R.id.timeTextView);
        speedTextView = (TextView) rootView.findViewById(R.id.speedTextView);
        angleTextView = (TextView) rootView.findViewById(R.id.angleTextView);
        distanceTextView = (TextView) rootView.findViewById(R.id.distanceTextView);

        mapView = (MapView) rootView.findViewById(R.id.mapView);
        btnLeft = (Button) rootView.findViewById(R.id.btnLeft);
        btnRight = (Button) rootView.findViewById(R.id.btnRight);

        // MapView needs its lifecycle events forwarded by hand, starting here; onPause, onResume,
        // onDestroyView and onLowMemory below forward the rest.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(map -> {
            mMap = map;
            getActivity().runOnUiThread(() -> {
                mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.style_json));
                // The flag is set before showData at the end of this block, so showData can pass
                // its gate if the sessions are already loaded.
                isLoadedMap.set(true);
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                mMap.setBuildingsEnabled(false);
                mMap.setIndoorEnabled(false);
                mMap.setPadding(0, 0, 0, 0);
                UiSettings uiSettings = mMap.getUiSettings();
                uiSettings.setMapToolbarEnabled(false);
                uiSettings.setCompassEnabled(false);
                uiSettings.setZoomControlsEnabled(false);
                uiSettings.setAllGesturesEnabled(true);
                showData();
            });
        });

        // Both buttons do the same thing: they replace the container's fragment with
        // RecordsStatsFragment without adding a back stack entry.
        btnLeft.setOnClickListener(view -> {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, new RecordsStatsFragment());
            transaction.commit();
        });

        btnRight.setOnClickListener(view -> {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, new RecordsStatsFragment());
            transaction.commit();
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sessions are reloaded on every start, which also covers returning after onStop has
        // closed the database.
        setupDataset();
    }
    @Override
    public void onStop() {
        // Closes the helper opened in onCreateView; setupDataset reopens it on the next start
        // through the isOpened check.
        mDbHelper.close();
        super.onStop();
    }
    /**
     * Loads the sessions of the current session type and shows them
     */
    private void setupDataset() {
        // Stays 0 when no user is logged in; otherwise the stored id must parse as a long, or
        // Long.parseLong throws NumberFormatException.
        long userId = 0;
        if (mSettings.isUserLogged()) {
            userId = Long.parseLong(mSettings.getUserId());
        }
        if (!mDbManager.isOpened())
            mDbManager = mDbHelper.open();
        // Any code other than road or track falls through to fetching every session for the user.
        if(mCurrentSessionType == Session.SessionType.SESSION_ROAD.getCode()) {
            mSessionList = mDbManager.fetchSessionsForType(Session.SessionType.SESSION_ROAD, userId, true);
        }
        else if(mCurrentSessionType == Session.SessionType.SESSION_TRACK.getCode()) {
            mSessionList = mDbManager.fetchSessionsForType(Session.SessionType.SESSION_TRACK, userId, true);
        }
        else {
            mSessionList = mDbManager.fetchSessionsForUser(userId, true);
        }

        isLoadedData.set(true);
        showData();
    }

    private void showData() {

        // Runs only once both the sessions and the map are ready
        if(isLoadedData.get() && isLoadedMap.get()) {

            // An empty list leaves every total and maximum at 0 and adds no markers.
            int totalSessions = mSessionList.size();

            // Maxima start at 0, so negative values never replace them; for example distances
            // 12.5, 30 and 7 give maxDistance 30 and sumDistance 49.5.
            double maxDistance = 0;
            double sumDistance = 0d;
            double sumTime = 0d;
            double maxSpeed = 0d;
            double maxAngle = 0;

            LatLngBounds.Builder bc = new LatLngBounds.Builder();

            for(Session session : mSessionList) {

                double distance = session.getDistance();
                if(distance > maxDistance) {
                    maxDistance = distance;
                }
                sumDistance += distance;

                sumTime += session.getTotalTime();

                double speedMax = session.getMaxSpeed();
                if(speedMax > maxSpeed) {
                    maxSpeed = speedMax;
                }

                double rollMax = session.getMaxRoll();
                if(rollMax > maxAngle) {
                    maxAngle = rollMax;
                }

                // The fix lookup uses the server id when it is positive and the local id
                // otherwise; for example serverId 0 with id 5 looks up 5, while serverId 42 looks
                // up 42.
                Fix firstFixInSession = mAdapter.getFirstFixInSession(session.getServerId() <= 0 ? session.getId() : session.getServerId());
                if (firstFixInSession != null) {
                    LatLng position = firstFixInSession.getLatLng();
                    if (position != null) {
                        bc.include(position);
                        // Anchor (0.5, 0.5) centres the start icon on the position instead of
                        // hanging it from its bottom edge.
                        mMap.addMarker(new MarkerOptions()
                                .position(position)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.start))
                                .anchor(0.5f, 0.5f)
                                .visible(true));
                    }
                }
            }

            sessionsTextView.setText(String.valueOf(totalSessions));
            totalTextView.setText(Utils.formatDistance(getContext(), sumDistance));
            timeTextView.setText(Utils.formathmmssSessionListStyle(sumTime));
            // The speed is formatted without decimals and followed by a space and the unit string.
            speedTextView.setText(Utils.formatSpeedNoDecimals(getContext(), maxSpeed) + " " + Utils.formatMeasureUnitForSpeed(getActivity()));
            angleTextView.setText(Utils.formatRoll(maxAngle));
            distanceTextView.setText(Utils.formatDistance(getContext(), maxDistance));

            // bc.build() throws IllegalStateException when no position was included, as happens
            // with no sessions or no fixes; newLatLngBounds can also throw it before the map has a
            // size. Either way the failure is logged and the camera stays where it was.
            try {
                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bc.build(), 0));
            } catch (IllegalStateException e) {
                Log.e("Map exception", e.toString());
            }
        }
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
        // The map is destroyed before the fragment's view is torn down.
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

}
