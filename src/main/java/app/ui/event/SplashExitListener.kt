/*
 * An animator listener that removes the splash screen view when its animation ends. The start,
 * cancel and repeat callbacks do nothing.
 */
package app.ui.event

import android.animation.Animator
import androidx.core.splashscreen.SplashScreenViewProvider

class SplashExitListener(private val provider: SplashScreenViewProvider) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) = provider.remove()

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
