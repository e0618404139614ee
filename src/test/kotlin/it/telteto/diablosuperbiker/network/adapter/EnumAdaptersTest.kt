package it.telteto.diablosuperbiker.network.adapter

import com.squareup.moshi.Moshi
import it.telteto.diablosuperbiker.domain.entity.CheckVersion
import it.telteto.diablosuperbiker.domain.entity.ExternalLinksType
import it.telteto.diablosuperbiker.domain.entity.LegalDocType
import it.telteto.diablosuperbiker.domain.entity.LengthMeasure
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.Rating
import it.telteto.diablosuperbiker.domain.entity.SessionCountdown
import it.telteto.diablosuperbiker.domain.entity.SessionStatus
import it.telteto.diablosuperbiker.domain.entity.SpeedMeasure
import it.telteto.diablosuperbiker.domain.entity.TemperatureMeasure
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.entity.VolumeMeasure
import java.lang.reflect.Type
import java.time.LocalDate
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class EnumAdaptersTest {

    private val moshi = listOf<MoshiAdapter>(
        CheckVersionAdapter, ExternalLinksAdapter, LegalDocsAdapter, LengthAdapter, MeasurementSystemAdapter,
        RatingAdapter, SessionCountdownAdapter, SessionStatusTypeAdapter, SpeedAdapter, TemperatureAdapter,
        UsageTypeAdapter, VolumeAdapter, LocaleAdapter, LocalDateAdapter
    ).fold(Moshi.Builder()) { builder, adapter -> builder.add(adapter) }.build()

    /** The value each enum adapter gives for a name the app does not know. */
    private val fallbacks: Map<Class<out Enum<*>>, Enum<*>> = mapOf(
        CheckVersion::class.java to CheckVersion.NONE,
        ExternalLinksType::class.java to ExternalLinksType.SHARE_WITH_FRIENDS,
        LegalDocType::class.java to LegalDocType.TNC,
        LengthMeasure::class.java to LengthMeasure.KILOMETRE,
        MeasurementSystem::class.java to MeasurementSystem.IMPERIAL,
        Rating::class.java to Rating.NORMAL,
        SessionCountdown::class.java to SessionCountdown.FIVE,
        SessionStatus::class.java to SessionStatus.LOCAL,
        SpeedMeasure::class.java to SpeedMeasure.KILOMETRE_PER_HOUR,
        TemperatureMeasure::class.java to TemperatureMeasure.CELSIUS,
        UsageType::class.java to UsageType.ROAD,
        VolumeMeasure::class.java to VolumeMeasure.CC
    )

    private fun adapter(type: Type) = moshi.adapter<Any>(type)

    @Test
    fun unknownNameFallsBackToTheDefaultAndNullStaysNull() {
        fallbacks.forEach { (type, fallback) ->
            assertEquals(type.simpleName, fallback, adapter(type).fromJson("\"NOT_A_VALUE\""))
            assertNull(type.simpleName, adapter(type).fromJson("null"))
        }
    }

    @Test
    fun everyEnumValueRoundTripsByItsName() {
        fallbacks.keys.flatMap { it.enumConstants.toList() }.forEach { value ->
            val json = adapter(value.javaClass).toJson(value)
            assertEquals("\"${value.name}\"", json)
            assertEquals(value, adapter(value.javaClass).fromJson(json))
        }
    }

    @Test
    fun localeAndDateRoundTrip() {
        assertEquals(Locale("it", "IT"), adapter(Locale::class.java).fromJson("\"it_IT\""))
        assertEquals(Locale("en"), adapter(Locale::class.java).fromJson("\"en\""))
        assertEquals("\"it_IT\"", adapter(Locale::class.java).toJson(Locale("it", "IT")))
        assertEquals(LocalDate.of(2023, 5, 7), adapter(LocalDate::class.java).fromJson("\"2023-05-07\""))
        assertEquals("\"2023-05-07\"", adapter(LocalDate::class.java).toJson(LocalDate.of(2023, 5, 7)))
    }
}
