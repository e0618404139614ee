/*
 * Runs the save action for the language screen: it resets the event stream, logs an analytics
 * event naming the selected language, then sends the current user profile with that language's
 * locale to the repository. The chosen language is applied through the language manager only after
 * the update succeeds; a failure is reported as an Error event.
 */
package it.telteto.diablosuperbiker.screen.setting.language

import app.imagepicker.Event
import app.imagepicker.Result2
import languagesettings.Error
import languagesettings.Reset
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import it.telteto.diablosuperbiker.utils.language.UserLanguage
import kotlinx.coroutines.CoroutineScope
import mapper.toUserProfileModel

internal class LanguageSettingsViewModelOnSaveClickClosure(
    private val viewModel: LanguageSettingsViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._events.value = Event(Reset)

        // When no item is selected, the language key is left out of the event.
        trackAnalyticsEvent("settings_activity_diablo") {
            put("stepName", "settings-activity-language")
            viewModel.items.find { it.selected }?.language?.let {
                put(
                    "language",
                    when (it) {
                        UserLanguage.EnglishUSLanguage -> "english_us"
                        UserLanguage.EnglishGBLanguage -> "english_gb"
                        UserLanguage.GermanLanguage -> "german"
                        UserLanguage.ItalianLanguage -> "italian"
                        UserLanguage.FrenchLanguage -> "french"
                        UserLanguage.SpanishLanguage -> "spanish"
                        UserLanguage.JapaneseLanguage -> "japanese"
                        UserLanguage.PortuguesLanguage -> "portuguese"
                    }
                )
            }
        }

        // The current profile snapshot is copied with only the language changed; if nothing is
        // selected, the locale sent is null.
        val user = viewModel.userNetworkRepository.userFlow.value

        when (
            val result = viewModel.userNetworkRepository.updateProfile(
                user.copy(
                    language = viewModel.items.find { it.selected }?.language?.locale,
                ).toUserProfileModel()
            )
        ) {
            is Result2.Failure -> viewModel._events.value = Event(Error(result.error))
            is Result2.Success -> viewModel.userLanguageManager.applyLanguage()
        }
    }
}
