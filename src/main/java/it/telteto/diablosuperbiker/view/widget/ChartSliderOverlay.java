/*
 * Single-slider version of the chart overlay: inflates chart_overlay into itself, indents its
 * slider by a 15-pixel margin, and moves it horizontally in proportion to current over the total
 * set by init. Unlike ChartContainerLayout, it repositions only when setCurrent is called, not on
 * resize, and it leaves the slider height unchanged.
 */
package it.telteto.diablosuperbiker.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import it.telteto.diablosuperbiker.R;

public class ChartSliderOverlay extends LinearLayout {
	 private View mSlider;
	 private double mTotal;
	 private double mCurrent;
	 private int mLeftMargin;
	
	public ChartSliderOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChartSliderOverlay(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		((Activity)getContext()).getLayoutInflater().inflate(R.layout.chart_overlay, this);
		mSlider = findViewById(R.id.sliderView);
		mLeftMargin = 15;
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSlider.getLayoutParams();
		layoutParams.leftMargin = mLeftMargin;
		mSlider.setLayoutParams(layoutParams);
		mSlider.requestLayout();
	}
	
	public void init(double max) {
		mTotal = max;
		mCurrent = 0;
	}

	public void setCurrent(double current) {
		mCurrent = current;
		int width = getWidth() - 2 * mLeftMargin;
		double alfa = (double) width * mCurrent / mTotal;
		int left = mLeftMargin + (int) alfa;
		
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSlider.getLayoutParams();
		layoutParams.leftMargin = left;
		mSlider.setLayoutParams(layoutParams);
		mSlider.requestLayout();
	}

}
