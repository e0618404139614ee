/*
 * Draws a vertical slider over each of two chart frames, speed and roll from
 * chart_container_layout, and keeps both at the same x position for a current value out of a
 * total. init sets the total and resets the value, setCurrent stores a value and repositions, and
 * onSizeChanged repositions again with the new size, so the position always follows the current
 * width.
 */
package it.telteto.diablosuperbiker.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import it.telteto.diablosuperbiker.R;

public class ChartContainerLayout extends LinearLayout {
	 private FrameLayout mSpeedContainer;
	 private View mSpeedSlider;
	 
	 private FrameLayout mRollContainer;
	private View mRollSlider;
	 
	 private double mTotal;
	 private double mCurrent;
	 private int mLeftMargin;
	 
	
	public ChartContainerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChartContainerLayout(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.chart_container_layout, this);
		mSpeedContainer = (FrameLayout) findViewById(R.id.speedContainer);
		mSpeedSlider = mSpeedContainer.findViewById(R.id.sliderView);
		
		mRollContainer = (FrameLayout) findViewById(R.id.rollContainer);
		mRollSlider = mRollContainer.findViewById(R.id.sliderView);
		
		// Horizontal inset in pixels on both sides; slider positions run from this margin up to
		// the width minus this margin.
		mLeftMargin = 15;
		
		// The cast requires each slider's parent to be a LinearLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSpeedSlider.getLayoutParams();
		layoutParams.leftMargin = mLeftMargin;
		mSpeedSlider.setLayoutParams(layoutParams);
		
		layoutParams = (LinearLayout.LayoutParams) mRollSlider.getLayoutParams();
		layoutParams.leftMargin = mLeftMargin;
		mRollSlider.setLayoutParams(layoutParams);
		
		mSpeedSlider.requestLayout();
		mRollSlider.requestLayout();
	}
	
	/**
	 * Precondition: call with a positive max before setCurrent, because redrawSliders divides by
	 * this total.
	 */
	public void init(double max) {
		mTotal = max;
		mCurrent = 0;
	}

	public void setCurrent(double current) {
		mCurrent = current;
		redrawSliders();
	}
	
	private void redrawSliders() {
		int width = getWidth() - 2 * mLeftMargin;
		int height = getHeight();
		
		// Example: a width of 330 gives an inner width of 300; a total of 99 and a current of 33
		// give alfa 100, so left is 115. The height is copied from this view so the sliders span
		// it.
		double alfa = (double) width * mCurrent / mTotal;
		int left = mLeftMargin + (int) alfa;
		
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSpeedSlider.getLayoutParams();
		layoutParams.leftMargin = left;
		layoutParams.height = height;
		mSpeedSlider.setLayoutParams(layoutParams);
		
		mSpeedSlider.requestLayout();
		
		
		layoutParams = (LinearLayout.LayoutParams) mRollSlider.getLayoutParams();
		layoutParams.leftMargin = left;
		layoutParams.height = height;
		mRollSlider.setLayoutParams(layoutParams);
		mRollSlider.requestLayout();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		redrawSliders();
	}

}
