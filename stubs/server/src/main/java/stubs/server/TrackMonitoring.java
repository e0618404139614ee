// Stand-in for the older "track monitoring" backend the Dagger-2 code talks to (datasource/CheckVersionService,
// datasource/session/SessionApiClient): version check and the legacy sessions a user can recover into the platform.
// Every call needs the X-Api-Key header and the securityToken/teltetoId query parameters its interceptors add.
package stubs.server;

import static stubs.server.Platform.o;
import static stubs.server.Platform.str;

import com.google.gson.*;
import java.time.Instant;
import java.util.*;
import stubs.server.StubServer.Fail;
import stubs.server.StubServer.Req;
import stubs.server.StubServer.Res;

final class TrackMonitoring {
    private static final String P = "/trackmonitoring/";
    private final Platform platform;
    private final Map<Integer, JsonObject> recoverable = new LinkedHashMap<>();

    TrackMonitoring(Platform platform) {
        this.platform = platform;
        for (JsonElement s : platform.seed.getAsJsonArray("recoverableSessions")) recoverable.put(s.getAsJsonObject().get("sessionId").getAsInt(), s.getAsJsonObject());
    }

    void routes(StubServer s) {
        s.route("GET", P + "client/CheckVersion", (r, m) -> {
            check(r);
            String action = platform.versionAction(r);
            return Res.json(o("action", action.equals("UPGRADE_REQUIRED") ? action : "NONE")); // G2 knows NONE and UPGRADE_REQUIRED
        });
        s.route("GET", P + "homepage/GetRecoverableSessions", (r, m) -> {
            check(r);
            JsonArray a = new JsonArray();
            recoverable.values().forEach(a::add);
            return Res.json(o("sessionsList", a));
        });
        s.route("POST", P + "homepage/RecoverSessions", (r, m) -> {
            check(r);
            JsonObject b = r.json();
            JsonArray ids = b.has("ids") ? b.getAsJsonArray("ids") : b.getAsJsonArray("sessions");
            if (ids == null) throw new Fail(400, "BAD_REQUEST", "ids is required");
            if (!r.q("teltetoId").equals(str(b, "teltetoId")) || !r.q("securityToken").equals(str(b, "securityToken")))
                throw new Fail(403, "FORBIDDEN", "teltetoId/securityToken do not match the query");
            List<Integer> list = new ArrayList<>();
            for (JsonElement e : ids) {
                if (!recoverable.containsKey(e.getAsInt())) throw new Fail(404, "SESSION_NOT_FOUND", "no recoverable session " + e);
                list.add(e.getAsInt());
            }
            for (int id : list) { recover(recoverable.get(id)); recoverable.remove(id); }
            return Res.ok();
        });
        s.route("GET", P + "homepage/DeleteSession", (r, m) -> {
            check(r);
            String id = r.q("sessionId");
            if (id == null || recoverable.remove(Integer.parseInt(id)) == null) throw new Fail(404, "SESSION_NOT_FOUND", "no recoverable session " + id);
            return Res.ok();
        });
    }

    private static void check(Req r) {
        if (r.header("X-Api-Key") == null || r.header("X-Api-Key").isBlank()) throw new Fail(401, "MISSING_API_KEY", "X-Api-Key header required");
        if (r.q("securityToken") == null || r.q("teltetoId") == null) throw new Fail(401, "UNAUTHORIZED", "securityToken and teltetoId required");
    }

    /** A legacy session becomes a platform session (legacy = true) with the figures the old service kept. */
    private void recover(JsonObject s) {
        Rides.Ride ride = new Rides.Ride();
        ride.legacy = true;
        ride.name = str(s, "name");
        ride.type = "SESSION_TRACK".equals(str(s, "sessionType")) ? "TRACK" : "ROAD";
        ride.startedAt = Instant.ofEpochSecond(s.get("timeStart").getAsLong()).toString();
        ride.stoppedAt = Instant.ofEpochSecond(s.get("timeEnd").getAsLong()).toString();
        ride.distanceKm = s.get("distance").getAsDouble();
        ride.maxSpeedKmh = s.get("maxSpeed").getAsDouble();
        ride.maxLeft = Math.abs(s.get("maxRollLeft").getAsDouble());
        ride.maxRight = Math.abs(s.get("maxRollRight").getAsDouble());
        if (s.has("bikeId") && !s.get("bikeId").isJsonNull() && platform.bikes.containsKey(s.get("bikeId").getAsInt())) ride.motorbikeId = s.get("bikeId").getAsInt();
        platform.adopt(ride);
    }
}
