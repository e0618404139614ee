/*
 * Writes UsageType as its name and reads it back for Moshi through forward and reverse maps,
 * defaulting unknown names to ROAD.
 */
package it.telteto.diablosuperbiker.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

import it.telteto.diablosuperbiker.domain.entity.UsageType

object UsageTypeAdapter : MoshiAdapter {

    private val usageTypeNames: Map<UsageType, String?> = mapOf(
        UsageType.TRACK to "TRACK",
        UsageType.ROAD to "ROAD",
        UsageType.ALL to "ALL"
    )

    private val usageTypesByName: Map<String?, UsageType> = mapOf(
        "TRACK" to UsageType.TRACK,
        "ROAD" to UsageType.ROAD,
        "ALL" to UsageType.ALL
    )

    @ToJson
    fun toJson(value: UsageType?) = value?.run { usageTypeNames[this] }

    @FromJson
    fun fromJson(reader: JsonReader) = when (reader.peek()) {
        JsonReader.Token.NULL -> reader.nextNull<UsageType>()
        else -> reader.nextString().let { if (usageTypesByName.containsKey(it)) usageTypesByName[it] else UsageType.ROAD }
    }

}
