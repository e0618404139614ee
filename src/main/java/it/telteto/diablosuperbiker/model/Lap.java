package it.telteto.diablosuperbiker.model;

import java.util.ArrayList;

/**
 * A lap of a session: its fixes, its number, and the time and distance from the first to the last fix.
 * Written for the legacy algorithms; the original class is not in the tree.
 */
public class Lap {

    private ArrayList<Fix> locations = new ArrayList<>();
    private int number;
    private double lapTime;
    private double distance;

    /**
     * Computes the lap time and distance from the first and last fix
     */
    public void configure() {
        if (locations.size() > 0) {
            Fix first = locations.get(0);
            Fix last = locations.get(locations.size() - 1);
            lapTime = last.getTimeFromStart() - first.getTimeFromStart();
            distance = last.getDistanceTravelled() - first.getDistanceTravelled();
        }
    }

    public ArrayList<Fix> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<Fix> locations) {
        this.locations = locations;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getLapTime() {
        return lapTime;
    }

    public void setLapTime(double lapTime) {
        this.lapTime = lapTime;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
