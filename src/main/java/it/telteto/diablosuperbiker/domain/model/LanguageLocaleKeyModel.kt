/*
 * Pairs a text label with a java.util.Locale value.
 */
package it.telteto.diablosuperbiker.domain.model

import java.util.Locale

data class LanguageLocaleKeyModel(
    val label: String,
    val value: Locale
)
