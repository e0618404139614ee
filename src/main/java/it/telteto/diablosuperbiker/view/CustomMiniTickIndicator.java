/*
 * Custom view that draws a circular scale of short tick marks, with a 5-degree pointer arc placed
 * in proportion to a value. The two-argument constructor reads angles, range, colours and stroke
 * width from XML and works out the degrees-per-unit step. setValue clamps the value, turns it into
 * a canvas angle kept in mPoint, and invalidates. onDraw then fits a centred square and draws the
 * ticks, a fading tail past the end, and the pointer. setEndValue changes the step for later
 * setValue calls but leaves the current pointer angle unchanged.
 */
package it.telteto.diablosuperbiker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import it.telteto.diablosuperbiker.R;

/***
 * Custom Mini Tick Indicator
 * @description
 * This custom view reproduce a circular indicator with red pointer.
 */
public class CustomMiniTickIndicator extends View {

    /**
     * By default the scale starts at 6 o'clock (90 in canvas angles, clockwise from 3 o'clock) and
     * sweeps 300 degrees clockwise.
     */
    private static final int DEFAULT_START_ANGLE = 90;
    private static final int DEFAULT_SWEEP_ANGLE = 300;
    private static final int DEFAULT_MAX_SPEED_ENDSCALE = 300;

    private static final int DEFAULT_BACKGROUND_TICK_SIZE = 1;
    private static final int DEFAULT_FOREGROUND_POINTER_SIZE = 5;
    /**
     * Stroke width in pixels when the XML attribute is absent; it sets the radial length of every
     * tick and of the pointer.
     */
    private static final int DEFAULT_ARC_STROKE_WIDTH = 40;

    private int mBkgStrokeColor;
    private int mFrgStrokeColor;
    private float mStrokeWidth;
    private float mRectLeft;
    private float mRectTop;
    private float mRectRight;
    private float mRectBottom;
    private Paint mPaintBkgStroke;
    private Paint mPaintFrgStroke;
    private int mStartAngle;
    private int mSweepAngle;
    private int mValue;
    private int mPoint;
    private int mStartValue;
    private int mEndValue;
    private RectF mRect;
    /**
     * Degrees of arc for each unit of value.
     */
    private double mPointAngle;

    public CustomMiniTickIndicator(Context context) {
        super(context);
        initializePaintObjects();
    }

    public CustomMiniTickIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomMiniTickIndicator, 0, 0);
        mStrokeWidth = a.getDimension(R.styleable.CustomMiniTickIndicator_arcStrokeWidth, DEFAULT_ARC_STROKE_WIDTH);
        mBkgStrokeColor = a.getColor(R.styleable.CustomMiniTickIndicator_bkgStrokeColor,
                ContextCompat.getColor(context, android.R.color.white));
        mFrgStrokeColor = a.getColor(R.styleable.CustomMiniTickIndicator_frgStrokeColor,
                ContextCompat.getColor(context, android.R.color.holo_red_light));
        mStartAngle = a.getInt(R.styleable.CustomMiniTickIndicator_startAngle, DEFAULT_START_ANGLE);
        mSweepAngle = a.getInt(R.styleable.CustomMiniTickIndicator_sweepAngle, DEFAULT_SWEEP_ANGLE);
        mStartValue = a.getInt(R.styleable.CustomMiniTickIndicator_startValue, 0);
        mEndValue = a.getInt(R.styleable.CustomMiniTickIndicator_endValue, DEFAULT_MAX_SPEED_ENDSCALE);
        // With the defaults, 300 degrees over the range 0..300 gives 1 degree per unit; a range of
        // 0..150 would give 2.
        mPointAngle = (double) Math.abs(mSweepAngle) / (this.mEndValue - this.mStartValue);

        a.recycle();

        initializePaintObjects();
    }

    private void initializePaintObjects(){
        mRect = new RectF();

        mPaintBkgStroke = new Paint();
        mPaintBkgStroke.setColor(mBkgStrokeColor);
        mPaintBkgStroke.setStrokeWidth(mStrokeWidth);
        mPaintBkgStroke.setAntiAlias(true);
        mPaintBkgStroke.setStrokeCap(Paint.Cap.BUTT);
        mPaintBkgStroke.setStyle(Paint.Style.STROKE);
        mPaintBkgStroke.setShader(null);

        mPaintFrgStroke = new Paint();
        mPaintFrgStroke.setColor(mFrgStrokeColor);
        mPaintFrgStroke.setStrokeWidth(mStrokeWidth);
        mPaintFrgStroke.setAntiAlias(true);
        mPaintFrgStroke.setStrokeCap(Paint.Cap.BUTT);
        mPaintFrgStroke.setStyle(Paint.Style.STROKE);

        mValue = mStartValue;
        // The pointer starts at the first angle of the scale, matching mValue at the start value.
        mPoint = mStartAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float contentPaddingLeft = getPaddingLeft();
        float contentPaddingRight = getPaddingRight();
        float contentPaddingTop = getPaddingTop();
        float contentPaddingBottom = getPaddingBottom();
        float w = getWidth() - (contentPaddingLeft + contentPaddingRight);
        float h = getHeight() - (contentPaddingTop + contentPaddingBottom);
        float boundsSize = (w > h) ? (float) h/2 : (float) w/2;
        mRectLeft = ((float) w /2 - boundsSize) + contentPaddingLeft;
        mRectTop = ((float) h /2 - boundsSize) + contentPaddingTop;
        mRectRight = mRectLeft + 2 * boundsSize;
        mRectBottom = mRectTop + 2 * boundsSize;
        mRect.set(mRectLeft, mRectTop, mRectRight, mRectBottom);

        // Draws one 1-degree tick every 3 degrees with both ends included, so the default
        // 300-degree sweep draws 101 ticks.
        for (int angle = 0; angle <= mSweepAngle; angle++) {
            if ((angle % 3) == 0) canvas.drawArc((mRect), mStartAngle+angle,
                    DEFAULT_BACKGROUND_TICK_SIZE, false, mPaintBkgStroke);
        }

        // Draws five extra ticks past the end of the scale, 3 degrees apart and in darkening
        // greys, as a fading tail; they reuse the background paint, so its colour is changed here.
        mPaintBkgStroke.setColor(Color.parseColor("#cfcfcf"));
        canvas.drawArc((mRect), mStartAngle + mSweepAngle + 3,
                DEFAULT_BACKGROUND_TICK_SIZE, false, mPaintBkgStroke);

        mPaintBkgStroke.setColor(Color.parseColor("#a5a5a5"));
        canvas.drawArc((mRect), mStartAngle + mSweepAngle + 6,
                DEFAULT_BACKGROUND_TICK_SIZE, false, mPaintBkgStroke);

        mPaintBkgStroke.setColor(Color.parseColor("#7f7f7f"));
        canvas.drawArc((mRect), mStartAngle + mSweepAngle + 9,
                DEFAULT_BACKGROUND_TICK_SIZE, false, mPaintBkgStroke);

        mPaintBkgStroke.setColor(Color.parseColor("#555555"));
        canvas.drawArc((mRect), mStartAngle + mSweepAngle + 12,
                DEFAULT_BACKGROUND_TICK_SIZE, false, mPaintBkgStroke);

        mPaintBkgStroke.setColor(Color.parseColor("#2f2f2f"));
        canvas.drawArc((mRect), mStartAngle + mSweepAngle + 15,
                DEFAULT_BACKGROUND_TICK_SIZE, false, mPaintBkgStroke);

        // Restores the configured colour, because the same paint draws the main ticks at the start
        // of the next onDraw.
        mPaintBkgStroke.setColor(mBkgStrokeColor);
        // At the start value the pointer sits at the start of the scale; otherwise it is drawn at
        // mPoint as set by setValue.
        if(mValue == mStartValue) canvas.drawArc((mRect), mStartAngle, DEFAULT_FOREGROUND_POINTER_SIZE, false, mPaintFrgStroke);
        else canvas.drawArc((mRect), mPoint, DEFAULT_FOREGROUND_POINTER_SIZE, false, mPaintFrgStroke);
    }

    public void setValue(int value){
        // Clamps to the range 0..mEndValue; the lower bound is 0 whatever mStartValue is.
        if (value < 0) mValue = 0;
        else if (value > mEndValue) mValue = mEndValue;
        else mValue = value;

        // Angle = start + (value - startValue) * step, truncated to an int. For example, start 90
        // and step 1.5 (300 degrees over 0..200) with value 101 give 90 + 151.5, which becomes
        // 241.
        mPoint = (int) (mStartAngle + ((mValue - mStartValue) * mPointAngle));

        invalidate();
    }

    public int getValue(){
        return mValue;
    }

    public void setEndValue(int value){
        // Only the step changes: the stored pointer angle keeps the old scale, and a current value
        // above the new end stays unclamped, until the next setValue.
        mEndValue = value;
        mPointAngle = (double) Math.abs(this.mSweepAngle) / (mEndValue - mStartValue);
        invalidate();
    }

    public int getEndValue(){
        return mEndValue;
    }

}
