/*
 * Moshi adapter between JSON strings and LegalDocType. Null tokens are consumed and give null.
 * "TNC" and "PP" map to their constants and any other string becomes TNC. toJson writes the
 * matching name from the reverse table.
 */
package it.telteto.diablosuperbiker.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import it.telteto.diablosuperbiker.domain.entity.LegalDocType

@Suppress("unused")
object LegalDocsAdapter : MoshiAdapter {

    private val typeByName = mapOf(
        "TNC" to LegalDocType.TNC,
        "PP" to LegalDocType.PP
    )

    private val nameByType = mapOf(
        LegalDocType.TNC to "TNC",
        LegalDocType.PP to "PP"
    )

    @FromJson
    fun fromJson(reader: JsonReader): LegalDocType? {
        return if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<LegalDocType>()
        else {
            val serialized = reader.nextString()

            if (typeByName.containsKey(serialized)) typeByName[serialized] else LegalDocType.TNC
        }
    }

    @ToJson
    fun toJson(type: LegalDocType?): String? = nameByType[type]
}
