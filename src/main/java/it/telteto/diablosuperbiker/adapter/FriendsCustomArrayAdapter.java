/*
 * Shows a filterable list of friends in a ListView, each row with a name, the last shared session
 * and a button to add or remove the friend. Rows read from filteredBrandList, which starts as the
 * same list given to the constructor and is swapped by ItemFilter for a narrowed copy while
 * originalBrandList keeps the full set. Which friends are added is remembered in a private
 * SharedPreferences file keyed by each friend's telteto id; getView reads it to label the button,
 * and addOrRemoveFriend writes it on a tap and also tells the IAddFriendInteraction callback.
 */
package it.telteto.diablosuperbiker.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.model.Friend;
import it.telteto.diablosuperbiker.util.DownloadImageTask;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.util.Utils;
import it.telteto.diablosuperbiker.view.IAddFriendInteraction;
import it.telteto.diablosuperbiker.view.widget.GothamTextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FriendsCustomArrayAdapter extends ArrayAdapter<Friend> implements Filterable {

    /**
     * SharedPreferences file holding one entry per added friend.
     */
    private static final String TELTETO_FB_FRIENDS = "telteto_fb_friends";
    /**
     * Key prefix; a friend with telteto id 42 is stored under telteto_fb_friend_42 with the value
     * 42.
     */
    private static final String TELTETO_FB_FRIEND = "telteto_fb_friend_";
    public Resources res;
    int i = 0;
    private Context activity;
    private ArrayList<Friend> originalBrandList;
    private ArrayList<Friend> filteredBrandList;
    private ItemFilter mFilter = new ItemFilter();
    private int layout;
    private IAddFriendInteraction mAddFriendInteraction;
    private Settings mSettings;
    private AppCompatActivity act;

    /**
     * Leaves the interaction callback null, so rows built through this constructor ignore taps on
     * the add button.
     */
    public FriendsCustomArrayAdapter(Context context, int resource, ArrayList<Friend> brandList) {
        // Required call to parent class constructor
        super(context, resource, brandList);

        // Assign data members
        this.activity = context;
        this.originalBrandList = brandList;
        this.filteredBrandList = brandList;
        this.layout = resource;

        // Get the Layout Inflater Service
        // This is used to take the custom layout and programmatically "inflate" it for each item
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Use this constructor when the add button must work; act feeds the Settings instance and
     * addFriendInteraction receives add and remove events.
     */
    public FriendsCustomArrayAdapter(Context context, int resource, ArrayList<Friend> brandList, IAddFriendInteraction addFriendInteraction, AppCompatActivity act) {
        // Required call to parent class constructor
        super(context, resource, brandList);

        // Assign data members
        this.activity = context;
        this.originalBrandList = brandList;
        this.filteredBrandList = brandList;
        this.act = act;
        this.mSettings = new Settings(act);
        this.layout = resource;

        // Get the Layout Inflater Service
        // This is used to take the custom layout and programmatically "inflate" it for each item
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mAddFriendInteraction = addFriendInteraction;
    }

    /**
     * Static, so the inflater from the most recently constructed adapter is shared by all
     * instances.
     */
    private static LayoutInflater inflater;

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts the filtered list, so the ListView only sees friends that match the last filter.
        return filteredBrandList.size() <= 0 ? 0 : filteredBrandList.size();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public Friend getItem(int position) {
        return filteredBrandList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id points to a different friend once the filter changes
        // the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // If this is the initial inflation,
        // get the UI elements and store for faster recycled access
        FriendViewHolder viewHolder;
        // Only new views wire the click listener; it reads the holder's position at tap time
        // instead of capturing the position argument, since a recycled view moves between rows.
        if (convertView == null) {
            convertView = inflater.inflate(layout, null);
            viewHolder = new FriendViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.itemFriendName);
            viewHolder.latestSessionDateView = (TextView) convertView.findViewById(R.id.itemLatestSessionDate);
            viewHolder.latestSessionNameView = (TextView) convertView.findViewById(R.id.itemLatestSessionName);
            viewHolder.thumbnailView = (ImageView) convertView.findViewById(R.id.itemProfilePicture);
            viewHolder.addFriendView = convertView.findViewById(R.id.friendAddTxtBtn);
            // Only wired when the inflated layout contains the add button.
            if (viewHolder.addFriendView != null) {
                final View finalConvertView = convertView;
                final FriendViewHolder finalViewHolder = viewHolder;
                viewHolder.addFriendView.setOnClickListener(v -> {
                    if (mAddFriendInteraction != null) {
                        // Passing cancelFriend as false lets the tap both add and remove.
                        addOrRemoveFriend(finalViewHolder.position, finalConvertView, false);
                    }
                });
            }
            convertView.setTag(viewHolder);
        } else {
            // Else recycle the view and UI elements for faster scrolling
            viewHolder = (FriendViewHolder) convertView.getTag();
        }
        // Recycled views must act on the row they currently show
        viewHolder.position = position;

        // Update view data if there are items
        if (filteredBrandList.size() <= 0) {
            viewHolder.nameView.setText("");
            viewHolder.latestSessionDateView.setText("");
            viewHolder.latestSessionNameView.setText("");
            viewHolder.thumbnailView.setImageDrawable(null);
        } else {
            Friend friend = filteredBrandList.get(position);
            // Capitalizes only the first letter of each part: name mario and surname rossi give
            // Mario Rossi.
            String name = String.format("%s %s", StringUtils.capitalize(friend.getName()), StringUtils.capitalize(friend.getmSurname()));

            String sessionDate = " ";
            String sessionName = " ";
            Log.d("ZEBOG", "n° sessioni: " + friend.getNumSharedSessions());
            // Friends with no shared sessions keep single-space placeholders instead of a
            // formatted date and session name.
            if (friend.getNumSharedSessions() > 0) {
                Log.d("ZEBOG", "time Long: " + friend.getLastSharedSessionDate());
                sessionDate = Utils.formatDateSessionList(friend.getLastSharedSessionDate());
                sessionName = friend.getLastSharedSessionName();
            }
            viewHolder.latestSessionDateView.setText(sessionDate);
            viewHolder.latestSessionNameView.setText(sessionName);
            viewHolder.nameView.setSingleLine(true);
            viewHolder.nameView.setText(name);
            Drawable picture = friend.getPicture();
            // A picture already held by the friend is shown directly; otherwise the download task
            // gets the image view and this adapter.
            if (picture != null) {
                viewHolder.thumbnailView.setImageDrawable(picture);
            } else {
                DownloadImageTask.downloadFriendPicture(getContext(), friend, viewHolder.thumbnailView, this);
            }

            // Alternate line colors
            if (position % 2 == 0) {
                convertView.setBackgroundColor(activity.getResources().getColor(R.color.telteto_medium_grey));
            } else {
                convertView.setBackgroundColor(activity.getResources().getColor(R.color.telteto_dark_grey_blocks));
            }

            SharedPreferences teltetoFbPreferences = getContext().getSharedPreferences(TELTETO_FB_FRIENDS, Context.MODE_PRIVATE);
            // An entry under the prefixed id means the friend was added earlier, so the button
            // reads remove in white; no entry means add in yellow.
            String teltetoFbId = teltetoFbPreferences.getString(TELTETO_FB_FRIEND + friend.getTeltetoId(), null);

            viewHolder.addFriendView.setText(getContext().getString(teltetoFbId == null ? R.string.ADD : R.string.remove));
            viewHolder.addFriendView.setTextColor(getContext().getResources().getColor(teltetoFbId == null ? R.color.telteto_yellow : R.color.white));
        }

        return convertView;
    }

    /**
     * The current state is taken from the button's label: if its upper-cased text equals the ADD
     * string, the friend is added, the callback is told and the award engine recalculated, the
     * preference entry written and the label flipped; otherwise, unless cancelFriend is true, the
     * friend is removed and the entry deleted. With cancelFriend true a friend already marked as
     * added is left unchanged.
     */
    public void addOrRemoveFriend(int position, View convertView, boolean cancelFriend) {
        Friend friend = filteredBrandList.get(position);
        FriendViewHolder viewHolder = (FriendViewHolder) convertView.getTag();
        SharedPreferences teltetoFbPreferences = getContext().getSharedPreferences(TELTETO_FB_FRIENDS, Context.MODE_PRIVATE);
        if (viewHolder.addFriendView.getText().toString().toUpperCase().equals(getContext().getString(R.string.ADD))) {
            mAddFriendInteraction.friendAdded(friend);
            mAddFriendInteraction.calculateAwardEngine();
            viewHolder.addFriendView.setText(getContext().getString(R.string.remove));
            viewHolder.addFriendView.setTextColor(getContext().getResources().getColor(R.color.white));
            // apply updates the in-memory preferences at once and saves to disk in the background,
            // so a getView right after already sees the entry.
            teltetoFbPreferences.edit().putString(TELTETO_FB_FRIEND + friend.getTeltetoId(), friend.getTeltetoId()).apply();
        } else if (!cancelFriend) {
            mAddFriendInteraction.friendRemoved(friend);
            viewHolder.addFriendView.setText(getContext().getString(R.string.ADD));
            viewHolder.addFriendView.setTextColor(getContext().getResources().getColor(R.color.telteto_yellow));
            teltetoFbPreferences.edit().remove(TELTETO_FB_FRIEND + friend.getTeltetoId()).apply();
        }
    }

    private static class FriendViewHolder {
        TextView nameView;
        TextView latestSessionDateView;
        TextView latestSessionNameView;
        ImageView thumbnailView;
        GothamTextView addFriendView;
        /**
         * Index in filteredBrandList of the row this view currently shows, refreshed on every
         * getView.
         */
        int position;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive substring search over each friend's toString text, so
            // an empty constraint keeps every friend.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // Always filters from the full list, so narrowing and then widening the query brings
            // earlier matches back.
            final List<Friend> list = originalBrandList;
            int count = list.size();
            final ArrayList<Friend> nlist = new ArrayList<Friend>(count);
            String filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i).toString();
                if (filterableString.toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the filtered list with the new copy; originalBrandList and the list given
            // to the constructor are untouched.
            filteredBrandList = (ArrayList<Friend>) results.values;
            FriendsCustomArrayAdapter.this.notifyDataSetChanged();
        }

    }
}
