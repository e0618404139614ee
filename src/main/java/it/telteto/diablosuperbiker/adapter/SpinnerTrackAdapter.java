/*
 * Spinner adapter that shows each track as a single row with its description text. The closed
 * spinner and its drop-down list both build rows through one shared helper using the same layout
 * resource.
 */
package it.telteto.diablosuperbiker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.model.Track;

import java.util.List;

public class SpinnerTrackAdapter extends ArrayAdapter<Track> {
    private List<Track> trackList;
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int mResource;


    public SpinnerTrackAdapter(Context context, int resource,
                               List<Track> objects) {
        super(context, resource, objects);
        trackList = objects;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    /**
     * A new row is inflated on every call and convertView is never reused. The layout must contain
     * a TextView with id descr_track.
     */
    private View createItemView(int position, View convertView, ViewGroup parent){
        final View view = mInflater.inflate(mResource, parent, false);

        TextView tvDescrTrack = (TextView) view.findViewById(R.id.descr_track);
        // Position indexes the list passed to the constructor, which is the same list the base
        // ArrayAdapter holds.
        tvDescrTrack.setText(trackList.get(position).getDescriz());

        return view;
    }
}
