/*
 * Describes a user account with identity, contact and profile fields. It also has a nullable
 * country code, language and settings, and lists of legal documents and external links. The
 * companion object holds one placeholder instance for code that needs a value before real data
 * exists.
 */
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
    /**
     * In DEFAULT, each non-null String is empty and each nullable field is null. Both lists are
     * empty and profileComplete is false.
     */
    companion object {
        /** The user before the profile is loaded. */
        val DEFAULT = UserModel(
            accountId = "",
            countryCode = null,
            email = "",
            firstName = "",
            language = null,
            lastName = "",
            nickname = "",
            profileComplete = false,
            profilePhotoUrl = "",
            settings = null,
            username = "",
            legalDocs = emptyList(),
            externalLinks = emptyList(),
            id = "",
        )
    }
}
