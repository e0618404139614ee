/*
 * Shows the user's sessions in a two-page pager, with road sessions at position 0 and track
 * sessions at position 1. On first sync, or when no local sessions exist for the user, it first
 * runs a server sync through WebserviceTask. The fragment passes itself to that task and
 * implements the progress and completion callbacks. A non-cancelable progress dialog is shown
 * during the sync. The pager is built only after local data is known to exist or after the sync
 * callback arrives. A friends-sessions flag in Settings is reset on create and set on the first
 * qualifying page selection.
 */
package it.telteto.diablosuperbiker.view.sessionlist;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.awards.AwardsEngine;
import it.telteto.diablosuperbiker.db.DatabaseManager;
import it.telteto.diablosuperbiker.interfaces.ICanSync;
import it.telteto.diablosuperbiker.model.GetAwardsList;
import it.telteto.diablosuperbiker.util.DbHelper;
import it.telteto.diablosuperbiker.util.ProgressReport;
import it.telteto.diablosuperbiker.util.SessionSynchronizer;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.view.ProgressIndicatorInterface;
import it.telteto.diablosuperbiker.view.UnlockAwards;
import it.telteto.diablosuperbiker.view.activity.MainActivity;
import it.telteto.diablosuperbiker.view.fragment.HomeFragment;
import it.telteto.diablosuperbiker.webservice.WebService;
import it.telteto.diablosuperbiker.webservice.WebserviceTask;

import java.util.List;

public class SessionsFragment extends Fragment implements View.OnClickListener,
		ProgressIndicatorInterface, ICanSync, UnlockAwards {

	/**
	 * Kept so that both the dialog's cancel button and onDestroy can cancel the running sync; it
	 * stays null until a sync starts.
	 */
	private WebserviceTask mSyncTask = null;
	ScreenSlidePagerAdapter mPagerAdapter;

	private boolean isTrackSelected = false;
	private Settings mSettings;
	private DbHelper mDbHelper;
	private DatabaseManager mDbManager;
	private ProgressDialog mProgressDialog;
	private Context mContext;

	private HomeFragment.CallBackHomeListener mCallBackHomeListener;

	private ViewPager mPager;

	/**
	 * The flag travels in the arguments Bundle under "isTrackSelected", which onCreate reads back.
	 */
	public static SessionsFragment newInstance(boolean isTrackSelected) {
		Bundle b = new Bundle();
		b.putBoolean("isTrackSelected", isTrackSelected);
		SessionsFragment fragment = new SessionsFragment();
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// If the host does not implement the listener, mCallBackHomeListener stays null.
		if (getActivity() instanceof HomeFragment.CallBackHomeListener) {
			mCallBackHomeListener = (HomeFragment.CallBackHomeListener) getActivity();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mSettings = new Settings(mContext);
		mDbHelper = new DbHelper(mContext);
		// Opened here, and reopened in onCreateView if it has since been closed.
		mDbManager = mDbHelper.open();

		// Resetting this string flag lets the first page selection after creation fetch friends'
		// sessions once.
		mSettings.setFriendsSessionsSync("false");

		Bundle mBundle = getArguments();
		if (mBundle != null) {
			isTrackSelected = mBundle.getBoolean("isTrackSelected");
		}

		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setCancelable(false);
		mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "",
				(dialogInterface, i) -> {
					// Sets the static cancel flag before cancel(true), so the web service can see
					// the cancellation as well as the task being interrupted.
					WebService.isSyncCanceled = true;
					Log.e("Sync", "Onclick dialog");
					if (mSyncTask != null) {
						mSyncTask.cancel(true);
					}
				});
	}

	/**
	 * Start the synchronization of the sessions with the server.
	 */
	private void syncSession() {
		// Cleared first so that a cancel from an earlier sync does not abort this one.
		WebService.isSyncCanceled = false;
		if (mSettings.isUserLogged()) {
			mSyncTask = new WebserviceTask(mContext, this, WebserviceTask.WsMethodType.SYNCH);
			mSyncTask.execute();
		} else {
			// On this path no adapter is set, so the pager stays empty until the view is created
			// again.
			Toast.makeText(mContext, getString(R.string.login_required), Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstance) {
		View v = null;

		v = inflater.inflate(R.layout.sessions_list, container, false);

		ImageButton btnMenu = (ImageButton) v.findViewById(R.id.btnMenu);
		btnMenu.setOnClickListener(this);

		mPager = (ViewPager) v.findViewById(R.id.pager);

		// A logged-out user is queried as id 0.
		long userId = mSettings.isUserLogged() ? Long.parseLong(mSettings
				.getUserId()) : 0;
		if (!mDbManager.isOpened()) {
			mDbManager = mDbHelper.open();
		}
		List roads = mDbManager.fetchSessionsForUser(userId, true);

		// On the first sync, or if the sessions table is empty, launch the
		// synchronization with the web service.
		if (mSettings.getFirstSync()) {
			syncSession();
		} else {

			// Example: the first sync already succeeded, so the flag is false, but the user has
			// zero rows; a sync runs again.
			if (roads.size() == 0) {
				syncSession();
			} else {
				// Local sessions exist, so the pager is built at once without a network call.
				setListView();

			}
		}

		return v;
	}

	private void setListView() {
		mPagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
		mPager.setAdapter(mPagerAdapter);
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The casts require the host to be MainActivity; positions other than 0 or 1 leave
				// the activity's track flag unchanged.
				switch (position) {
				case 0:
					((MainActivity) getActivity()).setTrackSelected(false);
					break;
				case 1:
					((MainActivity) getActivity()).setTrackSelected(true);
					break;
				}
				// getItem returns the same instance built in the adapter constructor, so the call
				// reaches that page fragment.
				SessionListPageFragment fragment = (SessionListPageFragment) mPagerAdapter.getItem(position);
				// Runs at most once per flag reset, and only for the page selected at that moment.
				// For example, if track is selected first, only the track fragment retrieves
				// friends' sessions.
				if (mSettings.isUserLoggedFB() && !mSettings.getFriendsSessionsSync()) {
					mSettings.setFriendsSessionsSync("true");
					fragment.retrieveFriendsSessions();
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// The listener is added before the starting page is set below, so that selection can reach
		// it.
		if (!isTrackSelected)
			mPager.setCurrentItem(0);
		else
			mPager.setCurrentItem(1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnMenu:
			mCallBackHomeListener.onCallBackHomeMenu();
			break;

		default:
			break;
		}
	}

	/**
	 * Show the single instance of progress dialog.
	 *
	 * @param showDialog - Show/Hide the dialog.
	 */
	@Override
	public void showProgressBar(boolean showDialog) {

		if (showDialog) {
			// The message is reset on each show because updateProgressBar overwrites it during the
			// sync.
			mProgressDialog.setMessage(getString(R.string.progress_synchronize));
			mProgressDialog.show();
		} else if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void showProgressBar(boolean showDialog, String message) {
		// Not used
	}

	/**
	 * Update the text message of the progress dialog at given step of webService execution.
	 *
	 * @param progStatus - The current step that is running.
	 */
	@Override
	public void updateProgressBar(ProgressReport progStatus) {

		// Updates that arrive while the dialog is hidden are dropped.
		if (mProgressDialog.isShowing()) {
			mProgressDialog.setMessage(progStatus.getMessage());
		}

	}

	@Override
	public void updateProgressBar(ProgressReport progStatus,String string) {
		// Not used
	}

	/**
	 * Start the award engine for assigning to user the given medal.
	 *
	 * @param awards - The medal to be awarded to the user.
	 */
	@Override
	public void setAwards(GetAwardsList awards) {
		// Uses the no-dialog engine type and the user id stored in Settings.
		AwardsEngine awardsEngine = new AwardsEngine(this.getActivity(),
				mSettings.getUserId(), awards,
				AwardsEngine.AwardEngineType.AWARD_ENGINE_NO_DIALOG, getActivity().getSupportFragmentManager());
		awardsEngine.execute();
	}

	@Override
	public void unlockAwards() {}

	/**
	 * Callback method for receiving the results of the synchronization.
	 *
	 * @param result - The result of synchronization ( Success or Fail).
	 * @param statistics - The statistics of synchronized session.
	 */
	@Override
	public void onServerSynchronizationCompleted(SessionSynchronizer.SynchResult result,
			SessionSynchronizer.Statistics statistics) {
		if (result == SessionSynchronizer.SynchResult.SUCCESS) {
			SessionSynchronizer.showStatisticsMessage(mContext, statistics);
			// Clearing the first-sync flag lets later openings that already have local sessions
			// skip the network.
			mSettings.setFirstSync(false);
		} else {
			SessionSynchronizer.showErrorMessage(mContext);
		}

		// Runs on both success and failure, so a failed sync still shows whatever is stored
		// locally.
		this.setListView();
	}

	@Override
	public void onDestroy() {
		// Stops the sync and closes the dialog so that neither outlives the fragment.
		if (mSyncTask != null) {
			mSyncTask.cancel(true);
		}
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.sessions, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		default:
			break;
		}
		return super.onOptionsItemSelected(item);

	}

	/**
	 * Both pages are built once, in the constructor, under the key
	 * "SessionListPageFragment.SESSION_TYPE": 1 for road and 2 for track, each with showBackground
	 * false.
	 */
	private class ScreenSlidePagerAdapter extends FragmentPagerAdapter {

		Fragment roadFragment, trackFragment;

		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);

			Bundle roadBundle = new Bundle();
			roadBundle.putBoolean("showBackground", false);
			roadBundle
					.putInt(
							"SessionListPageFragment.SESSION_TYPE",
							1);
			roadFragment = new SessionListPageFragment();
			roadFragment.setArguments(roadBundle);

			Bundle trackBundle = new Bundle();
			trackBundle.putBoolean("showBackground", false);
			trackBundle.putInt(
					"SessionListPageFragment.SESSION_TYPE",
					2);
			trackFragment = new SessionListPageFragment();
			trackFragment.setArguments(trackBundle);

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
			// Any position other than 0, not only 1, returns the track page.
			if (position == 0)
				return roadFragment;
			else
				return trackFragment;
		}

		@Override
		public int getCount() {
			return 2;
		}
	}

}
