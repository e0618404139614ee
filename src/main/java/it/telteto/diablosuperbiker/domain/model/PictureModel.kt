/*
 * Parcelable picture record with nullable URL, coordinates and altitude; bitmap is a reassignable
 * var.
 */
package it.telteto.diablosuperbiker.domain.model

import android.graphics.Bitmap
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PictureModel(
    val id: Long,
    val imageUrl: String?,
    val latitude: Double?,
    val longitude: Double?,
    val altitude: Double?,
    var bitmap: Bitmap?
) : Parcelable
