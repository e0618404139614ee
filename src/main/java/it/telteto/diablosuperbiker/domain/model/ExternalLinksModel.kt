/*
 * @Parcelize supplies the Parcelable code, so this typed URL pair can pass through Android Bundles
 * and Intents.
 */
package it.telteto.diablosuperbiker.domain.model

import android.os.Parcelable
import it.telteto.diablosuperbiker.domain.entity.ExternalLinksType
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExternalLinksModel(
    val type: ExternalLinksType,
    val url: String
) : Parcelable
