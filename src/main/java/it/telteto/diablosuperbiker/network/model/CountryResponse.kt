package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryResponse(
    @Json(name = "availableCountries") val availableCountries: List<CountryCodeResponse>? = null,
    @Json(name = "availableLanguagesAndCountries") val availableLanguagesAndCountries: List<LanguageLocaleKeyResponse>? = null
)
