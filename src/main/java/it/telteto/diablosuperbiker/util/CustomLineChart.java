package it.telteto.diablosuperbiker.util;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import org.achartengine.chart.LineChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Line chart that draws each segment separately. It moves end points lying above or below the
 * canvas onto its edge, and dashes segments spanning an x gap of 2 or more.
 */
public class CustomLineChart extends LineChart {

	private static final long serialVersionUID = -6862352632244744264L;
	private int mSeriesIndex;

	public CustomLineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(dataset, renderer);
	}

	@Override
	public void drawSeries(Canvas canvas, Paint paint, float[] points, SimpleSeriesRenderer seriesRenderer, float yAxis,
			int seriesIndex) {
		// drawPath has no series index, so it is stored here for the x lookups. It holds only for
		// the drawSeries call in progress.
		this.mSeriesIndex = seriesIndex;
		super.drawSeries(canvas, paint, points, seriesRenderer, yAxis, seriesIndex);
	}

	@Override
	protected void drawPath(Canvas canvas, float[] points, Paint paint, boolean circular) {

		// A copy, so the dash effect doesn't change the paint shared with solid segments.
		Paint dashedPaint = new Paint(paint);
		// Dashes are 2 px drawn and 4 px skipped.
		dashedPaint.setPathEffect(new DashPathEffect(new float[] { 2, 4 }, 0));

		int canvasHeight = canvas.getHeight();
		int canvasWidth = canvas.getWidth();

		// Fewer than two points, i.e. four floats, leaves nothing to draw.
		if (points.length < 4) {
			return;
		}

		// initial line
		float[] transformedLine = calculateDrawPoints(points[0], points[1], points[2], points[3], canvasHeight,
				canvasWidth);
		canvas.drawLine(transformedLine[0], transformedLine[1], transformedLine[2], transformedLine[3], paint);

		// remaining paths
		for (int i = 4; i < points.length; i += 2) {
			// Segments lying entirely above or entirely below the canvas are skipped.
			if ((points[i - 1] < 0 && points[i + 1] < 0) || (points[i - 1] > canvasHeight && points[i + 1] > canvasHeight)) {
				continue;
			}

			// get x of previous point
			int currentChartPos = (i / 2);
			double previousX = getDataset().getSeriesAt(mSeriesIndex).getX(currentChartPos - 1);
			double currentX = getDataset().getSeriesAt(mSeriesIndex).getX(currentChartPos);

			float[] transformedPoints = calculateDrawPoints(points[i - 2], points[i - 1], points[i], points[i + 1], canvasHeight, canvasWidth);

			// draw dashed line if delta is 2 seconds or more
			if (currentX - previousX < 2.0) {
				// normal line
				canvas.drawLine(transformedPoints[0], transformedPoints[1], transformedPoints[2], transformedPoints[3], paint);
			} else {
				// dashed line
				canvas.drawLine(transformedPoints[0], transformedPoints[1], transformedPoints[2], transformedPoints[3], dashedPaint);
			}
		}

	}

	/**
	 * This function calculates the new stripe needed based on current two points
	 * of the canvas. It returns a new set of stripes in which every point of
	 * the stripe is bound to the proper scaled position of the canvas honoring
	 * the following rule:
	 * 
	 * 0 <= X <= canvasWidth 0 <= Y <= canvasHeight
	 * 
	 * if the current stripe has end point(s) above or under these limits these
	 * points are moved onto a fictitious stripe laying on these limits with
	 * proper inclination
	 * 
	 * @param x1
	 *            first point x coordinate
	 * @param y1
	 *            first point y coordinate
	 * @param x2
	 *            second point x coordinate
	 * @param y2
	 *            second point y coordinate
	 * @param canvasHeight
	 *            available drawable canvas height
	 * @param canvasWidth
	 *            this is not the total canvas width but the drawable width area,
	 *            this means the chart grid width (in pixels)
	 * @return a values array containing new coords of resized and incline
	 *         stripes
	 */
	private static float[] calculateDrawPoints(float x1, float y1, float x2, float y2, int canvasHeight, int canvasWidth) {

		// Example: (0, -10) to (10, 10) gives m = 2, and the first point moves to (5, 0), where
		// the line crosses y = 0.
		float newX1 = 0, newY1 = 0, newX2 = 0, newY2 = 0;

		// first point position to be corrected
		if (y1 > canvasHeight) {

			float m = (y2 - y1) / (x2 - x1);

			// find x relative to Y = canvasHeight
			newX1 = (canvasHeight - y1 + m * x1) / m;

			// When the crossing lies left of 0, the point becomes the line's y at x = 0, i.e. y1 -
			// m * x1.
			if (newX1 < 0) { // if it's smaller than zero correct it
				newX1 = 0;
				newY1 = y1 - m * x1;
			} else if (newX1 > canvasWidth) { // if it's bigger than max correct
												// it
				newX1 = canvasWidth;
				newY1 = y1 + m * newX1 - m * x1;
			} else {
				// it's inside range now calculate it
				newY1 = canvasHeight;
			}
		} else if (y1 < 0) { // the point is below graph

			float m = (y2 - y1) / (x2 - x1);

			// find x relative to Y = 0
			newX1 = (-y1 + m * x1) / m;

			if (newX1 < 0) { // if it's smaller than zero correct it
				newX1 = 0;
				newY1 = y1 - m * x1;
			} else if (newX1 > canvasWidth) { // if it's bigger than max correct
												// it
				newX1 = canvasWidth;
				newY1 = y1 + m * newX1 - m * x1;
			} else {
				newY1 = 0;
			}
		} else {
			newX1 = x1;
			newY1 = y1;
		}

		// same for second point

		// second point position to be corrected
		if (y2 > canvasHeight) {

			float m = (y2 - y1) / (x2 - x1);

			// find x relative to Y = canvasHeight
			newX2 = (canvasHeight - y1 + m * x1) / m;

			if (newX2 < 0) { // if it's smaller than zero correct it
				newX2 = 0;
				newY2 = y1 - m * x1;
			} else if (newX2 > canvasWidth) { // if it's bigger than max correct
												// it
				newX2 = canvasWidth;
				newY2 = y1 + m * newX2 - m * x1;
			} else {
				// it's inside range now calculate it
				newY2 = canvasHeight;
			}
		} else if (y2 < 0) { // the point is below graph

			float m = (y2 - y1) / (x2 - x1);

			// find x relative to Y = 0
			newX2 = (-y1 + m * x1) / m;

			if (newX2 < 0) { // if it's smaller than zero correct it
				newX2 = 0;
				newY2 = y1 - m * x1;
			} else if (newX2 > canvasWidth) { // if it's bigger than max correct
												// it
				newX2 = canvasWidth;
				newY2 = y1 + m * newX2 - m * x1;
			} else {
				newY2 = 0;
			}
		} else {
			newX2 = x2;
			newY2 = y2;
		}

		return new float[] { newX1, newY1, newX2, newY2 };
	}

}
