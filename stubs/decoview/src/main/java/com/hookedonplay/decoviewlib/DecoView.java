// Stand-in for DecoView (com.hookedonplay:decoviewlib), which no registry serves. Only the members the legacy award
// screens call (adapter/AwardsListAdapter, view/fragment/AwardDetailsFragment) and the inflation constructor their
// layouts need, written to DecoView's documented behaviour: each series is a full-circle arc starting at the top, filled
// to its position within its range; an event moves a series (and may recolour it) and makes it visible. Events are
// applied at once (the app gives them a duration of 0).
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A view of arcs, one per series, drawn over each other in the order they were added. */
public class DecoView extends View {

    private final List<SeriesItem> mSeries = new ArrayList<>();
    private final List<float[]> mState = new ArrayList<>();
    private final Map<Integer, Integer> mColors = new HashMap<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();

    public DecoView(Context context) {
        super(context);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a series and returns its index, for events */
    public int addSeries(SeriesItem seriesItem) {
        mSeries.add(seriesItem);
        // position, colour, visible (1/0)
        mState.add(new float[]{seriesItem.getInitialValue(), 0, seriesItem.getInitialVisibility() ? 1 : 0});
        invalidate();
        return mSeries.size() - 1;
    }

    /** Moves the event's series to its end position, with its colour when it has one, and shows it */
    public void addEvent(DecoEvent event) {
        float[] state = mState.get(event.getIndex());
        state[0] = event.getEndPosition();
        state[2] = 1;
        if (event.isColorSet()) {
            mColors.put(event.getIndex(), event.getColor());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mSeries.size(); i++) {
            SeriesItem series = mSeries.get(i);
            float[] state = mState.get(i);
            if (state[2] == 0) {
                continue;
            }
            float inset = series.getLineWidth() / 2;
            mArcBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                    getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(series.getLineWidth());
            Integer color = mColors.get(i);
            mPaint.setColor(color != null ? color : series.getColor());
            float range = series.getMaxValue() - series.getMinValue();
            float sweep = range == 0 ? 0 : 360f * (state[0] - series.getMinValue()) / range;
            canvas.drawArc(mArcBounds, -90, sweep, false, mPaint);
        }
    }
}
