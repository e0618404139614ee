/*
 * Plays a Lottie splash animation on first launch and goes to the login screen afterwards.
 * onCreate reads the needSplashAnimation flag, which defaults to true when unset, and queues
 * navigation at once if the flag is already false. Otherwise onViewCreated attaches
 * SplashAnimatorListener, whose end callback clears the flag and then calls navigateToLogin.
 */
package it.telteto.diablosuperbiker.screen.login

import android.os.Bundle
import android.view.View
import app.fragments.BaseFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import it.telteto.diablosuperbiker.R
import com.airbnb.lottie.LottieAnimationView
import viewbindings.LottieProgressBinding
import it.telteto.diablosuperbiker.utils.fragment.navigateTo
import it.telteto.diablosuperbiker.utils.fragment.viewBinding
import preferences.UserSharedPreferences
import javax.inject.Inject

@AndroidEntryPoint
class SplashScreenFragment : BaseFragment(R.layout.splash_screen_fragment) {

	@Inject
	lateinit var userSharedPreferences: UserSharedPreferences
	private val binding by viewBinding { view ->
		LottieProgressBinding(view, view as LottieAnimationView)
	}
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The animation is shown only once; afterwards go straight to login
		if (!userSharedPreferences.preferences.getBoolean("needSplashAnimation", true)) {
			navigateToLogin()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		binding.progressView.addAnimatorListener(SplashAnimatorListener(this))
	}

	fun navigateToLogin() {
		// launchWhenStarted holds the navigation until the fragment reaches the started state, so
		// a call from onCreate, before any view exists, still navigates once the fragment is
		// visible.
		lifecycleScope.launchWhenStarted {
			findNavController().navigateTo(ActionOnlyNavDirections(R.id.toLoginFragment))
		}
	}
}
