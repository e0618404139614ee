/*
 * Hosts the profile screen: an app bar with a settings button and a Compose view that renders
 * ProfileScreen, whose user actions come back through the callbacks passed in here. Each callback
 * logs an analytics event, navigates with navigateSafely, or changes views around the Compose
 * content. The selected tab index is read from and written back to the fragment arguments under
 * "tabIndex", so a rebuilt view reopens the last tab. The filter and loading callbacks toggle the
 * app bar, the host activity's coordinatorContainer and a progress overlay.
 */
package it.telteto.diablosuperbiker.screen.profile

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.fragments.BaseFragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.navigation.EditBikeAction
import app.navigation.SessionDetailAction
import app.util.scheduleUploadWork
import common.EditProfileDirections
import it.telteto.diablosuperbiker.utils.fragment.viewBinding
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.section.ProfileScreen
import viewbindings.ComposeProgressAppBarBinding
import it.telteto.diablosuperbiker.domain.usecase.ContactUsUseCase
import it.telteto.diablosuperbiker.screen.MainActivity
import it.telteto.diablosuperbiker.screen.ScreenClickListener
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import it.telteto.diablosuperbiker.utils.fragment.navigateSafely
import javax.inject.Inject
import views.hide

class ProfileFragment : BaseFragment(R.layout.profile_fragment) {
    /**
     * Bound to the root of profile_fragment, so that layout must provide the appBar, composeView
     * and progressLayout used in onViewCreated.
     */
    private val binding by viewBinding(ComposeProgressAppBarBinding::bind)

    /**
     * Field-injected and lateinit, so the contact-us callback throws if injection has not happened
     * before it runs.
     */
    @Inject
    lateinit var contactUsUseCase: ContactUsUseCase

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            appBar.appBar.apply {
                setNavigationIcon(R.drawable.ic_settings)
                setNavigationContentDescription("ProfileGoToGeneralSettings")
                // A tap on the settings icon goes to ScreenClickListener with index 1 and this
                // fragment.
                setNavigationOnClickListener(ScreenClickListener(1, this@ProfileFragment))
            }

            // Logged on every view creation, always with ctaName DASHBOARD.
            trackAnalyticsEvent("profile_activity_diablo") {
                param("ctaName", "DASHBOARD")
            }

            composeView.setContent {
                // The starting tab is the saved tabIndex argument, or 0 when there are no
                // arguments; the starting tab is also 0 when the key was never stored, because
                // getInt returns 0 for a missing key.
                ProfileScreen(
                    profileDefaultSelectedIndex = arguments?.getInt("tabIndex") ?: 0,
                    onBikeClicked = { motorbikeId ->
                        trackAnalyticsEvent("motorbike_activity_diablo") {
                            // A bike tap logs its event first, then opens the edit screen for that
                            // motorbikeId.
                            param("ctaName", "cta-profile")
                        }
                        findNavController().navigateSafely(EditBikeAction(motorbikeId))
                    },
                    onNewBikeClicked = {
                        trackAnalyticsEvent("funnel_add_motorbike") {
                            // Adding a bike is logged as a funnel step before navigating to the
                            // toCreateBike destination.
                            param("stepName", "add-motorbike")
                            param("ctaName", "cta-profile")
                        }
                        findNavController().navigateSafely(ActionOnlyNavDirections(R.id.toCreateBike))
                    },
                    onSessionClicked = { rideId ->
                        findNavController().navigateSafely(SessionDetailAction(rideId.toInt()))
                    },
                    onTabSelected = { currentTabSelected ->
                        // Tab order: dashboard, activities, garage
                        val ctaName = when (currentTabSelected) {
                            // Index 0 gives DASHBOARD and 2 gives GARAGE; any index outside 0..2
                            // logs an empty ctaName.
                            0 -> "DASHBOARD"
                            1 -> "ACTIVITIES"
                            2 -> "GARAGE"
                            else -> ""
                        }
                        trackAnalyticsEvent("profile_activity_diablo") {
                            // Logged on every tab change. The index is then stored in arguments so
                            // the next onViewCreated passes it back to ProfileScreen. Without an
                            // arguments bundle, nothing is stored and the screen reopens on tab 0.
                            param("ctaName", ctaName)
                        }

                        arguments?.putInt("tabIndex", currentTabSelected)
                    },
                    onRefreshSessionUpload = {
                        requireActivity().scheduleUploadWork()
                    },
                    onContactUsClicked = {
                        contactUsUseCase.composeAndSendEmail(
                            R.string.session_not_found_mail_subject,
                            R.string.session_not_found_mail_subject
                        )
                    },
                    onEditProfileClicked = {
                        trackAnalyticsEvent("edit_profile_diablo") {
                            param("ctaName", "edit-profile")
                        }
                        findNavController().navigateSafely(EditProfileDirections())
                    },
                    onShowFilterView = {
                        trackAnalyticsEvent("filter_order_activity_diablo")
                        appBar.root.isVisible = !it
                        (activity as MainActivity).findViewById<View>(R.id.coordinatorContainer)!!.isVisible = !it
                    },
                    onShowLoading = { showProgress ->
                        if (showProgress) {
                            // While loading, the overlay gets the background_60 colour and is made
                            // visible over the content.
                            binding.progressLayout.apply {
                                progressLayout.setBackgroundColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.background_60
                                    )
                                )
                                root.isVisible = true
                            }
                        } else {
                            // When showProgress is false, the overlay is hidden through the hide
                            // extension.
                            binding.progressLayout.hide()
                        }
                    },
                )
            }
        }
    }
}
