// Stand-in for achartengine 1.0.0 (org.achartengine:achartengine), which no registry serves. Only the members the
// legacy charts call (util/ChartMediator, util/CustomLineChart, view/widget/SessionChartView), written to achartengine's
// documented behaviour: XY series scaled into the view less its margins and drawn as lines. Labels, legend, grid, axes,
// pan and zoom (all switched off by the app) are kept as settings and not drawn.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/** Every series drawn as a line in its renderer's colour and width. */
public class LineChart extends XYChart {

    public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(dataset, renderer);
    }

    @Override
    public void drawSeries(Canvas canvas, Paint paint, float[] points, SimpleSeriesRenderer seriesRenderer, float yAxis,
            int seriesIndex) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(seriesRenderer.getColor());
        if (seriesRenderer instanceof XYSeriesRenderer) {
            paint.setStrokeWidth(((XYSeriesRenderer) seriesRenderer).getLineWidth());
        }
        drawPath(canvas, points, paint, false);
    }
}
