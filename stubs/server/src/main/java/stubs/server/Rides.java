// Part of the backend stand-in: reads an uploaded ride file and works out what the platform reports for it
// (distance, speeds, lean angles from the GPS track, accelerations, laps on a track, KPI sums, share image).
package stubs.server;

import static stubs.server.Platform.o;

import com.google.gson.*;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.List;
import java.util.zip.GZIPInputStream;
import javax.imageio.ImageIO;
import stubs.server.StubServer.Fail;

final class Rides {
    static final double MI = 0.621371, FT = 3.28084;
    /** The forms the app's models read (SessionDetailViewModel): a session's start and stop to the second, a fix's time to the millisecond. */
    static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC),
            MILLIS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    static final class Point {
        long t; double lat, lon, alt, ax, ay, az, km; Double speed, lean; Integer lap;
    }

    record Photo(long id, long mediaId, Double lat, Double lon, Double alt) {}

    record Lap(int number, long timeMs, double maxSpeed, double maxLeft, double maxRight, double ax, double ay, double az) {}

    static final class Ride {
        long id; String name, type, startedAt, stoppedAt, notes, rating, brand, model, frontIp, rearIp, status = "PROCESSED";
        Integer motorbikeId, trackId; boolean legacy; int leanAlgorithmVersion;
        List<Point> points = new ArrayList<>();
        List<Lap> laps = new ArrayList<>();
        final List<Photo> photos = new ArrayList<>();
        double distanceKm, maxSpeedKmh, maxLeft, maxRight, maxAx, maxAy, maxAz, maxAltM;

        long durationSeconds() { return Math.max(0, (instant(stoppedAt).toEpochMilli() - instant(startedAt).toEpochMilli()) / 1000); }
    }

    // ---- reading the uploaded file ---------------------------------------------------------------------------------

    /**
     * The recorded fixes: JSON (an array of fixes, or an object holding one under "locations"/"points") or CSV with a
     * header row; plain or gzip. Fields: latitude, longitude, altitude, timestamp (ISO-8601 or epoch ms), speed (m/s, or speedKmh;
     * optional), accelX/Y/Z (or accelerationX/Y/Z), lean (optional: else worked out from the track).
     */
    static List<Point> parse(byte[] data) {
        try {
            if (data.length > 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b) data = read(new GZIPInputStream(new ByteArrayInputStream(data)));
        } catch (IOException e) { throw new Fail(400, "INVALID_SESSION_FILE", e.toString()); }
        String text = new String(data, StandardCharsets.UTF_8).trim();
        List<JsonObject> rows = new ArrayList<>();
        if (text.startsWith("[") || text.startsWith("{")) {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) e = e.getAsJsonObject().has("locations") ? e.getAsJsonObject().get("locations") : e.getAsJsonObject().get("points");
            if (e == null || !e.isJsonArray()) throw new Fail(400, "INVALID_SESSION_FILE", "no locations array");
            for (JsonElement r : e.getAsJsonArray()) rows.add(r.getAsJsonObject());
        } else {
            String[] lines = text.split("\\r?\\n");
            String[] head = lines[0].split("[,;\t]");
            for (int i = 1; i < lines.length; i++) {
                if (lines[i].isBlank()) continue;
                String[] cells = lines[i].split("[,;\t]");
                JsonObject r = new JsonObject();
                for (int c = 0; c < head.length && c < cells.length; c++) r.addProperty(head[c].trim(), cells[c].trim());
                rows.add(r);
            }
        }
        List<Point> pts = new ArrayList<>();
        for (JsonObject r : rows) {
            Point p = new Point();
            Double lat = field(r, "latitude", "lat"), lon = field(r, "longitude", "lon", "lng");
            if (lat == null || lon == null) throw new Fail(400, "INVALID_SESSION_FILE", "a fix without latitude/longitude");
            p.lat = lat; p.lon = lon;
            p.alt = orZero(field(r, "altitude", "alt"));
            Double metresPerSecond = field(r, "speed"); // the recorder's fixes (LocationModel.speed) are in m/s
            p.speed = metresPerSecond != null ? metresPerSecond * 3.6 : field(r, "speedKmh");
            p.lean = field(r, "lean", "leanAngle");
            p.ax = orZero(field(r, "accelX", "accelerationX", "ax"));
            p.ay = orZero(field(r, "accelY", "accelerationY", "ay"));
            p.az = orZero(field(r, "accelZ", "accelerationZ", "az"));
            JsonElement t = r.has("timestamp") ? r.get("timestamp") : r.has("time") ? r.get("time") : r.get("ts");
            if (t == null) throw new Fail(400, "INVALID_SESSION_FILE", "a fix without timestamp");
            p.t = instant(t.getAsString()).toEpochMilli();
            pts.add(p);
        }
        if (pts.isEmpty()) throw new Fail(400, "EMPTY_SESSION", "the session file holds no location");
        pts.sort(Comparator.comparingLong(p -> p.t));
        return pts;
    }

    private static Double field(JsonObject r, String... names) {
        for (String n : names) {
            JsonElement e = r.get(n);
            if (e != null && !e.isJsonNull() && !e.getAsString().isEmpty()) return e.getAsDouble();
        }
        return null;
    }

    private static double orZero(Double d) { return d == null ? 0 : d; }

    private static byte[] read(InputStream in) throws IOException { return StubServer.readAll(in); }

    /** ISO-8601 instant / offset / local date-time (UTC) / date, or epoch milliseconds. */
    static Instant instant(String s) {
        try {
            if (s.matches("\\d{9,}")) return Instant.ofEpochMilli(Long.parseLong(s));
            if (s.length() == 10) return LocalDate.parse(s).atStartOfDay(ZoneOffset.UTC).toInstant();
            if (s.endsWith("Z")) return Instant.parse(s);
            if (s.contains("[")) return ZonedDateTime.parse(s).toInstant();
            if (s.matches(".*[+-]\\d\\d:?\\d\\d$")) return OffsetDateTime.parse(s).toInstant();
            return LocalDateTime.parse(s).toInstant(ZoneOffset.UTC);
        } catch (RuntimeException e) {
            throw new Fail(400, "INVALID_DATE", "not a date: " + s);
        }
    }

    /** A filter bound in epoch ms; a bare date as the upper bound means the end of that day. */
    static long day(String s, boolean upper) {
        long t = instant(s).toEpochMilli();
        return upper && s.length() == 10 ? t + 86_400_000L - 1 : t;
    }

    // ---- what the platform works out ------------------------------------------------------------------------------

    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double r = 6_371_000, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private static double bearing(Point a, Point b) {
        double f1 = Math.toRadians(a.lat), f2 = Math.toRadians(b.lat), dl = Math.toRadians(b.lon - a.lon);
        return Math.atan2(Math.sin(dl) * Math.cos(f2), Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dl));
    }

    /** Distance, speed, lean (tan(lean) = v * yaw rate / g, right turns positive), accelerations, altitude, laps. */
    static void compute(Ride ride, JsonObject track) {
        List<Point> p = ride.points;
        double km = 0;
        for (int i = 0; i < p.size(); i++) {
            Point c = p.get(i);
            if (i > 0) {
                Point b = p.get(i - 1);
                double d = metres(b.lat, b.lon, c.lat, c.lon), dt = (c.t - b.t) / 1000.0;
                km += d / 1000;
                if (c.speed == null) c.speed = dt > 0 ? d / dt * 3.6 : b.speed;
            }
            c.km = km;
        }
        if (p.get(0).speed == null) p.get(0).speed = p.size() > 1 ? p.get(1).speed : 0.0;
        for (int i = 0; i < p.size(); i++) {
            Point c = p.get(i);
            if (c.lean != null) continue;
            if (i == 0 || i == p.size() - 1) { c.lean = 0.0; continue; }
            Point a = p.get(i - 1), b = p.get(i + 1);
            double turn = bearing(c, b) - bearing(a, c);
            turn = Math.atan2(Math.sin(turn), Math.cos(turn));
            double dt = (b.t - a.t) / 2000.0;
            c.lean = dt <= 0 ? 0 : Math.toDegrees(Math.atan(c.speed / 3.6 * (turn / dt) / 9.81));
        }
        ride.distanceKm = km;
        ride.maxSpeedKmh = p.stream().mapToDouble(x -> x.speed).max().orElse(0);
        ride.maxLeft = Math.max(0, p.stream().mapToDouble(x -> -x.lean).max().orElse(0));
        ride.maxRight = Math.max(0, p.stream().mapToDouble(x -> x.lean).max().orElse(0));
        ride.maxAx = p.stream().mapToDouble(x -> Math.abs(x.ax)).max().orElse(0);
        ride.maxAy = p.stream().mapToDouble(x -> Math.abs(x.ay)).max().orElse(0);
        ride.maxAz = p.stream().mapToDouble(x -> Math.abs(x.az)).max().orElse(0);
        ride.maxAltM = p.stream().mapToDouble(x -> x.alt).max().orElse(0);
        if (track == null) return;
        // Laps: the rider passes within 30 m of the track's reference point, after being at least 100 m away.
        double gLat = track.get("latitude").getAsDouble(), gLon = track.get("longitude").getAsDouble();
        List<Integer> gates = new ArrayList<>();
        boolean armed = true;
        for (int i = 0; i < p.size(); i++) {
            double d = metres(gLat, gLon, p.get(i).lat, p.get(i).lon);
            if (armed && d < 30) { gates.add(i); armed = false; } else if (d > 100) armed = true;
        }
        for (int k = 1; k < gates.size(); k++) {
            List<Point> l = p.subList(gates.get(k - 1), gates.get(k) + 1);
            for (Point x : l.subList(0, l.size() - 1)) x.lap = k;
            ride.laps.add(new Lap(k, l.get(l.size() - 1).t - l.get(0).t, l.stream().mapToDouble(x -> x.speed).max().orElse(0),
                    Math.max(0, l.stream().mapToDouble(x -> -x.lean).max().orElse(0)), Math.max(0, l.stream().mapToDouble(x -> x.lean).max().orElse(0)),
                    l.stream().mapToDouble(x -> Math.abs(x.ax)).max().orElse(0), l.stream().mapToDouble(x -> Math.abs(x.ay)).max().orElse(0),
                    l.stream().mapToDouble(x -> Math.abs(x.az)).max().orElse(0)));
        }
    }

    // ---- JSON ------------------------------------------------------------------------------------------------------

    static JsonObject measure(double value, String unit) { return o("value", round(value), "unit", unit); }
    /** An acceleration in m/s², as the app shows it: in g. */
    static JsonObject acc(double ms2) { return measure(ms2 / 9.80665, "G"); }
    static JsonObject speed(double kmh, boolean imp) { return o("value", round(imp ? kmh * MI : kmh), "unit", imp ? "MILE_PER_HOUR" : "KILOMETRE_PER_HOUR"); }
    static JsonObject distance(double km, boolean imp) { return o("value", round(imp ? km * MI : km), "unit", imp ? "MILE" : "KILOMETRE"); }
    static double round(double v) { return Math.round(v * 100) / 100.0; }

    /** SessionDetailResponse, in the user's measurement system. */
    static JsonObject json(Ride r, Platform platform, String base) {
        boolean imp = platform.imperial();
        JsonArray laps = new JsonArray(), photos = new JsonArray();
        Lap best = r.laps.stream().min(Comparator.comparingLong(Lap::timeMs)).orElse(null);
        for (Lap l : r.laps)
            laps.add(o("isBestLap", l == best, "lapNumber", l.number(), "maxLeftLeanDeg", measure(l.maxLeft(), "DEGREE"),
                    "maxRightLeanDeg", measure(l.maxRight(), "DEGREE"), "maxSpeed", speed(l.maxSpeed(), imp),
                    "maxXAcceleration", acc(l.ax()), "maxYAcceleration", acc(l.ay()), "maxZAcceleration", acc(l.az()),
                    "timeMs", l.timeMs()));
        for (Photo ph : r.photos)
            photos.add(o("id", ph.id(), "photoS3Path", base + "media/" + ph.mediaId(), "latitude", ph.lat(), "longitude", ph.lon(), "altitude", ph.alt()));
        Point first = r.points.isEmpty() ? null : r.points.get(0);
        return o("frontTyreModelIpCode", r.frontIp, "groundType", null, "laps", laps, "legacy", r.legacy,
                "maxLeftLeanDeg", measure(r.maxLeft, "DEGREE"), "maxRightLeanDeg", measure(r.maxRight, "DEGREE"),
                "maxSpeed", speed(r.maxSpeedKmh, imp), "maxXAcceleration", acc(r.maxAx), "maxYAcceleration", acc(r.maxAy),
                "maxZAcceleration", acc(r.maxAz), "motorbikeId", r.motorbikeId, "motorbikeBrand", r.brand, "motorbikeModel", r.model,
                "name", r.name, "notes", r.notes, "rating", r.rating, "rearTyreModelIpCode", r.rearIp, "sessionId", r.id,
                "sessionPhotos", photos, "startedAt", SECONDS.format(instant(r.startedAt)), "status", r.status,
                "stoppedAt", SECONDS.format(instant(r.stoppedAt)), "trackId", r.trackId,
                "travelledDistance", distance(r.distanceKm, imp), "type", r.type,
                "weather", first == null ? null : Weather.simple(first.lat, first.lon, Instant.ofEpochMilli(first.t), imp),
                "totalLaps", r.trackId == null ? null : r.laps.size(), "bestLap", best == null ? null : best.number(),
                "bestLapTimeMs", best == null ? null : best.timeMs(),
                "previewImageUrl", r.points.isEmpty() ? null : base + "media/session-preview/" + r.id + ".png",
                "maxAltitude", o("unit", imp ? "FOOT" : "METRE", "value", round(imp ? r.maxAltM * FT : r.maxAltM)));
    }

    /** The body of sessions/{id}/locations, as the app reads it (LocationsDetailModel: the fields of LocationDetailModel). */
    static JsonObject locationsJson(Ride r) {
        JsonArray a = new JsonArray();
        for (Point p : r.points)
            a.add(o("sessionId", r.id, "timestamp", MILLIS.format(Instant.ofEpochMilli(p.t)), "latitude", p.lat, "longitude", p.lon, "altitude", p.alt,
                    "speed", (int) Math.round(p.speed), "accelX", p.ax, "accelY", p.ay, "accelZ", p.az,
                    "lean", round(p.lean), "travelledDistance", round(p.km), "lapNumber", p.lap, "splitPoint", null));
        return o("sessionId", r.id, "locations", a);
    }

    static JsonObject share(Ride r, boolean imp) {
        String caption = String.format(Locale.US, "%s: %.1f %s, top speed %.0f %s, max lean %.0f°", r.name,
                imp ? r.distanceKm * MI : r.distanceKm, imp ? "mi" : "km", imp ? r.maxSpeedKmh * MI : r.maxSpeedKmh, imp ? "mph" : "km/h",
                Math.max(r.maxLeft, r.maxRight));
        return o("base64image", Base64.getEncoder().encodeToString(png(r, 1080, caption)), "caption", caption);
    }

    /** The route drawn on a square PNG, with the caption under it when given. */
    static byte[] png(Ride r, int size, String caption) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0x1b1b1b));
        g.fillRect(0, 0, size, size);
        List<Point> p = r.points;
        if (!p.isEmpty()) {
            double k = Math.cos(Math.toRadians(p.get(0).lat)); // x in longitude degrees scaled to latitude degrees
            double minLat = p.stream().mapToDouble(x -> x.lat).min().getAsDouble(), maxLat = p.stream().mapToDouble(x -> x.lat).max().getAsDouble();
            double minX = p.stream().mapToDouble(x -> x.lon * k).min().getAsDouble(), maxX = p.stream().mapToDouble(x -> x.lon * k).max().getAsDouble();
            double span = Math.max(Math.max(maxLat - minLat, maxX - minX), 1e-6), scale = size * 0.8 / span;
            double ox = (size - (maxX - minX) * scale) / 2, oy = (size + (maxLat - minLat) * scale) / 2;
            g.setColor(new Color(0xffcc00));
            g.setStroke(new BasicStroke(size / 120f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            for (int i = 1; i < p.size(); i++)
                g.drawLine((int) (ox + (p.get(i - 1).lon * k - minX) * scale), (int) (oy - (p.get(i - 1).lat - minLat) * scale),
                        (int) (ox + (p.get(i).lon * k - minX) * scale), (int) (oy - (p.get(i).lat - minLat) * scale));
        }
        if (caption != null) {
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size / 45));
            g.drawString(caption, size / 20, size - size / 30);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }
}
