/*
 * Hosts the statistics screen as a two-page ViewPager of StatsDetailsFragment pages, road first
 * and track second, opening on the page chosen through newInstance. In onCreateView it loads the
 * user's sessions. If the first-sync setting is on or there are no sessions, it starts a sync web
 * task; otherwise it builds the pager at once. During a sync a non-cancelable progress dialog
 * shows messages through the progress interface methods, and its button cancels the task.
 * onServerSynchronizationCompleted reports the result and then builds the pager whether or not the
 * sync succeeded. Page changes are reported to MainActivity as a track or road selection.
 */
package it.telteto.diablosuperbiker.view.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.db.DatabaseManager;
import it.telteto.diablosuperbiker.interfaces.ICanSync;
import it.telteto.diablosuperbiker.model.Session;
import it.telteto.diablosuperbiker.util.AnalyticsTrackerSingleton;
import it.telteto.diablosuperbiker.util.DbHelper;
import it.telteto.diablosuperbiker.util.ProgressReport;
import it.telteto.diablosuperbiker.util.SessionSynchronizer;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.view.ProgressIndicatorInterface;
import it.telteto.diablosuperbiker.view.activity.MainActivity;
import it.telteto.diablosuperbiker.view.activity.SessionActivity;
import it.telteto.diablosuperbiker.webservice.WebService;
import it.telteto.diablosuperbiker.webservice.WebserviceTask;

import java.util.List;

public class StatsFragment extends Fragment implements
        View.OnClickListener, ProgressIndicatorInterface, ICanSync {
    private Context mContext;
    private Settings mSettings;
    private DbHelper mDbHelper;
    private DatabaseManager mDbManager;
    private List<Session> mAllSessions;
    private HomeFragment.CallBackHomeListener mCallBackHomeListener;
    private ImageButton mMenu;
    PagerAdapter mPagerAdapter;
    private ViewPager mPager;

    private int mCurrentSessionType;

    private ProgressFinishedRecevier mProgressFinishedReceiver;
    private ProgressDialog mProgressDialog;
    private WebserviceTask mSyncTask = null;

    private boolean isTrackSelected = false;

    /**
     * Passing true makes setListView open on the track page; false opens on the road page.
     */
    public static StatsFragment newInstance(boolean option) {
        Bundle args = new Bundle();
        args.putBoolean("isTrackSelected", option);
        StatsFragment fragment = new StatsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener stays null unless the host activity implements
        // HomeFragment.CallBackHomeListener.
        if (getActivity() instanceof HomeFragment.CallBackHomeListener)
            mCallBackHomeListener = (HomeFragment.CallBackHomeListener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mSettings = new Settings(mContext);
        mDbHelper = new DbHelper(mContext);
        // Opened here once; onCreateView reopens it only if it has since been closed.
        mDbManager = mDbHelper.open();

        Bundle arguments = getArguments();
        if (arguments != null) {
            isTrackSelected = arguments.getBoolean("isTrackSelected");
        }

        mProgressDialog = new ProgressDialog(getActivity());
        // The dialog cannot be dismissed with back or an outside touch, so its negative button is
        // the only user control. That button raises the static cancel flag on WebService and
        // cancels the running task with interruption.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "", (dialog, which) -> {
            WebService.isSyncCanceled = true;
            Log.e("Sync", "Onclick dialog");
            if (mSyncTask != null) {
                mSyncTask.cancel(true);
            }
        });
    }

    private void syncSession() {
        // The flag is cleared before every attempt so that an earlier cancel does not stop this
        // sync.
        WebService.isSyncCanceled = false;
        if (mSettings.isUserLogged()) {
            // This fragment is passed to the task, and the fragment implements both the progress
            // interface and the sync-completion interface.
            mSyncTask = new WebserviceTask(mContext, this, WebserviceTask.WsMethodType.SYNCH);
            mSyncTask.execute();
        } else {
            // When the user is not logged in, only a toast appears and setListView is not called
            // on this path, so the pager stays without an adapter.
            Toast.makeText(mContext, getString(R.string.login_required), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sessions_list, container, false);
        ((TextView) rootView.findViewById(R.id.titleHeaderTextView)).setText(getText(R.string.stats));

        mMenu = (ImageButton) rootView.findViewById(R.id.btnMenu);
        mMenu.setOnClickListener(this);

        mPager = (ViewPager) rootView.findViewById(R.id.pager);

        long userId = 0;
        if (mSettings.isUserLogged()) {
            userId = Long.parseLong(mSettings.getUserId());
        }
        if (!mDbManager.isOpened()) {
            mDbManager = mDbHelper.open();
        }
        // The list is used only for its size, which decides whether a sync is needed.
        mAllSessions = mDbManager.fetchSessionsForUser(userId, true);
        // The first-sync setting takes priority, so a sync runs even when sessions already exist.
        if (mSettings.getFirstSync())
            syncSession();
        else if (mAllSessions.size() == 0)
            syncSession();
        else
            setListView();

        return rootView;
    }

    private void setListView() {
        // Instantiate the PagerAdapter.
        mPagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        ((MainActivity) getActivity()).setTrackSelected(false);
                        mCurrentSessionType = Session.SessionType.SESSION_ROAD.getCode();
                        break;
                    case 1:
                        ((MainActivity) getActivity()).setTrackSelected(true);
                        mCurrentSessionType = Session.SessionType.SESSION_TRACK.getCode();
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The starting page comes from the isTrackSelected argument.
        if (!isTrackSelected) {
            mPager.setCurrentItem(0);
        } else {
            mPager.setCurrentItem(1);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnMenu:
                // Depends on the listener set in onActivityCreated.
                mCallBackHomeListener.onCallBackHomeMenu();
                break;

        }
    }

    private class ProgressFinishedRecevier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("INTENT_TRACK_COMPUTATION_FINISHED")) {
                mProgressDialog.dismiss();
                AnalyticsTrackerSingleton analytics =  AnalyticsTrackerSingleton.getInstance();
                analytics.sendAnalytics("SESSION LIST", "LIST", "SELECTED", mSettings.getEmail());

                startActivity(new Intent(getActivity(), SessionActivity.class));
            }
        }

    }

    @Override
    public void onDestroy() {
        // Cancels any running sync and closes the dialog so neither outlives the fragment.
        if (mSyncTask != null) {
            mSyncTask.cancel(true);
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void showProgressBar(boolean show) {
        if (show) {
            // Each time the dialog is shown, its message is reset to the generic synchronizing
            // text.
            mProgressDialog.setMessage(getString(R.string.progress_synchronize));
            mProgressDialog.show();
        } else {
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
        }
    }

    @Override
    public void showProgressBar(boolean b, String messageStr) {

    }

    @Override
    public void updateProgressBar(ProgressReport progress) {
        // Progress messages only update a dialog that is already visible; reports arriving while
        // it is hidden are dropped.
        if (mProgressDialog.isShowing()) mProgressDialog
                .setMessage(progress.getMessage());

    }

    @Override
    public void updateProgressBar(ProgressReport progress, String title) {

    }

    @Override
    public void onServerSynchronizationCompleted(
            SessionSynchronizer.SynchResult result, SessionSynchronizer.Statistics statistics) {
        // A successful sync clears the first-sync setting, so later visits sync again only when no
        // sessions are stored. A failed sync leaves the setting on, so the next visit tries again.
        if (result == SessionSynchronizer.SynchResult.SUCCESS) {
            SessionSynchronizer.showStatisticsMessage(mContext, statistics);

            mSettings.setFirstSync(false);
        } else {
            SessionSynchronizer.showErrorMessage(mContext);
        }
        // Runs after success and after failure alike, so the pages always appear once a sync ends.
        setListView();
    }

    /**
     * A simple pager adapter that holds the road and the track
     * StatsDetailsFragment pages.
     */
    private class ScreenSlidePagerAdapter extends FragmentPagerAdapter {
        /**
         * Both pages are created once in the constructor and handed out again by getItem instead
         * of being built per request.
         */
        Fragment trackFragment, roadFragment;

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
            Bundle bundle = new Bundle();
            bundle.putInt("sessionType", 1);
            roadFragment = new StatsDetailsFragment();
            roadFragment.setArguments(bundle);

            // A fresh Bundle is needed here; reusing the first one would overwrite the road page's
            // "sessionType" value, since both fragments would share it.
            bundle = new Bundle();
            bundle.putInt("sessionType", 2);
            trackFragment = new StatsDetailsFragment();
            trackFragment.setArguments(bundle);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public Fragment getItem(int position) {

            // Any position other than 0 returns the track page.
            return position == 0 ? roadFragment : trackFragment;
        }

        @Override
        public int getCount() {
            // The pager always has exactly two pages, matching the two cases handled in
            // onPageSelected.
            return 2;
        }
    }
}
