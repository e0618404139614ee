/*
 * Shows the track list screen. It loads every track from the database and puts one track in the
 * collapsing header: the track the stored position is on, or failing that the nearest track. Below
 * the header it lists two categories with their track counts. setNearestTrack combines the
 * position from Settings with GeoAlgorithm. setTrackInGroup splits the tracks by group id into
 * sbkList and otherList, and their sizes become the Category totals handed to CategoriesAdapter.
 * onCreateView must create the lists before calling setTrackInGroup and read the counts only
 * afterwards. Taps on the header open TrackFragment for nearestTrack.
 */
package it.telteto.diablosuperbiker.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.adapter.CategoriesAdapter;
import it.telteto.diablosuperbiker.adapter.TrackAdapter;
import it.telteto.diablosuperbiker.algorithm.GeoAlgorithm;
import it.telteto.diablosuperbiker.db.BikesDatabaseManager;
import it.telteto.diablosuperbiker.model.Category;
import it.telteto.diablosuperbiker.model.Track;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.util.image_chooser.ImageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrackListFragment extends Fragment {

    /**
     * Key under which newInstance stores a track; onCreateView does not read it back.
     */
    private static final String TRACK = "TRACK";

    private RecyclerView recyclerView;
    private TrackAdapter adapter;

    private BikesDatabaseManager db;

    private Settings mSettings;

    private ImageView backdrop;
    private TextView trackNameTextView, moreTrackLabel, yourTrackLabel;
    /**
     * Every fetched track, unfiltered. Both setNearestTrack and setTrackInGroup read it.
     */
    private ArrayList<Track> tracks;
    /**
     * Target of the header taps. It is set even when the header shows the track the position is on
     * instead of the nearest one.
     */
    private Track nearestTrack;

    private List<Track> italianList;
    /**
     * Group buckets filled by setTrackInGroup.
     */
    private List<Track> sbkList;
    private List<Track> otherList;
    private Category sbkTracks;
    private Category  otherTracks;

    private boolean shouldNavigateToWorldChallenge = false;
    /**
     * Argument key also read by TrackFragment and TrackChallengeListPageFragment. The flag is
     * forwarded down to their adapters.
     */
    public static final String NAVIGATE_WORLD_CHALLENGES = "NAVIGATE_WORLD_CHALLENGES";

    public static TrackListFragment newInstance(Track track, boolean shouldNavigateToWorldChallenge) {
        Bundle args = new Bundle();
        args.putParcelable(TRACK, track);
        args.putBoolean(NAVIGATE_WORLD_CHALLENGES, shouldNavigateToWorldChallenge);

        TrackListFragment fragment = new TrackListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.fragment_track_list, container, false);

        mSettings = new Settings(getActivity());

        shouldNavigateToWorldChallenge = (getArguments() != null) && getArguments().getBoolean(NAVIGATE_WORLD_CHALLENGES, false);
        // Close pops the back stack when it has entries. Otherwise it replaces the container with
        // a HomeFragment that is added to the back stack.
        root_view.findViewById(R.id.closeButton).setOnClickListener(view1 -> {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
            } else {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new HomeFragment()).addToBackStack(null).commitAllowingStateLoss();
            }
        });

        db = new BikesDatabaseManager(getContext());
        // The database is closed right after the fetch, so only this in-memory list is used
        // afterwards.
        tracks = db.fetchTracks();
        db.close();

        backdrop = (ImageView) root_view.findViewById(R.id.backdrop);
        trackNameTextView = (TextView) root_view.findViewById(R.id.trackNameTextView);
        moreTrackLabel = (TextView) root_view.findViewById(R.id.moreTrackLabel);
        yourTrackLabel = (TextView) root_view.findViewById(R.id.yourTrackLabel);

        // List
        recyclerView = (RecyclerView) root_view.findViewById(R.id.recycler_view);

        // The buckets must exist before setTrackInGroup runs. setNearestTrack relies on tracks and
        // mSettings, both already set above.
        italianList= new ArrayList<>();
        sbkList = new ArrayList<>();
        otherList = new ArrayList<>();

        initCollapsingToolbar(root_view);
        setNearestTrack();
        setTrackInGroup();

        // open the details of your track
        root_view.findViewById(R.id.infoButton).setOnClickListener(view -> openTrackDetailFragment());
        // Both taps open nearestTrack. If it is null, they do nothing.
        root_view.findViewById(R.id.trackNameTextView).setOnClickListener(view -> openTrackDetailFragment());

        // Track categories
        sbkTracks = new Category();
        otherTracks = new Category();
        // Category names are the group id strings "3" and "2", the same ids that
        // TrackChallengeListPageFragment uses to pick its title and ordering.
        sbkTracks.setName("3");
        otherTracks.setName("2");

        List<Category> listCategories = Arrays.asList(sbkTracks, otherTracks);

        // Totals come from setTrackInGroup. Example: tracks in groups "1", "2" and "3" give an SBK
        // total of "2" and an other total of "1".
        sbkTracks.setTrackTotal(String.valueOf(sbkList.size()));
        otherTracks.setTrackTotal(String.valueOf(otherList.size()));

        CategoriesAdapter mAdapter = new CategoriesAdapter(getActivity(), listCategories, getActivity().getSupportFragmentManager(), shouldNavigateToWorldChallenge);


        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        return root_view;
    }

    private void openTrackDetailFragment() {
        if (nearestTrack != null) {

            // Added over the container rather than replacing it, with a back stack entry, so going
            // back returns to this list.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, TrackFragment.newInstance(nearestTrack, shouldNavigateToWorldChallenge), "TRACK_FRAGMENT")
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * An exception from GeoAlgorithm is only logged. If getActualTrack throws, nearestTrack is not
     * assigned either. When both tracks are null, the header keeps its layout defaults.
     */
    private void setNearestTrack() {
        LatLng pos = mSettings.getMyPosition();
        Track actualTrack = null;
        try {
            actualTrack = GeoAlgorithm.getActualTrack(pos, tracks);
            nearestTrack = GeoAlgorithm.getNearestTrack(pos, tracks);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

        // The track the position is on takes precedence and is labelled your_track. Otherwise the
        // nearest track is shown and labelled your_nearest_track.
        if (actualTrack != null) {
            setTrackView(actualTrack, R.string.your_track);
        } else if (nearestTrack != null) {
            setTrackView(nearestTrack, R.string.your_nearest_track);
        }
    }

    private void setTrackInGroup(){
        // Every track outside group "2" lands in sbkList, groups "1" and "3" included.
        for (Track item :tracks){
            if (item.getGroupId().equals("2")){
                otherList.add(item);
            } else{
                sbkList.add(item);
            }
        }
    }

    private void setTrackView(Track track, int res) {
        trackNameTextView.setText(track.getDescriz());

        // The country is lowercased before the flag lookup here, whereas TrackFragment passes it
        // unchanged.
        String flagUrl = ImageUtils.getFlagByName(track.getCountry().toLowerCase());
        // Uses the same condition as TrackFragment. Picasso's error drawable also covers flag
        // loads that fail.
        if (track.getDescriz() != null && !track.getDescriz().isEmpty() && !track.getDescriz().contains("generic") && track.getIsPublic()){
        Picasso.get().load(flagUrl).fit().centerCrop().error(R.drawable.track_circuit).into(backdrop);
        }else {
            backdrop.setImageResource(R.drawable.track_circuit);
        }
        moreTrackLabel.setText(R.string.tracks_discover_more);
        yourTrackLabel.setText(res);
    }

    /**
     * Initializing collapsing toolbar
     * Will show and hide the toolbar title on scroll
     */
    private void initCollapsingToolbar(View root_view) {
        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) root_view.findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(" ");
        AppBarLayout appBarLayout = (AppBarLayout) root_view.findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);
        // hiding & showing the title when toolbar expanded & collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is cached on the first callback and reused afterwards.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The title appears only when the bar is fully collapsed, that is when the offset
                // equals minus the range (range 300 and offset -300 give 0). isShow makes sure the
                // title is reset only once, on the first offset after leaving that state, and not
                // on every callback.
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
}
