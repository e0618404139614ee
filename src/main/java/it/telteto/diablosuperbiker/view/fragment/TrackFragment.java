/*
 * Shows the details of one track passed as a Parcelable argument: a flag or fallback image, the
 * name, the length and the corner counts. Two tab buttons switch between the details panel and a
 * "get here" view with the joined address and a directions button. The mode field records the
 * current tab; changeMode flips it, and modeDetails and modeGetHere set the button styling and the
 * visibility of each panel. The directions button opens a maps URL built from the address and
 * directionMode. The back and close buttons pop the back stack, or finish the activity when it is
 * empty.
 */
package it.telteto.diablosuperbiker.view.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.model.Track;
import it.telteto.diablosuperbiker.util.Utils;
import it.telteto.diablosuperbiker.util.image_chooser.ImageUtils;

/**
 * Fragment for show details of a single track
 */

public class TrackFragment extends Fragment {
    /**
     * Bundle key for the Parcelable track. TrackListFragment uses the same literal for its own
     * key.
     */
    public final static String TRACK = "TRACK";

    /**
     * mode holds either DETAILS or GET_HERE. It starts as DETAILS, and initLayout applies that
     * state to the views.
     */
    private final int DETAILS = 0;
    private final int GET_HERE = 1;
    private int mode = DETAILS;

    private View detailsLayout;
    private Button detailsButton, goButton, directionsButton;
    private TextView descrTextView;
    private Track track;
    private Resources res;

    /**
     * Query suffixes that go appends to the directions URL. directionMode starts as DRIVING.
     */
    private final String WALKING = "&dirflg=w";
    private final String DRIVING = "&dirflg=d";
    private String directionMode = DRIVING;

    private boolean shouldNavigateToWorldChallenge;

    public static TrackFragment newInstance(Track track, boolean shouldNavigateToWorldChallenge) {
        Bundle args = new Bundle();
        args.putParcelable(TRACK, track);
        args.putBoolean(TrackListFragment.NAVIGATE_WORLD_CHALLENGES, shouldNavigateToWorldChallenge);

        TrackFragment fragment = new TrackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result code 794 reloads the details of this track
        if (resultCode == 794) {

            // Result 794 replaces this fragment with a fresh instance for the same track.
            // commitAllowingStateLoss lets the replace go through even if the activity state has
            // already been saved.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, TrackFragment.newInstance(track, shouldNavigateToWorldChallenge))
                    .commitAllowingStateLoss();
        } else {
            // Any other result code, including a cancel, adds a TrackListFragment for the same
            // track over the container without a back stack entry.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, TrackListFragment.newInstance(track, shouldNavigateToWorldChallenge))
                    .commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_track_details, container, false);

        res = getResources();

        // The track is dereferenced just below, so this argument must be present.
        track = getArguments().getParcelable(TRACK);

        shouldNavigateToWorldChallenge =
                getArguments() != null && getArguments().getBoolean(TrackListFragment.NAVIGATE_WORLD_CHALLENGES, false);

        AppCompatImageView awardsButton = (AppCompatImageView) view.findViewById(R.id.awardsButton);
        // Loads a country flag only for a public track whose description is non-empty and does not
        // contain "generic". Every other track gets the generic circuit drawable.
        if (track.getDescriz() != null && !track.getDescriz().isEmpty() && !track.getDescriz().contains("generic") && track.getIsPublic()){
            String flagUrl = ImageUtils.getFlagByName(track.getCountry());
            ImageView trackImageView = (ImageView) view.findViewById(R.id.backdrop);
            Picasso.get().load(flagUrl).fit().centerCrop().into(trackImageView);
        }else {
            ((ImageView) view.findViewById(R.id.backdrop)).setImageResource(R.drawable.track_circuit);
        }

        ((TextView) view.findViewById(R.id.trackNameTextView)).setText(track.getDescriz());

        ((TextView) view.findViewById(R.id.lengthTextView)).setText(Utils.formatDistance(getContext(), track.getLength()));
        ((TextView) view.findViewById(R.id.cornersTextView)).setText(String.valueOf(track.getCornersLeft() + track.getCornersRight()));
        ((TextView) view.findViewById(R.id.leftCornersTextView)).setText(String.valueOf(track.getCornersLeft()));
        ((TextView) view.findViewById(R.id.rightCornersTextView)).setText(String.valueOf(track.getCornersRight()));

        // Details panel, shown in DETAILS mode and hidden in GET_HERE mode.
        detailsLayout = view.findViewById(R.id.detailsLayout);

        // Both buttons share goBackFromThisFragment.
        view.findViewById(R.id.btnPrev).setOnClickListener(view1 -> goBackFromThisFragment());
        view.findViewById(R.id.closeButton).setOnClickListener(view1 -> goBackFromThisFragment());

        directionsButton = (Button) view.findViewById(R.id.directionsButton);

        descrTextView = (TextView) view.findViewById(R.id.descrTextView);

        // Joins the non-empty parts among address, city and country with ",\n". The first flag
        // stops a separator from being placed before the first part. Example: an empty address,
        // city "Imola" and country "Italy" give "Imola,\nItaly".
        StringBuilder sb = new StringBuilder();
        Boolean first = true;

        if (!track.getAddress().isEmpty()) {
            sb.append(track.getAddress());
            first = false;
        }

        if (!track.getCity().isEmpty()) {
            if (!first) sb.append(",\n");
            sb.append(track.getCity());
            first = false;
        }

        if (!track.getCountry().isEmpty()) {
            if (!first)
                sb.append(",\n");
            sb.append(track.getCountry());
        }
        descrTextView.setText(sb.toString());

        // The lambda captures sb, so the directions use the same text shown in descrTextView.
        directionsButton.setOnClickListener(v ->
                go(sb.toString(), track.getNwLimit()));

        detailsButton = (Button) view.findViewById(R.id.detailsButton);
        // A tap on the tab that is already active does nothing; only the inactive tab calls
        // changeMode.
        detailsButton.setOnClickListener(v -> {
                    if (mode != DETAILS)
                        changeMode();
                }
        );
        goButton = (Button) view.findViewById(R.id.goButton);
        goButton.setOnClickListener(v -> {
            if (mode != GET_HERE)
                changeMode();
        });

        initLayout();

        return view;
    }

    private void initLayout() {
        modeDetails();
    }

    /*
     * To permit backTracking @getFragmentManager
     */
    public void goBackFromThisFragment() {
        // Pops the top back stack entry when one exists, and otherwise finishes the host activity.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Appends the address as daddr, followed by the direction flag, and hands the URL to whichever
     * app handles ACTION_VIEW. Example: "Imola,\nItaly" gives "...?daddr=Imola,\nItaly&dirflg=d".
     */
    public void go(String address, LatLng nwLimit) {
        String destURL = "http://maps.google.com/maps?daddr=" + address + directionMode;

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(destURL)));
    }

    /**
     * Flips between the two modes.
     */
    private void changeMode() {
        if (mode == DETAILS)
            modeGetHere();
        else
            modeDetails();
    }

    /**
     * Darkens the details tab and lightens the go tab, hides the details panel, and shows the
     * address and the directions button.
     */
    private void modeGetHere() {
        mode = GET_HERE;
        detailsButton.setBackground(res.getDrawable(R.drawable.button_dark_round));
        detailsButton.setTextColor(res.getColor(R.color.white));
        goButton.setBackground(res.getDrawable(R.drawable.button_light_round));
        goButton.setTextColor(res.getColor(R.color.black));
        detailsLayout.setVisibility(View.GONE);
        directionsButton.setVisibility(View.VISIBLE);
        descrTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the reverse styling to modeGetHere and restores the details panel. It is also the
     * initial state applied by initLayout.
     */
    private void modeDetails() {
        mode = DETAILS;
        detailsButton.setBackground(res.getDrawable(R.drawable.button_light_round));
        detailsButton.setTextColor(res.getColor(R.color.black));
        goButton.setBackground(res.getDrawable(R.drawable.button_dark_round));
        goButton.setTextColor(res.getColor(R.color.white));
        directionsButton.setVisibility(View.GONE);
        descrTextView.setVisibility(View.GONE);
        detailsLayout.setVisibility(View.VISIBLE);
    }
}
