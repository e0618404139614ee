/*
 * Converts a JSON object to a RoadTrackModel and back through Moshi, passing each of its nine
 * properties to a nested adapter for that property's type. fromJson reads names in any order and
 * keeps each value in a local variable. It also records in a bitmask which names it saw, and that
 * mask decides between the plain constructor and a cached reflective one that fills in defaults.
 * toJson writes the same nine names in one fixed order. The nested adapters and the cached
 * constructor are the only state, and each call reuses them.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class RoadTrackModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RoadTrackModel>() {
    /**
     * The position of each name here is the case number selectName returns in fromJson and the bit
     * cleared in mask, so reordering or inserting names means changing both the when cases and the
     * mask constants.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "maxLeftLeanDeg",
            "maxRightLeanDeg",
            "maxSpeed",
            "maxXAcceleration",
            "maxYAcceleration",
            "maxZAcceleration",
            "totalSession",
            "totalSessionTime",
            "travelledDistance",
        )

    /**
     * One adapter serves all five GenericMeasureResponse properties: both lean angles, the three
     * accelerations and totalSessionTime. The name passed is only the first of them.
     */
    private val genericMeasureResponseAdapter: JsonAdapter<GenericMeasureResponse> =
        moshi.adapter<GenericMeasureResponse>(
            GenericMeasureResponse::class.java,
            emptySet(),
            "maxLeftLeanDeg",
        )

    private val speedMeasureResponseAdapter: JsonAdapter<SpeedMeasureResponse> =
        moshi.adapter<SpeedMeasureResponse>(
            SpeedMeasureResponse::class.java,
            emptySet(),
            "maxSpeed",
        )

    /**
     * Typed as Int? and built for the boxed Integer class, so totalSession may hold null.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(
            Int::class.javaObjectType,
            emptySet(),
            "totalSession",
        )

    private val travelledDistanceResponseAdapter: JsonAdapter<TravelledDistanceResponse> =
        moshi.adapter<TravelledDistanceResponse>(
            TravelledDistanceResponse::class.java,
            emptySet(),
            "travelledDistance",
        )

    /**
     * Looked up on the first call that needs defaults, then reused. It is volatile so that a value
     * stored by one thread is visible to others.
     */
    @Volatile
    private var constructor: Constructor<RoadTrackModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RoadTrackModel)"

    override fun fromJson(reader: JsonReader): RoadTrackModel {

        var maxLeftLeanDeg: GenericMeasureResponse? = null
        var maxRightLeanDeg: GenericMeasureResponse? = null
        var maxSpeed: SpeedMeasureResponse? = null
        var maxXAcceleration: GenericMeasureResponse? = null
        var maxYAcceleration: GenericMeasureResponse? = null
        var maxZAcceleration: GenericMeasureResponse? = null
        var totalSession: Int? = null
        var totalSessionTime: GenericMeasureResponse? = null
        var travelledDistance: TravelledDistanceResponse? = null

        reader.beginObject()

        // Starts with all 32 bits set, and each recognized name clears its own bit, bit i for
        // options index i. For example, maxSpeed at index 2 clears the bit of value 4 via
        // 0xfffffffb.
        var mask = -1

        while (reader.hasNext()) {
            // Any name not in options yields -1, and that case skips the name and its whole value,
            // so unknown fields are ignored. A repeated name simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    maxLeftLeanDeg = genericMeasureResponseAdapter.fromJson(
                        reader,
                    )
                    // The bit is cleared even when the value read is JSON null, so an explicit
                    // null replaces the default while an absent name keeps it.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    maxRightLeanDeg = genericMeasureResponseAdapter.fromJson(
                        reader,
                    )
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    maxSpeed = speedMeasureResponseAdapter.fromJson(
                        reader,
                    )
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    maxXAcceleration = genericMeasureResponseAdapter.fromJson(
                        reader,
                    )
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    maxYAcceleration = genericMeasureResponseAdapter.fromJson(
                        reader,
                    )
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    maxZAcceleration = genericMeasureResponseAdapter.fromJson(
                        reader,
                    )
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    totalSession = integerAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    totalSessionTime = genericMeasureResponseAdapter.fromJson(
                        reader,
                    )
                    mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    travelledDistance = travelledDistanceResponseAdapter.fromJson(
                        reader,
                    )
                    mask = mask and 0xfffffeff.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // 0xfffffe00 is -1 with the low nine bits cleared, which happens only when all nine names
        // appeared. A body without maxSpeed ends with mask 0xfffffe04 and takes the else branch
        // instead.
        if (mask == 0xfffffe00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RoadTrackModel(
                maxLeftLeanDeg = maxLeftLeanDeg,
                maxRightLeanDeg = maxRightLeanDeg,
                maxSpeed = maxSpeed,
                maxXAcceleration = maxXAcceleration,
                maxYAcceleration = maxYAcceleration,
                maxZAcceleration = maxZAcceleration,
                totalSession = totalSession,
                totalSessionTime = totalSessionTime,
                travelledDistance = travelledDistance,
            )
        } else {
            // At least one parameter has a default, invoke the result constructor
            // using the mask and the DefaultConstructorMarker
            val localConstructor: Constructor<RoadTrackModel> =
                constructor ?: RoadTrackModel::class.java.
                    getDeclaredConstructor(
                        GenericMeasureResponse::class.java,
                        GenericMeasureResponse::class.java,
                        SpeedMeasureResponse::class.java,
                        GenericMeasureResponse::class.java,
                        GenericMeasureResponse::class.java,
                        GenericMeasureResponse::class.java,
                        Int::class.javaObjectType,
                        GenericMeasureResponse::class.java,
                        TravelledDistanceResponse::class.java,
                        Int::class.javaPrimitiveType,
                        DefaultConstructorMarker::class.java,
                    ).also { constructor = it }
            // The bits still set in mask tell this constructor which parameters to replace with
            // their defaults, so the null locals passed in those slots are ignored. The final null
            // fills the DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                maxLeftLeanDeg,
                maxRightLeanDeg,
                maxSpeed,
                maxXAcceleration,
                maxYAcceleration,
                maxZAcceleration,
                totalSession,
                totalSessionTime,
                travelledDistance,
                mask,
                null,
            )
        }
    }

    /**
     * Writes all nine names in the same order as options, including properties that are null, and
     * leaves how each value is encoded to the nested adapters.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: RoadTrackModel?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("maxLeftLeanDeg")
        genericMeasureResponseAdapter.toJson(
            writer,
            value_.maxLeftLeanDeg,
        )
        writer.name("maxRightLeanDeg")
        genericMeasureResponseAdapter.toJson(
            writer,
            value_.maxRightLeanDeg,
        )
        writer.name("maxSpeed")
        speedMeasureResponseAdapter.toJson(
            writer,
            value_.maxSpeed,
        )
        writer.name("maxXAcceleration")
        genericMeasureResponseAdapter.toJson(
            writer,
            value_.maxXAcceleration,
        )
        writer.name("maxYAcceleration")
        genericMeasureResponseAdapter.toJson(
            writer,
            value_.maxYAcceleration,
        )
        writer.name("maxZAcceleration")
        genericMeasureResponseAdapter.toJson(
            writer,
            value_.maxZAcceleration,
        )
        writer.name("totalSession")
        integerAdapter.toJson(
            writer,
            value_.totalSession,
        )
        writer.name("totalSessionTime")
        genericMeasureResponseAdapter.toJson(
            writer,
            value_.totalSessionTime,
        )
        writer.name("travelledDistance")
        travelledDistanceResponseAdapter.toJson(
            writer,
            value_.travelledDistance,
        )
        writer.endObject()
    }
}
