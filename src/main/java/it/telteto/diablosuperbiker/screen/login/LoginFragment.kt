/*
 * Login screen whose motion-layout button checks connectivity, then looks for an app that can open
 * a fixed web address. If one exists, it shows progress, logs an analytics step and asks the host
 * activity to close. If none exists, it offers to email support, and when offline it shows a
 * toast. A CountDownLoader is built from the view binding in onViewCreated and started in every
 * onResume, and an argument flag can skip the animation to its final state.
 */
package it.telteto.diablosuperbiker.screen.login

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import network.NetworkConnectionChecker
import dagger.hilt.android.AndroidEntryPoint
import it.telteto.diablosuperbiker.R
import androidx.constraintlayout.motion.widget.MotionLayout
import viewbindings.ButtonMotionProgressBinding
import viewbindings.ProgressLayoutBinding
import it.telteto.diablosuperbiker.domain.usecase.ContactUsUseCase
import it.telteto.diablosuperbiker.utils.extension.showErrorMissingBrowser
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import it.telteto.diablosuperbiker.utils.fragment.viewBinding
import javax.inject.Inject
import it.telteto.diablosuperbiker.utils.extension.showToast
import app.ui.event.NavigationCallbacks
import app.fragments.BaseFragment
import extensions.NavControllerProvider

@AndroidEntryPoint
class LoginFragment : BaseFragment(R.layout.login_fragment) {
    @Inject
    lateinit var networkConnectionChecker: NetworkConnectionChecker
    @Inject
    lateinit var contactUsUseCase: ContactUsUseCase
    /**
     * lateinit because it needs the binding; onViewCreated runs before onResume in the fragment
     * lifecycle, so start() finds it set.
     */
    lateinit var countDownLoader : CountDownLoader

    private fun openDiabloLink(binding: ButtonMotionProgressBinding) {
        if (networkConnectionChecker.isConnected()) {
            val uri = Uri.parse("https://portal.example/start/")
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(uri)
            val packageManager = requireContext().packageManager
            // On API 33 and above the int-flag overload is deprecated in favour of
            // ResolveInfoFlags, so the version is checked first.
            val list = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION")
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL)
            } else {
                packageManager.queryIntentActivities(
                    intent,
                    PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL.toLong()),
                )
            }
            // An empty list means no installed activity can handle the view intent, which is
            // treated as a missing browser.
            if (list.isNotEmpty()) {
                // The intent is not launched here; the host activity must implement
                // NavigationCallbacks, or the cast below throws.
                NavControllerProvider.showProgress(binding.progressLayout)

                trackAnalyticsEvent("funnel_onboarding_diablo") {
                    put("stepName", "onboarding-start")
                }

                (requireActivity() as NavigationCallbacks).onClose()
            } else {
                // The fallback offers a support email built from the no-connection subject and the
                // missing-browser title strings.
                showErrorMissingBrowser {
                    contactUsUseCase.composeAndSendEmail(
                        R.string.no_connection_subject,
                        R.string.title_missing_browser,
                    )
                }
            }
        } else {
            requireContext().showToast(0, getString(R.string.missing_connection))
        }
    }

    /**
     * The root view must be a MotionLayout holding loginButton and progress, otherwise the cast or
     * !! throws when the binding is first read.
     */
    private val binding: ButtonMotionProgressBinding by viewBinding { view ->
        ButtonMotionProgressBinding(
            view,
            view.findViewById(R.id.loginButton)!!,
            view as MotionLayout,
            ProgressLayoutBinding.bind(view.findViewById(R.id.progress)!!)
        )
    }

    override fun onResume() {
        super.onResume()
        countDownLoader.start()
        // Null arguments or a missing key both give false, so only an explicit true jumps the
        // animation to R.id.fourth.
        if (arguments?.getBoolean("FORCE_TO_END_ANIMATION", false) == true){
            binding.motionLayout.jumpToState(R.id.fourth)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            // The listener passes this binding so openDiabloLink can show progress in its
            // progressLayout.
            button.setOnClickListener { openDiabloLink(this) }
            countDownLoader = CountDownLoader(this)
        }
    }
}
