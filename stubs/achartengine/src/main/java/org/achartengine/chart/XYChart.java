// Stand-in for achartengine 1.0.0 (org.achartengine:achartengine), which no registry serves. Only the members the
// legacy charts call (util/ChartMediator, util/CustomLineChart, view/widget/SessionChartView), written to achartengine's
// documented behaviour: XY series scaled into the view less its margins and drawn as lines. Labels, legend, grid, axes,
// pan and zoom (all switched off by the app) are kept as settings and not drawn.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** A chart of XY series: every series is scaled into the area less the margins (top, left, bottom, right). */
public abstract class XYChart extends AbstractChart {

    protected XYMultipleSeriesDataset mDataset;
    protected XYMultipleSeriesRenderer mRenderer;

    public XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        mDataset = dataset;
        mRenderer = renderer;
    }

    public XYMultipleSeriesDataset getDataset() {
        return mDataset;
    }

    public XYMultipleSeriesRenderer getRenderer() {
        return mRenderer;
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        int[] margins = mRenderer.getMargins();
        int left = x + margins[1];
        int top = y + margins[0];
        int right = x + width - margins[3];
        int bottom = y + height - margins[2];
        if (mRenderer.getMarginsColor() != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mRenderer.getMarginsColor());
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int i = 0; i < mDataset.getSeriesCount(); i++) {
            XYSeries series = mDataset.getSeriesAt(i);
            if (series.getItemCount() == 0) {
                continue;
            }
            minX = Math.min(minX, series.getMinX());
            maxX = Math.max(maxX, series.getMaxX());
            minY = Math.min(minY, series.getMinY());
            maxY = Math.max(maxY, series.getMaxY());
        }
        if (minX > maxX) {
            return;
        }
        double xPixelsPerUnit = maxX > minX ? (right - left) / (maxX - minX) : 0;
        double yPixelsPerUnit = maxY > minY ? (bottom - top) / (maxY - minY) : 0;
        for (int i = 0; i < mDataset.getSeriesCount(); i++) {
            XYSeries series = mDataset.getSeriesAt(i);
            float[] points = new float[series.getItemCount() * 2];
            for (int j = 0; j < series.getItemCount(); j++) {
                points[2 * j] = (float) (left + xPixelsPerUnit * (series.getX(j) - minX));
                points[2 * j + 1] = (float) (bottom - yPixelsPerUnit * (series.getY(j) - minY));
            }
            if (points.length > 0) {
                drawSeries(canvas, paint, points, mRenderer.getSeriesRendererAt(i), bottom, i);
            }
        }
    }

    /** Draws one series, its points already in pixels; yAxis is the pixel row of the x axis */
    public abstract void drawSeries(Canvas canvas, Paint paint, float[] points, SimpleSeriesRenderer seriesRenderer,
            float yAxis, int seriesIndex);
}
