/*
 * Moshi adapter that reads a locale string of the form language_COUNTRY and writes it back using
 * Locale.toString. JSON null is consumed and yields null.
 */
package it.telteto.diablosuperbiker.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import java.util.Locale

@Suppress("unused")
object LocaleAdapter : MoshiAdapter {

    @FromJson
    fun fromJson(reader: JsonReader): Locale? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        } else {
            val locale = reader.nextString()
            return try {
                // "it_IT" gives language it and country IT, while "en" has no second part and
                // gives a language-only Locale. Any part after the second is ignored.
                val elements = locale.split("_")
                val language = elements[0]
                val country = elements.getOrNull(1)
                if (country != null) Locale(language, country) else Locale(language)
            } catch (e: Exception) {
                // Any exception while building the Locale falls back to US English.
                Locale.US
            }
        }
    }

    @ToJson
    fun toJson(locale: Locale?): String = locale.toString()
}
