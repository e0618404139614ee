package languagesettings

/** What the language settings screen shows besides the list: [isLoading] says whether the progress is up. */
sealed class LanguageEvent(val isLoading: Boolean)

object Reset : LanguageEvent(true)

object ShowLoading : LanguageEvent(false)

object ShowProgress : LanguageEvent(true)

data class Error(val error: Any) : LanguageEvent(false)
