package it.telteto.diablosuperbiker.model;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

/** A GPS fix of a session with its time and distance from the start, course, lean angle and lap number. */
public class Fix extends Location {

    private double timeFromStart;
    private double distanceTravelled;
    private float course;
    private double roll;
    private double forceCentripetal;
    private int lapNumber;
    private boolean interpolated;
    private long id;
    private long sessionId;
    private boolean syncedWithServer;
    private double sensorGForceX;
    private double sensorGForceY;
    private double sensorGForceZ;
    private float temperature;
    private double pressure;
    private int humidity;
    private int weatherCode;
    private String weatherIcon;
    private String roadType;
    private String city;

    public Fix(Location location) {
        super(location);
    }

    public Fix(JSONObject json) {
        super(json.optString("mProvider", "gps"));
        setLatitude(json.optDouble("mLatitude", 0));
        setLongitude(json.optDouble("mLongitude", 0));
        setAltitude(json.optDouble("mAltitude", 0));
        setSpeed((float) json.optDouble("mSpeed", 0));
        setBearing((float) json.optDouble("mBearing", 0));
        setAccuracy((float) json.optDouble("mAccuracy", 0));
        id = json.optLong("id");
        sessionId = json.optLong("sessionId");
        timeFromStart = json.optDouble("timeFromStart", 0);
        distanceTravelled = json.optDouble("distanceTravelled", 0);
        lapNumber = json.optInt("lapNumber");
        sensorGForceX = json.optDouble("sensorGforceX", 0);
        sensorGForceY = json.optDouble("sensorGforceY", 0);
        sensorGForceZ = json.optDouble("sensorGforceZ", 0);
        roll = json.optDouble("roll", 0);
        syncedWithServer = true;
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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isSyncedWithServer() {
        return syncedWithServer;
    }

    public void setSyncedWithServer(boolean syncedWithServer) {
        this.syncedWithServer = syncedWithServer;
    }

    public double getSensorGForceX() {
        return sensorGForceX;
    }

    public void setSensorGForceX(double sensorGForceX) {
        this.sensorGForceX = sensorGForceX;
    }

    public double getSensorGForceY() {
        return sensorGForceY;
    }

    public void setSensorGForceY(double sensorGForceY) {
        this.sensorGForceY = sensorGForceY;
    }

    public double getSensorGForceZ() {
        return sensorGForceZ;
    }

    public void setSensorGForceZ(double sensorGForceZ) {
        this.sensorGForceZ = sensorGForceZ;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public double getPressure() {
        return pressure;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public void setWeatherCode(int weatherCode) {
        this.weatherCode = weatherCode;
    }

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public void setWeatherIcon(String weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public String getRoadType() {
        return roadType;
    }

    public void setRoadType(String roadType) {
        this.roadType = roadType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
