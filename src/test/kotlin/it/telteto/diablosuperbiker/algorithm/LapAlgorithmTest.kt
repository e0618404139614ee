package it.telteto.diablosuperbiker.algorithm

import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import it.telteto.diablosuperbiker.model.Fix
import it.telteto.diablosuperbiker.util.ProgressReport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/** The legacy lap detection: a ride round a closed loop is cut into laps where the rider passes the start again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LapAlgorithmTest {

    private val radius = 100.0 // m
    private val speed = 20.0 // m/s
    private val lapLength = 2 * PI * radius
    private val lapTime = lapLength / speed

    /** One fix a second round a circle ridden clockwise from its north point: [laps] laps plus [extra] metres. */
    private fun ride(laps: Int, extra: Double): ArrayList<Fix> {
        val centreLat = 44.35
        val centreLng = 11.71
        val metresPerDegLat = 111_320.0
        val metresPerDegLng = metresPerDegLat * cos(Math.toRadians(centreLat))
        val fixes = ArrayList<Fix>()
        var t = 0
        while (t * speed <= laps * lapLength + extra) {
            val travelled = t * speed
            val angle = travelled / radius // from north, clockwise
            val fix = Fix(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = centreLat + radius * cos(angle) / metresPerDegLat
                longitude = centreLng + radius * sin(angle) / metresPerDegLng
                bearing = ((Math.toDegrees(angle) + 90) % 360).toFloat()
                this.speed = this@LapAlgorithmTest.speed.toFloat()
            })
            fix.timeFromStart = t.toDouble()
            fix.distanceTravelled = travelled
            fixes.add(fix)
            t++
        }
        return fixes
    }

    @Test
    fun aRideRoundALoopIsCutIntoItsLaps() {
        val fixes = ride(laps = 3, extra = 120.0)
        val progress = mutableListOf<Int>()

        val laps = LapAlgorithm.findLapsInSession(
            ApplicationProvider.getApplicationContext(), fixes, ProgressReport.Reporter { progress.add(it.progress) })

        assertEquals(listOf(1, 2, 3), laps.map { it.number })
        for (lap in laps) {
            // each lap ends where the rider passes the start again, one circumference later
            assertEquals(lapTime, lap.lapTime, 0.3)
            assertEquals(lapLength, lap.distance, 3.0)
            assertEquals(speed, lap.avgSpeed, 0.2)
        }
        // the recorded fixes are numbered with the lap they belong to
        for (fix in fixes) {
            val t = fix.timeFromStart
            val expected = when {
                t > 1 && t < lapTime - 2 -> 1
                t > lapTime + 2 && t < 2 * lapTime - 2 -> 2
                t > 2 * lapTime + 2 && t < 3 * lapTime - 2 -> 3
                else -> continue
            }
            assertEquals("lap of the fix at ${t}s", expected, fix.lapNumber)
        }
        // progress is reported in percent, every tenth of the path
        assertTrue("progress $progress", progress.size >= 8 && progress == progress.sorted() && progress.last() >= 80)
    }

    @Test
    fun aRideShorterThanALapHasNoLaps() {
        val laps = LapAlgorithm.findLapsInSession(ApplicationProvider.getApplicationContext(), ride(laps = 0, extra = 500.0), null)

        assertTrue(laps.isEmpty())
    }

    @Test
    fun interpolationFillsEverySegmentUpToTheLastFix_turningTheShortWay() {
        // 20 m apart, a point every 5 m: right from 350° to 30°, then left back to 350°
        val fixes = listOf(350f to 0.0, 30f to 20.0, 350f to 40.0).map { (heading, travelled) ->
            Fix(Location(LocationManager.GPS_PROVIDER).apply { bearing = heading }).apply { distanceTravelled = travelled }
        }

        val points = InterpolationAlgorithm.interpolatePoints(ArrayList(fixes), 5.0, ApplicationProvider.getApplicationContext())

        assertTrue(points.last() === fixes.last())
        assertEquals(listOf(350, 0, 10, 20, 30, 30, 20, 10, 0, 350, 350), points.map { Math.round(it.bearing) })
    }
}
