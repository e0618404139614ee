/*
 * Shows a riding session as two line charts, speed and roll, built through ChartMediator inside a
 * ChartContainerLayout whose sliders mark the current fix index, plus text views with the current
 * fix's values. In single mode it draws one series from a SessionAdapter; in compare mode it draws
 * two index-aligned laps from a SessionCompareAdapter. The layout is inflated in the constructor.
 * A caller then sets an adapter, calls setupCharts to create the charts, showCharts(true) to let
 * them draw, reloadCharts to fill them, and updateCharts as the progress index moves.
 */
package it.telteto.diablosuperbiker.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.adapter.SessionAdapter;
import it.telteto.diablosuperbiker.adapter.SessionCompareAdapter;
import it.telteto.diablosuperbiker.model.Fix;
import it.telteto.diablosuperbiker.util.BitmapShareHelper;
import it.telteto.diablosuperbiker.util.ChartMediator;
import it.telteto.diablosuperbiker.util.ShareBitmapClient;
import it.telteto.diablosuperbiker.util.ShareBitmapProvider;
import it.telteto.diablosuperbiker.util.Utils;
import it.telteto.diablosuperbiker.view.OnFullScreenListener;

import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;

public class SessionChartView extends LinearLayout implements  ShareBitmapProvider{
	private Context mContext;
	private FrameLayout mSpeedContainer;
	private ChartContainerLayout mChartContainer;
	private FrameLayout mRollContainer;
	/**
	 * Chooses between one series from mSessionAdapter and two laps from mCompareAdapter; set by
	 * the constructors and again by either adapter setter.
	 */
	private boolean mCompareMode = false;
	private TextView mSpeedTextView;
	private TextView mAngleTextView;
	private TextView mGforceTextView;
	private TextView mTimeTextView;
	private TextView mAltitudeTextView;
	private View mDraggableView;

	public SessionChartView(Context context, boolean isCompareMode) {
		super(context);
		mContext = context;
		mCompareMode = isCompareMode;
		setupView();
	}

	public SessionChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.SessionChartView);

		try {
			// first attribute of the SessionChartView styleable: compare mode
			mCompareMode = a.getBoolean(0, false);
		} finally {
			// Recycled in finally so the TypedArray is returned even when reading the flag throws.
			a.recycle();
		}
		setupView();
	}

	public SessionChartView(Context context) {
		this(context, false);
	}
	
	private ChartMediator mSpeedChartMediator;
	private SessionAdapter mSessionAdapter;
	private SessionCompareAdapter mCompareAdapter;
	private List<XYSeries> mSpeedXYSeriesList;
	private List<XYSeries> mRollXYSeriesList;
	private ChartMediator mRollChartMediator;
	public void setSessionAdapter(SessionAdapter sessionAdapter) {
		mCompareMode = false;
		mSessionAdapter = sessionAdapter;
		mCompareAdapter = null;

	}

	public void setSessionCompareAdapter(SessionCompareAdapter compareAdapter) {
		mCompareMode = true;
		mCompareAdapter = compareAdapter;
		// SessionCompareAdapter is a SessionAdapter, and reloadCharts reads the progress index
		// through mSessionAdapter in both modes, so this alias keeps that call working.
		mSessionAdapter = mCompareAdapter;

		// Compare mode hides the single-fix telemetry row.
		findViewById(R.id.telemetry_layout_normal).setVisibility(View.GONE);
	}

	/**
	 * Must follow setupCharts, which creates both mediators.
	 */
	public void showCharts(boolean show) {
		mRollChartMediator.disableDraw(!show);
		mSpeedChartMediator.disableDraw(!show);
	}

	public void reloadCharts() {
		// Read before the series are rebuilt; the slider, and in compare mode the text views, are
		// placed at this index.
		int currentIndex = mSessionAdapter.getProgressIndex();
		
		if(!mCompareMode) {
			List<Fix> fixes = mSessionAdapter.fetchFixes();
			if(fixes!=null && fixes.size()>0) {
				reloadSpeedChart(fixes);
				reloadRollChart(fixes);

				// The total is the last index, so index 0 maps to the left margin and the last fix
				// to the right one; with 101 fixes, index 50 lands at the middle of the inner
				// width.
				mChartContainer.init(fixes.size()-1);
				// reload is false because both reload methods above already called reloadChart on
				// their mediators.
				updateOverlaySlider(currentIndex,false);

			}
		}
		else {
			// The slider range comes from the slow lap's location count, while the series and text
			// views index both fetchFixes lists, so currentIndex must be valid in all three.
			List locations = mCompareAdapter.getSlowLap().getLocations();
			if(locations!=null&&locations.size()>0) {
				reloadSpeedChart();
				reloadRollChart();

				mChartContainer.init(locations.size()-1);
				updateOverlaySlider(currentIndex,false);
				updateChartTextViews(mCompareAdapter.fetchFixes(0).get(currentIndex), mCompareAdapter.fetchFixes(1).get(currentIndex));
			}
		}
	}

	public void updateCharts(int index) {
		// Text views first, then the slider, with reload true so both charts redraw for the new
		// position.
		updateCurrentFix(index);
		updateOverlaySlider(index,true);
	}

	public void setupCharts() {
		//////////////// SPEED
		int numSeries = mCompareMode ? 2 : 1;
		int[] colors = new int[] {getContext().getResources().getColor(R.color.telteto_yellow), Color.RED, Color.CYAN, Color.GREEN };

		mSpeedChartMediator = new ChartMediator();
		mSpeedXYSeriesList = mSpeedChartMediator.setupChart(mContext, numSeries, colors);
		GraphicalView speedGraphicalView = mSpeedChartMediator.getGraphicalView();
		// -1 is MATCH_PARENT for width and height, so each chart fills its container frame.
		speedGraphicalView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		mSpeedContainer.addView(speedGraphicalView);
		
		
		//////////////// ROLL
		mRollChartMediator = new ChartMediator();
		mRollXYSeriesList = mRollChartMediator.setupChart(mContext, 2, colors);
		GraphicalView rollGraphicalView = mRollChartMediator.getGraphicalView();
		rollGraphicalView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		mRollContainer.addView(rollGraphicalView);

		// Drawing stays off until a caller invokes showCharts(true).
		showCharts(false);
	}

	private OnFullScreenListener mFullScreenListener;

	public void setOnFullScreenListener(OnFullScreenListener listener) {
		mFullScreenListener = listener;
	}

	/**
	 * Requires a listener set through setOnFullScreenListener first; the call is forwarded with no
	 * check.
	 */
	public void onFullScreen() {
		mFullScreenListener.onFullScreen();
	}

	@Override
	public void requestBitmapForShare(ShareBitmapClient client) {
		// Only the chart container is rendered, so the shared image holds the charts and sliders
		// but not the telemetry text views.
		BitmapShareHelper.createBitmapAndProvide(client, this.mChartContainer);
	}

	private void setupView() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// With this view as the root, the inflated layout is attached here and inflate returns
		// this view, so view.findViewById and findViewById below search the same tree.
		View view = inflater.inflate(R.layout.session_chart_view, this);

		fetchViews(view);
	}

	private void fetchViews(View view) {
		mChartContainer = (ChartContainerLayout) view.findViewById(R.id.chartContainer);
		mSpeedContainer = (FrameLayout) view.findViewById(R.id.speedContainer);
		mRollContainer = (FrameLayout) view.findViewById(R.id.rollContainer);
		mSpeedTextView = (TextView) findViewById(R.id.fixSpeed);
		mAngleTextView = (TextView) findViewById(R.id.fixAngle);
		mTimeTextView = (TextView) findViewById(R.id.fixTime);
		mGforceTextView = (TextView) findViewById(R.id.fixGforce);
		mAltitudeTextView = (TextView) findViewById(R.id.fixAlt);
		mDraggableView = findViewById(R.id.draggable);
	}

	

	private TextView mTimeCompareTextView;
	private TextView mTemperatureCompareTextView;
	private WeatherTextView mWeatherIconCompare;
	private TextView mLap1Box;
	private TextView mLap2Box;
	private TextView mSpeedLap1TextView;
	private TextView mGForceXLap1TextView;
	private TextView mRollLap1TextView;
	private TextView mSpeedLap2TextView;
	private TextView mGForceXLap2TextView;
	private TextView mRollLap2TextView;

	/**
	 * Single-mode text update; it writes nothing in compare mode or when the telemetry views are
	 * absent from the layout.
	 */
	private void updateChartTextViews(Fix fix) {
		if (!mCompareMode) {
			if (mSpeedTextView != null) {
				mSpeedTextView.setText(Utils.formatSpeedNoDecimals(mContext, fix.getSpeed()) + " " + Utils.formatMeasureUnitForSpeedClean(mContext));
				mAngleTextView.setText(Utils.formatRollAsInt(fix.getRoll()) + "° ");
				mTimeTextView.setText(Utils.formathmmssSessionListStyle(fix.getTimeFromStart()));
				mGforceTextView.setText(Utils.formatGforceReduced(fix.getSensorGForceX()));
				mAltitudeTextView.setText(String.format("%s mt", Utils.format0MaximumFractionDigits(fix.getAltitude())));
			}
		}
	}

	/**
	 * Lap numbers, speed, roll and the X g-force come from each lap's own fix. The shared time and
	 * weather icon come from the first lap, and the temperature comes from the second.
	 */
	private void updateChartTextViews(Fix fix , Fix fixCompare) {
		if (mCompareMode) {
			mLap1Box.setText(String.format("%d", fix.getLapNumber()));
			mLap2Box.setText(String.format("%d", fixCompare.getLapNumber()));

			mTimeCompareTextView.setText(Utils.formathmmssSessionListStyle(fix.getTimeFromStart()) + " ");
			mTemperatureCompareTextView.setText(Utils.formatTemperature(getContext(), fixCompare.getTemperature()) + Utils.formatMeasureUnitForTemperature(mContext));
			mWeatherIconCompare.setText(Utils.getWeatherIcon(fix.getWeatherIcon()));

			mSpeedLap1TextView.setText(Utils.formatSpeedNoDecimals(mContext, fix.getSpeed()) + " " + Utils.formatMeasureUnitForSpeedClean(mContext));
			mRollLap1TextView.setText(Utils.formatRollAsInt(fix.getRoll()) + "° ");
			mGForceXLap1TextView.setText(Utils.formatGforceReduced(fix.getSensorGForceX()) + " g ");

			mSpeedLap2TextView.setText(Utils.formatSpeedNoDecimals(mContext, fixCompare.getSpeed()) + " " + Utils.formatMeasureUnitForSpeedClean(mContext));
			mRollLap2TextView.setText(Utils.formatRollAsInt(fixCompare.getRoll()) + "° ");
			mGForceXLap2TextView.setText(Utils.formatGforceReduced(fixCompare.getSensorGForceX()) + " g ");
		}
	}

	private void reloadSpeedChart(List<Fix> fixes) {
		if (!mCompareMode && fixes!=null&&fixes.size()>0) {
			XYSeries series = mSpeedXYSeriesList.get(0);
			// Cleared first so a reload replaces the previous points instead of appending to them.
			series.clear();
			for(int j=0; j<fixes.size(); j++) {
				// X is the fix index rather than time, matching the index-based slider position; Y
				// is the speed after Utils.convertMsecToKmH.
				double speed = Utils.convertMsecToKmH(fixes.get(j).getSpeed());
				series.add(j, speed);
			}

			mSpeedChartMediator.reloadChart();
		}
	}
	
	private void reloadRollChart(List<Fix> fixes) {
		if (!mCompareMode && fixes!=null&&fixes.size()>0) {
			XYSeries series = mRollXYSeriesList.get(0);
			series.clear();
			for(int j=0; j<fixes.size(); j++) {
				// Roll is plotted after Utils.convertRadToDeg, into the first of the two roll
				// series.
				double roll = Utils.convertRadToDeg(fixes.get(j).getRoll());
				series.add(j, roll);
			}
			

			mRollChartMediator.reloadChart();
		}
	}
	
	
	private void reloadSpeedChart() {
		if(mCompareMode) {
			// Lap i fills series i of each chart, matching the two series created in setupCharts;
			// reloadChart runs once after both are filled.
			for(int i=0; i<2; i++) {
				List<Fix> fixes = mCompareAdapter.fetchFixes(i);
				XYSeries series = mSpeedXYSeriesList.get(i);
				series.clear();
				for(int j=0; j<fixes.size(); j++) {
					double speed = Utils.convertMsecToKmH(fixes.get(j).getSpeed());
					series.add(j, speed);
				}
			}
			mSpeedChartMediator.reloadChart();
		}

	}
	
	private void reloadRollChart() {
		if(mCompareMode) {
			for(int i=0; i<2; i++) {
				List<Fix> fixes = mCompareAdapter.fetchFixes(i);
				XYSeries series = mRollXYSeriesList.get(i);
				series.clear();
				for(int j=0; j<fixes.size(); j++) {
					double roll = Utils.convertRadToDeg(fixes.get(j).getRoll());
					series.add(j, roll);
				}
			}
			mRollChartMediator.reloadChart();
		}

	}

	/**
	 * The guard only checks that the lists are non-empty, so index must already be within each
	 * list's bounds.
	 */
	private void updateCurrentFix(int index) {
		if (!mCompareMode) {
			List<Fix> fixes = mSessionAdapter.fetchFixes();
			if(fixes!=null&&fixes.size()>0)
				updateChartTextViews(fixes.get(index));
		}
		else {
			List<Fix> fixes0 = mCompareAdapter.fetchFixes(0);
			List<Fix> fixes1 = mCompareAdapter.fetchFixes(1);
			if(fixes0!=null&&fixes0.size()>0&&fixes1!=null&&fixes1.size()>0)
				updateChartTextViews(fixes0.get(index),fixes1.get(index));
		}

	}

	/**
	 * Moves the sliders only when there is data, and redraws both charts only when reload is true.
	 */
	private void updateOverlaySlider(int index,boolean reload) {
		if(!mCompareMode) {
			List<Fix> fixes = mSessionAdapter.fetchFixes();
			if(fixes!=null && fixes.size()>0) {
				mChartContainer.setCurrent(index);
				if(reload) {
					mSpeedChartMediator.reloadChart();
					mRollChartMediator.reloadChart();
				}
			}
		}
		else{
		List locations = mCompareAdapter.getSlowLap().getLocations();
			if(locations!=null&&locations.size()>0) {
				mChartContainer.setCurrent(index);
				if(reload) {
					mSpeedChartMediator.reloadChart();
					mRollChartMediator.reloadChart();
				}
			}
		}
	}

	

	/**
	 * true makes the view clickable but GONE; false makes it VISIBLE but not clickable.
	 */
	public void setDraggableViewVisibility(boolean visibility) {
		mDraggableView.setClickable(visibility);
		mDraggableView.setVisibility(visibility ? View.GONE:View.VISIBLE );
	}
}
