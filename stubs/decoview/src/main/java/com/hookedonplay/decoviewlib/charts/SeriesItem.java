// Stand-in for DecoView (com.hookedonplay:decoviewlib), which no registry serves. Only the members the legacy award
// screens call (adapter/AwardsListAdapter, view/fragment/AwardDetailsFragment) and the inflation constructor their
// layouts need, written to DecoView's documented behaviour: each series is a full-circle arc starting at the top, filled
// to its position within its range; an event moves a series (and may recolour it) and makes it visible. Events are
// applied at once (the app gives them a duration of 0).
package com.hookedonplay.decoviewlib.charts;

/** One arc of a DecoView: colour, range, initial position and visibility, line width. */
public class SeriesItem {

    private final int mColor;
    private final float mMinValue, mMaxValue, mInitialValue;
    private final boolean mInitialVisibility;
    private final float mLineWidth;

    private SeriesItem(Builder builder) {
        mColor = builder.mColor;
        mMinValue = builder.mMinValue;
        mMaxValue = builder.mMaxValue;
        mInitialValue = builder.mInitialValue;
        mInitialVisibility = builder.mInitialVisibility;
        mLineWidth = builder.mLineWidth;
    }

    public int getColor() {
        return mColor;
    }

    public float getMinValue() {
        return mMinValue;
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    public float getInitialValue() {
        return mInitialValue;
    }

    public boolean getInitialVisibility() {
        return mInitialVisibility;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public static class Builder {
        private final int mColor;
        private float mMinValue = 0, mMaxValue = 100, mInitialValue = 0;
        private boolean mInitialVisibility = true;
        private float mLineWidth = 30;

        public Builder(int color) {
            mColor = color;
        }

        public Builder setRange(float minValue, float maxValue, float initialValue) {
            mMinValue = minValue;
            mMaxValue = maxValue;
            mInitialValue = initialValue;
            return this;
        }

        public Builder setInitialVisibility(boolean visible) {
            mInitialVisibility = visible;
            return this;
        }

        public Builder setLineWidth(float lineWidth) {
            mLineWidth = lineWidth;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
