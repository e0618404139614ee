/*
 * Custom view that draws a half-circle lean gauge. A background arc covers the upper half of a
 * circle, and a foreground arc plus a halo paint start at the top point and sweep by the lean
 * value in degrees. setValue clamps the value and triggers a redraw. onDraw works out the square
 * bounds again from the current size on every pass. Colours and stroke width come from XML
 * attributes in the two-argument constructor, and paintInitializer then builds the paints from
 * those fields.
 */
package it.telteto.diablosuperbiker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import it.telteto.diablosuperbiker.R;

public class CustomLeanAngleIndicator extends View {

    /**
     * Canvas angles run clockwise from the 3 o'clock position, so 270 is the top of the circle,
     * where the pointer starts.
     */
    private static final int DEFAULT_CENTER_TOP = 270;
    /**
     * Limits for setValue: negative values sweep anticlockwise to the left and positive ones
     * clockwise to the right, a quarter circle at most in each direction.
     */
    private static final int LEFT_ANGLE_THRESHOLD = -90;
    private static final int RIGHT_ANGLE_THRESHOLD = 90;

    private static final int DEFAULT_POINTER_SIZE = 1;

    private Paint mPaint;
    private Paint mPaintHalo;
    private float mStrokeWidth;
    private float mRectLeft;
    private float mRectTop;
    private float mRectRight;
    private float mRectBottom;
    private int mBackgroundStrokeColor;
    private int mForegroundStrokeColor;
    private int mHaloColor;
    private int mStartAngle;
    private int mSweepAngle;
    private int mValue;
    private int mStartValue;
    private int mEndValue;
    private RectF mRect;

    public CustomLeanAngleIndicator(Context context) {
        super(context);
        paintInitializer();
    }

    public CustomLeanAngleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomLeanAngleIndicator, 0, 0);
        mStrokeWidth = a.getDimension(R.styleable.CustomLeanAngleIndicator_cliStrokeWidth, 10f);
        mBackgroundStrokeColor = a.getColor(R.styleable.CustomLeanAngleIndicator_cliBackgroundStrokeColor,
                ContextCompat.getColor(context, android.R.color.darker_gray));
        mForegroundStrokeColor = a.getColor(R.styleable.CustomLeanAngleIndicator_cliForegroundStrokeColor,
                ContextCompat.getColor(context, android.R.color.white));
        mHaloColor = a.getColor(R.styleable.CustomLeanAngleIndicator_cliHaloColor,
                ContextCompat.getColor(context, android.R.color.transparent));
        // Fixed rather than read from XML: a start of 180 (9 o'clock) with a sweep of 180 covers
        // the upper half, through the top, to 3 o'clock.
        mStartAngle = 180;
        mSweepAngle = 180;
        mStartValue = 0;
        mEndValue = 180;

        a.recycle();

        paintInitializer();
    }

    /**
     * Must run after the colour and width fields are set, because the paints take their values
     * here; in the one-argument constructor those fields keep their Java default of zero.
     */
    private void paintInitializer(){
        mPaint = new Paint();
        mPaint.setColor(mBackgroundStrokeColor);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setStyle(Paint.Style.STROKE);

        mRect = new RectF();

        mPaintHalo = new Paint();
        mPaintHalo.setColor(mHaloColor);
        mPaintHalo.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintHalo.setAntiAlias(true);
        mValue = mStartValue;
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
        // The arc rect is a square sized to the smaller content side and centred in the padded
        // area. For example, content of 200 x 100 with no padding gives a half-size of 50 and a
        // rect from (50,0) to (150,100).
        float boundsSize = (w < h) ? (float) w/2 : (float) h/2;
        mRectLeft = ((float) w /2 - boundsSize) + contentPaddingLeft;
        mRectTop = ((float) h /2 - boundsSize) + contentPaddingTop;
        mRectRight = mRectLeft + 2 * boundsSize;
        mRectBottom = mRectTop + 2 * boundsSize;
        mRect.set(mRectLeft, mRectTop, mRectRight, mRectBottom);

        mPaint.setColor(mBackgroundStrokeColor);
        mPaint.setShader(null);
        canvas.drawArc((mRect), mStartAngle, mSweepAngle, false, mPaint);

        mPaint.setColor(mForegroundStrokeColor);
        // A value equal to the start value (0) has no sweep, so a 1-degree tick marks the centre
        // instead.
        if(mValue == mStartValue)
            canvas.drawArc((mRect), DEFAULT_CENTER_TOP, DEFAULT_POINTER_SIZE, false, mPaint);
        else canvas.drawArc((mRect), DEFAULT_CENTER_TOP, mValue, false, mPaint);

        if(mValue == mStartValue)
            canvas.drawArc((mRect), DEFAULT_CENTER_TOP, DEFAULT_POINTER_SIZE, false, mPaintHalo);
        else canvas.drawArc((mRect), DEFAULT_CENTER_TOP, mValue, true, mPaintHalo);
    }

    public void setValue(int value){
        // Out-of-range input is clamped, so 120 becomes 90; invalidate then schedules onDraw with
        // the new value.
        if (value > RIGHT_ANGLE_THRESHOLD) value = RIGHT_ANGLE_THRESHOLD;
        if (value < LEFT_ANGLE_THRESHOLD) value = LEFT_ANGLE_THRESHOLD;
        mValue = value;
        invalidate();
    }

    public int getValue(){
        return mValue;
    }

}
