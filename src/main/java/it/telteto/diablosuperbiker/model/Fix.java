package it.telteto.diablosuperbiker.model;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

/**
 * A GPS fix of a session: the platform Location plus what the session keeps for each point
 * (time and distance from the start, course, lean angle, lap number).
 * Written for the legacy algorithms; the original class is not in the tree.
 */
public class Fix extends Location {

    private double timeFromStart;
    private double distanceTravelled;
    private float course;
    private double roll;
    private double forceCentripetal;
    private int lapNumber;
    private boolean interpolated;

    public Fix(Location location) {
        super(location);
    }

    public LatLng getLatLng() {
        return new LatLng(getLatitude(), getLongitude());
    }

    public double getTimeFromStart() {
        return timeFromStart;
    }

    public void setTimeFromStart(double timeFromStart) {
        this.timeFromStart = timeFromStart;
    }

    public double getDistanceTravelled() {
        return distanceTravelled;
    }

    public void setDistanceTravelled(double distanceTravelled) {
        this.distanceTravelled = distanceTravelled;
    }

    public float getCourse() {
        return course;
    }

    public void setCourse(float course) {
        this.course = course;
    }

    public double getRoll() {
        return roll;
    }

    public void setRoll(double roll) {
        this.roll = roll;
    }

    public double getForceCentripetal() {
        return forceCentripetal;
    }

    public void setForceCentripetal(double forceCentripetal) {
        this.forceCentripetal = forceCentripetal;
    }

    public int getLapNumber() {
        return lapNumber;
    }

    public void setLapNumber(int lapNumber) {
        this.lapNumber = lapNumber;
    }

    public boolean isInterpolated() {
        return interpolated;
    }

    public void setInterpolated(boolean interpolated) {
        this.interpolated = interpolated;
    }
}
