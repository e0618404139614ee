package app.converter

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import it.telteto.diablosuperbiker.domain.model.TravelledDistance

/** Stores the travelled distance of a session as JSON text; given to the database builder with the app's [Moshi]. */
@ProvidedTypeConverter
class TravelledDistanceConverter(val moshi: Moshi) {

    @TypeConverter
    fun toDbValue(value: TravelledDistance?): String = moshi.adapter(TravelledDistance::class.java).toJson(value)

    @TypeConverter
    fun fromDbValue(value: String?): TravelledDistance? = value?.let { moshi.adapter(TravelledDistance::class.java).fromJson(it) }
}
