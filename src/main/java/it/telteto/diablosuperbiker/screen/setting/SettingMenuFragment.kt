/*
 * Shows the settings menu as a Compose screen under a toolbar titled with the settings string, and
 * turns each tapped item into an action. Each menu item is identified by the string resource id of
 * its label, and the click handler maps that id to an analytics event followed by either a
 * navigation action or the opening of an external URL. The dealer and catalog links come from the
 * current user held by the fragment-scoped UserViewModel.
 */
package it.telteto.diablosuperbiker.screen.setting

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import it.telteto.diablosuperbiker.R
import viewbindings.ComposeAppBarBinding
import it.telteto.diablosuperbiker.domain.entity.ExternalLinksType
import it.telteto.diablosuperbiker.domain.viewmodel.UserViewModel
import it.telteto.diablosuperbiker.utils.extension.openUrl
import it.telteto.diablosuperbiker.utils.extension.setupToolbar
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import it.telteto.diablosuperbiker.utils.fragment.navigateSafely
import it.telteto.diablosuperbiker.utils.fragment.viewBinding
import app.fragments.BaseFragment

class SettingMenuFragment :
    BaseFragment(R.layout.setting_menu_fragment) {
    /**
     * Bound from the setting_menu_fragment layout and supplies both the app bar and the
     * ComposeView used in onViewCreated.
     */
    private val binding by viewBinding(ComposeAppBarBinding::bind)
    /**
     * Scoped to this fragment through viewModels(), and read only for the user's external links.
     */
    private val userViewModel by viewModels<UserViewModel>()

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            appBar.appBar.setupToolbar(requireActivity(), R.string.setting)

            // The toolbar is configured first, then the Compose content is attached to the view
            // created from the layout.
            composeView.setContent {
                SettingMenuScreen(
                    onClickItem = { itemId ->
                        when (itemId) {
                            R.string.countdown -> {
                                trackAnalyticsMenuEvent("settings-activity-countdown")
                                findNavController()
                                    .navigateSafely(ActionOnlyNavDirections(R.id.toSettingCountdownSettingFragment))
                            }

                            R.string.measure_unit -> {
                                trackAnalyticsMenuEvent("settings-activity-measurement-units")
                                findNavController()
                                    .navigateSafely(ActionOnlyNavDirections(R.id.toSettingMeasureFragment))
                            }

                            R.string.dealer -> {
                                trackAnalyticsMenuEvent("settings-activity-dealer")
                                // Takes the first external link whose type is DEALER_LOCATOR; when
                                // none matches, openUrl receives null.
                                userViewModel.user.externalLinks
                                    .firstOrNull { it.type == ExternalLinksType.DEALER_LOCATOR }
                                    .also {
                                        this@SettingMenuFragment.openUrl(it?.url)
                                    }
                            }

                            R.string.catalog -> {
                                trackAnalyticsMenuEvent("settings-activity-catalogue")
                                // Same lookup as the dealer entry, but for the first CATALOG link.
                                userViewModel.user.externalLinks
                                    .firstOrNull { it.type == ExternalLinksType.CATALOG }
                                    .also {
                                        this@SettingMenuFragment.openUrl(it?.url)
                                    }
                            }

                            R.string.account -> {
                                trackAnalyticsMenuEvent("settings-activity-account")
                                findNavController()
                                    .navigateSafely(ActionOnlyNavDirections(R.id.toProfileAccountFragment))
                            }

                            // FAQ is the only entry that records no analytics event before acting.
                            R.string.faq -> requireContext().openWeb("faq")

                            R.string.language -> {
                                trackAnalyticsMenuEvent("settings-activity-language")
                                findNavController()
                                    .navigateSafely(ActionOnlyNavDirections(R.id.toLanguageSettingsFragment))
                            }

                            R.string.app_info -> {
                                trackAnalyticsMenuEvent("settings-activity-app-info")
                                findNavController()
                                    .navigateSafely(ActionOnlyNavDirections(R.id.toAppInfoFragment))
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Every menu event is logged under the single name "settings_activity_diablo", with the tapped
     * item told apart only by its stepName parameter, for example "settings-activity-account".
     */
    fun trackAnalyticsMenuEvent(stepName : String, ) {
        trackAnalyticsEvent("settings_activity_diablo") {
            param("stepName", stepName)
        }
    }
}
