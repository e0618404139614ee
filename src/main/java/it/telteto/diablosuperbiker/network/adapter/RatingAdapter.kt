/*
 * Converts Rating to and from JSON strings for Moshi through two mirrored name maps; reading never
 * fails on an unknown name but yields NORMAL.
 */
package it.telteto.diablosuperbiker.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

import it.telteto.diablosuperbiker.domain.entity.Rating

object RatingAdapter : MoshiAdapter {

    /**
     * Keep in step with ratingsByName; a constant absent here makes toJson write null.
     */
    private val ratingNames: Map<Rating, String?> = mapOf(
        Rating.BORING to "BORING",
        Rating.NORMAL to "NORMAL",
        Rating.CRAZY to "CRAZY"
    )

    private val ratingsByName: Map<String?, Rating> = mapOf(
        "BORING" to Rating.BORING,
        "NORMAL" to Rating.NORMAL,
        "CRAZY" to Rating.CRAZY
    )

    @ToJson
    fun toJson(value: Rating?) = value?.run { ratingNames[this] }

    @FromJson
    fun fromJson(reader: JsonReader) = when (reader.peek()) {
        JsonReader.Token.NULL -> reader.nextNull<Rating>()
        else -> reader.nextString().let { if (ratingsByName.containsKey(it)) ratingsByName[it] else Rating.NORMAL }
    }

}
