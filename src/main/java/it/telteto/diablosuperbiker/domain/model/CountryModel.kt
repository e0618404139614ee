package it.telteto.diablosuperbiker.domain.model

/** The country and language lists of the profile form. */
data class CountryModel(
    val countryCodeList: List<CountryCodeModel>,
    val languageList: List<LanguageLocaleKeyModel>
)
