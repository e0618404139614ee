/*
 * Serialises SessionStatus as its constant name for Moshi and parses it back through a reverse
 * table, with LOCAL as the fallback for unrecognised names.
 */
package it.telteto.diablosuperbiker.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

import it.telteto.diablosuperbiker.domain.entity.SessionStatus

object SessionStatusTypeAdapter : MoshiAdapter {

    private val statusNames: Map<SessionStatus, String?> = mapOf(
        SessionStatus.PROCESSED to "PROCESSED",
        SessionStatus.TO_PROCESS to "TO_PROCESS",
        SessionStatus.STAND_BY to "STAND_BY",
        SessionStatus.LOCAL to "LOCAL"
    )

    private val statusesByName: Map<String?, SessionStatus> = mapOf(
        "PROCESSED" to SessionStatus.PROCESSED,
        "TO_PROCESS" to SessionStatus.TO_PROCESS,
        "STAND_BY" to SessionStatus.STAND_BY,
        "LOCAL" to SessionStatus.LOCAL
    )

    @ToJson
    fun toJson(value: SessionStatus?) = value?.run { statusNames[this] }

    /**
     * Peeks first so a JSON null is consumed as null instead of reaching nextString; for example
     * "DONE" is read and, not being a key, returns LOCAL.
     */
    @FromJson
    fun fromJson(reader: JsonReader) = when (reader.peek()) {
        JsonReader.Token.NULL -> reader.nextNull<SessionStatus>()
        else -> reader.nextString().let { if (statusesByName.containsKey(it)) statusesByName[it] else SessionStatus.LOCAL }
    }

}
