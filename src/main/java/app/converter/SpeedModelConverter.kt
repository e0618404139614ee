package app.converter

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import it.telteto.diablosuperbiker.domain.model.SpeedModel

/** Stores maximum speeds as JSON text; given to the database builder with the app's [Moshi]. */
@ProvidedTypeConverter
class SpeedModelConverter(val moshi: Moshi) {

    @TypeConverter
    fun toDbValue(value: SpeedModel?): String = moshi.adapter(SpeedModel::class.java).toJson(value)

    @TypeConverter
    fun fromDbValue(value: String?): SpeedModel? = value?.let { moshi.adapter(SpeedModel::class.java).fromJson(it) }
}
