/*
 * Shows one recorded session, or a comparison of laps, as a map above a chart, kept in step by a
 * shared track bar. onCreate picks the adapter from the intent and hands it to both views; later
 * refreshes go through updateUI, which reloads the charts, redraws the map and resets the track
 * bar's range and position. Track bar moves and touches on the chart container come back through
 * onProgressChanged, which moves the chart cursor and map pins and stores the index in the
 * adapter. Lap-based sessions can switch the shown lap with arrow buttons or a dialog. In
 * landscape the chart fills the screen, and the map view receives the activity's lifecycle calls.
 */
package it.telteto.diablosuperbiker.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.telteto.diablosuperbiker.GlobalState;
import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.adapter.SessionAdapter;
import it.telteto.diablosuperbiker.adapter.SessionAdapterBuilder;
import it.telteto.diablosuperbiker.adapter.SessionCompareAdapter;
import it.telteto.diablosuperbiker.model.Fix;
import it.telteto.diablosuperbiker.model.Lap;
import it.telteto.diablosuperbiker.model.Session;
import it.telteto.diablosuperbiker.util.AnalyticsTrackerSingleton;
import it.telteto.diablosuperbiker.util.BitmapShareHelper;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.util.ShareBitmapClient;
import it.telteto.diablosuperbiker.util.ShareBitmapProvider;
import it.telteto.diablosuperbiker.util.TrackBarHelper;
import it.telteto.diablosuperbiker.util.Utils;
import it.telteto.diablosuperbiker.view.widget.SessionChartView;
import it.telteto.diablosuperbiker.view.widget.SessionMapView;

import java.util.List;

public class SessionChartMapActivity extends Activity implements TrackBarHelper.TrackBarListener, ShareBitmapProvider, ShareBitmapClient {

	/**
	 * Map and chart both read from mSessionAdapter, which is set through setupMap and setupCharts;
	 * the track bar drives both through onProgressChanged.
	 */
	private SessionMapView mMapView;
	private SessionChartView mChartView;
	private TrackBarHelper mTrackBar;

	/**
	 * Tapping this view collapses or expands the chart container; it is hidden while in landscape
	 * full screen.
	 */
	private View mDraggableView;
	/**
	 * True only while in landscape; onHideChart does nothing while it is set.
	 */
	private boolean mIsFullScreen;

	private BitmapShareHelper mBitmapShareHelper;

	/**
	 * x0 is the last touch x on the chart container; y0 and yi are the down and up y positions
	 * used to detect a vertical swipe.
	 */
	private float x0, y0, yi;

	private boolean mIsFriend;

	protected SessionAdapter mSessionAdapter;
	/**
	 * Set only when the intent carries lap indices; it decides which adapter setter and which
	 * sizes and paddings apply.
	 */
	private boolean mIsCompare = false;
	private Settings mSettings;

	/**
	 * Flipped by each onHideChart call that is not blocked by full screen.
	 */
	private boolean mIsChartMinimized = false;

	public static final String INTENT_PARAM_FRIEND_MODE = "INTENT_PARAM_FRIEND_MODE";
	public static final String INTENT_PARAM_LAPS_INDEX = "INTENT_PARAM_LAPS_INDEX";
	
	private TextView lapsTextView, personalTextView;
	
	private Session session;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The session is read from the application object, so it must already be stored there
		// before this activity starts.
		session = ((GlobalState) getApplication()).getSession();
		
		mIsFriend = getIntent().hasExtra(INTENT_PARAM_FRIEND_MODE);
		mSettings = new Settings(getApplicationContext());

		// An int array of lap indices selects compare mode; otherwise the builder creates the
		// adapter from the intent's own extras.
		Intent in = getIntent();
		if (in.hasExtra(INTENT_PARAM_LAPS_INDEX)) {
			mSessionAdapter = new SessionCompareAdapter(this, getIntent().getIntArrayExtra(INTENT_PARAM_LAPS_INDEX));
			mIsCompare = true;
		} else {
			if(getSession().getSessionTypeEnum() == Session.SessionType.SESSION_ROAD){
				mSessionAdapter = (SessionAdapter) SessionAdapterBuilder.fromIntent(this, getIntent());
			} else {
				// For non-road sessions the intent is given lap number 0 in its extras before the
				// builder reads it.
				Bundle bundle = new Bundle();
				bundle.putInt("INTENT_SA_LAP_NUMBER", 0);
				mSessionAdapter = (SessionAdapter) SessionAdapterBuilder.fromIntent(this, getIntent().putExtras(bundle));
			}
		}

		
		// The adapter is created before the layout, because the setup calls below and the lap
		// labels read from it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.session_chart_map);

		TextView nameTextView = (TextView) findViewById(R.id.nameTextView);
		nameTextView.setText(this.session.getName());

		TextView dateTextView = (TextView) findViewById(R.id.dateTextView);
		dateTextView.setText(Utils.formatddMMyyyyPoint(this.session.getTimeEnd()));

		personalTextView = (TextView) findViewById(R.id.personalTextView);
		
		findViewById(R.id.btnPrev).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calls the base back behaviour directly, because this class's own onBackPressed
				// ignores the back key.
				SessionChartMapActivity.super.onBackPressed();
			}
		});

		mMapView = (SessionMapView) findViewById(R.id.map);
		mChartView = (SessionChartView) findViewById(R.id.session_chart);
		mTrackBar = new TrackBarHelper(findViewById(android.R.id.content));

		mDraggableView = findViewById(R.id.draggable);
		
		if(this.getSession().getSessionTypeEnum() == Session.SessionType.SESSION_ROAD){
			findViewById(R.id.lapsLayout).setVisibility(View.GONE);
		} else {
			lapsTextView = (TextView) findViewById(R.id.lapsTextView);
			// Starts the label at lap 1, matching the adapter being built with lap number 0.
			lapsTextView.setText(currentLapShownText(1));

			findViewById(R.id.leftButton).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getNumber is 1-based, so i is the index of the shown lap; on the first lap
					// (index 0) there is no previous lap and nothing happens.
					if (mSessionAdapter.getCurrentLapShown() == null) 
						return;
					int i = mSessionAdapter.getCurrentLapShown().getNumber() - 1;

					if (i == 0)
						return;
					i--;
					switchToLap(i);
				}
			});
			findViewById(R.id.rightButton).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mSessionAdapter.getCurrentLapShown() == null) 
						return;
					// Stops at the last index, size minus 1; otherwise it moves one lap forward.
					int i = mSessionAdapter.getCurrentLapShown().getNumber() - 1;

					if (i == mSessionAdapter.getSessionLaps().size() - 1)
						return;
					i++;
					switchToLap(i);
				}
			});
			
			// Shows the shown lap's time, or, with no lap shown, the time from start of the last
			// fix; with no fixes the text is left unchanged.
			if (mSessionAdapter.getCurrentLapShown() != null) { 
				double time =  mSessionAdapter.getCurrentLapShown().getLapTime();
				personalTextView.setText(Utils.formathmmssSessionListStyle(time));
			} else {
				List<Fix> fixes = mSessionAdapter.fetchFixes();
				if(fixes != null && fixes.size() > 0){
					int position = fixes.size() - 1;
					personalTextView.setText(Utils.formathmmssSessionListStyle(fixes.get(position).getTimeFromStart()));
				}
			}
		}

		setupMap(savedInstanceState);
		setupCharts();
		setupSeekBar();

		// Collapsing hides the chart container and drops the weight to 0.2; expanding restores
		// weight 1 and runs setupCharts again.
		mDraggableView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				if(mChartView.findViewById(R.id.chart_container).getVisibility() == View.VISIBLE){
					mChartView.findViewById(R.id.chart_container).setVisibility(View.GONE);
					
					LinearLayout.LayoutParams layoutParamsChart = (LinearLayout.LayoutParams) mChartView.getLayoutParams();
					layoutParamsChart.weight = 0.2f;
					mChartView.setLayoutParams(layoutParamsChart);
				} else {
					mChartView.findViewById(R.id.chart_container).setVisibility(View.VISIBLE);
					
					LinearLayout.LayoutParams layoutParamsChart = (LinearLayout.LayoutParams) mChartView.getLayoutParams();
					layoutParamsChart.weight = 1f;
					mChartView.setLayoutParams(layoutParamsChart);
					setupCharts();
				}
				
			}
		});

		findViewById(R.id.chartContainer).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View viewChartContainer, MotionEvent motionEvent) {
				// Only the x position counts; every touch action, including moves, updates
				// progress, and returning true keeps receiving the gesture.
				x0 = motionEvent.getX();

				// Calculate progress
				int max;
				// max is the number of points in what is shown: the compare adapter's size, the
				// shown lap's locations, or the whole session's locations.
				if (mSessionAdapter instanceof SessionCompareAdapter) {
					max = ((SessionCompareAdapter)mSessionAdapter).getSize();
				} else if (mSessionAdapter.isShowingALap()) {
					max = mSessionAdapter.getCurrentLapShown().getLocations().size();
				} else {
					max = mSessionAdapter.getSession().getLocations().size();
				}

				int left = viewChartContainer.getLeft();
				int right = viewChartContainer.getRight();
				int progress;

				// x is scaled to a whole percent of the width, then to an index; for example x0 =
				// 150 on a width of 300 with max = 200 gives 150*100/300 = 50, then 50*200/100 =
				// 100.
				if (x0 <= 0) 
					progress = 0;
				else if (x0 >= (right-left)) 
					progress = max;
				else
					progress = ((int)x0*100 / (right-left)) * max / 100;

				// Touches at or past the right edge give max, which is clamped to the last valid
				// index, max minus 1.
				if (progress >= max) progress = max-1;

				// Notifies the listener as a user change, then moves the bar itself.
				mTrackBar.onProgressChanged(null, progress, true);
				mTrackBar.setProgress(progress);
				return true;
			}
		});
	}

	/**
	 * Builds the lap label, for example lap 2 of 5 gives the lap string followed by 2/5; a count
	 * of 0 shows a total of 1.
	 */
	private String currentLapShownText(int n){
		return getResources().getString(R.string.lap) + " " + n + "/" + String.valueOf(getSession().getLapCount()>0 ? getSession().getLapCount() : 1);
	}
	
	private Session getSession(){
		return ((GlobalState)getApplicationContext()).getSession();
	}

	private GlobalState getApp(){
		return ((GlobalState)getApplicationContext());
	}

	@Override
	public void onStart() {
		super.onStart();	
	}

	@Override
	public void onResume() {
		super.onResume();
		// The map view needs its lifecycle calls forwarded from the activity, here and in the
		// methods below.
		mMapView.onResume();

		updateUI();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mMapView.onLowMemory();
	}

	/**
	 * Toggles the chart between its minimized and default height, using the compare sizes in
	 * compare mode, and sets the matching map padding; ignored in full screen.
	 */
	public void onHideChart(View view) {
		if(mIsFullScreen) return;

		LinearLayout.LayoutParams layoutParamsChart = (LinearLayout.LayoutParams) mChartView.getLayoutParams();
		int minimizedHeight = (int) (mIsCompare ? getResources().getDimension(R.dimen.chart_minimized_compare) : getResources().getDimension(R.dimen.chart_minimized));
		int defaultHeight = (int) (mIsCompare ? getResources().getDimension(R.dimen.chart_default_compare) : getResources().getDimension(R.dimen.chart_default));

		if(!mIsChartMinimized){

			if (mSessionAdapter instanceof SessionAdapter) {
				// Long.parseLong throws NumberFormatException if the stored user id is not a
				// number.
				if(((SessionAdapter)mSessionAdapter).getSession().getIdUser() == Long.parseLong(mSettings.getUserId())) {
					AnalyticsTrackerSingleton.getInstance().sendAnalytics("MAP FRIEND", "MAP VIEW", "FULL", mSettings.getEmail());
				} else 
					AnalyticsTrackerSingleton.getInstance().sendAnalytics("MAP", "MAP VIEW", "FULL", mSettings.getEmail());
			} else {
				if(((SessionCompareAdapter)mSessionAdapter).getSession().getIdUser() == Long.parseLong(mSettings.getUserId())) {
					AnalyticsTrackerSingleton.getInstance().sendAnalytics("MAP FRIEND", "MAP VIEW", "FULL", Utils.md5(mSettings.getEmail()));
				} else 
					AnalyticsTrackerSingleton.getInstance().sendAnalytics("MAP", "MAP VIEW", "FULL", Utils.md5(mSettings.getEmail()));
			}

			// The height is written into the layout params object read above; updateUI at the end
			// then refreshes charts, map and track bar.
			layoutParamsChart.height = minimizedHeight;
			mIsChartMinimized = true;
			int padding = mIsCompare ? 155 : 85;
			mMapView.updateMapPadding(padding);
		} 
		else {
			if (mSessionAdapter instanceof SessionAdapter) {
				if(((SessionAdapter)mSessionAdapter).getSession().getIdUser() == Long.parseLong(mSettings.getUserId())) {
					AnalyticsTrackerSingleton.getInstance().sendAnalytics("MAP FRIEND", "MAP VIEW", "COMPACT", Utils.md5(mSettings.getEmail()));
				} else 
					AnalyticsTrackerSingleton.getInstance().sendAnalytics("MAP", "MAP VIEW", "COMPACT", Utils.md5(mSettings.getEmail()));
			} else {
				if(((SessionCompareAdapter)mSessionAdapter).getSession().getIdUser() == Long.parseLong(mSettings.getUserId())) {
					AnalyticsTrackerSingleton.getInstance().sendAnalytics("MAP FRIEND", "MAP VIEW", "COMPACT", Utils.md5(mSettings.getEmail()));
				} else 
					AnalyticsTrackerSingleton.getInstance().sendAnalytics("MAP", "MAP VIEW", "COMPACT", Utils.md5(mSettings.getEmail()));
			}
			layoutParamsChart.height = defaultHeight;
			mIsChartMinimized = false;
			int padding = mIsCompare ? 335 : 320;
			mMapView.updateMapPadding(padding);
		}

		updateUI();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// In landscape the chart fills the height over a black background, the map is paused and
		// the drag handle is hidden.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LinearLayout.LayoutParams layoutParamsChart = (LinearLayout.LayoutParams) mChartView.getLayoutParams();
			layoutParamsChart.height = LinearLayout.LayoutParams.MATCH_PARENT;
			mChartView.setBackgroundColor(getResources().getColor(R.color.black));
			mMapView.onPause();
			mIsFullScreen = true;
			mDraggableView.setVisibility(View.INVISIBLE);

			if (mSessionAdapter instanceof SessionAdapter) {
				if(((SessionAdapter)mSessionAdapter).getSession().getIdUser() == Long.parseLong(mSettings.getUserId())) {
					AnalyticsTrackerSingleton.getInstance().sendAnalytics("MAP FRIEND", "GRAPH", "LANDSCAPE", mSettings.getEmail());
				} else 
					AnalyticsTrackerSingleton.getInstance().sendAnalytics("MAP", "GRAPH", "LANDSCAPE", mSettings.getEmail());
			} else {
				if(((SessionCompareAdapter)mSessionAdapter).getSession().getIdUser() == Long.parseLong(mSettings.getUserId())) {
					AnalyticsTrackerSingleton.getInstance().sendAnalytics("MAP FRIEND", "GRAPH", "LANDSCAPE", mSettings.getEmail());
				} else 
					AnalyticsTrackerSingleton.getInstance().sendAnalytics("MAP", "GRAPH", "LANDSCAPE", mSettings.getEmail());
			}
		} else {
			mMapView.onResume();
			// The flag is inverted first because onHideChart inverts it again, so the chart keeps
			// the state it had before landscape; mIsFullScreen must be cleared before the call or
			// onHideChart returns at once.
			mIsChartMinimized = !mIsChartMinimized; // Set to same
			mChartView.setBackgroundColor(getResources().getColor(R.color.transparent));
			mIsFullScreen = false;
			onHideChart(mChartView);
			mDraggableView.setVisibility(View.VISIBLE);

			if (mSessionAdapter instanceof SessionAdapter) {
				if(((SessionAdapter)mSessionAdapter).getSession().getIdUser() == Long.parseLong(mSettings.getUserId())) {
					AnalyticsTrackerSingleton.getInstance().sendAnalytics("MAP FRIEND", "GRAPH", "PORTRAIT", mSettings.getEmail());
				} else 
					AnalyticsTrackerSingleton.getInstance().sendAnalytics("MAP", "GRAPH", "PORTRAIT", mSettings.getEmail());
			} else {
				if(((SessionCompareAdapter)mSessionAdapter).getSession().getIdUser() == Long.parseLong(mSettings.getUserId())) {
					AnalyticsTrackerSingleton.getInstance().sendAnalytics("MAP FRIEND", "GRAPH", "PORTRAIT", mSettings.getEmail());
				} else 
					AnalyticsTrackerSingleton.getInstance().sendAnalytics("MAP", "GRAPH", "PORTRAIT", mSettings.getEmail());
			}
		}
	}

	/**
	 * Called on resume, on lap changes and after chart resizing, so the views and the track bar
	 * range follow the adapter's current state.
	 */
	public void updateUI() {
		mChartView.showCharts(true);
		mChartView.reloadCharts();
		mMapView.updateMap();
		updateSeekBar();
	}

	@Override
	public void onProgressChanged(int progress, boolean fromUser, boolean fromTrackBar) {
		// In compare mode both pins (0 and 1) are placed from the adapter's stored progress index,
		// and the text views from the new progress.
		mChartView.updateCharts(progress);

		if (mIsCompare) {
			mMapView.updatePin(0, mSessionAdapter.getProgressIndex());
			mMapView.updatePin(1, mSessionAdapter.getProgressIndex());

			mMapView.updateTextualViews(progress);

			// The index is stored in the adapter only when the change came from the user or the
			// track bar.
			if ((fromUser) || (fromTrackBar)) {
				mSessionAdapter.setProgressIndex(progress);
			}
		} else {

			mMapView.updatePin(mSessionAdapter.getSession(), progress);


			if ((fromUser) || (fromTrackBar)) {
				mSessionAdapter.setProgressIndex(progress);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void requestBitmapForShare(ShareBitmapClient client) {
		// The helper is created expecting two bitmaps; chart and map each hand theirs back through
		// providedBitmapForShare.
		mBitmapShareHelper = new BitmapShareHelper(client, 2);

		mChartView.requestBitmapForShare(this);
		mMapView.requestBitmapForShare(this);
	}

	@Override
	public void providedBitmapForShare(Bitmap bitmap) {
		mBitmapShareHelper.push(bitmap);
	}

	private void setupCharts() {
		if (mIsCompare) {
			mChartView.setSessionCompareAdapter((SessionCompareAdapter)mSessionAdapter);
		} else {
			mChartView.setSessionAdapter(mSessionAdapter);
		}
		// Runs after the adapter is set, because the chart reads its data from it.
		mChartView.setupCharts();
	}

	private void setupMap(Bundle savedInstanceState) {
		if (mIsCompare) {
			mMapView.setSessionCompareAdapter((SessionCompareAdapter)mSessionAdapter);
		} else {
			mMapView.setSessionAdapter(mSessionAdapter);
		}
		// The map view's onCreate must receive the saved state before setupMap draws on it.
		mMapView.onCreate(savedInstanceState);
		mMapView.setupMap();
	}

	private void setupSeekBar() {
		mTrackBar.setSeekBarListener(this);
	}

	private void updateSeekBar() {
		if (mIsCompare) {
			// The range ends at the last index: in compare mode the slow lap's location count
			// minus 1, otherwise the fix count minus 1.
			mTrackBar.setMax(((SessionCompareAdapter)mSessionAdapter).getSlowLap().getLocations().size()-1);
			mTrackBar.setProgress(mSessionAdapter.getProgressIndex());
		} else {
			mTrackBar.setMax(mSessionAdapter.fetchFixes().size()-1);
			mTrackBar.setProgress(mSessionAdapter.getProgressIndex());
		}
	}

	@SuppressWarnings("unused")
	private View.OnTouchListener createOnTouchListener() {
		return new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (mIsFullScreen) 
					return false;

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: 
					y0 = event.getY();
					break;
				case MotionEvent.ACTION_UP: 
					yi = event.getY();
					float deltaY = Math.abs(yi-y0);

					if (deltaY > 100.0f) {
						onHideChart(v);
					}
					break;
				default:
					break;
				}
				
				return true;
			}
		};
	}

	/**
	 * i is a 0-based lap index, shown to the user as i + 1; a null lap still becomes the current
	 * lap, but the time text is then left as it was.
	 */
	private void switchToLap(int i){
		lapsTextView.setText(currentLapShownText(i + 1));

		Lap lap = mSessionAdapter.getSessionLap(i);
		mSessionAdapter.setCurrentLapShown(lap);

		if (lap != null)
			personalTextView.setText(Utils.formathmmssSessionListStyle(lap.getLapTime()));
		updateUI();
	}

	private AlertDialog mGoToLapDialog;

	/**
	 * The checked item is the shown lap's 1-based number minus 1; with no lap shown that is -1,
	 * which the dialog builder takes as no item checked.
	 */
	private AlertDialog createGoToLapDialog() {
		int current = mSessionAdapter.isShowingALap() ? mSessionAdapter.getCurrentLapShown().getNumber() : 0;
		CharSequence[] laps = createLapList(true);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.Go_to_lap));
		builder.setSingleChoiceItems(laps, current-1, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(mSessionAdapter.getSession().getIdUser() == Long.parseLong(mSettings.getUserId())) {
					AnalyticsTrackerSingleton.getInstance().sendAnalytics("SESSION DETAIL", "GO TO LAP", "DONE", mSettings.getEmail());
				} else 
					AnalyticsTrackerSingleton.getInstance().sendAnalytics("FRIEND SESSION DETAIL", "GO TO LAP", "DONE", mSettings.getEmail());

				// which is the row index, and rows come from createLapList in adapter order, so it
				// matches switchToLap's index.
				switchToLap(which);

				// The field is set in onGoToLapAction before the dialog is shown, so it refers to
				// this dialog when a row is clicked.
				mGoToLapDialog.dismiss();
			}
		});
		return builder.create();
	}

	private CharSequence[] createLapList(boolean bCompute) {
		// One row per lap, each giving the lap number and its time.
		int cnt = mSessionAdapter.getSessionLapsCount();
		CharSequence[] list = new CharSequence[cnt];

		int i = 0;
		int number;
		String time;
		for (i=0 ; i < cnt ; i++) {
			Lap lap = mSessionAdapter.getSessionLap(i);

			number = lap.getNumber();
			time = Utils.formatmmssSS(lap.getLapTime());
			list[i] = getString(R.string.Lap) + " " + number + ", " + getString(R.string.Time) + ": " + time;
		}

		return list;
	}

	/**
	 * Builds a new dialog on every call, so it starts from the lap shown at that moment.
	 */
	public void onGoToLapAction(View view) {
		mGoToLapDialog = createGoToLapDialog();
		mGoToLapDialog.show();
	}

	/**
	 * Left empty, so the back key does nothing; leaving is done through the btnPrev button.
	 */
	@Override
	public void onBackPressed() {
	}
}
