/*
 * Converts VolumeMeasure to and from JSON for Moshi; with CC the only mapped name, every non-null
 * string read back becomes CC.
 */
package it.telteto.diablosuperbiker.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

import it.telteto.diablosuperbiker.domain.entity.VolumeMeasure

object VolumeAdapter : MoshiAdapter {

    /**
     * Any new VolumeMeasure constant needs entries in both maps, otherwise toJson writes null and
     * reading its name returns CC.
     */
    private val volumeNames: Map<VolumeMeasure, String?> = mapOf(
        VolumeMeasure.CC to "CC"
    )

    private val volumesByName: Map<String?, VolumeMeasure> = mapOf(
        "CC" to VolumeMeasure.CC
    )

    @ToJson
    fun toJson(value: VolumeMeasure?) = value?.run { volumeNames[this] }

    @FromJson
    fun fromJson(reader: JsonReader) = when (reader.peek()) {
        JsonReader.Token.NULL -> reader.nextNull<VolumeMeasure>()
        else -> reader.nextString().let { if (volumesByName.containsKey(it)) volumesByName[it] else VolumeMeasure.CC }
    }

}
