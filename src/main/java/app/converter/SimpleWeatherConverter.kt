package app.converter

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import it.telteto.diablosuperbiker.domain.model.SimpleWeatherModel

/** Stores the weather of a session as JSON text; given to the database builder with the app's [Moshi]. */
@ProvidedTypeConverter
class SimpleWeatherConverter(val moshi: Moshi) {

    @TypeConverter
    fun toDbValue(value: SimpleWeatherModel?): String = moshi.adapter(SimpleWeatherModel::class.java).toJson(value)

    @TypeConverter
    fun fromDbValue(value: String?): SimpleWeatherModel? = value?.let { moshi.adapter(SimpleWeatherModel::class.java).fromJson(it) }
}
