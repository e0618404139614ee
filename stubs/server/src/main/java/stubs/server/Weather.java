// Part of the backend stand-in: the platform's weather, with no weather provider behind it. Values are worked out
// from place and time (latitude, season, hour of day; the sky from a hash of place and 6-hour slot), so they are
// stable for a place and hour and differ between places.
package stubs.server;

import static stubs.server.Platform.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Objects;

final class Weather {
    private static final int[] IDS = {800, 801, 802, 803, 804, 500};
    private static final String[] MAIN = {"Clear", "Clouds", "Clouds", "Clouds", "Clouds", "Rain"};
    private static final String[] DESC = {"clear sky", "few clouds", "scattered clouds", "broken clouds", "overcast clouds", "light rain"};
    private static final String[] ICON = {"01", "02", "03", "04", "04", "10"};

    static double celsius(double lat, double lon, Instant t) {
        var utc = t.atOffset(ZoneOffset.UTC);
        double season = -Math.cos(2 * Math.PI * (utc.getDayOfYear() - 15) / 365.0) * Math.signum(lat) * 8;
        double localHour = utc.getHour() + utc.getMinute() / 60.0 + lon / 15;
        return 30 - 0.35 * Math.abs(lat) + season + 5 * Math.sin(2 * Math.PI * (localHour - 9) / 24);
    }

    private static int sky(double lat, double lon, Instant t) {
        return Math.floorMod(Objects.hash(Math.floor(lat * 10), Math.floor(lon * 10), t.getEpochSecond() / 21600), IDS.length);
    }

    private static JsonObject temp(double lat, double lon, Instant t, boolean imp) {
        double c = celsius(lat, lon, t);
        return o("value", Rides.round(imp ? c * 9 / 5 + 32 : c), "unit", imp ? "FAHRENHEIT" : "CELSIUS");
    }

    /** WeatherResponse: now, and the next 24 hours. */
    static JsonObject now(double lat, double lon, boolean imp) {
        Instant t = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        JsonArray hourly = new JsonArray();
        for (int h = 1; h <= 24; h++) hourly.add(entry(lat, lon, t.truncatedTo(ChronoUnit.HOURS).plus(h, ChronoUnit.HOURS), imp));
        return o("current", entry(lat, lon, t, imp), "hourly", hourly);
    }

    private static JsonObject entry(double lat, double lon, Instant t, boolean imp) {
        int s = sky(lat, lon, t);
        JsonArray w = new JsonArray();
        w.add(o("id", IDS[s], "main", MAIN[s]));
        return o("timestamp", t.toString(), "temperature", temp(lat, lon, t, imp), "weather", w);
    }

    /** SimpleWeatherResponse of a session (at its first fix). */
    static JsonObject simple(double lat, double lon, Instant t, boolean imp) {
        int s = sky(lat, lon, t);
        int hour = t.atOffset(ZoneOffset.UTC).getHour();
        JsonObject temperature = temp(lat, lon, t, imp);
        return o("description", DESC[s], "humidity", o("value", 40 + s * 9, "unit", "PERCENT"),
                "icon", ICON[s] + (hour >= 6 && hour < 20 ? "d" : "n"), "id", IDS[s], "main", MAIN[s],
                "pressure", o("value", 1022 - s * 4, "unit", "HPA"), "temperature", temperature);
    }
}
