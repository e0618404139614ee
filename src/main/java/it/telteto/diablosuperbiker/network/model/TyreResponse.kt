/*
 * Maps one tyre JSON object. Seven optional fields default to null, while tyrePhotoUrl has no
 * default, so Kotlin callers must pass it explicitly, even as null; the JSON adapter still accepts
 * its absence.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TyreResponse(
    @Json(name = "ipcode")
    val ipcode: String? = null,
    @Json(name = "brand")
    val brand: String? = null,
    @Json(name = "productDescription")
    val productDescription: String? = null,
    @Json(name = "productId")
    val productId: String? = null,
    @Json(name = "size")
    val size: String? = null,
    @Json(name = "sizeDescription")
    val sizeDescription: String? = null,
    @Json(name = "width")
    val width: WidthResponse? = null,
    @Json(name = "tyrePhotoUrl")
    val tyrePhotoUrl: String?
)
