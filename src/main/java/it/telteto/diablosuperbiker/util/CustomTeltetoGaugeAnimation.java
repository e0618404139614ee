package it.telteto.diablosuperbiker.util;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import it.telteto.diablosuperbiker.view.CustomTeltetoGaugeIndicator;

/**
 * An animation that moves the gauge indicator value towards a new angle.
 */
public class CustomTeltetoGaugeAnimation extends Animation {

	// circle that needs to be updated
	private CustomTeltetoGaugeIndicator circle;
	
	// old angle value in degrees
	private int oldAngle = 0;
	// new angle value in degrees
	private int newAngle;

	/**
	 * Initializes gauge animation
	 *
	 * @param circle Affected circle
	 * @param endAngle The angle of the end arc in degrees
	 */
	public CustomTeltetoGaugeAnimation(CustomTeltetoGaugeIndicator circle, int endAngle) {

		// oldAngle is always 0, so every run starts from 0. With endAngle 180 at interpolatedTime
		// 0.5 the value is 90.
		this.newAngle = endAngle;
		this.circle = circle;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		float angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime);

		circle.setValue(Math.round(angle));
		// Layout is requested after each new value.
		circle.requestLayout();
	}
}
