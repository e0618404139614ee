/*
 * Converts PictureResponse objects to and from JSON objects with the fields id, photoS3Path,
 * latitude, longitude and altitude. fromJson walks the object once and uses the options table to
 * map each name to a slot index. It keeps each value in a local and builds the PictureResponse
 * only after endObject, so the required-field checks run once every name has been seen. toJson
 * writes the same five names back in a fixed order through the same adapters.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class PictureResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PictureResponse>() {
    /**
     * selectName returns a name's position in this list, so the order here must match the 0 to 4
     * branches in fromJson.
     */
    private val options = JsonReader.Options.of(
        "id",
        "photoS3Path",
        "latitude",
        "longitude",
        "altitude"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "photoS3Path")
    /**
     * Asking for the boxed Double type gives an adapter that lets a JSON null through as null; one
     * instance serves all three coordinates.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

    override fun fromJson(reader: JsonReader): PictureResponse {
        var id: Long? = null
        var photoS3Path: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var altitude: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> photoS3Path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("photoS3Path", "photoS3Path", reader)
                2 -> latitude = doubleAdapter.fromJson(reader)
                3 -> longitude = doubleAdapter.fromJson(reader)
                4 -> altitude = doubleAdapter.fromJson(reader)
                -1 -> {
                    // A name not in options yields -1, and both the name and its value are
                    // skipped, so unknown fields do not stop the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // id and photoS3Path are required: an absent name ends in missingProperty here, while the
        // three coordinates may stay null.
        return PictureResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            photoS3Path = photoS3Path ?: throw Util.missingProperty("photoS3Path", "photoS3Path", reader),
            latitude = latitude,
            longitude = longitude,
            altitude = altitude
        )
    }

    override fun toJson(writer: JsonWriter, value_: PictureResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("photoS3Path")
        stringAdapter.toJson(writer, value_.photoS3Path)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.name("altitude")
        doubleAdapter.toJson(writer, value_.altitude)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PictureResponse)"
    }
}
