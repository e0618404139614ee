/*
 * Builds synthetic Fix objects by linear interpolation. interpolatePoints densifies a track by
 * inserting fixes at a fixed step of travelled distance between each pair of consecutive fixes,
 * blending position, time, speed, roll and bearing. generatePointsInterpolatedWithFastestLap
 * resamples a second lap at the elapsed times of a first lap, so both lists line up index by
 * index. Both read their inputs in list order and rely on distance and time growing along them.
 */
package it.telteto.diablosuperbiker.algorithm;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import it.telteto.diablosuperbiker.model.Fix;
import it.telteto.diablosuperbiker.model.Lap;

import java.util.ArrayList;

public class InterpolationAlgorithm {
    private static Context sContext;

    public static ArrayList<Fix> interpolatePoints(ArrayList<Fix> points, double distanceInMetres, Context context){

        sContext = context;

        // With zero or one fix the input list itself is returned; otherwise a new list holds each
        // original fix in order, with the generated fixes placed before the next one.
        if(points.size() > 1)
        {
            ArrayList<Fix> interpolatedPoints = new ArrayList<>();
            interpolatedPoints.add(points.get(0));
            for(int i = 0; i < points.size() - 1; i++)
            {
                interpolatedPoints.addAll(interpolatedPointsBetween(points.get(i), points.get(i+1), distanceInMetres));
                interpolatedPoints.add(points.get(i+1));
            }
            return interpolatedPoints;
        }

        return points;
    }

    private static ArrayList<Fix> interpolatedPointsBetween(Fix start, Fix end, double distanceInMetres)
    {


        if(distanceInMetres <= 0) distanceInMetres = 5;
        ArrayList<Fix> interpolatedPoints = new ArrayList<>();
        // numPoints is the distance gap divided by the step, truncated, while the deltas use the
        // untruncated ratio so each fix lies exactly one step further. Example: a 14 m gap with a
        // 6 m step gives 2 fixes at 6/14 and 12/14 of the way, at distances start + 6 and start +
        // 12. A gap shorter than the step, or negative, inserts nothing.
        int numPoints = (int) ((end.getDistanceTravelled()-start.getDistanceTravelled())/distanceInMetres);
        double numPointsDouble = ((end.getDistanceTravelled()-start.getDistanceTravelled())/distanceInMetres);

        double latStart = start.getLatitude();
        double lngStart = start.getLongitude();
        double latEnd = end.getLatitude();
        double lngEnd = end.getLongitude();

        double timeStart = start.getTimeFromStart();
        double timeEnd = end.getTimeFromStart();

        float speedStart = start.getSpeed();
        float speedEnd = end.getSpeed();

        double rollStart = start.getRoll();
        double rollEnd = end.getRoll();

        double bearingStart = start.getBearing();
        double bearingEnd = end.getBearing();

        if(numPoints > 0){
            double distDeltaLat = (latEnd - latStart) / numPointsDouble;
            double distDeltaLng = (lngEnd - lngStart) / numPointsDouble;
            double timeDelta = (timeEnd - timeStart) / numPointsDouble;
            float speedDelta = (float)((speedEnd - speedStart) / numPointsDouble);
            double rollDelta = (rollEnd - rollStart) / numPointsDouble;

            // deltaRight is the clockwise turn and deltaLeft the counter-clockwise one, each in
            // [0, 360), and the shorter one is used, counter-clockwise at exactly 180. Example:
            // 350 to 10 gives deltaRight 20, so the bearing rises and wraps from above 360 back
            // near 0.
            double deltaRight = bearingEnd - bearingStart;
            if(deltaRight < 0) deltaRight = deltaRight + 360.0;

            double deltaLeft = bearingStart - bearingEnd;
            if(deltaLeft < 0) deltaLeft = deltaLeft + 360.0;

            double deltaBearing = 0;
            if(deltaRight < 180.0){
                deltaBearing = deltaRight / numPointsDouble;
            }else{
                deltaBearing = -deltaLeft / numPointsDouble;
            }
            double distance = start.getDistanceTravelled();

            for(int i = 0; i < numPoints; i++){

                latStart = latStart + distDeltaLat;
                lngStart = lngStart + distDeltaLng;
                timeStart = timeStart + timeDelta;
                speedStart = speedStart + speedDelta;
                rollStart = rollStart + rollDelta;
                distance += distanceInMetres;
                bearingStart = bearingStart + deltaBearing;
                if(bearingStart > 360) bearingStart = bearingStart - 360;
                if(bearingStart < 0) bearingStart = bearingStart + 360;

                // The Location carries only the position; altitude and accuracy are zeroed, the
                // blended values are copied in and the fix is flagged as interpolated, with no lap
                // number set.
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(latStart);
                location.setLongitude(lngStart);
                Fix fix = new Fix(location);
                fix.setAltitude(0);
                fix.setAccuracy(0);
                fix.setBearing((float) bearingStart);
                fix.setSpeed(speedStart);
                fix.setTimeFromStart(timeStart);
                fix.setDistanceTravelled(distance);
                fix.setRoll(rollStart);

                fix.setInterpolated(true);

                interpolatedPoints.add(fix);
            }

        }

        return interpolatedPoints;
    }

    public static ArrayList<Fix> generatePointsInterpolatedWithFastestLap(Lap myLap, Lap fastestLap){
        ArrayList<Fix> points = new ArrayList<>();
        double myLapStartTime = myLap.getLocations().get(0).getTimeFromStart();
        double fastestLapStartTime = fastestLap.getLocations().get(0).getTimeFromStart();

        // Output index k matches myLap index k: the first entry is the fastest lap's own first
        // fix, and each later entry is taken at the same time since each lap's first fix;
        // fastestLap needs at least two fixes because index 1 is read first.
        points.add(fastestLap.getLocations().get(0));
        int fastestLapIndex = 1;

        for (int j = 1; j < myLap.getLocations().size(); j++) {
            double timeMyLap = myLap.getLocations().get(j).getTimeFromStart() - myLapStartTime;
            double timeFastestLap = fastestLap.getLocations().get(fastestLapIndex).getTimeFromStart() - fastestLapStartTime;
            // fastestLapIndex only moves forward, advancing until the fastest lap's elapsed time
            // reaches myLap's or the index hits size - 2; the point is then blended between index
            // - 1 and index, and a fraction above 1 places it beyond the later fix.
            if(fastestLapIndex < fastestLap.getLocations().size()-2){
                while((timeFastestLap < timeMyLap) && (fastestLapIndex < fastestLap.getLocations().size()-2)){
                    fastestLapIndex++;
                    timeFastestLap = fastestLap.getLocations().get(fastestLapIndex).getTimeFromStart() - fastestLapStartTime;
                }
                Fix point = generatePointBetween(fastestLap.getLocations().get(fastestLapIndex - 1), fastestLap.getLocations().get(fastestLapIndex), timeMyLap, fastestLapStartTime);
                points.add(point);
            }else{
                // Once an iteration starts with the index already at size - 2, the output is
                // padded with the fastest lap's last fix up to myLap's length and the loop ends.
                while(points.size() < myLap.getLocations().size()){
                    points.add(fastestLap.getLocations().get(fastestLap.getLocations().size()-1));
                }
                break;
            }
        }
        return points;
    }

    private static Fix generatePointBetween(Fix fixStart, Fix fixEnd, double startTime, double fastestLapStartTime) {
        double percentage = 0;
        double startLatitude = fixStart.getLatitude();
        double startLongitude = fixStart.getLongitude();
        double endLatitude = fixEnd.getLatitude();
        double endLongitude = fixEnd.getLongitude();
        double timeFromStartToEnd = fixEnd.getTimeFromStart() - fastestLapStartTime;
        double timeFromStartToStart = fixStart.getTimeFromStart() - fastestLapStartTime;
        // percentage places startTime, elapsed from myLap's start, between the two fixes' elapsed
        // times. Example: fixes at 10 s and 12 s with startTime 10.5 give 0.25, so speeds 20 and
        // 28 blend to 22.
        percentage = (startTime - timeFromStartToStart)/(timeFromStartToEnd - timeFromStartToStart);
        float speed = (float)((fixEnd.getSpeed() - fixStart.getSpeed()) * percentage + fixStart.getSpeed());
        double roll = (((fixEnd.getRoll() - fixStart.getRoll()) * percentage) + fixStart.getRoll());
        double distance = (((fixEnd.getDistanceTravelled() - fixStart.getDistanceTravelled()) * percentage) + fixStart.getDistanceTravelled());
        double latitude = ((endLatitude - startLatitude) * (percentage)) + startLatitude;
        double longitude = ((endLongitude - startLongitude) * (percentage)) + startLongitude;

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        Fix fix = new Fix(location);
        fix.setAltitude(0);
        // Time goes back on the fastest lap's own clock by adding its start time; bearing and
        // accuracy are not set, and the lap number comes from fixStart.
        fix.setTimeFromStart(startTime + fastestLapStartTime);
        fix.setDistanceTravelled(distance);
        fix.setSpeed(speed);
        fix.setRoll(roll);
        fix.setLapNumber(fixStart.getLapNumber());

        return fix;
    }
}
