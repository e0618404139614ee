/*
 * RecyclerView adapter that shows the unlocked image for each award a user has earned. Each bind
 * opens an awards database for the current user, looks up the award for the row's award id, and
 * passes its unlocked image name to ImageUtils. Picasso then loads the result into the row's
 * ImageView.
 */
package it.telteto.diablosuperbiker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.db.AwardsDatabaseManager;
import it.telteto.diablosuperbiker.model.Award;
import it.telteto.diablosuperbiker.model.UserAward;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.util.image_chooser.ImageUtils;

import java.util.List;

public class UserAwardsListAdapter extends RecyclerView.Adapter<UserAwardsListAdapter.UserAwardsViewHolder> {

    private Context mContext;
    private List<UserAward> userAwardList;

    public UserAwardsListAdapter(Context mContext, List<UserAward> userAwardList) {
        this.mContext = mContext;
        this.userAwardList = userAwardList;
    }

    @Override
    public UserAwardsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_awards_list_item, parent, false);

        return new UserAwardsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UserAwardsViewHolder holder, int position) {
        // Settings supplies the user id that picks which user's awards database is opened.
        Settings settings = new Settings(mContext);
        UserAward ua = userAwardList.get(position);
        // A new database manager is created for every bound row. open() must come before the
        // fetch, and close() runs after the image request has been handed to Picasso.
        AwardsDatabaseManager awardsDM = new AwardsDatabaseManager(mContext, settings.getUserId());
        awardsDM.open();
        Award a = awardsDM.fetchAwardById(ua.getAwardId());
        // A null result from fetchAwardById would throw here, before close() is reached.
        Picasso.get().load(ImageUtils.getAwardBitmapByName(mContext, a.getImageUnlocked())).into(holder.imageAward);
        awardsDM.close();
    }

    @Override
    public int getItemCount() {
        return userAwardList.size();
    }

    public class UserAwardsViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageAward;

        public UserAwardsViewHolder(View itemView) {
            super(itemView);

            imageAward = (ImageView) itemView.findViewById(R.id.awardImageStatus);
        }
    }
}
