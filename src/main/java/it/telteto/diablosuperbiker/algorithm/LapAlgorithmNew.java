/*
 * Splits a recorded GPS path into laps by watching for the moment the rider leaves the area of
 * track 1001, fetched through BikesDatabaseManager. Each exit after the first closes the lap
 * opened at the previous exit, copies its fixes into a Lap, and extends the lap time by
 * interpolating the pole crossing between the two fixes around the exit. Fixes in each closed lap
 * get that lap's number. When the scan ends, laps whose distance is more than ten percent from the
 * median are dropped and the rest are numbered from 1. findLoop and adjustEndingFix offer a
 * separate, geometry-based way to find and close a loop.
 */
package it.telteto.diablosuperbiker.algorithm;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import it.telteto.diablosuperbiker.db.BikesDatabaseManager;
import it.telteto.diablosuperbiker.model.Fix;
import it.telteto.diablosuperbiker.model.Lap;
import it.telteto.diablosuperbiker.model.Session;
import it.telteto.diablosuperbiker.model.Track;
import it.telteto.diablosuperbiker.util.ProgressReport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LapAlgorithmNew {

    /**
     * findLoop only accepts an earlier point once the current fix has travelled more than this
     * since it, measured with getDistanceTravelled.
     */
    private static final double MIN_LOOP_DISTANCE = 150.0;
    /**
     * Largest gap, by Fix.distanceTo, at which findLoop treats the current fix as back at an
     * earlier point.
     */
    private static final double DISTANCE_FOR_LOOP = 15.0;

    private static final double INTERPOLATION_FILTER = 6;

    /**
     * The path must be ordered by time; fixes before the first exit and after the last exit belong
     * to no lap.
     */
    public static ArrayList<Lap> findLapsInSession(Context context, ArrayList<Fix> entirePath, Session session, ProgressReport.Reporter progressReporter) {

        ArrayList<Lap> result = new ArrayList<>();

        // Index of the fix right after the most recent exit; the next lap starts here.
        int lastLoopStart = 0;

        BikesDatabaseManager dbManager = new BikesDatabaseManager(context);
        // Get the current tracks from the database
        dbManager.fetchTracks();
        session.getSessionTypeEnum();
        session.getSessionTrackId();
        // The track used for the lap detection is fixed
        Track track = dbManager.getTrack(1001);

        // Progress is reported about every tenth of the path. With 1000 fixes it is reported at i
        // = 101, 201 and so on as 10%, 20%. With fewer than 10 fixes the step is 0, so every fix
        // reports.
        int lastProgressNotified = entirePath.size() / 10;

        // Checking algorithm
        for (int i = 1, currentLoopNumber = 0; i < entirePath.size(); i++) {

            // Display execution progress
            if (i > lastProgressNotified && progressReporter != null) {
                progressReporter.setProgress(ProgressReport.fromInt((int) (i * 100 / (double) entirePath.size())));
                lastProgressNotified += entirePath.size() / 10;
            }

            Fix currentFix = entirePath.get(i);
            Fix previousFix = entirePath.get(i - 1);
            track.isBikeInAreaBef(previousFix.getLatLng());
            // Only a transition counts: the previous fix inside the area and the current one
            // outside. Staying inside or outside for many fixes never triggers a boundary.
            if(track.isBikeInAreaBef(previousFix.getLatLng()) && !track.isBikeInAreaBef(currentFix.getLatLng()) ) {
                // close Loop
                if (currentLoopNumber != 0) {

                    // Set the lap
                    List<Fix> loopDone = entirePath.subList(lastLoopStart, i);
                    Lap lap = new Lap();
                    lap.setLocations(new ArrayList<Fix>(loopDone));
                    lap.configure();

                    // The lap's own time stops at previousFix; this adds the part of the
                    // previousFix-to-currentFix interval before the pole.
                    double addLapTime = calcAddLapTime(previousFix, track.getPoleN(), currentFix);
                    lap.setLapTime(lap.getLapTime() + addLapTime);
                    // Add it to list
                    result.add(lap);

                    // Writes into the shared Fix objects of entirePath. It uses the exit count,
                    // which is set before filtering, so these numbers are not renumbered when laps
                    // are dropped.
                    configureFixLapNumber(loopDone, currentLoopNumber);
                }

                currentLoopNumber++; // One step further...

                // open Loop
                lastLoopStart = i;
            }

        }

        if (result.size() > 0) {
            // Runs only on a non-empty list, so the median lookup inside always has an element.
            result = discardeFalsePositives(result);
            configureLapNumber(result);
        }

        return result;

    }

    public static ArrayList<Lap> findLapsInSession(Context context, ArrayList<Fix> entirePath, Session session) {
        return findLapsInSession(context, entirePath, session, null);
    }

    private static void configureFixLapNumber(List<Fix> fixes, int number) {
        for (Fix fix : fixes) {
            fix.setLapNumber(number);
        }
    }

    private static void configureLapNumber(ArrayList<Lap> laps) {
        for(int i=0; i<laps.size(); i++){
            laps.get(i).setNumber(i+1);
        }
    }

    /**
     * Keeps laps whose distance lies strictly between 90% and 110% of the median. For distances
     * 300, 400, 410 and 420, the median is 410 and the limits are 369 and 451, so only the 300 lap
     * is dropped.
     */
    private static ArrayList<Lap> discardeFalsePositives(ArrayList<Lap> laps) {

        double[] distances = new double[laps.size()];
        for (int i = 0; i < laps.size(); i++) {
            distances[i] = laps.get(i).getDistance();
        }
        Arrays.sort(distances);

        // With an even count this picks the upper of the two middle values.
        double medianValue = distances[laps.size() / 2];

        double lowerLimit = (medianValue * 90) / 100;
        double upperLimit = (medianValue * 110) / 100;

        ArrayList<Lap> result = new ArrayList<>();
        for (Lap lap : laps) {
            double lapDistance = lap.getDistance();
            if (lapDistance > lowerLimit && lapDistance < upperLimit) {
                result.add(lap);
            }
        }

        return result;
    }

    /**
     * Works in raw latitude/longitude as a plane, with at least two locations needed. It projects
     * the first fix onto the line through the last two fixes. It appends a fix at that foot point,
     * with time extrapolated in the same ratio, to the lap's own list.
     */
    private static Fix adjustEndingFix(Lap loop) {
        ArrayList<Fix> locations = loop.getLocations();
        int numLocations = locations.size();
        Fix secondToLast = locations.get(numLocations - 2);
        Fix last = locations.get(numLocations - 1);
        Fix first = locations.get(0);
        double lastLatitude = last.getLatitude();
        double lastLongitude = last.getLongitude();
        double secondLastLatitude = secondToLast.getLatitude();
        double secondLastLongitude = secondToLast.getLongitude();
        double a = lastLongitude - secondLastLongitude;
        double b = secondLastLatitude - lastLatitude;
        double firstLatitude = first.getLatitude();
        double firstLongitude = first.getLongitude();

        // Distance of the first fix from the line through the last two fixes
        double dist = Math.abs(a * firstLatitude + b * firstLongitude - secondLastLatitude * lastLongitude + lastLatitude * secondLastLongitude) / Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));

        // Pythagoras: the distance from first to last, minus the perpendicular part, gives the
        // distance along the line from last to the foot point. distYLength does the same from
        // secondToLast.
        double distXLength = Math.sqrt(Math.pow(last.getLatitude() - first.getLatitude(), 2) + Math.pow(last.getLongitude() - first.getLongitude(), 2) - Math.pow(dist, 2));
        double distYLength = Math.sqrt(Math.pow(secondToLast.getLatitude() - first.getLatitude(), 2) + Math.pow(secondToLast.getLongitude() - first.getLongitude(), 2) - Math.pow(dist, 2));

        double distZ = Math.sqrt(Math.pow(lastLatitude - secondLastLatitude, 2) + Math.pow(lastLongitude - secondLastLongitude, 2));

        double newLatitude;
        double newLongitude;
        double newTimeFromStart;
        // If the foot point is farther from secondToLast than the segment length, it lies beyond
        // last and the code steps forward; otherwise it steps back. Example in (lat, lon):
        // secondToLast (0,0), last (0,1) and first (1,3) give dist 1, X 2, Y 3 and Z 1. Since 3 >
        // 1, the new point is (0,3) and its time is last plus twice the last interval.
        if (distYLength > distZ) {
            newLatitude = lastLatitude + (lastLatitude - secondLastLatitude)*distXLength / distZ;
            newLongitude = lastLongitude + (lastLongitude - secondLastLongitude)*distXLength / distZ;
            newTimeFromStart = last.getTimeFromStart() + (last.getTimeFromStart() - secondToLast.getTimeFromStart())*distXLength / distZ;
        } else {
            newLatitude = lastLatitude - (lastLatitude - secondLastLatitude)*distXLength / distZ;
            newLongitude = lastLongitude - (lastLongitude - secondLastLongitude)*distXLength / distZ;
            newTimeFromStart = last.getTimeFromStart() - (last.getTimeFromStart() - secondToLast.getTimeFromStart())*distXLength / distZ;
        }

        Location newLocation = new Location("gps");
        newLocation.setLatitude(newLatitude);
        newLocation.setLongitude(newLongitude);
        Fix newEndingFix = new Fix(newLocation);
        newEndingFix.setAltitude(last.getAltitude());
        newEndingFix.setAccuracy(last.getAccuracy());
        newEndingFix.setBearing(last.getBearing());
        newEndingFix.setSpeed(last.getSpeed());
        newEndingFix.setTimeFromStart(newTimeFromStart);
        newEndingFix.setDistanceTravelled(secondToLast.getDistanceTravelled() + secondToLast.distanceTo(newEndingFix)); //TODO:controllare
        newEndingFix.setSpeed(last.getSpeed());


        locations.add(newEndingFix);

        return newEndingFix;
    }

    /**
     * Scans from the oldest fix and stops at the first match, so the longest qualifying loop wins.
     * Returns null for paths with fewer than two fixes or no match.
     */
    private static Lap findLoop(Fix fix, List<Fix> entirePath) {
        Lap result = null;
        List<Fix> loopDone = null;

        if (entirePath.size() > 1) {
            for (int i = 0; i < (entirePath.size() - 1); i++) {
                Fix measure = entirePath.get(i);

                // A loop is detected when the current position has travelled enough since one of the previous points,
                // is a given distance from it and the angle between both the points' speed bearing
                // is within 30 degrees
                if (fix.getDistanceTravelled() > measure.getDistanceTravelled() + MIN_LOOP_DISTANCE
                    && fix.distanceTo(measure) < DISTANCE_FOR_LOOP
                    && fix.getBearing() >= 0 && measure.getBearing() >= 0
                    && (Math.abs(fix.getBearing() - measure.getBearing()) <= 30 || Math.abs(fix.getBearing() - measure.getBearing()) >= 330)) {

                    loopDone = entirePath.subList(i, entirePath.size());
                    break;
                }
            }

            if (loopDone != null) {
                result = new Lap();
                ArrayList<Fix> measureList = new ArrayList<>(loopDone);
                // The matched fix is appended after the slice, so the loop ends on the fix being
                // tested.
                measureList.add(fix);
                result.setLocations(measureList);
            }
        }

        return result;
    }

    /**
     * Approximates the time to add to the current lap time to reach the exact crossing of the pole,
     * interpolating linearly between the two locations by their distances from the pole.
     * The two locations are assumed to be quite near each other.
     *
     * @param firstLoc location before the pole
     * @param pole the pole position
     * @param lastLoc location after the pole
     * @return the time to add to the lap time
     */
    private static double calcAddLapTime(Fix firstLoc, LatLng pole, Fix lastLoc) {
        //  addLapTime = (t2 - t1) * P1a / (P1a + P2a)

        double P1a = GeoAlgorithm.calcDist(firstLoc.getLatLng(), pole);
        double P2a = GeoAlgorithm.calcDist(lastLoc.getLatLng(), pole);
        // The time gap is split in proportion to the distances. With 2 s between fixes, 3 m before
        // the pole and 1 m after it, the code adds 2·3/4 = 1.5 s.
        double addLapTime = (lastLoc.getTimeFromStart() - firstLoc.getTimeFromStart()) * P1a / (P1a + P2a);

        return addLapTime;
    }

}
