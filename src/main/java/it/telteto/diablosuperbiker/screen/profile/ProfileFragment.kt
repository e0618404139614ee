package it.telteto.diablosuperbiker.screen.profile

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import common.BaseFragment
import common.BikeDirections
import common.EditProfileDirections
import common.MotorbikeDirections
import extensions.navigateSafely
import extensions.viewBinding
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.section.ProfileScreen
import it.telteto.diablosuperbiker.databinding.ProfileFragmentBinding
import it.telteto.diablosuperbiker.domain.usecase.ContactUsUseCase
import it.telteto.diablosuperbiker.screen.MainActivity
import it.telteto.diablosuperbiker.screen.ScreenClickListener
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import it.telteto.diablosuperbiker.utils.extension.trackEvent
import javax.inject.Inject
import navigation.ActionDirections
import util.scheduleUploadWork
import viewutils.findNavController
import viewutils.hide

class ProfileFragment : BaseFragment(R.layout.profile_fragment) {
    private val binding by viewBinding(ProfileFragmentBinding::bind)

    @Inject
    lateinit var contactUsUseCase: ContactUsUseCase

    override fun onViewCreated(view: View) {
        with(binding) {
            toolbar.root.apply {
                setNavigationIcon(R.drawable.ic_settings)
                setNavigationContentDescription("ProfileGoToGeneralSettings")
                setNavigationOnClickListener(ScreenClickListener(1, this@ProfileFragment))
            }

            trackAnalyticsEvent("profile_activity_diablo") {
                param("ctaName", "DASHBOARD")
            }

            profileScreen.setContent {
                ProfileScreen(
                    currentTab = arguments?.getInt("tabIndex") ?: 0,
                    onMotorbikeClick = { motorbikeId ->
                        trackAnalyticsEvent("motorbike_activity_diablo") {
                            param("ctaName", "cta-profile")
                        }
                        findNavController().navigateSafely(MotorbikeDirections(motorbikeId))
                    },
                    onAddMotorbikeClick = {
                        trackAnalyticsEvent("funnel_add_motorbike") {
                            param("stepName", "add-motorbike")
                            param("ctaName", "cta-profile")
                        }
                        findNavController().navigateSafely(ActionDirections(R.id.toCreateBike))
                    },
                    onBikeClick = { rideId ->
                        findNavController().navigateSafely(BikeDirections(rideId.toInt()))
                    },
                    onTabSelected = { currentTabSelected ->
                        // Tab order: dashboard, activities, garage
                        val ctaName = when (currentTabSelected) {
                            0 -> "DASHBOARD"
                            1 -> "ACTIVITIES"
                            2 -> "GARAGE"
                            else -> ""
                        }
                        trackAnalyticsEvent("profile_activity_diablo") {
                            param("ctaName", ctaName)
                        }

                        arguments?.putInt("tabIndex", currentTabSelected)
                    },
                    onTrackPointClick = {
                        requireActivity().scheduleUploadWork()
                    },
                    onRESClick = {
                        contactUsUseCase.composeAndSendEmail(
                            R.string.session_not_found_mail_subject,
                            R.string.session_not_found_mail_subject
                        )
                    },
                    onMyInfosClick = {
                        trackAnalyticsEvent("edit_profile_diablo") {
                            param("ctaName", "edit-profile")
                        }
                        findNavController().navigateSafely(EditProfileDirections())
                    },
                    onFilterScreen = {
                        trackEvent("filter_order_activity_diablo")
                        toolbar.root.isVisible = !it
                        (activity as MainActivity).binding.bottomNavMenuLayout.isVisible = !it
                    },
                    onShowProgress = { showProgress ->
                        if (showProgress) {
                            binding.progressBar.apply {
                                progressLayout.setBackgroundColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.background_60
                                    )
                                )
                                root.isVisible = true
                            }
                        } else {
                            binding.progressBar.hide()
                        }
                    },
                )
            }
        }
    }
}
