// Stand-in for DecoView (com.hookedonplay:decoviewlib), which no registry serves. Only the members the legacy award
// screens call (adapter/AwardsListAdapter, view/fragment/AwardDetailsFragment) and the inflation constructor their
// layouts need, written to DecoView's documented behaviour: each series is a full-circle arc starting at the top, filled
// to its position within its range; an event moves a series (and may recolour it) and makes it visible. Events are
// applied at once (the app gives them a duration of 0).
package com.hookedonplay.decoviewlib.events;

/** Moves one series of a DecoView (by index) to a position, optionally recolouring it. */
public class DecoEvent {

    private final float mEndPosition;
    private final int mIndex;
    private final long mDuration;
    private final int mColor;
    private final boolean mColorSet;

    private DecoEvent(Builder builder) {
        mEndPosition = builder.mEndPosition;
        mIndex = builder.mIndex;
        mDuration = builder.mDuration;
        mColor = builder.mColor;
        mColorSet = builder.mColorSet;
    }

    public float getEndPosition() {
        return mEndPosition;
    }

    public int getIndex() {
        return mIndex;
    }

    public long getEffectDuration() {
        return mDuration;
    }

    public int getColor() {
        return mColor;
    }

    public boolean isColorSet() {
        return mColorSet;
    }

    public static class Builder {
        private final float mEndPosition;
        private int mIndex;
        private long mDuration;
        private int mColor;
        private boolean mColorSet;

        public Builder(float endPosition) {
            mEndPosition = endPosition;
        }

        public Builder setIndex(int index) {
            mIndex = index;
            return this;
        }

        public Builder setDuration(long duration) {
            mDuration = duration;
            return this;
        }

        public Builder setColor(int color) {
            mColor = color;
            mColorSet = true;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
