/*
 * Converts DashboardResponse to and from JSON and routes both roadKpis and trackKpis through a
 * single RoadTrackModel adapter. fromJson tracks the keys it reads in a mask. It calls the primary
 * constructor only when both keys appeared; otherwise it uses a cached defaults constructor.
 * toJson writes both keys in order.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class DashboardResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DashboardResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("roadKpis", "trackKpis")

    /**
     * Named for roadKpis but reused for trackKpis, since both fields have the same type.
     */
    private val roadTrackModelAdapter: JsonAdapter<RoadTrackModel?> =
        moshi.adapter(RoadTrackModel::class.java, emptySet(), "roadKpis")

    @Volatile
    private var constructorRef: Constructor<DashboardResponse>? = null

    override fun fromJson(reader: JsonReader): DashboardResponse {
        var roadKpis: RoadTrackModel? = null
        var trackKpis: RoadTrackModel? = null
        // Bit 1 marks roadKpis as read and bit 2 marks trackKpis as read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    roadKpis = roadTrackModelAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    trackKpis = roadTrackModelAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()

        // Clearing both bits leaves -4. An object with only trackKpis leaves -3, with bit 1 still
        // set, so roadKpis gets its null default through the reflective constructor.
        return if (mask == -4) {
            DashboardResponse(
                roadKpis = roadKpis,
                trackKpis = trackKpis,
            )
        } else {
            val ctor = constructorRef ?: DashboardResponse::class.java.getDeclaredConstructor(
                RoadTrackModel::class.java,
                RoadTrackModel::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java,
            ).also { constructorRef = it }

            // Arguments follow the declared parameter list: the two properties, then the mask,
            // then null for the marker.
            ctor.newInstance(roadKpis, trackKpis, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DashboardResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("roadKpis")
        roadTrackModelAdapter.toJson(writer, value_.roadKpis)
        writer.name("trackKpis")
        roadTrackModelAdapter.toJson(writer, value_.trackKpis)
        writer.endObject()
    }

    override fun toString(): String {
        // 39 = 21 + 17 + 1 characters, the exact length of the string.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("DashboardResponse").append(')')
        }
    }
}
