// Stand-in for achartengine 1.0.0 (org.achartengine:achartengine), which no registry serves. Only the members the
// legacy charts call (util/ChartMediator, util/CustomLineChart, view/widget/SessionChartView), written to achartengine's
// documented behaviour: XY series scaled into the view less its margins and drawn as lines. Labels, legend, grid, axes,
// pan and zoom (all switched off by the app) are kept as settings and not drawn.
package org.achartengine.renderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** How a chart is drawn: one renderer per series, margins (top, left, bottom, right) and their colour. */
public class XYMultipleSeriesRenderer implements Serializable {

    private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<>();
    private int[] mMargins = {20, 30, 10, 20};
    private int mMarginsColor;
    private boolean mShowLegend = true, mShowLabels = true, mShowGrid, mShowAxes = true, mClickEnabled, mZoomButtonsVisible;
    private boolean mPanXEnabled = true, mPanYEnabled = true, mZoomXEnabled = true, mZoomYEnabled = true;
    private int mXLabels = 5, mLegendHeight;
    private float mLabelsTextSize = 10, mLegendTextSize = 12, mAxisTitleTextSize = 12;
    private double[] mPanLimits, mZoomLimits;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        mRenderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return mRenderers.get(index);
    }

    public int getSeriesRendererCount() {
        return mRenderers.size();
    }

    public int[] getMargins() {
        return mMargins;
    }

    public void setMargins(int[] margins) {
        mMargins = margins;
    }

    public int getMarginsColor() {
        return mMarginsColor;
    }

    public void setMarginsColor(int color) {
        mMarginsColor = color;
    }

    public void setShowLegend(boolean showLegend) {
        mShowLegend = showLegend;
    }

    public void setShowLabels(boolean showLabels) {
        mShowLabels = showLabels;
    }

    public void setXLabels(int xLabels) {
        mXLabels = xLabels;
    }

    public void setShowGrid(boolean showGrid) {
        mShowGrid = showGrid;
    }

    public void setLabelsTextSize(float textSize) {
        mLabelsTextSize = textSize;
    }

    public void setLegendTextSize(float textSize) {
        mLegendTextSize = textSize;
    }

    public void setLegendHeight(int height) {
        mLegendHeight = height;
    }

    public void setAxisTitleTextSize(float textSize) {
        mAxisTitleTextSize = textSize;
    }

    public void setShowAxes(boolean showAxes) {
        mShowAxes = showAxes;
    }

    public void setClickEnabled(boolean enabled) {
        mClickEnabled = enabled;
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
        mPanXEnabled = enabledX;
        mPanYEnabled = enabledY;
    }

    public void setZoomEnabled(boolean enabledX, boolean enabledY) {
        mZoomXEnabled = enabledX;
        mZoomYEnabled = enabledY;
    }

    public void setZoomButtonsVisible(boolean visible) {
        mZoomButtonsVisible = visible;
    }

    public void setPanLimits(double[] panLimits) {
        mPanLimits = panLimits;
    }

    public void setZoomLimits(double[] zoomLimits) {
        mZoomLimits = zoomLimits;
    }
}
