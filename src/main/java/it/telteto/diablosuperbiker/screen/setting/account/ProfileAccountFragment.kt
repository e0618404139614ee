/*
 * Builds the account settings screen as a Compose view and reacts to its rows: logout, marketing
 * consent, password change and account deletion in a browser. Taps reach the fragment as string
 * resource ids. Two view model streams drive the rest: a cancel check, run on every resume, that
 * can log the user out, and a cancel state that shows a progress overlay and decides whether back
 * navigation is allowed. A back-press callback is removed on pause and registered again on resume.
 */
package it.telteto.diablosuperbiker.screen.setting.account

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import it.telteto.diablosuperbiker.R
import com.telteto.onelogin.repository.AuthRepository
import viewbindings.ComposeProgressAppBarBinding
import app.fragments.BaseFragment
import app.ui.event.NavigationCallbacks
import it.telteto.diablosuperbiker.utils.authentiaction.LogoutHandler
import it.telteto.diablosuperbiker.utils.extension.setupToolbar
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import it.telteto.diablosuperbiker.utils.fragment.navigateSafely
import it.telteto.diablosuperbiker.utils.fragment.viewBinding
import javax.inject.Inject
import preferences.UserSharedPreferences

@AndroidEntryPoint
class ProfileAccountFragment : BaseFragment(R.layout.profile_account_fragment) {
    private val binding by viewBinding(ComposeProgressAppBarBinding::bind)

    @Inject
    lateinit var userSharedPreferences: UserSharedPreferences

    @Inject
    lateinit var oneLoginDataRepository: AuthRepository

    @Inject lateinit var logoutHandler: LogoutHandler

    private val viewModel by viewModels<ProfileAccountViewModel>()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.appBar.appBar.setupToolbar(requireContext(), R.string.account)

        binding.composeView.setContent {
            // The first lambda handles logout; the trailing lambda gets the string resource id of
            // the tapped row.
            ProfileAccountScreen({
                trackEvent("settings-activity-account-logout")
                logoutHandler.logout()
                // The "explicitLogout" flag is written after the logout handler has run, before
                // control is handed to the activity's onOpen callback.
                userSharedPreferences.preferences.edit {
                    putBoolean(
                        "explicitLogout", true
                    )
                }
                (requireActivity() as NavigationCallbacks).onOpen()
            }) {
                // A row id that matches none of these branches does nothing.
                when (it) {
                    R.string.marketing_communication -> {
                        trackEvent("settings-activity-account-marketing-consent")
                        findNavController().navigateSafely(ProfileAccountFragmentDirections.toMarketingSettingFragment())
                    }

                    R.string.change_pwd -> {
                        trackEvent("settings-activity-account-change-password")
                        findNavController().navigateSafely(ProfileAccountFragmentDirections.toChangePassword())
                    }

                    R.string.delete_account -> {
                        trackEvent("settings-activity-account-delete")
                        // The session id from the auth repository is sent as the "sid" query
                        // parameter, next to a fixed return path, so the browser page opens under
                        // the current session.
                        val urlToOneLoginProfile =
                            Uri.parse("https://sso.example/onelogin/secur/frontdoor.jsp")
                                .buildUpon().apply {
                                    appendQueryParameter(
                                        "retURL", "/s/preference-center"
                                    )
                                    appendQueryParameter(
                                        "sid", oneLoginDataRepository.session().sessionId
                                    )
                                }.build().toString()

                        // ACTION_VIEW hands the built URL to whatever app on the device handles
                        // it.
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(urlToOneLoginProfile)
                            )
                        )
                    }
                }
            }
        }
        // checkResult emits after each checkUserCancel call in onResume; true logs the user out
        // and hands control to the activity.
        viewModel.checkResult.asLiveData().observe(viewLifecycleOwner) { userCancelled ->
            if (userCancelled) {
                logoutHandler.logout()
                (requireActivity() as NavigationCallbacks).onOpen()
            }
        }

        // The progress overlay is shown exactly while the cancel state reports cancelled.
        viewModel.cancelStateLiveData.observe(viewLifecycleOwner) { cancelState ->
            binding.progressLayout.root.isVisible = cancelState.cancelled
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            requireActivity(), backPressedCallback
        )
    }

    /**
     * Created enabled. If the cancel state is null or cancelled, a back press is consumed and
     * nothing happens.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val cancelState = viewModel.cancelStateLiveData.value
            if (cancelState != null && !cancelState.cancelled) {
                // Navigation is held back until the fragment is resumed.
                lifecycleScope.launchWhenResumed {
                    findNavController().navigateUp()
                }
            }
        }
    }

    /**
     * Removing the callback on pause stops a hidden fragment from catching back presses.
     */
    override fun onPause() {
        super.onPause()
        backPressedCallback.isEnabled = false
        backPressedCallback.remove()
    }

    /**
     * Registering again on every resume puts the callback back in the dispatcher after onPause
     * removed it.
     */
    override fun onResume() {
        super.onResume()
        backPressedCallback.isEnabled = true
        requireActivity().onBackPressedDispatcher.addCallback(
            requireActivity(), backPressedCallback
        )
        viewModel.checkUserCancel()
    }

    /**
     * Every event uses the same event name; only the stepName parameter tells the actions apart.
     */
    private fun trackEvent(stepName: String) {
        trackAnalyticsEvent(eventName = "settings_activity_diablo") {
            param("stepName", stepName)
        }
    }

}
