/*
 * Moshi adapter between JSON strings and ExternalLinksType. JSON null is consumed and yields null.
 * The six known names map to their constants, and any other string falls back to
 * SHARE_WITH_FRIENDS. toJson uses the reverse table, so each constant writes the same name it is
 * read from.
 */
package it.telteto.diablosuperbiker.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import it.telteto.diablosuperbiker.domain.entity.ExternalLinksType

@Suppress("unused")
object ExternalLinksAdapter : MoshiAdapter {

    private val typeByName = mapOf(
        "FACEBOOK" to ExternalLinksType.FACEBOOK,
        "INSTAGRAM" to ExternalLinksType.INSTAGRAM,
        "TWITTER" to ExternalLinksType.TWITTER,
        "CATALOG" to ExternalLinksType.CATALOG,
        "DEALER_LOCATOR" to ExternalLinksType.DEALER_LOCATOR,
        "SHARE_WITH_FRIENDS" to ExternalLinksType.SHARE_WITH_FRIENDS
    )

    private val nameByType = mapOf(
        ExternalLinksType.FACEBOOK to "FACEBOOK",
        ExternalLinksType.INSTAGRAM to "INSTAGRAM",
        ExternalLinksType.TWITTER to "TWITTER",
        ExternalLinksType.CATALOG to "CATALOG",
        ExternalLinksType.DEALER_LOCATOR to "DEALER_LOCATOR",
        ExternalLinksType.SHARE_WITH_FRIENDS to "SHARE_WITH_FRIENDS"
    )

    @FromJson
    fun fromJson(reader: JsonReader): ExternalLinksType? {
        return if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<ExternalLinksType>()
        else {
            val serialized = reader.nextString()

            // Fallback case: an unknown link name such as "YOUTUBE" is read as SHARE_WITH_FRIENDS
            // instead of failing the whole parse.
            if (typeByName.containsKey(serialized)) typeByName[serialized] else ExternalLinksType.SHARE_WITH_FRIENDS
        }
    }

    @ToJson
    fun toJson(type: ExternalLinksType?): String? = nameByType[type]
}
