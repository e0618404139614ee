package it.telteto.diablosuperbiker.model;

import java.util.ArrayList;

import org.json.JSONObject;

/** A lap of a session: its fixes, its number, and the time and distance from the first to the last fix. */
public class Lap {

    private ArrayList<Fix> locations = new ArrayList<>();
    private int number;
    private double lapTime;
    private double distance;
    private long sessionId;
    private double avgSpeed;
    private double maxRollLeft;
    private double maxRollRight;
    private double maxGForceX;
    private double maxGForceY;
    private double maxGForceZ;
    private Fix fastestPoint;

    public Lap() {
    }

    public Lap(JSONObject json) {
        number = json.optInt("number");
        lapTime = json.optDouble("lapTime", 0);
        distance = json.optDouble("distance", 0);
        sessionId = json.optLong("sessionId");
        avgSpeed = json.optDouble("avgSpeed", 0);
        maxRollLeft = json.optDouble("maxRollLeft", 0);
        maxRollRight = json.optDouble("maxRollRight", 0);
        maxGForceX = json.optDouble("maxGForceX", 0);
        maxGForceY = json.optDouble("maxGForceY", 0);
        maxGForceZ = json.optDouble("maxGForceZ", 0);
    }

    public void configure() {
        if (locations.size() > 0) {
            Fix first = locations.get(0);
            Fix last = locations.get(locations.size() - 1);
            lapTime = last.getTimeFromStart() - first.getTimeFromStart();
            distance = last.getDistanceTravelled() - first.getDistanceTravelled();
            avgSpeed = lapTime > 0 ? distance / lapTime : 0;
            fastestPoint = first;
            double rollRight = 0;
            double rollLeft = 0;
            for (Fix fix : locations) {
                if (fix.getSpeed() > fastestPoint.getSpeed()) {
                    fastestPoint = fix;
                }
                rollRight = Math.max(rollRight, fix.getRoll());
                rollLeft = Math.min(rollLeft, fix.getRoll());
                maxGForceX = Math.max(maxGForceX, Math.abs(fix.getSensorGForceX()));
                maxGForceY = Math.max(maxGForceY, Math.abs(fix.getSensorGForceY()));
                maxGForceZ = Math.max(maxGForceZ, Math.abs(fix.getSensorGForceZ()));
            }
            maxRollRight = rollRight;
            maxRollLeft = Math.abs(rollLeft);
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

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public double getMaxRollLeft() {
        return maxRollLeft;
    }

    public void setMaxRollLeft(double maxRollLeft) {
        this.maxRollLeft = maxRollLeft;
    }

    public double getMaxRollRight() {
        return maxRollRight;
    }

    public void setMaxRollRight(double maxRollRight) {
        this.maxRollRight = maxRollRight;
    }

    public double getMaxGForceX() {
        return maxGForceX;
    }

    public void setMaxGForceX(double maxGForceX) {
        this.maxGForceX = maxGForceX;
    }

    public double getMaxGForceY() {
        return maxGForceY;
    }

    public void setMaxGForceY(double maxGForceY) {
        this.maxGForceY = maxGForceY;
    }

    public double getMaxGForceZ() {
        return maxGForceZ;
    }

    public void setMaxGForceZ(double maxGForceZ) {
        this.maxGForceZ = maxGForceZ;
    }

    public Fix getFastestPoint() {
        return fastestPoint;
    }

    public void setFastestPoint(Fix fastestPoint) {
        this.fastestPoint = fastestPoint;
    }

    public long getIdFastestPoint() {
        return fastestPoint != null ? fastestPoint.getId() : 0;
    }
}
