/*
 * Moshi adapter between JSON strings and LengthMeasure, backed by a name-to-constant table and its
 * reverse. JSON null is consumed and returns null. A name not in the table, such as "YARD", is
 * read as KILOMETRE. A null measure passed to toJson looks up to null.
 */
package it.telteto.diablosuperbiker.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import it.telteto.diablosuperbiker.domain.entity.LengthMeasure

@Suppress("unused")
object LengthAdapter : MoshiAdapter {

    private val measureByName = mapOf(
        "KILOMETRE" to LengthMeasure.KILOMETRE,
        "MILE" to LengthMeasure.MILE,
        "MILLIMETRE" to LengthMeasure.MILLIMETRE,
        "INCH" to LengthMeasure.INCH,
        "METRE" to LengthMeasure.METRE,
        "FOOT" to LengthMeasure.FOOT
    )

    private val nameByMeasure = mapOf(
        LengthMeasure.KILOMETRE to "KILOMETRE",
        LengthMeasure.MILE to "MILE",
        LengthMeasure.MILLIMETRE to "MILLIMETRE",
        LengthMeasure.INCH to "INCH",
        LengthMeasure.METRE to "METRE",
        LengthMeasure.FOOT to "FOOT"
    )

    @FromJson
    fun fromJson(reader: JsonReader): LengthMeasure? {
        return if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<LengthMeasure>()
        else {
            val serialized = reader.nextString()

            // containsKey is checked first so that a missing name gets the KILOMETRE fallback
            // rather than a null lookup.
            if (measureByName.containsKey(serialized)) measureByName[serialized] else LengthMeasure.KILOMETRE
        }
    }

    @ToJson
    fun toJson(measure: LengthMeasure?): String? = nameByMeasure[measure]
}
