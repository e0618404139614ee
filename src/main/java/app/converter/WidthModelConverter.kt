package app.converter

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import it.telteto.diablosuperbiker.domain.model.WidthModel

/** Stores the maximum altitude of a session as JSON text; given to the database builder with the app's [Moshi]. */
@ProvidedTypeConverter
class WidthModelConverter(val moshi: Moshi) {

    @TypeConverter
    fun toDbValue(value: WidthModel?): String = moshi.adapter(WidthModel::class.java).toJson(value)

    @TypeConverter
    fun fromDbValue(value: String?): WidthModel? = value?.let { moshi.adapter(WidthModel::class.java).fromJson(it) }
}
