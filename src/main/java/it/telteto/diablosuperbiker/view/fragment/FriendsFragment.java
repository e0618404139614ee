/*
 * Shows the user's friends in a list, fetched through a WebserviceTask only when Settings says the
 * user is logged in with Facebook, with search filtering, pull to refresh, a follow-all action and
 * a back button to ProfileFragment. updateFriendList starts the GETFRIENDS request with this
 * fragment as receiver, and onReceiveFriendList replaces mFriendsList, rebuilds the adapter
 * through setupDataset and lets updateUI recount followed friends from shared preferences into
 * Settings and the bottom bar. friendAdded and friendRemoved then adjust that counter step by
 * step. A received non-empty session list is put into GlobalState before FriendSessionsActivity
 * starts, and the list scroll position is kept in a static field across that trip. The blocking
 * progress dialog is used only until the first friend list arrives.
 */
package it.telteto.diablosuperbiker.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import it.telteto.diablosuperbiker.GlobalState;
import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.adapter.FriendsCustomArrayAdapter;
import it.telteto.diablosuperbiker.awards.AwardsEngine;
import it.telteto.diablosuperbiker.interfaces.IFriendGetter;
import it.telteto.diablosuperbiker.model.Friend;
import it.telteto.diablosuperbiker.model.FriendList;
import it.telteto.diablosuperbiker.model.SessionList;
import it.telteto.diablosuperbiker.util.AnalyticsTrackerSingleton;
import it.telteto.diablosuperbiker.util.ProgressReport;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.view.IAddFriendInteraction;
import it.telteto.diablosuperbiker.view.ProgressIndicatorInterface;
import it.telteto.diablosuperbiker.view.activity.FriendSessionsActivity;
import it.telteto.diablosuperbiker.view.activity.MainActivity;
import it.telteto.diablosuperbiker.view.widget.GothamTextView;
import it.telteto.diablosuperbiker.webservice.WebserviceTask;

import java.util.ArrayList;

public class FriendsFragment extends VisibleFragment implements ProgressIndicatorInterface,
        IFriendGetter, IAddFriendInteraction {

    private View mLayoutNotLoggedIn;
    private View mLayoutFriends;
    private TextView mTextViewTelteto;
    private ListView mListViewFriends;

    private EditText inputSearch;
    private Filter searchFriendsFilter;
    private TextView txt_title_follow;
    private TextView bottom_bar_following_count_txt;
    private GothamTextView txtAddMore;
    private Button btnPrev;


    private ArrayList<Friend> mFriendsList = new ArrayList<>();
    private FriendsCustomArrayAdapter mListFriendsAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private GlobalState mGlobalState;
    private Context mContext;
    private Friend mFriend;
    /**
     * Static, so it outlives this fragment instance: it is saved in onReceiveFriendSessionList
     * just before the sessions activity opens and reapplied in onResume.
     */
    private static Parcelable mListViewScrollPos;
    private Settings mSettings;
    private ProgressDialog mProgressDialog;
    /**
     * Stays true until the first non-null friend list arrives; while true, showProgressBar may
     * show or hide the dialog, and afterwards it does nothing.
     */
    private boolean mFirstSync = true;

    private Context ctx;

    /**
     * Counts search text changes so that only every other change sends an analytics event.
     */
    private int analyticsCounter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
        mGlobalState = (GlobalState) mContext.getApplicationContext();

        mSettings = new Settings(mContext);

        // Built once per fragment and not cancelable, so the user cannot dismiss it while the
        // first sync is running.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setCancelable(false);

        analyticsCounter = 0;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.friends_list, container, false);

        // Must run before the handlers and before updateFriendList below, which use
        // mLayoutNotLoggedIn, mLayoutFriends and mListViewFriends.
        fetchViews(v);

        inputSearch = v.findViewById(R.id.inputSearchForFriends);

        btnPrev = v.findViewById(R.id.btnPrev);

        txt_title_follow = (TextView) v.findViewById(R.id.txt_title_follow);

        bottom_bar_following_count_txt = (TextView) v.findViewById(R.id.bottom_bar_following_count_txt);

        txtAddMore = v.findViewById(R.id.txtAddMore);

        //Aggiunta event handler
        txtAddMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Walks every adapter position, not just the rows on screen; getChildAt takes an
                // index relative to the first visible row, so with first visible position 5,
                // position 7 maps to child 2.
                for (int myIndex=0; myIndex < mListViewFriends.getCount(); myIndex++) {
                    View viewListItem= mListViewFriends.getChildAt(myIndex - mListViewFriends.getFirstVisiblePosition());
                    // Rows off screen have no child view (getChildAt returns null for an index out
                    // of range), so a fresh row view is built from the adapter.
                    if (viewListItem == null)
                        viewListItem = mListFriendsAdapter.getView(myIndex, null, mListViewFriends);
                    // Each row, visible or built here, goes through addOrRemoveFriend with the
                    // flag set to true.
                    mListFriendsAdapter.addOrRemoveFriend(myIndex, viewListItem, true);
                }
            }
        });

        ctx = getActivity();

        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeFriendsLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Spinner is set on after the fetch starts; it is turned off in
                // onReceiveFriendList once a non-null list comes back.
                updateFriendList();
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(getActivity() instanceof  MainActivity) {
                    ((MainActivity)getActivity()).updateUI();
                }

                // Replaces this fragment with a new ProfileFragment and puts the step on the back
                // stack, so Back returns to the friends list.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new ProfileFragment())
                        .addToBackStack(null).commit();
            }
        });

        //Nasconde layout di default
        mLayoutFriends.setVisibility(View.INVISIBLE);

        //Aggiorna la lista dei friends
        updateFriendList();


        // Builds the adapter over the current list, still empty on first creation;
        // onReceiveFriendList calls this again once real data arrives.
        setupDataset();

        return v;
    }

    @Override
    public void onResume() {

        super.onResume();

        // Restores the position saved before FriendSessionsActivity was opened, so the user comes
        // back to the same spot in the list.
        if (mListViewScrollPos != null)
            mListViewFriends.onRestoreInstanceState(mListViewScrollPos);
    }


    @Override
    public void updateUI() {
        // A friend counts as followed when a "telteto_fb_friend_<id>" key exists in the
        // "telteto_fb_friends" preferences.
        if (mFriendsList.size() > 0) {
            mLayoutNotLoggedIn.setVisibility(View.GONE);
            mLayoutFriends.setVisibility(View.VISIBLE);

            int counter = 0;
            for(Friend loopFriend : mFriendsList) {

                String value = null;
                // Any exception, for example from getContext() once detached, leaves value null,
                // so that friend is simply not counted.
                try {

                    SharedPreferences sharedPrefs = getContext().getSharedPreferences("telteto_fb_friends", Context.MODE_PRIVATE);
                    value = sharedPrefs.getString("telteto_fb_friend_" + loopFriend.getTeltetoId(), null);
                }
                    catch (Exception e) {
                    e.printStackTrace();
                }

                if (value != null)
                    counter++;
                }



            // With three friends of which two have a stored key, the counter is 2, written both to
            // Settings and to the bottom bar.
            mSettings.setFriendsCounter(counter);

            //Aggiorna il counter con il numero di friend seguiti

            bottom_bar_following_count_txt.setText(String.format("%s", counter));

        } else {

            // An empty list resets the stored counter and shows the not-logged-in layout instead
            // of the list.
            mSettings.setFriendsCounter(0);

            mLayoutNotLoggedIn.setVisibility(View.VISIBLE);
            mLayoutFriends.setVisibility(View.GONE);


        }
    }


    /**
     * Stores the token and login flag first so that updateFriendList reads the new state; on
     * logout it shows the not-logged-in layout instead of fetching.
     */
    public void onAccessTokenSent(boolean loggedIn, String token) {
        if (loggedIn) {
            mSettings.setFbAccessToken(token);
            mSettings.setUserLoggedFB(true);
        } else
            mSettings.setUserLoggedFB(false);

        updateFriendList();
    }

    @Override
    public void onReceiveFriendList(FriendList friendList) {
        // A null list changes nothing: neither the refresh spinner nor the dialog is touched.
        if (friendList != null) {
            //Friend List ricevuta correttamente
            mFriendsList = friendList.getFriends();

            // The adapter is rebuilt here because the old one was made with the previous list
            // object.
            setupDataset();

            //Update UI
            updateUI();

            mSwipeRefreshLayout.setRefreshing(false);

            try {
                // The dialog is dismissed only on the first sync; clearing the flag afterwards
                // makes later showProgressBar calls return early.
                if (mFirstSync)
                    mProgressDialog.dismiss();
                
                mFirstSync = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceiveFriendSessionList(SessionList sessionsList) {
        // Only a non-empty session list opens the sessions screen, after the selected friend and
        // sessions are put into GlobalState.
        if (sessionsList != null && sessionsList.getSessionCount() > 0) {
            mLayoutFriends.setVisibility(View.VISIBLE);

            mGlobalState.setFriend(mFriend);
            mGlobalState.setFriendSessionList(sessionsList);


            mListViewScrollPos = mListViewFriends.onSaveInstanceState();

            AnalyticsTrackerSingleton.getInstance().sendAnalytics("LIST FRIENDS", "LIST", "SELECTED", mSettings.getEmail());
            startActivity(new Intent(mContext, FriendSessionsActivity.class));
        }
    }

    public void onResumeSessionFragment() {
    }

    public void onSuspendSessionFragment() {
    }

    /**
     * Fetches only when Settings marks the user as logged in with Facebook; otherwise it shows the
     * not-logged-in layout.
     */
    private void updateFriendList() {

        if (mSettings.isUserLoggedFB()) {
            mLayoutNotLoggedIn.setVisibility(View.GONE);
            //Utente loggato con Facebook
            new WebserviceTask(mContext, this, WebserviceTask.WsMethodType.GETFRIENDS).execute();
        }
        else {
            //Utente NON loggato con Facebook
            mLayoutNotLoggedIn.setVisibility(View.VISIBLE);

        }
    }

    private void onFriendTapped(Friend friend) {
        if (mSwipeRefreshLayout.isRefreshing())
            return;
        //Selezione del friend

        final Friend tmpFriend = friend;

        if (tmpFriend.getNumSharedSessions() > 0) {

            mFriend = tmpFriend;

            showProgressBar(true);
            new WebserviceTask(mContext, this, WebserviceTask.WsMethodType.GETFRIENDSESSIONS).execute(mFriend.getTeltetoId());
        }
    }



    @Override
    public void friendAdded(Friend friend) {

        int count = 0;

        // Reads the number shown in the bottom bar and adds one: "4" becomes 5, which is shown and
        // saved to Settings.
        count = Integer.parseInt(bottom_bar_following_count_txt.getText().toString()) + 1;

        bottom_bar_following_count_txt.setText(String.format("%s", count));

        mSettings.setFriendsCounter(count);

    }

    @Override
    public void friendRemoved(Friend friend) {

        int count = 0;

        // Same as friendAdded but subtracts one: "4" becomes 3, shown and saved.
        count = Integer.parseInt(bottom_bar_following_count_txt.getText().toString()) - 1;

        bottom_bar_following_count_txt.setText(String.format("%s", count));

        mSettings.setFriendsCounter(count);

    }

    @Override
    public void calculateAwardEngine() {

        // Runs the awards engine for the current user id with the no-dialog type.
        new AwardsEngine(getActivity(), mSettings.getUserId(), null, AwardsEngine.AwardEngineType.AWARD_ENGINE_NO_DIALOG,
                getFragmentManager()).execute();

    }


    private void fetchViews(View v) {
        mLayoutNotLoggedIn = v.findViewById(R.id.layoutFriendsNotLogged);
        mLayoutFriends = v.findViewById(R.id.layoutFriendsList);
        mTextViewTelteto = (TextView) v.findViewById(R.id.txtLoginTelteto);
        mListViewFriends = (ListView) v.findViewById(R.id.listFriends);
    }

    private void setupDataset() {

        FragmentActivity activity = getActivity();
        // When the fragment is not attached there is no activity, so the existing adapter and
        // listeners are left in place.
        if (activity == null)
            return;

        mListFriendsAdapter = new FriendsCustomArrayAdapter(activity, R.layout.friend_follow_cell, mFriendsList, this, (MainActivity)getActivity());

        mListViewFriends.setAdapter(mListFriendsAdapter);
        mListFriendsAdapter.notifyDataSetChanged();

        searchFriendsFilter = mListFriendsAdapter.getFilter();
        // The filter is captured in a final local so the watcher keeps using the filter of the
        // adapter built in this call.
        final Filter filter = searchFriendsFilter;

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter.filter(s);

                // Typing "abc" gives counter values 1, 2 and 3, so the event is sent on 1 and 3
                // only.
                analyticsCounter = analyticsCounter + 1;

                //Avoid to send too many analytics messages
                if (analyticsCounter % 2 == 1)
                    AnalyticsTrackerSingleton.getInstance().sendAnalytics("LIST FRIENDS", "LIST", "SEARCH", mSettings.getEmail());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void showProgressBar(boolean show) {

        //Se non è il primo sync, esci
        if (!mFirstSync)
            return;

        if (show) {
            mProgressDialog.setMessage(getString(R.string.progress_friends_list));
            mProgressDialog.show();
        } else {
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
        }
    }

    @Override
    public void showProgressBar(boolean show, String message) {

    }

    @Override
    public void updateProgressBar(ProgressReport progress) {
        // Changes the message only while the dialog is on screen; reports arriving when it is
        // hidden are dropped.
        if (mProgressDialog.isShowing())
            mProgressDialog.setMessage(progress.getMessage());
    }

    @Override
    public void updateProgressBar(ProgressReport progress, String identifier) {

    }

}
