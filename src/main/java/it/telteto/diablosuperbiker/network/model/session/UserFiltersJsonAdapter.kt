/*
 * Reads and writes UserFilters as a JSON object with eight keys and skips any unknown key.
 * fromJson stores each key's value in a local. For the three JSON parameters that have defaults
 * (distanceKmFrom, sortKey and type), it also clears a bit in mask0 when the key appears. If all
 * three appeared, it calls the constructor directly. Otherwise it finds Kotlin's synthetic
 * defaults constructor once by reflection and passes the mask, so each missing key gets its
 * default. The JSON-ignored fields are never read or written here.
 */
package it.telteto.diablosuperbiker.network.model.session

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import it.telteto.diablosuperbiker.domain.entity.OrderPeriod
import java.lang.reflect.Constructor

internal class UserFiltersJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserFilters>() {
    /**
     * The indices 0 to 7 follow this order and must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startDatetimeFrom",
            "startDatetimeTo", "distanceKmFrom", "distanceKmTo", "durationMinFrom",
            "durationMinTo", "sortKey", "type")

    /**
     * Shared by startDatetimeFrom, startDatetimeTo and type, all of which accept a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "startDatetimeFrom")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "distanceKmFrom")

    /**
     * Shared by distanceKmTo, durationMinFrom and durationMinTo.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "distanceKmTo")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "sortKey")

    @Volatile
    private var constructorRef: Constructor<UserFilters>? = null

    public override fun fromJson(reader: JsonReader): UserFilters {
        var startDatetimeFrom: String? = null
        var startDatetimeTo: String? = null
        var distanceKmFrom: Int = 0
        var distanceKmTo: Int? = null
        var durationMinFrom: Int? = null
        var durationMinTo: Int? = null
        var sortKey: String? = null
        var type: String? = null
        // Bit i belongs to constructor parameter i, from 0 for startDatetimeFrom to 10 for
        // periodSelectedOption. A bit that stays set tells the defaults constructor to use that
        // parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> startDatetimeFrom = nullableStringAdapter.fromJson(reader)
                1 -> startDatetimeTo = nullableStringAdapter.fromJson(reader)
                2 -> {
                    // distanceKmFrom is a non-null Int, so a JSON null throws. Bit 2 is cleared
                    // only after a successful read.
                    distanceKmFrom = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distanceKmFrom",
                            "distanceKmFrom", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> distanceKmTo = nullableIntAdapter.fromJson(reader)
                4 -> durationMinFrom = nullableIntAdapter.fromJson(reader)
                5 -> durationMinTo = nullableIntAdapter.fromJson(reader)
                6 -> {
                    // sortKey is non-null as well; a successful read clears bit 8.
                    sortKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortKey",
                        "sortKey", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                7 -> {
                    // An explicit null clears bit 9 and gives type = null. An absent key leaves
                    // the bit set, so type becomes UsageType.ROAD.name.
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffcfb has bits 2, 8 and 9 cleared. Bits 4, 5 and 10 stay set, but the direct call
        // below leaves those parameters out, so they take their defaults anyway.
        return if (mask0 == 0xfffffcfb.toInt()) {
            UserFilters(
                startDatetimeFrom = startDatetimeFrom,
                startDatetimeTo = startDatetimeTo,
                distanceKmFrom = distanceKmFrom,
                distanceKmTo = distanceKmTo,
                durationMinFrom = durationMinFrom,
                durationMinTo = durationMinTo,
                sortKey = sortKey ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                type = type
            )
        } else {
            // The signature lists the 11 constructor parameter types in order, then the int mask
            // and the marker type.
            val localConstructor: Constructor<UserFilters> = constructorRef ?:
                UserFilters::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    String::class.java, String::class.java, OrderPeriod::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            // The 0, null and null given for distanceMiFrom, distanceMiTo and periodSelectedOption
            // are replaced by defaults because their bits stay set. Example: {"sortKey":"x"} gives
            // mask0 = 0xfffffeff, so distanceKmFrom becomes 0 and type becomes
            // UsageType.ROAD.name.
            localConstructor.newInstance(
                startDatetimeFrom,
                startDatetimeTo,
                distanceKmFrom,
                distanceKmTo,
                0,
                null,
                durationMinFrom,
                durationMinTo,
                sortKey,
                type,
                null,
                mask0,
                null
            )
        }
    }

    /**
     * Writes the eight JSON keys in the same order as options. The mile fields and
     * periodSelectedOption are never written, so they do not survive a round trip.
     */
    public override fun toJson(writer: JsonWriter, value: UserFilters?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startDatetimeFrom")
        nullableStringAdapter.toJson(writer, value.startDatetimeFrom)
        writer.name("startDatetimeTo")
        nullableStringAdapter.toJson(writer, value.startDatetimeTo)
        writer.name("distanceKmFrom")
        intAdapter.toJson(writer, value.distanceKmFrom)
        writer.name("distanceKmTo")
        nullableIntAdapter.toJson(writer, value.distanceKmTo)
        writer.name("durationMinFrom")
        nullableIntAdapter.toJson(writer, value.durationMinFrom)
        writer.name("durationMinTo")
        nullableIntAdapter.toJson(writer, value.durationMinTo)
        writer.name("sortKey")
        stringAdapter.toJson(writer, value.sortKey)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * 33 = 21 + 11 for "UserFilters" + 1.
     */
    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("UserFilters").append(')')
    }
}
