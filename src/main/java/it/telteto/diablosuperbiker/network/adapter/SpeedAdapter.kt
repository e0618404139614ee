/*
 * Translates SpeedMeasure to and from its JSON name for Moshi via two hand-written maps, one per
 * direction. Null passes through unchanged in both directions, and unknown names read as
 * KILOMETRE_PER_HOUR.
 */
package it.telteto.diablosuperbiker.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

import it.telteto.diablosuperbiker.domain.entity.SpeedMeasure

object SpeedAdapter : MoshiAdapter {

    /**
     * The strings here are exactly what toJson emits and what speedMeasuresByName must accept;
     * renaming one side alone breaks round trips.
     */
    private val speedMeasureNames: Map<SpeedMeasure, String?> = mapOf(
        SpeedMeasure.KILOMETRE_PER_HOUR to "KILOMETRE_PER_HOUR",
        SpeedMeasure.METRE_PER_SECOND to "METRE_PER_SECOND",
        SpeedMeasure.MILE_PER_HOUR to "MILE_PER_HOUR",
        SpeedMeasure.METRE_PER_SQUARE_SECOND to "METRE_PER_SQUARE_SECOND"
    )

    private val speedMeasuresByName: Map<String?, SpeedMeasure> = mapOf(
        "KILOMETRE_PER_HOUR" to SpeedMeasure.KILOMETRE_PER_HOUR,
        "METRE_PER_SECOND" to SpeedMeasure.METRE_PER_SECOND,
        "MILE_PER_HOUR" to SpeedMeasure.MILE_PER_HOUR,
        "METRE_PER_SQUARE_SECOND" to SpeedMeasure.METRE_PER_SQUARE_SECOND
    )

    @ToJson
    fun toJson(value: SpeedMeasure?) = value?.run { speedMeasureNames[this] }

    @FromJson
    fun fromJson(reader: JsonReader) = when (reader.peek()) {
        JsonReader.Token.NULL -> reader.nextNull<SpeedMeasure>()
        else -> reader.nextString().let { if (speedMeasuresByName.containsKey(it)) speedMeasuresByName[it] else SpeedMeasure.KILOMETRE_PER_HOUR }
    }

}
