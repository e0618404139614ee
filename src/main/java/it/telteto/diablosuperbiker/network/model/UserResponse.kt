package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
data class UserResponse(
    @Json(name = "id") val id: String? = null,
    @Json(name = "accountId") val accountId: String? = null,
    @Json(name = "countryCode") val countryCode: String? = null,
    @Json(name = "firstName") val firstName: String? = null,
    @Json(name = "hasAcceptedTncs") val hasAcceptedTncs: Boolean? = null,
    @Json(name = "languageLocaleKey") val languageLocaleKey: Locale? = null,
    @Json(name = "lastName") val lastName: String? = null,
    @Json(name = "legalDocs") val legalDocs: List<LegalDocsResponse>? = null,
    @Json(name = "externalLinks") val externalLinks: List<ExternalLinksResponse>? = null,
    @Json(name = "nickname") val nickname: String? = null,
    @Json(name = "profileComplete") val profileComplete: Boolean? = null,
    @Json(name = "profilePhotoUrl") val profilePhotoUrl: String? = null,
    @Json(name = "userSettings") val userSettings: SettingsResponse? = null,
    @Json(name = "username") val username: String? = null,
    @Json(name = "email") val email: String? = null
)
