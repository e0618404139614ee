package languagesettings

/** What the language settings screen shows besides the list: [isLoading] says whether the progress is up. */
sealed class LanguageEvent(val isLoading: Boolean)

/** Loading: the languages are being fetched, or the chosen one saved. */
object Reset : LanguageEvent(true)

/** The languages are there. */
object ShowLoading : LanguageEvent(false)

/** The app is being recreated in the new language. */
object ShowProgress : LanguageEvent(true)

/** The request failed with [error]. */
data class Error(val error: Any) : LanguageEvent(false)
