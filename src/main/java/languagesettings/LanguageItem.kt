package languagesettings

import it.telteto.diablosuperbiker.utils.language.UserLanguage

/** A row of the language settings: the language and whether it is the one chosen. */
data class LanguageItem(
    val language: UserLanguage,
    val selected: Boolean,
)
