package app.converter

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import it.telteto.diablosuperbiker.domain.model.GenericMeasureModel

/** Stores maximum lean angles and accelerations as JSON text; given to the database builder with the app's [Moshi]. */
@ProvidedTypeConverter
class GenericMeasureConverter(val moshi: Moshi) {

    @TypeConverter
    fun toDbValue(value: GenericMeasureModel?): String = moshi.adapter(GenericMeasureModel::class.java).toJson(value)

    @TypeConverter
    fun fromDbValue(value: String?): GenericMeasureModel? = value?.let { moshi.adapter(GenericMeasureModel::class.java).fromJson(it) }
}
