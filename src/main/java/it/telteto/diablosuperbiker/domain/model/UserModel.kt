package it.telteto.diablosuperbiker.domain.model

import java.util.Locale

data class UserModel(
    val accountId: String,
    val countryCode: String?,
    val email: String,
    val firstName: String,
    val language: Locale?,
    val lastName: String,
    val nickname: String,
    val profileComplete: Boolean,
    val profilePhotoUrl: String,
    val settings: SettingsModel?,
    val username: String,
    val legalDocs: List<LegalDocsModel>,
    val externalLinks: List<ExternalLinksModel>,
    val id: String,
) {
    companion object
}
