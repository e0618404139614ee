/*
 * Splits a session's fixes into laps. The fixes are first densified to a 6 m step and then scanned
 * once. Whenever the current fix is far enough past the start of the open stretch, findLoop looks
 * there for an earlier fix passed again at close range and with a similar heading. A match becomes
 * a Lap, which adjustEndingFix extends with an end fix projected from the lap's first fix. Laps
 * far from the median distance are dropped and the rest are numbered from 1.
 */
package it.telteto.diablosuperbiker.algorithm;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import it.telteto.diablosuperbiker.model.Fix;
import it.telteto.diablosuperbiker.model.Lap;
import it.telteto.diablosuperbiker.model.Session;
import it.telteto.diablosuperbiker.util.ComputeTrackTask;
import it.telteto.diablosuperbiker.util.ProgressReport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LapAlgorithm {

    /**
     * Largest straight-line distance in metres between two fixes for them to close a loop.
     */
    private static final double DISTANCE_FOR_LOOP = 15;
    /**
     * Least travelled distance in metres between the two fixes of a loop, also needed before a
     * search starts.
     */
    private static final double MIN_LOOP_DISTANCE = 150;
    /**
     * Step in metres for interpolatePoints, smaller than DISTANCE_FOR_LOOP, so a repeated pass has
     * fixes every 6 m to match against.
     */
    private static final double INTERPOLATION_FILTER = 6;

    /**
     * Takes the list of points of a session and returns
     * the list of laps contained
     */
    public static ArrayList<Lap> findLapsInSession(Context context, ArrayList<Fix> points, ProgressReport.Reporter reporter){
        ArrayList<Lap> laps = new ArrayList<Lap>();
        points = InterpolationAlgorithm.interpolatePoints(points, INTERPOLATION_FILTER, context);
        // Progress is reported about every tenth of the list; with fewer than ten fixes step is 0
        // and never grows, so every iteration reports.
        int step = points.size() / 10;
        int nlap = 0;
        int j = 0;
        for(int i = 4; i < points.size(); i++){
            if(i > step && reporter != null){
                reporter.setProgress(ProgressReport.fromInt(i * 100 / points.size()));
                step += points.size() / 10;
            }
            // j is the first fix of the open stretch; a loop is searched only when the current fix
            // is more than 150 m of travel past it, and only among fixes j to i - 1.
            if(points.get(i).getDistanceTravelled() > points.get(j).getDistanceTravelled() + MIN_LOOP_DISTANCE){
                Lap lap = findLoop(points.get(i), points.subList(j, i));
                if(lap != null){
                    nlap++;
                    Fix newFix = adjustEndingFix(lap);
                    lap.configure();
                    laps.add(lap);
                    // The projected end fix also replaces points[i], so the next stretch starts
                    // where this lap ends; every fix from j to i - 1 gets the running count,
                    // including any before the loop's matched start.
                    points.set(i, newFix);
                    configureFixLapNumber(points.subList(j, i), nlap);
                    j = i;
                }
            }
        }

        if(laps.size() > 0){
            laps = discardeFalsePositives(laps);
            configureLapNumber(laps);
        }


        return laps;
    }

    public static ArrayList<Lap> findLapsInSession(Context context, ArrayList<Fix> points, Session sessionActual, ComputeTrackTask computeTrackTask ){
        // Ignores the session and task arguments and runs without progress reporting.
        return findLapsInSession(context, points, null);
    }

    private static void configureFixLapNumber(List<Fix> sublist, int lapNumber) {
        for (Fix fix : sublist)
            fix.setLapNumber(lapNumber);
    }

    private static void configureLapNumber(ArrayList<Lap> laps){
        for(int i = 0; i< laps.size(); i++ )
            laps.get(i).setNumber(i+1);
    }

    private static ArrayList<Lap> discardeFalsePositives(ArrayList<Lap> laps){
        double distance[] = new double[laps.size()];
        for(int i = 0; i < laps.size(); i++)
            distance[i] = laps.get(i).getDistance();
        Arrays.sort(distance);
        // Median of the lap distances, the upper middle value for an even count; laps strictly
        // within 90% to 110% of it stay. Example: 400, 1000, 1010 and 2000 m give median 1010 and
        // range 909 to 1111, so 1000 and 1010 remain.
        double median = distance[laps.size() / 2];
        double downRange = (90 * median) / 100;
        double topRange = (110 * median) / 100;
        ArrayList<Lap> selectedLaps= new ArrayList<>();
        for(Lap lap : laps){
            double lp = lap.getDistance();
            if(lp > downRange && lp < topRange)
                selectedLaps.add(lap);
        }
        return selectedLaps;
    }

    private static Fix adjustEndingFix(Lap lap) {
        // move the ending point along the line through the last two points, to the projection of the first point
        ArrayList<Fix> points = lap.getLocations();
        int pointCount = points.size();
        Fix last1 = points.get(pointCount-2);
        Fix last2 = points.get(pointCount-1);
        Fix first = points.get(0);
        double x0 = first.getLatitude();
        double y0 = first.getLongitude();
        double x2 = last2.getLatitude();
        double y2 = last2.getLongitude();
        double x1 = last1.getLatitude();
        double y1 = last1.getLongitude();

        // A and B define the line through the last two fixes, with latitude as x and longitude as
        // y in plane degrees; distance is how far the first fix lies from it, and Pythagoras gives
        // x2_proj and x1_proj, how far last2 and last1 lie along it from the perpendicular's foot.
        double A = (y2 - y1);
        double B = (x1 - x2);
        double distance = Math.abs(A * x0 + B * y0 - x1 * y2 + x2 * y1) / Math.sqrt(Math.pow(A, 2) + Math.pow(B, 2));
        double x2_proj = Math.sqrt(Math.pow(x2 - x0, 2) + Math.pow(y2 - y0, 2) - Math.pow(distance, 2));
        double x1_proj = Math.sqrt(Math.pow(x1 - x0, 2) + Math.pow(y1 - y0, 2) - Math.pow(distance, 2));

        double x;
        double y;
        double s = 0;

        double aB = x2 - x1;
        double aC = y2 - y1;
        double aBC = Math.sqrt(Math.pow(aB, 2) + Math.pow(aC, 2));

        // When last1 is farther from the foot than the segment is long, the foot lies past last2
        // and the point moves forward from last2, otherwise back toward last1; time shifts by the
        // same fraction of the last interval, and x collects longitude and y latitude.
        if (x1_proj > aBC){
            x = y2 + A*x2_proj / aBC;
            y = x2 + aB*x2_proj / aBC;
            s = (last2.getTimeFromStart() + (last2.getTimeFromStart() - last1.getTimeFromStart()) * x2_proj / aBC);
        }else{
            x = y2 - A*x2_proj / aBC;
            y = x2 - aB*x2_proj / aBC;
            s = (last2.getTimeFromStart() - (last2.getTimeFromStart() - last1.getTimeFromStart()) * x2_proj / aBC);
        }


        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(y);
        location.setLongitude(x);

        Fix newFix = new Fix(location);
        newFix.setAltitude(last2.getAltitude());
        newFix.setAccuracy(last2.getAccuracy());
        newFix.setBearing(last2.getBearing());
        newFix.setSpeed(last2.getSpeed());
        newFix.setTimeFromStart(s);
        // Travelled distance is last1's plus the straight distance from last1, and the new fix is
        // appended after last2 in the lap's list.
        newFix.setDistanceTravelled(last1.getDistanceTravelled() + last1.distanceTo(newFix));
        newFix.setSpeed(last2.getSpeed());
        points.add(newFix);

        return newFix;

    }

    private static Lap findLoop(Fix fix, List<Fix> fixes){
        List<Fix> loop = null;
        if(fixes.size() > 1){
            boolean found = false;
            // Earlier fixes are tried oldest first and the first match wins, so the longest loop
            // is taken. A match needs more than 150 m of travel between the two fixes, under 15 m
            // of separation, non-negative bearings, and headings within 30 degrees across north,
            // as 350 and 10, which differ by 340.
            for(int j = 0; j < fixes.size() - 1; j++) {
                Fix point = fixes.get(j);
                if (fix.getDistanceTravelled() > point.getDistanceTravelled() + MIN_LOOP_DISTANCE) {
                    if (fix.distanceTo(point) < DISTANCE_FOR_LOOP && fix.getBearing() >= 0 && point.getBearing() >= 0 &&
                    (Math.abs(fix.getBearing() - point.getBearing()) <= 30 || Math.abs(fix.getBearing() - point.getBearing()) >= 330)) {
                        loop = fixes.subList(j ,fixes.size());
                        found = true;
                        break;
                    }
                }
            }
            if(found){
                Lap lap = new Lap();
                // The lap holds a copy of the fixes from the match to the end of the window plus
                // the closing fix, so it has at least three fixes and adjustEndingFix can read the
                // last two.
                ArrayList<Fix> inners = new ArrayList<>(loop);
                inners.add(fix);
                lap.setLocations(inners);
                return lap;
            }
        }
        return null;
    }

}
