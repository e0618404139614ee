package it.telteto.diablosuperbiker.compose

import format.formatElapsedTime
import format.formatLapTime
import format.formatTime
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.domain.entity.SpeedMeasure
import it.telteto.diablosuperbiker.domain.model.SpeedModel
import org.junit.Assert.assertEquals
import org.junit.Test
import units.speedFormatRes

/** The time formats of the session cards and recaps. */
class FormattingTest {

    @Test
    fun lapTimeIsMinutesSecondsAndMilliseconds() {
        assertEquals("1:23.456", formatLapTime(83_456))
        assertEquals("0:05.007", formatLapTime(5_007))
    }

    @Test
    fun durationIsHoursMinutesAndSeconds() {
        assertEquals("1:02:03", formatTime(3_723_000))
    }

    @Test
    fun elapsedTimeIsTheTimeBetweenTheSessionInstants() {
        assertEquals("0:42:30", formatElapsedTime("2023-05-01T10:00:00.000Z", "2023-05-01T10:42:30.000Z"))
    }

    @Test
    fun speedIsWrittenInItsOwnUnit() {
        assertEquals(R.string.speed_mi, speedFormatRes(SpeedModel(100.0, SpeedMeasure.MILE_PER_HOUR)))
        assertEquals(R.string.speed_km, speedFormatRes(SpeedModel(100.0, SpeedMeasure.KILOMETRE_PER_HOUR)))
    }
}
