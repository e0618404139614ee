/*
 * Reads and writes PutBikeRequest as a JSON object with twelve named fields. fromJson keeps each
 * value in a local and records in a bit mask which names were present. After endObject it calls
 * the primary constructor if all twelve were seen. Otherwise it calls Kotlin's default-argument
 * constructor through reflection, so the parameters for absent names take their declared defaults.
 * toJson writes all twelve names in the order of the options list.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import it.telteto.diablosuperbiker.domain.entity.UsageType
import java.lang.reflect.Constructor

@Suppress("unused")
class PutBikeRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PutBikeRequest>() {

    /**
     * A name's position in this list is both the selectName result and its bit number in mask,
     * since index i clears bit 1 shl i; any reordering must be matched in the when branches and
     * the mask constants.
     */
    private val options = JsonReader.Options.of(
        "favorite",
        "motorbikeModelId",
        "nickname",
        "notes",
        "travelledDistance",
        "usageType",
        "tyreBrand",
        "frontTyreModelIpcode",
        "rearTyreModelIpcode",
        "frontTyreSize",
        "rearTyreSize",
        "hidden"
    )

    /**
     * Boxed Boolean adapter, so a JSON null for favorite becomes a null value instead of an error.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(), "favorite"
    )
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "motorbikeModelId"
    )
    /**
     * One string adapter serves nickname, notes, tyreBrand and the four tyre code and size fields.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "nickname"
    )
    private val travelledDistanceRequestAdapter: JsonAdapter<TravelledDistanceRequest?> = moshi.adapter(
        TravelledDistanceRequest::class.java,
        emptySet(), "travelledDistance"
    )
    private val usageTypeAdapter: JsonAdapter<UsageType?> = moshi.adapter(
        UsageType::class.java,
        emptySet(), "usageType"
    )
    /**
     * Primitive Boolean adapter used only for hidden, which is non-null in PutBikeRequest.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(), "hidden"
    )

    @Volatile
    private var constructorRef: Constructor<PutBikeRequest>? = null

    override fun fromJson(reader: JsonReader): PutBikeRequest {
        var favorite: Boolean? = null
        var motorbikeModelId: Int? = null
        var nickname: String? = null
        var notes: String? = null
        var travelledDistance: TravelledDistanceRequest? = null
        var usageType: UsageType? = null
        var tyreBrand: String? = null
        var frontTyreModelIpcode: String? = null
        var rearTyreModelIpcode: String? = null
        var frontTyreSize: String? = null
        var rearTyreSize: String? = null
        var hidden = false
        // -1 has all 32 bits set. Each name read clears its own bit, so a set bit among the low
        // twelve means that parameter was absent and should take its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    favorite = nullableBooleanAdapter.fromJson(reader)
                    // A present key clears its bit even when the value is null, so an explicit
                    // null is passed on as null rather than replaced by the default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    motorbikeModelId = integerAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    nickname = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    notes = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    travelledDistance = travelledDistanceRequestAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    usageType = usageTypeAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    tyreBrand = stringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    frontTyreModelIpcode = stringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    rearTyreModelIpcode = stringAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    frontTyreSize = stringAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    rearTyreSize = stringAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    // hidden cannot hold null, so a null that reaches the elvis is rejected with
                    // unexpectedNull instead of falling back to false.
                    hidden = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hidden", "hidden", reader)
                    mask = mask and 2048.inv()
                }
            }
        }
        reader.endObject()
        // Every property was present: the primary constructor can be used directly
        if (mask == 0xFFFFF000.toInt()) {
            // 0xFFFFF000 is -1 with the low twelve bits cleared, which is the value left only
            // after all twelve names have been read.
            return PutBikeRequest(
                favorite = favorite,
                motorbikeModelId = motorbikeModelId,
                nickname = nickname,
                notes = notes,
                travelledDistance = travelledDistance,
                usageType = usageType,
                tyreBrand = tyreBrand,
                frontTyreModelIpcode = frontTyreModelIpcode,
                rearTyreModelIpcode = rearTyreModelIpcode,
                frontTyreSize = frontTyreSize,
                rearTyreSize = rearTyreSize,
                hidden = hidden
            )
        }
        // Kotlin's default-argument constructor takes the twelve properties, then an Int mask
        // whose set bits select defaults, then a marker parameter; it is looked up once and stored
        // in constructorRef.
        val localConstructor = constructorRef ?: PutBikeRequest::class.java
            .getDeclaredConstructor(
                Boolean::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                String::class.java, TravelledDistanceRequest::class.java, UsageType::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Boolean::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Example: for {"nickname":"A"} the mask ends as 0xFFFFFFFB, with only bit 2 clear. The
        // constructor keeps nickname as A, and every other field takes its default, which is null,
        // or false for hidden. The trailing null fills the marker slot.
        return localConstructor.newInstance(
            favorite,
            motorbikeModelId,
            nickname,
            notes,
            travelledDistance,
            usageType,
            tyreBrand,
            frontTyreModelIpcode,
            rearTyreModelIpcode,
            frontTyreSize,
            rearTyreSize,
            hidden,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: PutBikeRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All twelve names are written every time, in the order of options, and the nullable
        // adapters handle the nullable fields.
        writer.beginObject()
        writer.name("favorite")
        nullableBooleanAdapter.toJson(writer, value_.favorite)
        writer.name("motorbikeModelId")
        integerAdapter.toJson(writer, value_.motorbikeModelId)
        writer.name("nickname")
        stringAdapter.toJson(writer, value_.nickname)
        writer.name("notes")
        stringAdapter.toJson(writer, value_.notes)
        writer.name("travelledDistance")
        travelledDistanceRequestAdapter.toJson(writer, value_.travelledDistance)
        writer.name("usageType")
        usageTypeAdapter.toJson(writer, value_.usageType)
        writer.name("tyreBrand")
        stringAdapter.toJson(writer, value_.tyreBrand)
        writer.name("frontTyreModelIpcode")
        stringAdapter.toJson(writer, value_.frontTyreModelIpcode)
        writer.name("rearTyreModelIpcode")
        stringAdapter.toJson(writer, value_.rearTyreModelIpcode)
        writer.name("frontTyreSize")
        stringAdapter.toJson(writer, value_.frontTyreSize)
        writer.name("rearTyreSize")
        stringAdapter.toJson(writer, value_.rearTyreSize)
        writer.name("hidden")
        booleanAdapter.toJson(writer, value_.hidden)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PutBikeRequest)"
    }
}
