// Stand-in for achartengine 1.0.0 (org.achartengine:achartengine), which no registry serves. Only the members the
// legacy charts call (util/ChartMediator, util/CustomLineChart, view/widget/SessionChartView), written to achartengine's
// documented behaviour: XY series scaled into the view less its margins and drawn as lines. Labels, legend, grid, axes,
// pan and zoom (all switched off by the app) are kept as settings and not drawn.
package org.achartengine.renderer;

/** How one XY series is drawn: colour and line width. */
public class XYSeriesRenderer extends SimpleSeriesRenderer {

    private float mLineWidth = 1;

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }
}
