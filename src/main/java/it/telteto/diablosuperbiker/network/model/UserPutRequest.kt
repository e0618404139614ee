package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
data class UserPutRequest(
    @Json(name = "countryCode") val countryCode: String? = null,
    @Json(name = "firstName") val firstname: String? = null,
    @Json(name = "languageLocaleKey") val language: Locale? = null,
    @Json(name = "lastName") val lastname: String? = null,
    @Json(name = "nickname") val nickname: String? = null,
    @Json(name = "userSettings") val settings: UserSettingsPutRequest? = null
)
