package it.telteto.diablosuperbiker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import it.telteto.diablosuperbiker.R;

/**
 * Class that extend view for the widget of gauge
 *
 */
public class CustomTeltetoGaugeIndicator extends View {

    // Defaults
    private static final int DEFAULT_START_ANGLE = 90;
    private static final int DEFAULT_SWEEP_ANGLE = 300;
    private static final int DEFAULT_ARC_STROKE_WIDTH = 10;
    private static final int SCALE_NUMBER_TEXTSIZE = 32;
    private static final int MAX_SPEED_NUMBER_TEXTSIZE = 72;
    private static final int DEFAULT_MAX_SPEED_ENDSCALE = 300;

    //Ticks visualization param.
    private static int TICK_OFFSET = 50;	//do not put in resources. This will be set up according to the mStrokeWidth
    private static final int TICK_STROKE_HEIGHT = 1;        // The thickness of each mark drawn for the scale ticks
    private static final int TICK_STROKE_WIDTH = 50;        // The width of thickness of each mark drawn for the scale ticks
    private static final int TICKS_SUBDIVISIONS_INTERVAL_ALTERNATIVE = 5;    // The interval Between each small mark drawn for the scale ticks, if the end value differs from the sweep angle
    private static final int TICKSNUMBERS_DIVISIONS_INTERVAL_ALTERNATIVE = 15;    // The interval Between each value wrote down for the scale ticks, if the end value differs from the sweep angle

    private static final int TICKS_SUBDIVISIONS_INTERVAL = 10;    // The interval Between each small mark drawn for the scale ticks
    private static final int TICKSNUMBERS_DIVISIONS_INTERVAL = 30;    // The interval Between each value wrote down for the scale ticks


    /**
     * The initial angle (in degrees) for the arc. Note that 0 degrees is
     * horizontal, to the right of the center of the arc and positive angles are
     * measured clockwise.
     */
    private int mStartAngle;

    /**
     * The sweep angle (in degrees) for the arc. This is the number of degrees
     * swept by the arc - positive numbers produce clockwise arcs.
     */
    private int mSweepAngle;

    /**
     * The stroke width of this arc.
     */
    private float mStrokeWidth;
    private int mSpeedIndicatorTextSize, mTickNumberTextSize;
    private int mBkgStrokeColor;
    private int mFrgStrokeColor;

    /**
     * angle (in degrees) at which the current value is placed on the arc.
     */
    private int mPoint;

    /**
     * value which be shown as arc.
     */
    private int mValue;


    /**
     * initial value of arc.
     */
    private int mStartValue;


    /**
     * last value of arc.
     */
    private int mEndValue;

    /**
     * The angle beetwen two close values on the scale
     */
    private double mPointAngle;


    // the rect for drawing the arc
    private RectF mRect;
    private RectF mRectTicks;
    private Paint mPaintBkgStroke;
    private Paint mPaintBkgStrokeGRADIENT;
    private Paint mPaintFrgStroke;
    private Paint mPaintFrgNumber;
    private Paint mPaintTick;
    private Paint mPaintTickNumbers;

    // Part of the definition of the rect for drawing the arc
    private float mRectLeft;
    private float mRectTop;
    private float mRectRight;
    private float mRectBottom;


    public CustomTeltetoGaugeIndicator(Context context) {
        super(context);
        initializePaintObjects();
    }

    public CustomTeltetoGaugeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        //Get Custom Attributes from View
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTeltetoGaugeIndicator, 0, 0);

            // getDimensionPixelSize and getDimension return pixels, so the defaults here are used
            // as raw pixel values.
            mTickNumberTextSize = a.getDimensionPixelSize(R.styleable.CustomTeltetoGaugeIndicator_numberScaleTextSize, SCALE_NUMBER_TEXTSIZE);
            mSpeedIndicatorTextSize = a.getDimensionPixelSize(R.styleable.CustomTeltetoGaugeIndicator_markerTextSize, MAX_SPEED_NUMBER_TEXTSIZE);
            mStrokeWidth = a.getDimension(R.styleable.CustomTeltetoGaugeIndicator_strokeWidth, DEFAULT_ARC_STROKE_WIDTH);
            mBkgStrokeColor = a.getColor(R.styleable.CustomTeltetoGaugeIndicator_bkgStrokeColour, ContextCompat.getColor(context,android.R.color.darker_gray));
            mFrgStrokeColor = a.getColor(R.styleable.CustomTeltetoGaugeIndicator_frgStrokeColour, ContextCompat.getColor(context,android.R.color.holo_red_light));
            mStartAngle = a.getInt(R.styleable.CustomTeltetoGaugeIndicator_startAngle, DEFAULT_START_ANGLE);
            mSweepAngle = a.getInt(R.styleable.CustomTeltetoGaugeIndicator_sweepAngle, DEFAULT_SWEEP_ANGLE);
            mStartValue = a.getInt(R.styleable.CustomTeltetoGaugeIndicator_startValue, 0);
            mEndValue = a.getInt(R.styleable.CustomTeltetoGaugeIndicator_endValue, DEFAULT_MAX_SPEED_ENDSCALE);
            // Degrees per unit of value. With the defaults (sweep 300, start 0, end 300) it is
            // 1.0; with end 200 it is 1.5.
            mPointAngle = (double) Math.abs(mSweepAngle)/(mEndValue-mStartValue);
        a.recycle();
        initializePaintObjects();
    }

    /**
     * Builds the rects and paints from the fields read in the constructor. It must run after those
     * fields are set, because each Paint takes the colour and width current at this call.
     */
    private void initializePaintObjects() {
        // initial color objects
        mRect = new RectF();
        mRectTicks = new RectF();

        mPaintBkgStroke = new Paint();
        mPaintBkgStroke.setColor(mBkgStrokeColor);
        mPaintBkgStroke.setStrokeWidth(mStrokeWidth);
        mPaintBkgStroke.setAntiAlias(true);
        mPaintBkgStroke.setStrokeCap(Paint.Cap.BUTT);
        mPaintBkgStroke.setStyle(Paint.Style.STROKE);
        mPaintBkgStroke.setShader(null);


        // Its shader is set in onDraw, because the gradient centre depends on the view size.
        mPaintBkgStrokeGRADIENT = new Paint();
        mPaintBkgStrokeGRADIENT.setColor(mBkgStrokeColor);
        mPaintBkgStrokeGRADIENT.setStrokeWidth(mStrokeWidth);
        mPaintBkgStrokeGRADIENT.setAntiAlias(true);
        mPaintBkgStrokeGRADIENT.setStrokeCap(Paint.Cap.BUTT);
        mPaintBkgStrokeGRADIENT.setStyle(Paint.Style.STROKE);


        mPaintTick = new Paint();
        mPaintTick.setColor(ContextCompat.getColor(getContext(),R.color.telteto_light_grey));
        // The tick stroke is 4x the arc width, and TICK_OFFSET is also 4x. For integer widths, a
        // tick centred on mRectTicks spans 2x to 6x the stroke width inside the outer arc. Drawn
        // over a 1-degree sweep, this gives a short radial bar.
        mPaintTick.setStrokeWidth(mStrokeWidth*4);
        mPaintTick.setAntiAlias(true);
        mPaintTick.setStrokeCap(Paint.Cap.BUTT);
        mPaintTick.setStyle(Paint.Style.STROKE);

        mPaintTickNumbers = new Paint();
        mPaintTickNumbers.setColor(mBkgStrokeColor);
        mPaintTickNumbers.setAntiAlias(true);
        mPaintTickNumbers.setTextSize(mTickNumberTextSize);
        mPaintTickNumbers.setTextAlign(Paint.Align.CENTER);

        mPaintFrgStroke = new Paint();
        mPaintFrgStroke.setColor(mFrgStrokeColor);
        mPaintFrgStroke.setStrokeWidth(mStrokeWidth);
        mPaintFrgStroke.setAntiAlias(true);
        mPaintFrgStroke.setStrokeCap(Paint.Cap.BUTT);
        mPaintFrgStroke.setStyle(Paint.Style.STROKE);

        mPaintFrgNumber = new Paint();
        mPaintFrgNumber.setColor(mFrgStrokeColor);
        mPaintFrgNumber.setAntiAlias(true);
        mPaintFrgNumber.setTextSize(mSpeedIndicatorTextSize);
        mPaintFrgNumber.setFakeBoldText(true);
        mPaintFrgNumber.setTextAlign(Paint.Align.CENTER);
        mPaintFrgNumber.setTextSkewX(-0.25f);

        // The indicator starts empty, with the needle angle at the arc start.
        mValue = mStartValue;
        mPoint = mStartAngle;

        // The cast applies before the multiply: a stroke of 10.7 gives 10*4 = 40 px.
        TICK_OFFSET = (int)mStrokeWidth*4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float left = getPaddingLeft();
        float right = getPaddingRight();
        float top = getPaddingTop();
        float bottom = getPaddingBottom();
        float width = getWidth() - (left + right);
        float height = getHeight() - (top + bottom);
        float radius = 0f;
        // The smaller side sets the radius, so the circle fits inside the padded area.
        if (width < height)
            radius = width / 2f;
        else
            radius = height / 2f;

            // The square is centred in the padded area. With width 400, height 600 and no padding:
            // radius 200, rect (0, 100, 400, 500).
            mRectLeft = width / 2 - radius + left;
            mRectTop = height / 2 - radius + top;
            mRectRight = 2 * radius + mRectLeft;
            mRectBottom = 2 * radius + mRectTop;
            mRect.set(mRectLeft, mRectTop, mRectRight, mRectBottom);
            mRectTicks.set(mRectLeft+TICK_OFFSET, mRectTop+TICK_OFFSET, mRectRight-TICK_OFFSET, mRectBottom-TICK_OFFSET);

        /* Ticks font drawing */
        float centerOfScaleX = (mRectTicks.left + mRectTicks.right)/2f;
        float centerOfScaleY = (mRectTicks.top+ mRectTicks.bottom)/2f;
        // Scale numbers sit at about 95% of the tick radius. The value text sits at about 87%,
        // inside the numbers.
        float ticksRadiousDistance = (float) ((mRectTicks.right - mRectTicks.left)/2.1);
        float pointRadiousDistace = (float) ((mRectTicks.right - mRectTicks.left)/2.3);

        //Set Gradient
          Shader shader = new SweepGradient(centerOfScaleX, centerOfScaleY, new int[]{mBkgStrokeColor, mBkgStrokeColor, Color.TRANSPARENT, Color.TRANSPARENT}, new float[] {0, 0.75f, 0.9f, 1});
          // SweepGradient starts at 0 degrees (right). Rotating it by 90 about the centre moves
          // the start to the bottom, matching DEFAULT_START_ANGLE. The stops keep the background
          // colour for 75% of the turn, then fade to transparent by 90%.
          Matrix matrix = new Matrix();
          matrix.preRotate(90, centerOfScaleX, centerOfScaleY);
          shader.setLocalMatrix(matrix);
          mPaintBkgStrokeGRADIENT.setShader(shader);

        // The background arc runs 30 degrees past the sweep. With the defaults it covers 330
        // degrees, from 90 to 420, and the tail fades through the gradient.
        canvas.drawArc(mRect, mStartAngle, mSweepAngle + 30 , false, mPaintBkgStrokeGRADIENT);

        /*  Ticks drawing */
        for(int w=0; w<=mEndValue; w++){
            // The loop runs w from 0 to mEndValue, one step per unit. When the end value equals
            // the sweep, one unit is one degree, so w is the angle offset directly. Otherwise w is
            // scaled by mPointAngle.
            if (mEndValue == mSweepAngle) {
                // A tick every 10 units and a label every 30. Both are skipped within 9 degrees of
                // the needle so the value text is not overlapped.
                if ((w % TICKS_SUBDIVISIONS_INTERVAL == 0) && (w % TICKSNUMBERS_DIVISIONS_INTERVAL != 0) && Math.abs(w - Math.abs(mPoint - mStartAngle)) > 9)
                    canvas.drawArc(mRectTicks, mStartAngle + w, TICK_STROKE_HEIGHT, false, mPaintTick);
                else if ((w % TICKS_SUBDIVISIONS_INTERVAL == 0) && (w % TICKSNUMBERS_DIVISIONS_INTERVAL == 0) && Math.abs(w - Math.abs(mPoint - mStartAngle)) > 9) {
                    // The extra half degree centres the label on the 1-degree tick. The result is
                    // converted to radians for cos and sin.
                    float ticRad = (w + mStartAngle + 0.5f) * (float) Math.PI / 180;
                    canvas.drawText(String.valueOf(w), (float) ((centerOfScaleX) + ticksRadiousDistance * Math.cos(ticRad)),
                            (float) ((centerOfScaleY) + ticksRadiousDistance * Math.sin(ticRad)), mPaintTickNumbers);
                }
            }else {
                // On a scaled scale there is a tick every 5 units and a label every 15. Both are
                // skipped within 15 degrees of the needle.
                if ((w % TICKS_SUBDIVISIONS_INTERVAL_ALTERNATIVE == 0) && (w % TICKSNUMBERS_DIVISIONS_INTERVAL_ALTERNATIVE != 0) && Math.abs((float)mPointAngle*(float)w - Math.abs(mPoint - mStartAngle)) >= 15)
                    canvas.drawArc(mRectTicks, mStartAngle + (float)mPointAngle*((float)w), TICK_STROKE_HEIGHT, false, mPaintTick);
                else if ((w % TICKS_SUBDIVISIONS_INTERVAL_ALTERNATIVE == 0) && (w % TICKSNUMBERS_DIVISIONS_INTERVAL_ALTERNATIVE == 0) && Math.abs((float)mPointAngle*(float)w - Math.abs(mPoint - mStartAngle)) >= 15){
                    float ticRad = (mStartAngle + (float)mPointAngle*(float)w + 0.5f) * (float) Math.PI / 180;
                    canvas.drawText(String.valueOf(w), (float) ((centerOfScaleX)+ticksRadiousDistance*Math.cos(ticRad)), (float) ((centerOfScaleY) + ticksRadiousDistance * Math.sin(ticRad)), mPaintTickNumbers);
                }
            }
        }


        // At the start value only a 1-degree sliver is drawn, and no number.
        if (mValue == mStartValue) {
            canvas.drawArc(mRect, mStartAngle, 1, false, mPaintFrgStroke);
        }else {
            // The foreground sweep is the needle offset in degrees. The value text is drawn at the
            // needle angle.
            canvas.drawArc(mRect, mStartAngle, mPoint - mStartAngle, false, mPaintFrgStroke);
            float ticRad = mPoint * (float) Math.PI / 180;
            canvas.drawText(String.valueOf(mValue), (float) (centerOfScaleX + pointRadiousDistace * Math.cos(ticRad)),
                    (float) (centerOfScaleY + pointRadiousDistace * Math.sin(ticRad)), mPaintFrgNumber);
        }
    }

    /**
     * function for setting current value.
     * @param value new value.
     */
    public void setValue(int value) {
        // Values are clamped to 0..mEndValue; the lower bound is 0 whatever mStartValue is. With
        // end 300, 350 becomes 300 and -5 becomes 0.
        if (value < 0)
            mValue = 0;
        else
            if (value > mEndValue)
                mValue = mEndValue;
            else
                mValue = value;

        // Example: start angle 90, start value 0, 1.5 degrees per unit, value 100 gives 90 + 150 =
        // 240. The int cast truncates.
        mPoint = (int) (mStartAngle + (mValue - mStartValue) * mPointAngle);

        invalidate();
    }

    /**
     * function for getting current value.
     * @return current value.
     */
    public int getValue() {
        return mValue;
    }

    /**
     * function for setting max value.
     * @param max new max value.
     */
    public void setEndValue(int max) {
        mEndValue = max;
        // The needle angle is not recomputed here. It moves to the new scale on the next setValue.
        mPointAngle = (double) Math.abs(mSweepAngle)/(mEndValue-mStartValue);
        invalidate();
    }

    /**
     * function for getting current maximum value.
     * @return current maximum value.
     */
    public int getEndValue() {
        return mEndValue;
    }
}
