package it.telteto.diablosuperbiker.screen.setting

import android.view.View
import androidx.fragment.app.viewModels
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.databinding.SettingMenuFragmentBinding
import it.telteto.diablosuperbiker.domain.entity.ExternalLinksType
import it.telteto.diablosuperbiker.domain.viewmodel.UserViewModel
import it.telteto.diablosuperbiker.utils.extension.openUrl
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import o2.NavControllerProvider
import s3.ActionDirections
import ta.safeNavigate
import ta.setupToolbar
import ta.viewBinding
import tb.openWeb
import yh.BaseFragment

class SettingMenuFragment :
    BaseFragment(R.layout.setting_menu_fragment) {
    private val binding by viewBinding(SettingMenuFragmentBinding::bind)
    private val userViewModel by viewModels<UserViewModel>()

    override
    fun onViewCreated(view: View) {
        with(binding) {
            toolbar.appBar.setupToolbar(requireContext(), R.string.setting)

            settingsMenu.setContent {
                SettingMenuScreen(
                    onClickItem = { itemId ->
                        when (itemId) {
                            R.string.countdown -> {
                                trackAnalyticsMenuEvent("settings-activity-countdown")
                                NavControllerProvider.findNavController(this@SettingMenuFragment)
                                    .safeNavigate(ActionDirections(R.id.toSettingCountdownSettingFragment))
                            }

                            R.string.measure_unit -> {
                                trackAnalyticsMenuEvent("settings-activity-measurement-units")
                                NavControllerProvider.findNavController(this@SettingMenuFragment)
                                    .safeNavigate(ActionDirections(R.id.toSettingMeasureFragment))
                            }

                            R.string.dealer -> {
                                trackAnalyticsMenuEvent("settings-activity-dealer")
                                userViewModel.user.externalLinks
                                    .firstOrNull { it.type == ExternalLinksType.DEALER_LOCATOR }
                                    .also {
                                        this@SettingMenuFragment.openUrl(it?.url)
                                    }
                            }

                            R.string.catalog -> {
                                trackAnalyticsMenuEvent("settings-activity-catalogue")
                                userViewModel.user.externalLinks
                                    .firstOrNull { it.type == ExternalLinksType.CATALOG }
                                    .also {
                                        this@SettingMenuFragment.openUrl(it?.url)
                                    }
                            }

                            R.string.account -> {
                                trackAnalyticsMenuEvent("settings-activity-account")
                                NavControllerProvider.findNavController(this@SettingMenuFragment)
                                    .safeNavigate(ActionDirections(R.id.toProfileAccountFragment))
                            }

                            R.string.faq -> requireContext().openWeb(0, "faq")

                            R.string.language -> {
                                trackAnalyticsMenuEvent("settings-activity-language")
                                NavControllerProvider.findNavController(this@SettingMenuFragment)
                                    .safeNavigate(ActionDirections(R.id.toLanguageSettingsFragment))
                            }

                            R.string.app_info -> {
                                trackAnalyticsMenuEvent("settings-activity-app-info")
                                NavControllerProvider.findNavController(this@SettingMenuFragment)
                                    .safeNavigate(ActionDirections(R.id.toAppInfoFragment))
                            }
                        }
                    }
                )
            }
        }
    }

    fun trackAnalyticsMenuEvent(stepName : String, ) {
        trackAnalyticsEvent("settings_activity_diablo") {
            param("stepName", stepName)
        }
    }
}
