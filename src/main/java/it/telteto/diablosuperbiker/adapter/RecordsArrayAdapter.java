/*
 * Adapts a list of riding sessions for an Android list view. The constructor sorts the caller's
 * list in place by the chosen order, then reads each session's bike and tyre from the database
 * into maps keyed by their ids and closes the database before any row is drawn. getView inflates
 * the record_cell layout only when no recycled row is offered, and keeps its child views in a
 * holder stored as the row's tag so later recycles skip the lookups.
 */
package it.telteto.diablosuperbiker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.db.BikesDatabaseManager;
import it.telteto.diablosuperbiker.model.Bike;
import it.telteto.diablosuperbiker.model.Session;
import it.telteto.diablosuperbiker.model.Tyre;
import it.telteto.diablosuperbiker.view.SessionShareStateListener;
import it.telteto.diablosuperbiker.view.activity.FriendSessionsActivity;
import it.telteto.diablosuperbiker.view.dialogs.SessionOrderDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class RecordsArrayAdapter extends BaseAdapter {

    /**
     * The same list object the caller passed, not a copy, so the constructor's sort also reorders
     * the caller's list.
     */
    private List<Session> mSessions;
    private LayoutInflater mInflater;
    /**
     * True only when the adapter is built from a FriendSessionsActivity context.
     */
    private boolean isShowingFriendsSessions = false;
    private Context mContext;
    private SessionShareStateListener mListener;
    private boolean mShareEnabled;
    private long mMaxSpeedSessionId;
    private BikesDatabaseManager db;
    /**
     * Keyed by bike identifier; sessions sharing a bike overwrite the same entry, so the map holds
     * one bike per distinct id.
     */
    private HashMap<Integer,Bike> contextualBikes;
    private HashMap<Integer,Tyre> contextualTyres;

    public RecordsArrayAdapter(Context context, List<Session> sessions, SessionOrderDialog.Order order) {
        if (context instanceof FriendSessionsActivity) {
            isShowingFriendsSessions = true;
        }
        mContext = context;
        mSessions = sessions;
        // Sorting must happen before any row is requested, because positions index straight into
        // mSessions.
        Collections.sort(mSessions, new SessionComparator(order));
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mShareEnabled = false;
        db = new BikesDatabaseManager(mContext);
        contextualBikes = new HashMap<>();
        contextualTyres = new HashMap<>();
        for (Session s : mSessions){
            Bike b = db.getBike(s.getBikeId());
            Tyre t = db.getTyre(s.getTyreId());
            contextualBikes.put(b.getIdentifier(), b);
            contextualTyres.put(t.getId(), t);
        }
        // Closed once, after every bike and tyre lookup.
        db.close();
        mMaxSpeedSessionId = -1;
    }

    @Override
    public int getCount() {
        return mSessions.size();
    }

    @Override
    public Object getItem(int i) {
        return mSessions.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns the row position, not a session identifier, so ids change whenever the order
        // changes.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Kept in step with getItemViewType, which always returns 0; a second layout would need
        // both changed.
        return 1;
    }

    @Override

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        SessionViewHolder holder;

        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views looked up once.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.record_cell, null);
            holder = new SessionViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.sessionName);
            holder.dateView = (TextView) convertView.findViewById(R.id.itemDate);
            holder.maxLeftAngle = (TextView) convertView.findViewById(R.id.angle_left);
            holder.maxSpeed = (TextView) convertView.findViewById(R.id.max_speed);
            holder.maxSpeedUnit = (TextView) convertView.findViewById(R.id.max_speed_unit_measurement);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            holder.distanceUnit = (TextView) convertView.findViewById(R.id.distance_unit_label);
            holder.duration = (TextView) convertView.findViewById(R.id.duration);
            holder.moto_model = (TextView) convertView.findViewById(R.id.session_moto_model);
            holder.likes = (ImageView) convertView.findViewById(R.id.likeIcon);
            convertView.setTag(holder);
        } else {
            // Recycled rows carry the holder set on first inflation, avoiding repeated
            // findViewById calls.
            holder = (SessionViewHolder) convertView.getTag();
        }

        return convertView;
    }

    public void setSessionShareStateListener(SessionShareStateListener listener) {
        mListener = listener;
    }

    private class SessionViewHolder {
        TextView nameView;
        TextView dateView;
        TextView maxLeftAngle;
        TextView maxSpeed;
        TextView maxSpeedUnit;
        TextView distance;
        TextView distanceUnit;
        TextView duration;
        TextView moto_model;
        ImageView likes;
    }

    private class SessionComparator implements Comparator<Session> {
        SessionOrderDialog.Order mOrder;

        public SessionComparator(SessionOrderDialog.Order order) {
            mOrder = order;
        }

        @Override
        public int compare(Session session, Session compare) {
            switch (mOrder) {
                case DATE:
                    // Negated to sort newest first: start times 100 and 200 give 1, so 200 comes
                    // first.
                    return -Double.valueOf(session.getTimeStart()).compareTo(Double.valueOf(compare.getTimeStart()));
                case NAME:
                    // Uses String.compareTo, which is case-sensitive, so uppercase names sort
                    // before lowercase ones.
                    return session.getName().compareTo(compare.getName());
                default:
                    // Any other order sorts by start time ascending, oldest first.
                    return Double.valueOf(session.getTimeStart()).compareTo(Double.valueOf(compare.getTimeStart()));
            }
        }
    }

}
