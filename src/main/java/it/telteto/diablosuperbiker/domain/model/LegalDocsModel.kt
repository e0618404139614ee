/*
 * @Parcelize makes this pair of a LegalDocType and its URL Parcelable, so it can pass through
 * Android Bundles.
 */
package it.telteto.diablosuperbiker.domain.model

import android.os.Parcelable
import it.telteto.diablosuperbiker.domain.entity.LegalDocType
import kotlinx.parcelize.Parcelize

@Parcelize
data class LegalDocsModel(
    val type: LegalDocType,
    val url: String
) : Parcelable
