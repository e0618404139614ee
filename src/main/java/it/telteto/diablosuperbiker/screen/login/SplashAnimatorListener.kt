/*
 * Reacts only to the end of the splash animation: it stores the needSplashAnimation flag as false
 * so later launches skip the animation, then asks the fragment to navigate to login.
 */
package it.telteto.diablosuperbiker.screen.login

import android.animation.Animator

class SplashAnimatorListener(private val fragment: SplashScreenFragment) :

	Animator.AnimatorListener {

	override fun onAnimationRepeat(animation: Animator) {
	}

	override fun onAnimationEnd(animation: Animator) {
		fragment.userSharedPreferences.preferences.edit()
			.putBoolean("needSplashAnimation", false).apply()
		fragment.navigateToLogin()
	}

	override fun onAnimationCancel(animation: Animator) {
	}

	override fun onAnimationStart(animation: Animator) {
	}
}
