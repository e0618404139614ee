// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// only what the app's callers use, written from those callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import java.util.List;

/**
 * A line chart view: draws each line of its {@link LineData} in the area left by the offsets and the axis labels,
 * the labels of the bottom and side axes, grid and axis lines, the legend and the highlighted position. A touch
 * selects the point nearest to it along the horizontal axis and tells the listener.
 */
public class LineChart extends View {
    private LineData data;
    private final Legend legend = new Legend();
    private Description description;
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private OnChartValueSelectedListener listener;
    private Highlight highlight;
    // kept for the callers; this simple chart does not zoom
    private boolean scaleYEnabled = true;
    // offsets in dp
    private float minOffset = 15f;
    private float extraBottomOffset;
    private float extraLeftOffset;
    private float extraRightOffset;

    private final float density;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // the value ranges and the drawing area of the last draw
    private float xMin, xMax, yMin, yMax;
    private float left, top, right, bottom;

    public LineChart(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.5f * density);
        textPaint.setTextSize(10f * context.getResources().getDisplayMetrics().scaledDensity);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(0.5f * density);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(1f * density);
        highlightPaint.setColor(Color.LTGRAY);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setMinOffset(float minOffset) {
        this.minOffset = minOffset;
    }

    public void setExtraBottomOffset(float offset) {
        this.extraBottomOffset = offset;
    }

    public void setExtraLeftOffset(float offset) {
        this.extraLeftOffset = offset;
    }

    public void setExtraRightOffset(float offset) {
        this.extraRightOffset = offset;
    }

    public boolean isScaleYEnabled() {
        return scaleYEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        this.scaleYEnabled = enabled;
    }

    /** Highlights the position of [h] (none when null); tells the listener the point there when [callListener]. */
    public void highlightValue(Highlight h, boolean callListener) {
        highlight = h;
        if (callListener && listener != null) {
            Entry entry = h == null ? null : nearestEntry(h.getX());
            if (entry == null) {
                listener.onNothingSelected();
            } else {
                listener.onValueSelected(entry, h);
            }
        }
        invalidate();
    }

    private Entry nearestEntry(float x) {
        Entry nearest = null;
        if (data == null) return null;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                if (nearest == null || Math.abs(e.getX() - x) < Math.abs(nearest.getX() - x)) {
                    nearest = e;
                }
            }
        }
        return nearest;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && right > left) {
            float x = xMin + (event.getX() - left) / (right - left) * (xMax - xMin);
            Entry entry = nearestEntry(x);
            if (entry != null) {
                highlightValue(new Highlight(entry.getX()), true);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || !computeRanges()) return;

        float textHeight = textPaint.getFontSpacing();
        float leftLabelsWidth = axisLabelsWidth(axisLeft);
        float rightLabelsWidth = axisLabelsWidth(axisRight);
        left = (minOffset + extraLeftOffset) * density + leftLabelsWidth;
        right = getWidth() - (minOffset + extraRightOffset) * density - rightLabelsWidth;
        top = minOffset * density;
        bottom = getHeight() - (minOffset + extraBottomOffset) * density
                - (xAxis.isDrawLabelsEnabled() ? textHeight : 0f)
                - (legend.isEnabled() ? textHeight * 1.5f : 0f);
        if (right <= left || bottom <= top) return;

        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawXAxis(canvas, textHeight);
        for (LineDataSet set : data.getDataSets()) {
            drawLine(canvas, set);
        }
        if (highlight != null && highlight.getX() >= xMin && highlight.getX() <= xMax) {
            float hx = toPixelX(highlight.getX());
            canvas.drawLine(hx, top, hx, bottom, highlightPaint);
        }
        if (legend.isEnabled()) {
            drawLegend(canvas, textHeight);
        }
    }

    private boolean computeRanges() {
        boolean any = false;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                if (!any) {
                    xMin = xMax = e.getX();
                    yMin = yMax = e.getY();
                    any = true;
                } else {
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        if (xMax == xMin) { xMin -= 1f; xMax += 1f; }
        if (yMax == yMin) { yMin -= 1f; yMax += 1f; }
        return any;
    }

    private float toPixelX(float x) {
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private float toPixelY(float y) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }

    private float axisLabelsWidth(YAxis axis) {
        if (!axis.isDrawLabelsEnabled()) return 0f;
        float width = 0f;
        for (int i = 0; i < axis.getLabelCount(); i++) {
            width = Math.max(width, textPaint.measureText(axis.formatLabel(axisValue(yMin, yMax, axis, i))));
        }
        return width + 4f * density;
    }

    private static float axisValue(float min, float max, AxisBase axis, int i) {
        return min + (max - min) * i / (axis.getLabelCount() - 1);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean onLeft) {
        float lineX = onLeft ? left : right;
        gridPaint.setColor(Color.GRAY);
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(lineX, top, lineX, bottom, gridPaint);
        }
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(onLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i < axis.getLabelCount(); i++) {
            float value = axisValue(yMin, yMax, axis, i);
            float y = toPixelY(value);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(left, y, right, y, gridPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                float labelX = onLeft ? left - 4f * density : right + 4f * density;
                canvas.drawText(axis.formatLabel(value), labelX, y + textPaint.getTextSize() / 3f, textPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas, float textHeight) {
        gridPaint.setColor(Color.GRAY);
        if (xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, bottom, right, bottom, gridPaint);
        }
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xAxis.getLabelCount(); i++) {
            float value = axisValue(xMin, xMax, xAxis, i);
            float x = toPixelX(value);
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, top, x, bottom, gridPaint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                canvas.drawText(xAxis.formatLabel(value), x, bottom + textHeight, textPaint);
            }
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) return;
        linePaint.setColor(set.getColor());
        linePaint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            float x = toPixelX(entries.get(i).getX());
            float y = toPixelY(entries.get(i).getY());
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
        }
        canvas.drawPath(path, linePaint);
        if (set.isDrawCirclesEnabled() || set.isDrawValuesEnabled()) {
            linePaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(set.getColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : entries) {
                float x = toPixelX(e.getX());
                float y = toPixelY(e.getY());
                if (set.isDrawCirclesEnabled()) {
                    canvas.drawCircle(x, y, 3f * density, linePaint);
                }
                if (set.isDrawValuesEnabled()) {
                    canvas.drawText(valueLabel(e.getY()), x, y - 5f * density, textPaint);
                }
            }
        }
    }

    private String valueLabel(float value) {
        return axisLeft.formatLabel(value);
    }

    private void drawLegend(Canvas canvas, float textHeight) {
        float x = left;
        float baseline = getHeight() - (minOffset + extraBottomOffset) * density;
        float square = textPaint.getTextSize();
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        linePaint.setStyle(Paint.Style.FILL);
        for (LineDataSet set : data.getDataSets()) {
            linePaint.setColor(set.getColor());
            canvas.drawRect(x, baseline - square, x + square, baseline, linePaint);
            x += square + 4f * density;
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, baseline, textPaint);
            x += textPaint.measureText(label) + 12f * density;
        }
    }
}
