/*
 * Feeds a RecyclerView with one card per track category, each showing a label and icon picked from
 * the category name plus the category's track total. Tapping a card adds a
 * TrackChallengeListPageFragment for that group on top of the host's fragment container, passing
 * along the world-challenges flag given at construction. The list is held by reference, so callers
 * change its contents and then notify the adapter.
 */
package it.telteto.diablosuperbiker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.model.Category;
import it.telteto.diablosuperbiker.model.Track;
import it.telteto.diablosuperbiker.view.fragment.TrackChallengeListPageFragment;

import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoriesItemViewHolder> {

    private List<Category> listCategory;
    private Context mContext;
    /**
     * Forwarded unchanged to every challenge list fragment opened from this adapter.
     */
    private boolean goToWorldChallenges = false;
    private FragmentManager fragmentManager;

    public CategoriesAdapter(Context context, List<Category> listCategory, FragmentManager fragmentManager, boolean goToWorldChallenges) {
        this.mContext                               = context;
        this.listCategory                           = listCategory;
        this.fragmentManager                        = fragmentManager;
        this.goToWorldChallenges                    = goToWorldChallenges;
    }

    @Override
    public CategoriesAdapter.CategoriesItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new CategoriesAdapter.CategoriesItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoriesItemViewHolder holder, int position) {
        Category category = listCategory.get(position);
        // A fresh Track per bind only carries the group id; the click listener below captures it,
        // so each card opens the group it showed when it was bound.
        Track track = new Track();
        track.setGroupId(category.getName());

        // Group id "2" gets the other-tracks label and generic icon; every other name falls
        // through to the brand label and logo.
        if (track.getGroupId().equals("2")) {
            holder.category.setText(mContext.getString(R.string.other_track_sbk));
            holder.flagTrack.setImageDrawable(mContext.getDrawable(R.drawable.ic_track));

        } else {
            holder.category.setText(mContext.getString(R.string.sbk_track_sbk));
            holder.flagTrack.setImageDrawable(mContext.getDrawable(R.drawable.sbk_telteto));

        }

        String totalTrack = category.getTrackTotal();
        holder.trackPurchased.setText(totalTrack);
        // add rather than replace stacks the fragment over the current one;
        // commitAllowingStateLoss lets the tap still commit after the host saved its state, at the
        // cost of that transaction being lost on restore.
        holder.trackCategory.setOnClickListener(view -> fragmentManager.beginTransaction()
                .add(R.id.fragment_container, TrackChallengeListPageFragment.newInstance(true, track.getGroupId(), goToWorldChallenges)).commitAllowingStateLoss());

    }

    @Override
    public int getItemCount() {
        return listCategory.size();
    }

    public class CategoriesItemViewHolder extends RecyclerView.ViewHolder {

        public TextView category, trackPurchased;
        public RelativeLayout trackCategory;
        public ImageView flagTrack;

        public CategoriesItemViewHolder(View view) {
            super(view);

            category = view.findViewById(R.id.category);
            flagTrack = view.findViewById(R.id.flagImageView);
            trackPurchased = view.findViewById(R.id.trackPurchased);
            trackCategory = view.findViewById(R.id.expand);

        }
    }
}
