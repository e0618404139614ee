/*
 * Content for sharing a session: an optional bitmap plus caption text.
 */
package it.telteto.diablosuperbiker.domain.model

import android.graphics.Bitmap

data class ShareSessionModel(
    val bitmap: Bitmap?,
    val caption: String,
)
