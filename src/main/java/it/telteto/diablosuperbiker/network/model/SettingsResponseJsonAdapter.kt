/*
 * Converts SettingsResponse to and from a JSON object with four nullable properties. fromJson
 * reads keys in any order and tracks in a bitmask which ones appeared. When all four appeared it
 * calls the plain constructor; otherwise it calls a reflectively found constructor that takes the
 * mask and supplies defaults for the rest. toJson writes all four names in a fixed order.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.SessionCountdown
import java.io.IOException
import java.lang.reflect.Constructor

class SettingsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SettingsResponse>() {

    @Volatile
    private var constructorRef: Constructor<SettingsResponse>? = null

    /**
     * Index order here must match the when branches in fromJson: selectName returns 0 for
     * measurementSystem through 3 for sessionCountdown, or -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "measurementSystem", "notifications", "sessionAutoPause", "sessionCountdown"
    )

    private val measurementSystemAdapter: JsonAdapter<MeasurementSystem?> =
        moshi.adapter(
            MeasurementSystem::class.java, emptySet(), "measurementSystem"
        )

    /**
     * Shared by notifications and sessionAutoPause. Neither read rejects a JSON null, so an
     * explicit null still clears the bit and overrides the default.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType, emptySet(), "notifications"
        )

    private val sessionCountdownAdapter: JsonAdapter<SessionCountdown?> =
        moshi.adapter(
            SessionCountdown::class.java, emptySet(), "sessionCountdown"
        )

    override fun toString(): String {
        return "GeneratedJsonAdapter(SettingsResponse)"
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SettingsResponse {
        reader.beginObject()
        var measurementSystem: MeasurementSystem? = null
        var notifications: Boolean? = null
        var sessionAutoPause: Boolean? = null
        var sessionCountdown: SessionCountdown? = null
        // Each property read clears its bit; properties left unset fall back to their defaults.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    measurementSystem = measurementSystemAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    notifications = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    sessionAutoPause = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    sessionCountdown = sessionCountdownAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown names and their values, nested objects included, are consumed so the
                    // loop stays aligned with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 1, 2, 4 and 8 cleared, meaning all four keys appeared. For example,
        // a body with only notifications gives -1 and not 2 = -3, so the fallback below runs.
        if (mask0 == -16) {
            return SettingsResponse(
                measurementSystem = measurementSystem,
                notifications = notifications,
                sessionAutoPause = sessionAutoPause,
                sessionCountdown = sessionCountdown,
            )
        }
        // The signature is the four properties, then the int mask, then the marker type, matching
        // the two extra arguments supplied below.
        val localConstructor: Constructor<SettingsResponse> = constructorRef
            ?: SettingsResponse::class.java.getDeclaredConstructor(
                MeasurementSystem::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                SessionCountdown::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // The mask's still-set low bits choose which arguments are replaced by defaults; the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
            measurementSystem, notifications, sessionAutoPause, sessionCountdown, mask0, null
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: SettingsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are handed to the adapters as they are; whether they appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("measurementSystem")
        measurementSystemAdapter.toJson(writer, value.measurementSystem)
        writer.name("notifications")
        booleanAdapter.toJson(writer, value.notifications)
        writer.name("sessionAutoPause")
        booleanAdapter.toJson(writer, value.sessionAutoPause)
        writer.name("sessionCountdown")
        sessionCountdownAdapter.toJson(writer, value.sessionCountdown)
        writer.endObject()
    }
}
