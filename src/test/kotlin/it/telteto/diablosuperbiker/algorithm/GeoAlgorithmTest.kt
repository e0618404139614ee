package it.telteto.diablosuperbiker.algorithm

import com.google.android.gms.maps.model.LatLng
import it.telteto.diablosuperbiker.model.Track
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** Rules of the legacy track geometry: distances, bearings, the finish-line gate and the track choice. */
class GeoAlgorithmTest {

    private val northPole = LatLng(44.3439, 11.7167)

    /** A track whose finish line runs 15 m south from [northPole]; "w" tracks are ridden west to east. */
    private fun track(dir: String, nw: LatLng = LatLng(44.35, 11.70), se: LatLng = LatLng(44.33, 11.73)) =
        Track().apply {
            setPoleN(northPole)
            setPoleS(GeoAlgorithm.findDestPoint(northPole, 180, 15))
            setTrackDir(dir)
            setNwLimit(nw)
            setSeLimit(se)
            calcGeoRef()
        }

    /** A point [metres] east (negative: west) of the middle of the finish line. */
    private fun acrossLine(metres: Int): LatLng {
        val mid = GeoAlgorithm.findDestPoint(northPole, 180, 7)
        return if (metres >= 0) GeoAlgorithm.findDestPoint(mid, 90, metres) else GeoAlgorithm.findDestPoint(mid, 270, -metres)
    }

    @Test
    fun distanceAndBearingOnTheSphere() {
        // one degree of arc on a sphere of 6,378,137 m, rounded to the centimetre
        assertEquals(111319.49, GeoAlgorithm.calcDist(LatLng(44.0, 11.0), LatLng(45.0, 11.0)), 0.0)
        assertEquals(111319.49, GeoAlgorithm.calcDist(LatLng(0.0, 11.0), LatLng(0.0, 12.0)), 0.0)
        assertEquals(GeoAlgorithm.calcDist(northPole, LatLng(44.0, 11.0)), GeoAlgorithm.calcDist(LatLng(44.0, 11.0), northPole), 0.0)

        // findDestPoint walks the given metres along the given bearing, which calcRotta gives back
        for ((bearing, metres) in listOf(90 to 100, 180 to 15, 270 to 80)) {
            val dest = GeoAlgorithm.findDestPoint(northPole, bearing, metres)
            assertEquals(metres.toDouble(), GeoAlgorithm.calcDist(northPole, dest), 0.15)
            assertEquals(bearing.toDouble(), GeoAlgorithm.calcRotta(northPole, dest).toDouble(), 1.0)
        }
    }

    @Test
    fun finishGateIsTheAreaUpToOneHundredMetresBeforeThePoles() {
        val westToEast = track("W")
        for (m in listOf(-1, -50, -99)) assertTrue("$m m", westToEast.isBikeInAreaBef(acrossLine(m)))
        assertTrue(westToEast.isBikeInAreaBef(GeoAlgorithm.findDestPoint(GeoAlgorithm.findDestPoint(northPole, 180, 2), 270, 20)))
        for (m in listOf(-101, -150, 1, 50)) assertFalse("$m m", westToEast.isBikeInAreaBef(acrossLine(m)))
        // beside the line, beyond either pole
        assertFalse(westToEast.isBikeInAreaBef(GeoAlgorithm.findDestPoint(GeoAlgorithm.findDestPoint(northPole, 0, 10), 270, 50)))
        assertFalse(westToEast.isBikeInAreaBef(GeoAlgorithm.findDestPoint(GeoAlgorithm.findDestPoint(northPole, 180, 25), 270, 50)))

        // other tracks are ridden the other way: the gate area lies east of the line
        val eastToWest = track("n")
        assertTrue(eastToWest.isBikeInAreaBef(acrossLine(50)))
        assertFalse(eastToWest.isBikeInAreaBef(acrossLine(-50)))

        // riding through the line, the bike leaves the gate area once, between the fixes either side of the line
        val path = (-55..55 step 10).map { acrossLine(it) }
        val crossings = (1 until path.size).filter { westToEast.isBikeInAreaBef(path[it - 1]) && !westToEast.isBikeInAreaBef(path[it]) }
        assertEquals(listOf(6), crossings)
    }

    @Test
    fun trackChoiceByAreaAndByNearestPole() {
        val imola = track("W")
        val misano = Track().apply {
            setPoleN(LatLng(43.9975, 12.6839))
            setPoleS(LatLng(43.9974, 12.6839))
            setTrackDir("W")
            setNwLimit(LatLng(44.01, 12.67))
            setSeLimit(LatLng(43.99, 12.70))
            calcGeoRef()
        }
        val noLimits = Track().apply { setPoleN(LatLng(44.5, 11.8)) }
        val tracks = arrayListOf(noLimits, misano, imola)

        assertSame(imola, GeoAlgorithm.getActualTrack(LatLng(44.34, 11.71), tracks))
        assertSame(misano, GeoAlgorithm.getActualTrack(LatLng(44.0, 12.68), tracks))
        assertNull(GeoAlgorithm.getActualTrack(LatLng(44.36, 11.71), tracks))
        assertNull(GeoAlgorithm.getActualTrack(LatLng(44.34, 11.71), emptyList()))

        // the nearest pole wins, skipping tracks with no area even when their pole is nearer
        assertSame(imola, GeoAlgorithm.getNearestTrack(LatLng(44.5, 11.8), tracks))
        assertSame(misano, GeoAlgorithm.getNearestTrack(LatLng(44.1, 12.5), tracks))
    }
}
