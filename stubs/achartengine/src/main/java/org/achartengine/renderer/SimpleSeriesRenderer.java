// Stand-in for achartengine 1.0.0 (org.achartengine:achartengine), which no registry serves. Only the members the
// legacy charts call (util/ChartMediator, util/CustomLineChart, view/widget/SessionChartView), written to achartengine's
// documented behaviour: XY series scaled into the view less its margins and drawn as lines. Labels, legend, grid, axes,
// pan and zoom (all switched off by the app) are kept as settings and not drawn.
package org.achartengine.renderer;

import android.graphics.Color;

import java.io.Serializable;

/** How one series is drawn: its colour. */
public class SimpleSeriesRenderer implements Serializable {

    private int mColor = Color.BLUE;

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }
}
