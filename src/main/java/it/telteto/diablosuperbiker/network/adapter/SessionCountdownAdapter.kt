/*
 * Maps SessionCountdown constants to JSON strings and back for Moshi using a pair of mirrored
 * lookup tables. Writing a null countdown writes null; reading a JSON null yields null, and any
 * string outside the six known names becomes FIVE.
 */
package it.telteto.diablosuperbiker.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

import it.telteto.diablosuperbiker.domain.entity.SessionCountdown

object SessionCountdownAdapter : MoshiAdapter {

    /**
     * Each key needs a matching reverse entry in countdownsByName, or a value written by toJson
     * could not be read back as itself.
     */
    private val countdownNames: Map<SessionCountdown, String?> = mapOf(
        SessionCountdown.ZERO to "ZERO",
        SessionCountdown.FIVE to "FIVE",
        SessionCountdown.TEN to "TEN",
        SessionCountdown.TWENTY to "TWENTY",
        SessionCountdown.THIRTY to "THIRTY",
        SessionCountdown.SIXTY to "SIXTY"
    )

    private val countdownsByName: Map<String?, SessionCountdown> = mapOf(
        "ZERO" to SessionCountdown.ZERO,
        "FIVE" to SessionCountdown.FIVE,
        "TEN" to SessionCountdown.TEN,
        "TWENTY" to SessionCountdown.TWENTY,
        "THIRTY" to SessionCountdown.THIRTY,
        "SIXTY" to SessionCountdown.SIXTY
    )

    @ToJson
    fun toJson(value: SessionCountdown?) = value?.run { countdownNames[this] }

    @FromJson
    fun fromJson(reader: JsonReader) = when (reader.peek()) {
        JsonReader.Token.NULL -> reader.nextNull<SessionCountdown>()
        else -> reader.nextString().let { if (countdownsByName.containsKey(it)) countdownsByName[it] else SessionCountdown.FIVE }
    }

}
