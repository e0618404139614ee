/*
 * RecyclerView adapter for a user's best times per track. Each row fills three text views from one
 * UserTrackBest: the track name, the time and the position. The holder looks the views up once,
 * when it is created, and bind only sets their text.
 */
package it.telteto.diablosuperbiker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.model.UserTrackBest;

import java.util.List;

public class UserTrackBestAdapter  extends RecyclerView.Adapter<UserTrackBestAdapter.TrackBestTimeViewHolder> {
    private Context mContext;
    private List<UserTrackBest> userTrackBests;

    public UserTrackBestAdapter(Context mContext, List<UserTrackBest> userTrackBests) {
        this.mContext = mContext;
        this.userTrackBests = userTrackBests;
    }

    @Override
    public UserTrackBestAdapter.TrackBestTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.track_best_time, parent, false);

        return new UserTrackBestAdapter.TrackBestTimeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UserTrackBestAdapter.TrackBestTimeViewHolder holder, int position) {
        UserTrackBest utb = userTrackBests.get(position);
        // String.valueOf turns a null name into the text "null" instead of throwing.
        holder.userTrackName.setText(String.valueOf(utb.getUserTrackName()));
        holder.userTrackTime.setText(utb.getUserTrackTime());
        // The row layout track_best_time must contain all three ids looked up in the holder; a
        // missing one leaves a null field and bind throws.
        holder.userTrackPosition.setText(utb.getUserTrackPosition());
    }

    @Override
    public int getItemCount() {
        return userTrackBests.size();
    }

    public class TrackBestTimeViewHolder extends RecyclerView.ViewHolder {
        public TextView userTrackName, userTrackTime, userTrackPosition;

        public TrackBestTimeViewHolder(View itemView) {
            super(itemView);
            userTrackName = (TextView) itemView.findViewById(R.id.userTrackName);
            userTrackPosition = (TextView) itemView.findViewById(R.id.userTrackPosition);
            userTrackTime = (TextView) itemView.findViewById(R.id.userTrackTime);
        }
    }
}
