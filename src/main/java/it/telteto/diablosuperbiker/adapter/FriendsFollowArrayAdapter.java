/*
 * Lists friends as tappable rows that toggle in and out of a selection, filterable by name.
 * filteredBrandList supplies the rows and ItemFilter swaps it for narrowed copies built from
 * originalBrandList; selectedFriends collects the tapped friends and is read back through
 * getSelectedFriends. Each row's label, text color and background are rebuilt in getView from
 * whether its friend is in the selection, so the look survives view recycling.
 */
package it.telteto.diablosuperbiker.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.model.Friend;
import it.telteto.diablosuperbiker.util.DownloadImageTask;

import java.util.ArrayList;
import java.util.List;

public class FriendsFollowArrayAdapter extends ArrayAdapter<Friend> implements Filterable {

    private Context activity;
    private ArrayList<Friend> originalBrandList;
    private ArrayList<Friend> filteredBrandList;
    /**
     * Friends the user has toggled on, in tap order; setItems replaces it with an empty list, so a
     * list obtained earlier from getSelectedFriends is no longer updated after that.
     */
    private ArrayList<Friend> selectedFriends;
    private ItemFilter mFilter = new ItemFilter();
    public Resources res;

    private int layout;

    public FriendsFollowArrayAdapter(Context context, int resource, ArrayList<Friend> brandList) {
        // Required call to parent class constructor
        super(context, resource, brandList);

        // Assign data members
        this.activity = context;
        this.originalBrandList = brandList;
        this.filteredBrandList = brandList;

        this.selectedFriends = new ArrayList<>();
        // Cached so the click listener can look up colors and strings.
        this.res = activity.getResources();

        this.layout = resource;

        // Get the Layout Inflater Service
        // This is used to take the custom layout and programmatically "inflate" it for each item
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private static LayoutInflater inflater;

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts only the rows that pass the current filter.
        return filteredBrandList.size() <= 0 ? 0 : filteredBrandList.size();
    }

    /**
     * Both lists are the constructor's list until a filter runs, so clearing one clears the other
     * and the second clear-and-add leaves a single copy. After a filter, filteredBrandList is the
     * filter's copy and is refilled separately. The selection is dropped.
     */
    public void setItems(ArrayList<Friend> friends) {
        this.originalBrandList.clear();
        this.originalBrandList.addAll(friends);

        this.filteredBrandList.clear();
        this.filteredBrandList.addAll(friends);

        this.selectedFriends = new ArrayList<>();
        notifyDataSetChanged();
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
        // Positions double as ids, so ids shift whenever the filter changes the rows.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // If this is the initial inflation,
        // get the UI elements and store for faster recycled access
        FriendViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(layout, null);
            viewHolder = new FriendViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.itemFriendName);
            viewHolder.thumbnailView = (CircleImageView) convertView.findViewById(R.id.itemProfilePicture);
            viewHolder.addView = (TextView) convertView.findViewById(R.id.addTextView);
            final FriendViewHolder finalViewHolder = viewHolder;
            final View finalConvertView = convertView;
            // Tapping anywhere on the row toggles it: a selected row turns back to yellow add on
            // black and its friend leaves the selection, an unselected one turns to white remove
            // on gray and joins it. The friend is looked up by the holder's position at tap time,
            // so a recycled view acts on the row it now shows.
            convertView.setOnClickListener(v -> {
                if (finalViewHolder.status) {
                    finalViewHolder.addView.setTextColor(res.getColor(R.color.telteto_yellow));
                    finalViewHolder.addView.setText(res.getString(R.string.add));
                    finalConvertView.setBackgroundColor(res.getColor(R.color.black));
                    selectedFriends.remove(filteredBrandList.get(finalViewHolder.position));
                } else {
                    finalViewHolder.addView.setTextColor(res.getColor(R.color.white));
                    finalViewHolder.addView.setText(res.getString(R.string.remove));
                    finalConvertView.setBackgroundColor(res.getColor(R.color.gray));
                    selectedFriends.add(filteredBrandList.get(finalViewHolder.position));
                }
                // status mirrors membership in selectedFriends for the shown friend and is
                // recomputed on each bind.
                finalViewHolder.status = !finalViewHolder.status;
            });
            convertView.setTag(viewHolder);
        } else {
            // Else recycle the view and UI elements for faster scrolling
            viewHolder = (FriendViewHolder) convertView.getTag();
        }

        // Update view data if there are items
        if (filteredBrandList.size() <= 0) {
            viewHolder.nameView.setText("");
            viewHolder.thumbnailView.setImageDrawable(null);
        } else {
            Friend friend = filteredBrandList.get(position);
            String name = friend.getName() + " " + friend.getmSurname();
            viewHolder.nameView.setSingleLine(true);
            viewHolder.nameView.setText(name);

            Drawable picture = friend.getPicture();
            if (picture != null) {
                viewHolder.thumbnailView.setImageDrawable(picture);
            } else {
                DownloadImageTask.downloadFriendPicture(getContext(), friend, viewHolder.thumbnailView, this);
            }

            // Position and status are refreshed on every bind; status comes from
            // selectedFriends.contains, so it depends on how Friend defines equals.
            viewHolder.position = position;
            viewHolder.status = selectedFriends.contains(friend);
            if (viewHolder.status) {
                viewHolder.addView.setTextColor(res.getColor(R.color.white));
                viewHolder.addView.setText(res.getString(R.string.remove));
                convertView.setBackgroundColor(res.getColor(R.color.gray));
            } else {
                viewHolder.addView.setTextColor(res.getColor(R.color.telteto_yellow));
                viewHolder.addView.setText(res.getString(R.string.add));
                convertView.setBackgroundColor(activity.getResources().getColor(R.color.black));
            }
        }

        return convertView;
    }

    private static class FriendViewHolder {
        TextView nameView;
        CircleImageView thumbnailView;
        TextView addView;
        boolean status;
        int position;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // Builds from the full list each time with a case-insensitive substring match on
            // toString, so an empty query keeps everyone.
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
            // Selected friends stay selected when the filter hides them, since only the row list
            // is replaced.
            filteredBrandList = (ArrayList<Friend>) results.values;
            FriendsFollowArrayAdapter.this.notifyDataSetChanged();
        }

    }

    /**
     * Returns the live list, not a copy; later taps change it until setItems replaces it.
     */
    public ArrayList<Friend> getSelectedFriends() {
        return selectedFriends;
    }

    public static class ViewHolder {

    }
}
