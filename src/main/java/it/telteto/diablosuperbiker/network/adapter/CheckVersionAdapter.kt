/*
 * Moshi adapter that turns a JSON string into CheckVersion and back, using two lookup tables. A
 * JSON null is consumed and returns null. A known name maps to its constant, and any other string
 * becomes NONE, so "UPGRADE_REQUIRED" gives UPGRADE_REQUIRED and "FOO" gives NONE. When writing,
 * the reverse table gives the name, and a null value looks up to null.
 */
package it.telteto.diablosuperbiker.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import it.telteto.diablosuperbiker.domain.entity.CheckVersion

@Suppress("unused")
object CheckVersionAdapter : MoshiAdapter {

    private val versionByName = mapOf(
        "UPGRADE_RECOMMENDED" to CheckVersion.UPGRADE_RECOMMENDED,
        "UPGRADE_REQUIRED" to CheckVersion.UPGRADE_REQUIRED,
        "NONE" to CheckVersion.NONE
    )

    private val nameByVersion = mapOf(
        CheckVersion.UPGRADE_RECOMMENDED to "UPGRADE_RECOMMENDED",
        CheckVersion.UPGRADE_REQUIRED to "UPGRADE_REQUIRED",
        CheckVersion.NONE to "NONE"
    )

    @FromJson
    fun fromJson(reader: JsonReader): CheckVersion? {
        return if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<CheckVersion>()
        else {
            val serialized = reader.nextString()

            if (versionByName.containsKey(serialized)) versionByName[serialized] else CheckVersion.NONE
        }
    }

    @ToJson
    fun toJson(checkVersion: CheckVersion?): String? = nameByVersion[checkVersion]
}
