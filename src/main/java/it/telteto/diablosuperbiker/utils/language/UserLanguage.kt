package it.telteto.diablosuperbiker.utils.language

import androidx.annotation.StringRes
import it.telteto.diablosuperbiker.R
import java.util.Locale

/** The languages the app is translated into, each with its label in the language settings and its locale. */
enum class UserLanguage(@StringRes val labelRes: Int, val locale: Locale) {
    EnglishUSLanguage(R.string.language_english_us, Locale.US),
    EnglishGBLanguage(R.string.language_english_gb, Locale.UK),
    GermanLanguage(R.string.language_german, Locale.GERMANY),
    ItalianLanguage(R.string.language_italian, Locale.ITALY),
    FrenchLanguage(R.string.language_french, Locale.FRANCE),
    SpanishLanguage(R.string.language_spanish, Locale("es", "ES")),
    JapaneseLanguage(R.string.language_japanese, Locale.JAPAN),
    PortuguesLanguage(R.string.language_portuguese, Locale("pt", "PT")),
}

/** The app language of this locale: English is told apart by country (US or GB), the others by language only. */
fun Locale.toUserLanguageOrNull(): UserLanguage? =
    UserLanguage.values().firstOrNull { it.locale == this }
        ?: UserLanguage.values().firstOrNull { it.locale.language == language && language != Locale.ENGLISH.language }

/** The app language of this locale, US English when the app has none for it. */
fun Locale.toUserLanguage(): UserLanguage = toUserLanguageOrNull() ?: UserLanguage.EnglishUSLanguage
