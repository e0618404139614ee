/*
 * Shows a two-column grid of the tracks in one track group, loaded from the local database when
 * the view is created and again on every resume. The arguments set by newInstance choose the
 * header title, which tab styling applies first, and the navigation flag passed to every
 * TrackAdapter. listTracks rebuilds the shared tracks list and a new adapter. myTracks and
 * allTracks swap the styling of the two tab buttons: myTracks reuses the current list, while
 * allTracks reloads it. Both counters show the size of the same list, and the three interface
 * callbacks have empty bodies.
 */
package it.telteto.diablosuperbiker.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.adapter.TrackAdapter;
import it.telteto.diablosuperbiker.db.BikesDatabaseManager;
import it.telteto.diablosuperbiker.interfaces.DialogFilterTracksInterface;
import it.telteto.diablosuperbiker.interfaces.TrackFilterInterface;
import it.telteto.diablosuperbiker.model.Track;
import it.telteto.diablosuperbiker.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Page implementation for tracks challenge group
 */

public class TrackChallengeListPageFragment extends Fragment implements DialogFilterTracksInterface, TrackFilterInterface, View.OnClickListener {
    /**
     * Group id "1" selects the Italian header title and "2" the other-circuits title; any other
     * id, null included, falls through to the SBK title.
     */
    private final static String GROUP_ID1 = "1";
    private final static String GROUP_ID2 = "2";

    private LinearLayout btnMyTracks, btnAllTracks;
    private TextView tracksMy, tracksAll, tracksMyNumber, tracksAllNumber, titleHeaderTextView;
    private RecyclerView spinnerTracksList;
    private LinearLayout mEmpty;
    private Button btnBack, btnClose;
    private Button btnStart;
    /**
     * Read from the ISCHECK argument in onCreateView. True starts with the allTracks styling and
     * false with the myTracks styling.
     */
    boolean isCheck = false;
    private static final String ISCHECK = "isCheck";
    private static final String GROUPID = "groupId";
    /**
     * Group id taken from the arguments. When it is null or empty, listTracks keeps public tracks
     * of every group.
     */
    private String trackGroupId;
    /**
     * Filtered list shared by listTracks and myTracks. Each reload assigns a new list instead of
     * clearing the old one.
     */
    private List<Track> tracks;
    private TrackAdapter mTrackAdapter;
    /**
     * Passed to every TrackAdapter built here. It is read under the NAVIGATE_WORLD_CHALLENGES key
     * that is shared with TrackListFragment.
     */
    private boolean shouldNavigateToChallenge;

    @Override
    public void onResume() {
        super.onResume();
        // Queries the database again and rebuilds the adapter on each resume. The grid therefore
        // reflects the current database contents whenever the fragment comes back into view.
        listTracks(trackGroupId);
    }

    /**
     * Static method for initialize the fragment
     *
     * @param isPopUp  Boolean for showing all tracks at start
     * @param trackId  Track group id, for loading more details
     * @param shouldNavigateToChallenge  whether opening a track navigates to the world challenges
     * @return  Fragment object initialized
     */
    public static TrackChallengeListPageFragment newInstance(boolean isPopUp, String trackId, boolean shouldNavigateToChallenge) {
        // Arguments go into the Bundle under the same keys that onCreateView reads back. The
        // framework keeps them across fragment recreation.
        TrackChallengeListPageFragment fragment = new TrackChallengeListPageFragment();
        Bundle args = new Bundle();
        args.putBoolean(ISCHECK, isPopUp);
        args.putString(GROUPID,trackId);
        args.putBoolean(TrackListFragment.NAVIGATE_WORLD_CHALLENGES, shouldNavigateToChallenge);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_page_list_track_challenge, container, false);
        mEmpty = (LinearLayout) rootView.findViewById(R.id.empty);
        btnMyTracks = (LinearLayout) rootView.findViewById(R.id.btnMyTracks);
        btnMyTracks.setOnClickListener(this);
        btnAllTracks = (LinearLayout) rootView.findViewById(R.id.btnAllTracks);
        btnStart = (Button) rootView.findViewById(R.id.btnStart);
        btnAllTracks.setOnClickListener(this);
        tracksMyNumber = (TextView) rootView.findViewById(R.id.tracksMyNumber);
        tracksAllNumber = (TextView) rootView.findViewById(R.id.tracksAllNumber);
        titleHeaderTextView = (TextView) rootView.findViewById(R.id.titleHeaderTextView);

        // Stays false when there are no arguments or the key is absent.
        shouldNavigateToChallenge =
                getArguments() != null && getArguments().getBoolean(TrackListFragment.NAVIGATE_WORLD_CHALLENGES, false);


        SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        // Pull-to-refresh is disabled. Reloads happen only through listTracks, on resume and when
        // the all-tracks button is tapped.
        mSwipeRefreshLayout.setEnabled(false);

        tracksMy = (TextView) rootView.findViewById(R.id.tracksMy);
        tracksAll = (TextView) rootView.findViewById(R.id.tracksAll);
        btnBack = (Button) rootView.findViewById(R.id.btnBack);
        btnClose = (Button) rootView.findViewById(R.id.btnClose);
        btnBack.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        spinnerTracksList = (RecyclerView) rootView.findViewById(R.id.spinnerTracks);
        tracks = new ArrayList<>();
        if (getArguments() != null) {
            isCheck = getArguments().getBoolean(ISCHECK, false);
        } else {
            isCheck = false;
        }

        trackGroupId = getArguments().getString(GROUPID);

        // Example: "1" gives italian_circuits_pack, "2" gives other_circuits_pack, and "3" or null
        // gives sbk_circuits_pack.
        if (trackGroupId!=null && trackGroupId.equals(GROUP_ID1)){
            titleHeaderTextView.setText(R.string.italian_circuits_pack);
        } else if (trackGroupId!= null && trackGroupId.equals(GROUP_ID2)){
            titleHeaderTextView.setText(R.string.other_circuits_pack);
        } else {
            titleHeaderTextView.setText(R.string.sbk_circuits_pack);
        }

        // In the true branch, allTracks loads the list itself. In the false branch the list is
        // loaded first, because myTracks does not query the database and would otherwise show the
        // empty list created above.
        if (isCheck == true) {
            allTracks();
        } else {
            listTracks(trackGroupId);
            myTracks();
        }
        return rootView;
    }

    @Override
    public void setSpinnerTracks(String groupId) {
    }

    @Override
    public void setSelectedTracks() {
    }

    @Override
    public void finishTrackFiltering() {
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMyTracks:
                myTracks();
                break;
            case R.id.btnAllTracks:
                allTracks();
                break;
            case R.id.btnClose:
                // Removes this fragment directly without adding a back stack entry.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(this);
                transaction.commit();
                break;
        }
    }


    /**
     * Fetches every track, then keeps the public ones whose description contains neither "test"
     * nor "generic" (a case-sensitive match), and finally filters by group unless the group id is
     * empty. Example: for group "2", a public track in group "2" is kept, while a public track in
     * group "1" and a private track in group "2" are dropped.
     */
    private void listTracks(String trackGroupId) {
        BikesDatabaseManager db = new BikesDatabaseManager(getContext());
        tracks = new ArrayList<>();
        List<Track> trackList = db.fetchTracks();
        // Closed straight after the fetch; only the returned list is used afterwards.
        db.close();
        for (Track t : trackList) {
            if (t.getIsPublic() && !t.getDescriz().contains("test") && !t.getDescriz().contains("generic")) {
                if (TextUtils.isEmpty(trackGroupId)) {
                    tracks.add(t);
                } else if (t.getGroupId().equals(trackGroupId)) {
                    tracks.add(t);
                }
            }
        }

        // Only group "3" is reordered, by Utils.orderTrackBySBKCalendar. Other groups keep the
        // order the database returned.
        if (trackGroupId != null && trackGroupId.equals("3")) {
            tracks = Utils.orderTrackBySBKCalendar(tracks);
        }

        // Each call builds a new adapter and a new two-column GridLayoutManager.
        mTrackAdapter = new TrackAdapter(getContext(), getActivity().getSupportFragmentManager(), tracks, shouldNavigateToChallenge);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        spinnerTracksList.setLayoutManager(layoutManager);
        spinnerTracksList.setAdapter(mTrackAdapter);
        // Both counters get the same count, so the two tabs always show equal numbers.
        tracksAllNumber.setText(String.valueOf(tracks.size()));
        tracksMyNumber.setText(String.valueOf(tracks.size()));
    }

    /**
     * Gives the my-tracks button the white background and gray text, and shows the current list
     * without querying the database. mEmpty stays hidden even when the list is empty.
     */
    private void myTracks() {
        btnMyTracks.setBackground(getContext().getDrawable(R.drawable.ic_dynamic_group_white));
        btnAllTracks.setBackground(getContext().getDrawable(R.drawable.ic_dynamic_group));
        tracksAllNumber.setTextColor(getResources().getColor(R.color.white));
        tracksMyNumber.setTextColor(getResources().getColor(R.color.gray));
        tracksMy.setTextColor(getResources().getColor(R.color.gray));
        tracksAll.setTextColor(getResources().getColor(R.color.white));
        mTrackAdapter = new TrackAdapter(getContext(), getActivity().getSupportFragmentManager(), tracks, shouldNavigateToChallenge);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        spinnerTracksList.setLayoutManager(layoutManager);
        mEmpty.setVisibility(View.GONE);
        tracksAllNumber.setText(String.valueOf(tracks.size()));
        tracksMyNumber.setText(String.valueOf(tracks.size()));
        spinnerTracksList.setAdapter(mTrackAdapter);
    }

    /**
     * Applies the opposite styling to myTracks, then reloads and filters the tracks from the
     * database through listTracks.
     */
    private void allTracks() {
        btnMyTracks.setBackground(getContext().getDrawable(R.drawable.ic_dynamic_group));
        btnAllTracks.setBackground(getContext().getDrawable(R.drawable.ic_dynamic_group_white));
        tracksAllNumber.setTextColor(getResources().getColor(R.color.gray));
        tracksMyNumber.setTextColor(getResources().getColor(R.color.white));
        tracksMy.setTextColor(getResources().getColor(R.color.white));
        tracksAll.setTextColor(getResources().getColor(R.color.gray));
        mEmpty.setVisibility(View.GONE);
        listTracks(trackGroupId);
    }
}
