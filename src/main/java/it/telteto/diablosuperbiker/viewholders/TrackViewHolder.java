/*
 * Holds the views of one child row under an expandable category: the constructor looks up the
 * track label and its container once, then bind writes the track's description into the label
 * whenever a Track is shown.
 */
package it.telteto.diablosuperbiker.viewholders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.model.Track;

public class TrackViewHolder extends ChildViewHolder {
    public TextView track;
    public RelativeLayout relativeTrack;

    public TrackViewHolder(View itemView) {
        super(itemView);
        track = (TextView) itemView.findViewById(R.id.track);
        relativeTrack = (RelativeLayout) itemView.findViewById(R.id.relativeTrack);
    }

    public void bind(Track track) {
        this.track.setText(track.getDescriz());
    }
}
