/*
 * Builds the app-info settings screen: a toolbar set up against the host activity, plus a Compose
 * AppInfoScreen whose taps are routed by string resource id. Each handled tap first logs an
 * analytics step through trackAnalyticsMenuEvent. It then does one of four things: opens a link
 * found in the user held by UserViewModel, composes a contact email, shares a download message, or
 * starts the in-app review flow. The injected use cases and the view model are read only inside
 * click handlers, which run after onViewCreated has set the content.
 */
package it.telteto.diablosuperbiker.screen.setting.appinfo

import android.os.Bundle
import android.content.Intent
import android.view.View
import androidx.fragment.app.viewModels
import app.fragments.BaseFragment
import it.telteto.diablosuperbiker.utils.fragment.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import viewbindings.ComposeAppBarBinding
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.domain.entity.ExternalLinksType
import it.telteto.diablosuperbiker.domain.entity.LegalDocType
import it.telteto.diablosuperbiker.domain.usecase.ContactUsUseCase
import it.telteto.diablosuperbiker.domain.viewmodel.UserViewModel
import it.telteto.diablosuperbiker.utils.extension.openUrl
import it.telteto.diablosuperbiker.utils.extension.setupToolbar
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import javax.inject.Inject
import review.InAppReviewUseCase

@AndroidEntryPoint
class AppInfoFragment : BaseFragment(R.layout.app_info_fragment) {

    @Inject
    lateinit var contactUsUseCase: ContactUsUseCase

    @Inject
    lateinit var inAppReviewUseCase: InAppReviewUseCase

    /**
     * Binds the already inflated app_info_fragment view, which supplies both the appBar include
     * and the composeView used below.
     */
    private val binding: ComposeAppBarBinding by viewBinding(ComposeAppBarBinding::bind)
    /**
     * viewModels() scopes this UserViewModel to the fragment, not to the activity.
     */
    private val userViewModel: UserViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setup
        binding.appBar.appBar.setupToolbar(requireActivity(), R.string.app_info)

        binding.composeView.setContent {
            AppInfoScreen(
                versionName = getString(R.string.app_info_version).format("7.4.3"),
                onItemClick = { item ->
                    when (item) {

                        R.string.instagram -> {
                            trackAnalyticsMenuEvent("settings-activity-app-info-instagram")
                            // find returns the first link of the wanted type. If there is none, or
                            // its url is null, openUrl receives an empty string.
                            openUrl(
                                (userViewModel.user.externalLinks.find { it.type == ExternalLinksType.INSTAGRAM })?.url
                                    ?: ""
                            )
                        }

                        R.string.facebook -> {
                            trackAnalyticsMenuEvent("settings-activity-app-info-facebook")
                            openUrl(
                                (userViewModel.user.externalLinks.find { it.type == ExternalLinksType.FACEBOOK })?.url
                                    ?: ""
                            )
                        }

                        R.string.twitter -> {
                            trackAnalyticsMenuEvent("settings-activity-app-info-x")
                            openUrl(
                                (userViewModel.user.externalLinks.find { it.type == ExternalLinksType.TWITTER })?.url
                                    ?: ""
                            )
                        }

                        R.string.contact_us -> {
                            trackAnalyticsMenuEvent("settings-activity-app-info-contact-us")
                            // email us
                            contactUsUseCase.composeAndSendEmail(R.string.contact_subject, null)
                        }

                        R.string.share_with_friends -> {
                            trackAnalyticsMenuEvent("settings-activity-app-info-share-friends")
                            // The shared text is the download_app string, a space, then the share
                            // link. With no such link, the text ends in a trailing space.
                            Intent().apply {
                                action = Intent.ACTION_SEND
                                putExtra(
                                    Intent.EXTRA_TEXT,
                                    getString(R.string.download_app) + " " +
                                            ((userViewModel.user.externalLinks.find { it.type == ExternalLinksType.SHARE_WITH_FRIENDS })?.url
                                                ?: "")
                                )
                                type = "text/plain"
                            }.also {
                                // Wrapping the intent in createChooser with a null title makes the
                                // system show its picker rather than reuse a default app.
                                startActivity(
                                    Intent.createChooser(
                                        it,
                                        null
                                    )
                                )
                            }
                        }

                        // The use case is invoked as a function, so its invoke operator starts the
                        // review request.
                        R.string.give_feedback -> {
                            trackAnalyticsMenuEvent("settings-activity-app-info-rate-us")
                            // request the in-app review flow
                            inAppReviewUseCase()
                        }

                        R.string.app_info_legal_tos -> {
                            trackAnalyticsMenuEvent("settings-activity-app-info-tncs")
                            // Legal documents are looked up in legalDocs the same way external
                            // links are, with the same empty-string fallback.
                            openUrl(
                                (userViewModel.user.legalDocs.find { it.type == LegalDocType.TNC })?.url
                                    ?: ""
                            )
                        }

                        R.string.privacy_policy -> {
                            trackAnalyticsMenuEvent("settings-activity-app-info-pp")
                            openUrl(
                                (userViewModel.user.legalDocs.find { it.type == LegalDocType.PP })?.url
                                    ?: ""
                            )
                        }

                    }
                },
                openWeatherClick = {
                    openUrl(getString(R.string.open_weather_link))
                }
            )
        }
    }

    /**
     * Every menu tap logs the same event name and differs only in the stepName param. For example,
     * contact us logs settings_activity_diablo with stepName
     * settings-activity-app-info-contact-us.
     */
    fun trackAnalyticsMenuEvent(stepName: String) {
        trackAnalyticsEvent(eventName = "settings_activity_diablo"){
            param("stepName", stepName)
        }
    }
}
