/*
 * Reads and writes UserSettingsPutRequest JSON with Moshi. fromJson records in localMask which of
 * the four keys appeared, one bit per options index. When all four are present it calls the public
 * constructor. Otherwise it calls a cached reflective constructor that takes the mask, so absent
 * properties get their null defaults. toJson hands all four properties to their adapters in
 * options order.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.SessionCountdown
import java.lang.reflect.Constructor

class UserSettingsPutRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserSettingsPutRequest>() {

    /**
     * Index order 0 to 3 fixes the bit each branch clears, from measurementSystem at bit 0 up to
     * sessionCountdown at bit 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("measurementSystem",
        "notifications", "sessionAutoPause", "sessionCountdown")

    private val measurementSystemAdapter:
            JsonAdapter<MeasurementSystem?> = moshi.adapter(MeasurementSystem::class.java, emptySet(),
        "measurementSystem")

    /**
     * Requested as the boxed Boolean so it can return null; notifications and sessionAutoPause
     * share it.
     */
    private val booleanAdapter:
            JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "notifications")

    private val sessionCountdownAdapter:
            JsonAdapter<SessionCountdown?> = moshi.adapter(SessionCountdown::class.java, emptySet(),
        "sessionCountdown")

    /**
     * Filled on the first read that lacks a key and reused afterwards; volatile so other threads
     * see the stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UserSettingsPutRequest>? = null

    override fun fromJson(reader: JsonReader): UserSettingsPutRequest {
        // -1 sets every bit. The masks -2, -3, -5 and -9 clear bits 0, 1, 2 and 3 as each key is
        // read, and a key given as explicit JSON null still clears its bit.
        var localMask = -1
        var measurementSystem: MeasurementSystem? = null
        var notifications: Boolean? = null
        var sessionAutoPause: Boolean? = null
        var sessionCountdown: SessionCountdown? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    measurementSystem = this.measurementSystemAdapter.fromJson(reader)
                    localMask = localMask and -2
                }
                1 -> {
                    notifications = (this.booleanAdapter.fromJson(reader))
                    localMask = (localMask and -3)
                }
                2 -> {
                    sessionAutoPause = (this.booleanAdapter.fromJson(reader))
                    localMask = (localMask and -5)
                }
                3 -> {
                    sessionCountdown = (this.sessionCountdownAdapter.fromJson(reader))
                    localMask = (localMask and -9)
                }
            }
        }

        val result: UserSettingsPutRequest
        reader.endObject()

        // All properties were present; otherwise the defaults constructor fills in the missing ones
        if (localMask == -16) {
            // -1 with bits 0 to 3 cleared is -16, which is reached only when all four keys
            // appeared.
            result = UserSettingsPutRequest(measurementSystem, notifications, sessionAutoPause,
                sessionCountdown)
        } else {
            var local: Constructor<UserSettingsPutRequest>? = constructorRef
            if (local == null) {
                // The signature is the four property types, then the Int mask and the marker
                // class. Any change to the data class's parameters must be mirrored here, or the
                // lookup throws NoSuchMethodException.
                local = UserSettingsPutRequest::class.java.getDeclaredConstructor(
                    MeasurementSystem::class.java, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, SessionCountdown::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = (local)
            }
            // Example: a body holding only measurementSystem and sessionCountdown leaves -1 and -2
            // and -9 = -10, so bits 1 and 2 stay set and notifications and sessionAutoPause take
            // their null defaults.
            result = local.newInstance(measurementSystem, notifications, sessionAutoPause,
                sessionCountdown, localMask, null)
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value: UserSettingsPutRequest?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("measurementSystem")
            this.measurementSystemAdapter.toJson(writer,value.measurementSystem)
            writer.name("notifications")
            this.booleanAdapter.toJson(writer, value.notifications)
            writer.name("sessionAutoPause")
            this.booleanAdapter.toJson(writer, value.sessionAutoPause)
            writer.name("sessionCountdown")
            this.sessionCountdownAdapter.toJson(writer, value.sessionCountdown)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // 44 equals 21 for "GeneratedJsonAdapter(", 22 for "UserSettingsPutRequest" and 1 for the
        // parenthesis.
        val sb = StringBuilder(44)
        return sb.append("GeneratedJsonAdapter(").append("UserSettingsPutRequest")
                .append(')').toString()
    }
}
