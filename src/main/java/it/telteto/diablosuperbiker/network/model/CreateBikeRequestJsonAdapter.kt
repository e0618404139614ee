/*
 * Converts CreateBikeRequest to and from JSON objects with Moshi. fromJson reads keys in any order
 * and matches each against options by index. It hands each value to an adapter for that value's
 * type and records in a bitmask which keys appeared; the mask then decides between the plain
 * constructor and the synthetic defaults constructor. toJson writes all seven keys in a fixed
 * order. The field adapters and the cached constructor are built once per adapter instance and
 * reused by every call.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import it.telteto.diablosuperbiker.domain.entity.UsageType
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class CreateBikeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CreateBikeRequest>() {
    /**
     * Index order here is the contract for the when branches in fromJson and for the mask bits:
     * index n clears bit 1 shl n, so "notes" at index 4 clears 16.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "favorite",
        "motorbikeModelId",
        "nickname",
        "motorbikeCountryCode",
        "notes",
        "travelledDistance",
        "usageType",
    )

    private val favoriteAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "favorite")

    private val motorbikeModelIdAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "motorbikeModelId")

    /**
     * One String adapter serves nickname, motorbikeCountryCode and notes, since all three have the
     * same type and no qualifiers.
     */
    private val nicknameAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "nickname")

    private val travelledDistanceAdapter: JsonAdapter<TravelledDistanceRequest?> =
        moshi.adapter(TravelledDistanceRequest::class.java, emptySet(), "travelledDistance")

    private val usageTypeAdapter: JsonAdapter<UsageType?> =
        moshi.adapter(UsageType::class.java, emptySet(), "usageType")

    @Volatile
    private var constructorRef: Constructor<CreateBikeRequest>? = null

    override fun fromJson(reader: JsonReader): CreateBikeRequest {
        var favorite: Boolean? = null
        var motorbikeModelId: Int? = null
        var nickname: String? = null
        var motorbikeCountryCode: String? = null
        var notes: String? = null
        var travelledDistance: TravelledDistanceRequest? = null
        var usageType: UsageType? = null

        // Starts with all bits set; reading a key clears its bit, even when its JSON value is
        // null.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the object is read again, and its later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are dropped along with their values, so extra fields in
                    // the payload do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    favorite = favoriteAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    motorbikeModelId = motorbikeModelIdAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    nickname = nicknameAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    motorbikeCountryCode = nicknameAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    notes = nicknameAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    travelledDistance = travelledDistanceAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    usageType = usageTypeAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFF80 is -1 with the low seven bits cleared, meaning every key was present, so no
        // defaults are needed and the primary constructor is called directly.
        return if (mask == 0xFFFFFF80.toInt()) {
            CreateBikeRequest(
                favorite = favorite,
                motorbikeModelId = motorbikeModelId,
                nickname = nickname,
                motorbikeCountryCode = motorbikeCountryCode,
                notes = notes,
                travelledDistance = travelledDistance,
                usageType = usageType,
            )
        } else {
            // Otherwise the synthetic constructor takes the mask as an extra int plus a
            // DefaultConstructorMarker, and a set bit makes it use that property's default.
            // Example: with only favorite and notes present, the mask is -1 and not 17 =
            // 0xFFFFFFEE, so the other five properties take null.
            val ctor = constructorRef ?: CreateBikeRequest::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                TravelledDistanceRequest::class.java,
                UsageType::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java,
            ).also { constructorRef = it }

            ctor.newInstance(
                favorite,
                motorbikeModelId,
                nickname,
                motorbikeCountryCode,
                notes,
                travelledDistance,
                usageType,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CreateBikeRequest?) {
        // Input must be non-null; a nullSafe wrapper handles null before this method is reached.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every key is named in declaration order, null properties included, and each value goes
        // through the same adapter that fromJson uses.
        writer.name("favorite")
        favoriteAdapter.toJson(writer, value_.favorite)
        writer.name("motorbikeModelId")
        motorbikeModelIdAdapter.toJson(writer, value_.motorbikeModelId)
        writer.name("nickname")
        nicknameAdapter.toJson(writer, value_.nickname)
        writer.name("motorbikeCountryCode")
        nicknameAdapter.toJson(writer, value_.motorbikeCountryCode)
        writer.name("notes")
        nicknameAdapter.toJson(writer, value_.notes)
        writer.name("travelledDistance")
        travelledDistanceAdapter.toJson(writer, value_.travelledDistance)
        writer.name("usageType")
        usageTypeAdapter.toJson(writer, value_.usageType)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 39 is the exact length: 21 for "GeneratedJsonAdapter(", 17 for the class name
        // and 1 for ')'.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("CreateBikeRequest").append(')')
        }
    }
}
