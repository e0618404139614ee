package it.telteto.diablosuperbiker.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import it.telteto.diablosuperbiker.R;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.chart.AbstractChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Creates and handles charts views
 * 
 */
public class ChartMediator {
	
	// tag set on the chart view
	public static final int CHARTVIEW_TAG = 10000;

	// top margin around charts
	public static final int CHART_MARGIN_TOP = 2;

	// horizontal margin around charts
	public static final int CHART_MARGIN_WIDTH = 15;

	// color of the curve based on number of series
	private int getColorForSeriesNumber(Context context, int i) {
		// Indices past 2 fall back to the same color as index 0.
		switch (i) {
		case 0:
			return context.getResources().getColor(R.color.debug);
		case 1:
			return context.getResources().getColor(R.color.red);
		case 2:
			return context.getResources().getColor(R.color.yellow);
		default:
			return context.getResources().getColor(R.color.debug);
		}
	}

	private ArrayList<XYSeries> mXYSeriesList;
	private MyGraphicalView mGraphicalView;
	private XYMultipleSeriesRenderer mXYMultipleSeriesRenderer;

	/**
	 * This method sets up a new chart with the given number of empty series
	 * 
	 * @param context
	 *            this instance context
	 * @param nbOfCurves
	 *            number of series to create
	 * @param values
	 *            color of each series
	 * @return XYSeries List
	 */
	public List<XYSeries> setupChart(Context context, int nbOfCurves, int[] values) {

		// initializing
		mXYMultipleSeriesRenderer = new XYMultipleSeriesRenderer();

		// setting up renderer properties
		mXYMultipleSeriesRenderer.setShowLegend(false);
		mXYMultipleSeriesRenderer.setShowLabels(false);
		mXYMultipleSeriesRenderer.setXLabels(0); // hides x axis labels
		mXYMultipleSeriesRenderer.setShowGrid(false);
		mXYMultipleSeriesRenderer.setLabelsTextSize(5);
		mXYMultipleSeriesRenderer.setLegendTextSize(0);
		mXYMultipleSeriesRenderer.setLegendHeight(0);
		mXYMultipleSeriesRenderer.setAxisTitleTextSize(0);
		mXYMultipleSeriesRenderer.setShowAxes(false);
		// Margins are top, left, bottom, right; the bottom margin is 0 so curves reach the lower
		// edge.
		mXYMultipleSeriesRenderer.setMargins(new int[] { CHART_MARGIN_TOP, CHART_MARGIN_WIDTH, 0, CHART_MARGIN_WIDTH });
		// Alpha 0 makes the margin area fully transparent.
		mXYMultipleSeriesRenderer.setMarginsColor(Color.argb(0, 1, 1, 1));

		mXYMultipleSeriesRenderer.setClickEnabled(false);
		mXYMultipleSeriesRenderer.setPanEnabled(false, false);
		mXYMultipleSeriesRenderer.setZoomEnabled(false, false);
		mXYMultipleSeriesRenderer.setZoomButtonsVisible(false);

		// setup series
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		// The returned list holds the same series objects added to the dataset, so points added
		// through it are what the view draws after reloadChart().
		mXYSeriesList = new ArrayList<XYSeries>();
		// for each curve create an empty series and add to dataset
		for (int i = 0; i < nbOfCurves; i++) {
			// Each series starts with no points.
			XYSeries series = fillSeries("Series " + i, new ArrayList<Double>(), new ArrayList<Double>(), context);
			dataset.addSeries(series);

			// add to list of series being drawn to be able to update it
			mXYSeriesList.add(series);

			//
			// =====================================
			// setup renderer
			// =====================================
			//
			XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
			// values needs at least nbOfCurves entries. One renderer per series, in the same
			// order, keeps the counts equal for the check in getDashedLineChart.
			seriesRenderer.setColor(values[i]);
			seriesRenderer.setLineWidth(2.0f);
			mXYMultipleSeriesRenderer.addSeriesRenderer(seriesRenderer);
		}

		// generate chart
		mGraphicalView = getDashedLineChart(context, dataset, mXYMultipleSeriesRenderer);
		mGraphicalView.setTag(CHARTVIEW_TAG);

		return mXYSeriesList;
	}

	/**
	 * Null until setupChart has run.
	 */
	public GraphicalView getGraphicalView() {

		return mGraphicalView;
	}

	/**
	 * Needs setupChart first. Call it after adding points so the limits cover the new x range.
	 */
	public void reloadChart() {

		// setup chart zoom
		setupZoom();

		// update chart view
		mGraphicalView.invalidate();
	}

	/**
	 * Setup zoom features of the chart
	 */
	private void setupZoom() {
		// reload data
		double smallestValue = 0;
		// Both bounds start at 0, so the range always includes 0. With x from 5 to 60 the limits
		// are 0..60.
		double biggestValue = 0;
		for (XYSeries xySeries : mXYSeriesList) {
			smallestValue = Math.min(smallestValue, xySeries.getMinX());
			biggestValue = Math.max(biggestValue, xySeries.getMaxX());
		}

		// setup zoom
		mXYMultipleSeriesRenderer.setPanLimits(new double[] { smallestValue, biggestValue, 0, 0 });
		mXYMultipleSeriesRenderer.setZoomLimits(new double[] { smallestValue, biggestValue, 0, 0 });

	}

	/**
	 * Small class extending GraphicalView to be able to manage when to draw and
	 * when not to draw
	 */
	private class MyGraphicalView extends GraphicalView {

		/**
		 * While set, draw passes are skipped entirely.
		 */
		private boolean mDisableDraw = false;

		public MyGraphicalView(Context context, AbstractChart chart) {
			super(context, chart);
		}

		@Override
		public void onDraw(Canvas canvas) {
			if (!mDisableDraw) {
				super.onDraw(canvas);
			}
		}

		public void disableDraw(boolean disable) {
			mDisableDraw = disable;
		}
	}

	/**
	 * Builds a line chart view, a given pair of dataset and renderer.
	 * 
	 * @param dataset
	 *            the dataset
	 * @param renderer
	 *            the multiple series renderer
	 * @return the line chart view
	 */
	private MyGraphicalView getDashedLineChart(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		// Requires exactly one series renderer per series.
		if (dataset == null || renderer == null || dataset.getSeriesCount() != renderer.getSeriesRendererCount()) {
			throw new IllegalArgumentException(
					"Dataset and renderer should be not null and should have the same number of series");
		}
		return new MyGraphicalView(context, new CustomLineChart(dataset, renderer));
	}

	/**
	 * Creates a series with the given name filled with the given x and y values
	 */
	private static XYSeries fillSeries(String name, List<Double> xValues, List<Double> yValues, Context context) {
		XYSeries series = new XYSeries(name);
		// yValues must be at least as long as xValues.
		for (int i = 0; i < xValues.size(); i++) {
			series.add(xValues.get(i).doubleValue(), yValues.get(i).doubleValue());
		}
		return series;
	}

	/**
	 * Needs setupChart first, because mGraphicalView is null until then.
	 */
	public void disableDraw(boolean disable) {
		mGraphicalView.disableDraw(disable);
	}

}
