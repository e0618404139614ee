/*
 * RecyclerView adapter for the track list. Each row shows the track name, its country and a
 * thumbnail. Tracks that are generic, unnamed or not public get a fixed circuit image; the rest
 * get a country flag loaded by Picasso. Tapping a row adds a TrackFragment for that track to the
 * fragment container and pushes the transaction on the back stack, so Back returns to the list.
 * The world-challenges flag is only handed through to that fragment.
 */
package it.telteto.diablosuperbiker.adapter;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.model.Track;
import it.telteto.diablosuperbiker.util.image_chooser.ImageUtils;
import it.telteto.diablosuperbiker.view.fragment.TrackFragment;

import java.util.List;

public class TrackAdapter extends RecyclerView.Adapter<TrackAdapter.TrackViewHolder> {
    private Context mContext;
    private List<Track> tracks;
    private FragmentManager manager;
    private boolean goToWorldChallenges;

    public TrackAdapter(Context mContext, FragmentManager FM, List<Track> t, boolean isWorldChallenges) {
        this.mContext = mContext;
        this.tracks = t;
        this.manager = FM;
        this.goToWorldChallenges = isWorldChallenges;
    }

    @Override
    public TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.track_item_list, parent, false);

        return new TrackViewHolder(itemView);
    }

    /**
     * Makes a bitmap background tile in both directions; any other drawable type, or no
     * background, is left as is.
     */
    private void fixBackgroundRepeat(View view) {
        Drawable bg = view.getBackground();
        if(bg != null) {
            if(bg instanceof BitmapDrawable) {
                BitmapDrawable bmp = (BitmapDrawable) bg;
                // Drawables inflated from the same resource share state, so without mutate() the
                // tile mode would also change every other view using that background.
                bmp.mutate(); // make sure that we aren't sharing state anymore
                bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
        }
    }

    @Override
    public void onBindViewHolder(TrackViewHolder holder, int position) {
        ImageView imgView = holder.thumbnail;
        Track track = tracks.get(position);
        // Fallback for a row layout that has no trackImageView: the image is drawn into a new
        // ImageView created here.
        if(imgView == null) {
            imgView = new ImageView(mContext);
            imgView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.circuito_argentina));
        }
        // Default image when the description is missing or empty, contains the localized "generic"
        // string, or the track is not public. Otherwise the flag is looked up from the country
        // name.
        if (track.getDescriz() == null || track.getDescriz().isEmpty()
                || track.getDescriz().contains(mContext.getResources().getString(R.string.generic)) || !track.getIsPublic()) {
            imgView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.track_circuit));
        } else {
            String imageId = ImageUtils.getFlagByName(track.getCountry());
            // fit() sizes the image to the ImageView's measured bounds, and centerCrop() fills
            // them while keeping the aspect ratio.
            Picasso.get().load(imageId).fit().centerCrop().into(imgView);
        }
        holder.country.setText(track.getCountry());
        holder.name.setText(track.getDescriz());
        // The fragment is built when the row is bound, not when it is tapped, so it holds the
        // track bound at this position.
        Fragment f1 = TrackFragment.newInstance(track, goToWorldChallenges);

        // commitAllowingStateLoss lets the transaction run even after the activity state has been
        // saved, at the cost of losing it if the state is then restored.
        holder.view.setOnClickListener(v -> manager
                .beginTransaction()
                .add(R.id.fragment_container, f1, "TRACK_FRAGMENT")
                .addToBackStack(null)
                .commitAllowingStateLoss());
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    public Track getItem(int position) { return tracks.get(position); }

    public class TrackViewHolder extends RecyclerView.ViewHolder {
        public TextView name, country;
        ImageView thumbnail, header;
        public View view;

        TrackViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.trackNameTextView);
            country = (TextView) view.findViewById(R.id.trackCountryTextView);
            thumbnail = (ImageView) view.findViewById(R.id.trackImageView);
            header = (ImageView) view.findViewById(R.id.imgHeader);
            // Runs once per holder, when it is created, not on every bind.
            fixBackgroundRepeat(header);
            this.view = view;
        }
    }
}
