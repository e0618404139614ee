/*
 * Converts between JSON objects and ErrorModel with Moshi. fromJson walks the object key by key,
 * decodes each known value with the String, Int or Long adapter, and records in mask0 which keys
 * were seen. It then builds the object either through the primary constructor or through a
 * reflective constructor that is looked up once and reused. toJson writes all seven keys in a
 * fixed order.
 */
package it.telteto.diablosuperbiker.network.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ErrorModel>() {
    /**
     * The order of these names fixes the index selectName returns, and index n is also the bit
     * cleared in mask0, so adding a key means renumbering both the when branches and the bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("error", "exception",
        "exceptionCode", "message", "path", "status", "timeStamp")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "error")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "status")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "timeStamp")

    @Volatile
    private var constructorRef: Constructor<ErrorModel>? = null

    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("ErrorModel").append(')') }

    override fun fromJson(reader: JsonReader): ErrorModel {
        var error: String? = null
        var exception: String? = null
        var exceptionCode: String? = null
        var message: String? = null
        var path: String? = null
        var status: Int? = null
        var timeStamp: Long? = null
        // All bits start set, and reading key n clears bit n even when its value is JSON null, so
        // a set bit means the key was absent; for {"message":"x","status":404}, bits 3 and 5 are
        // cleared and mask0 becomes -1 less 8 less 32 = -41.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped, name and value, so extra fields do not fail the
                    // decode.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    error = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    exception = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    exceptionCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    path = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    status = integerAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    timeStamp = longAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
            }
        }
        reader.endObject()
        // mask0 still equals -1 only when no known key was read, so every local is null and the
        // primary constructor takes them directly.
        if (mask0 == 0.inv()) {
            return ErrorModel(error, exception, exceptionCode, message, path, status, timeStamp)
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The parameter list is the seven property types followed by an Int mask and the
                // default-constructor marker; a set bit in that mask makes Kotlin use the
                // property's declared default instead of the passed argument.
                localConstructor =
                    ErrorModel::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, Int::class.javaObjectType, Long::class.javaObjectType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // In the -41 example, error, exception, exceptionCode, path and timeStamp take their
            // defaults, which are null here.
            return localConstructor.newInstance(error, exception, exceptionCode, message, path,
                status, timeStamp, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ErrorModel?) {
        // A null value is rejected here, so callers that may pass null must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        stringAdapter.toJson(writer, value_.error)
        writer.name("exception")
        stringAdapter.toJson(writer, value_.exception)
        writer.name("exceptionCode")
        stringAdapter.toJson(writer, value_.exceptionCode)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("path")
        stringAdapter.toJson(writer, value_.path)
        writer.name("status")
        integerAdapter.toJson(writer, value_.status)
        writer.name("timeStamp")
        longAdapter.toJson(writer, value_.timeStamp)
        writer.endObject()
    }
}
