/*
 * Reads and writes MotorbikeModelResponse as a JSON object with six optional keys, each decoded by
 * a per-type delegate adapter taken from the Moshi instance. fromJson walks the object once,
 * storing each recognised value and clearing that key's bit in a presence mask. After the object
 * closes, the mask picks either the plain constructor or a reflective constructor that fills
 * absent keys with their defaults. That reflective constructor is looked up on first need and kept
 * in constructorRef for later calls.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MotorbikeModelResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MotorbikeModelResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("brand", "cylinder", "id",
      "manufacturingYearFrom", "manufacturingYearTo", "model")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "brand")

  private val cylinderAdapter: JsonAdapter<CylinderResponse?> =
      moshi.adapter(CylinderResponse::class.java, emptySet(), "cylinder")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * Filled on the first reflective construction and volatile so other threads see the stored
   * reference; concurrent first calls may each look it up before one of them stores it.
   */
  @Volatile
  private var constructorRef: Constructor<MotorbikeModelResponse>? = null

  override fun fromJson(reader: JsonReader): MotorbikeModelResponse {
    var result: MotorbikeModelResponse
    // A set bit means that parameter was not seen in the JSON, in the order of options: brand is
    // bit 0 and model is bit 5.
    var mask0 = -1
    reader.beginObject()
    var brand: String? = null
    var cylinder: CylinderResponse? = null
    var id: Int? = null
    var manufacturingYearFrom: Int? = null
    var manufacturingYearTo: Int? = null
    var model: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          brand = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          cylinder = cylinderAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          id = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          manufacturingYearFrom = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          manufacturingYearTo = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          model = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with the low six bits cleared, so it matches only when all six keys
    // appeared, even with null values. Example: {"brand":"X","id":3} leaves mask 0xfffffffa, with
    // bits 1, 3, 4 and 5 still set, so the else branch has cylinder, both years and model
    // defaulted, which are all null here.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are non-null, constructor is bound to all-arg
      @Suppress("UNCHECKED_CAST")
      result = MotorbikeModelResponse(
        brand = brand,
        cylinder = cylinder,
        id = id,
        manufacturingYearFrom = manufacturingYearFrom,
        manufacturingYearTo = manufacturingYearTo,
        model = model,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<MotorbikeModelResponse> = this.constructorRef ?:
          MotorbikeModelResponse::class.java.getDeclaredConstructor(String::class.java,
          CylinderResponse::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask argument tells the constructor which arguments to replace with their defaults,
      // and the final null fills the marker parameter.
      result = localConstructor.newInstance(
        brand,
        cylinder,
        id,
        manufacturingYearFrom,
        manufacturingYearTo,
        model,
        mask0,
        null,
      )
    }
    return result
  }

  /**
   * Every key is written, null ones included, and a JsonWriter with serializeNulls off leaves out
   * the null ones.
   */
  override fun toJson(writer: JsonWriter, `value`: MotorbikeModelResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("brand")
    stringAdapter.toJson(writer, value.brand)
    writer.name("cylinder")
    cylinderAdapter.toJson(writer, value.cylinder)
    writer.name("id")
    integerAdapter.toJson(writer, value.id)
    writer.name("manufacturingYearFrom")
    integerAdapter.toJson(writer, value.manufacturingYearFrom)
    writer.name("manufacturingYearTo")
    integerAdapter.toJson(writer, value.manufacturingYearTo)
    writer.name("model")
    stringAdapter.toJson(writer, value.model)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("MotorbikeModelResponse").append(')') }
}
