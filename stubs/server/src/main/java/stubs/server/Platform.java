// Stand-in for the app's platform backend (main/api/v1, main/api/v2/sessions, tyre/api/v1) and the bike catalogue
// (find-moto-*-v2): in-memory user, motorbikes, sessions, photos, terms and device tokens, seeded from seed.json.
package stubs.server;

import com.google.gson.*;
import java.util.*;
import java.util.function.Predicate;
import stubs.server.StubServer.Fail;
import stubs.server.StubServer.Part;
import stubs.server.StubServer.Req;
import stubs.server.StubServer.Res;

final class Platform {
    private static final String P = "/platform/main/api/v1/";
    final JsonObject seed;
    final JsonObject user;
    final Map<String, Boolean> tncAccepted = new LinkedHashMap<>();
    final Set<String> deviceTokens = new LinkedHashSet<>();
    final Map<Integer, JsonObject> bikes = new LinkedHashMap<>();
    final Map<Long, Rides.Ride> rides = new LinkedHashMap<>();
    final Map<Long, Part> media = new LinkedHashMap<>();
    private final Predicate<String> liveAccessToken;
    private int nextBikeId = 1;
    private long nextRideId = 1, nextMediaId = 1, nextPhotoId = 1;

    Platform(JsonObject seed, Predicate<String> liveAccessToken) {
        this.seed = seed;
        this.liveAccessToken = liveAccessToken;
        this.user = seed.getAsJsonObject("user").deepCopy();
        for (JsonElement t : seed.getAsJsonArray("tncs")) tncAccepted.put(str(t, "id"), false);
    }

    void routes(StubServer s) {
        s.route("GET", P + "users/me", (r, m) -> { auth(r); return Res.json(userJson(r)); });
        s.route("PUT", P + "users/me", (r, m) -> { auth(r); updateUser(r.json()); return Res.ok(); });
        s.route("PUT", P + "users/me/photo", (r, m) -> { auth(r); user.addProperty("photoId", store(firstFile(r))); return Res.ok(); });
        s.route("POST", P + "users/me/password", (r, m) -> {
            auth(r);
            String pw = str(r.json(), "password");
            if (pw == null || pw.isBlank()) throw new Fail(400, "INVALID_PASSWORD", "password is required");
            user.addProperty("password", pw);
            return Res.ok();
        });
        s.route("GET", P + "public/user-fields", (r, m) -> Res.json(userFields()));
        s.route("GET", P + "public/clients/check-version", (r, m) -> Res.json(o("action", versionAction(r))));
        s.route("GET", P + "motorbikes", (r, m) -> {
            auth(r);
            JsonArray a = new JsonArray();
            // a bike removed with hidden=true is no longer the rider's: the app's bike response has no hidden field
            bikes.forEach((id, b) -> { if (!b.has("hidden") || !b.get("hidden").getAsBoolean()) a.add(bikeJson(r, id, b)); });
            return Res.json(o("results", a));
        });
        s.route("POST", P + "motorbikes", (r, m) -> { auth(r); int id = nextBikeId++; saveBike(id, new JsonObject(), r.json()); return Res.json(o("id", id)); });
        s.route("PUT", P + "motorbikes/(\\d+)", (r, m) -> { auth(r); int id = bikeId(m.group(1)); saveBike(id, bikes.get(id), r.json()); return Res.ok(); });
        s.route("DELETE", P + "motorbikes/(\\d+)", (r, m) -> { auth(r); bikes.remove(bikeId(m.group(1))); return Res.ok(); });
        s.route("PUT", P + "motorbikes/(\\d+)/motorbike-photo", (r, m) -> {
            auth(r);
            bikes.get(bikeId(m.group(1))).addProperty("photoId", store(firstFile(r)));
            return Res.ok();
        });
        s.route("GET", P + "motorbikes/avg-distance-fields", (r, m) -> {
            JsonArray a = new JsonArray();
            for (JsonElement d : seed.getAsJsonArray("avgDistancesKm")) a.add(Math.round(imperial() ? d.getAsDouble() * Rides.MI : d.getAsDouble()));
            return Res.json(o("distances", a));
        });
        s.route("GET", "/catalogue/find-moto-brands-list-v2", (r, m) -> {
            JsonArray a = new JsonArray();
            for (JsonElement b : seed.getAsJsonArray("motoBrands")) a.add(o("id", num(b, "id"), "brand_name", str(b, "name")));
            return Res.json(o("brand_list", a));
        });
        s.route("GET", "/catalogue/find-moto-models-list-v2", (r, m) -> {
            String brandId = r.q("brandId");
            if (brandId == null) throw new Fail(400, "BAD_REQUEST", "brandId is required");
            JsonArray a = new JsonArray();
            for (JsonElement b : seed.getAsJsonArray("motoBrands")) {
                if (num(b, "id").intValue() != Integer.parseInt(brandId)) continue;
                for (JsonElement md : b.getAsJsonObject().getAsJsonArray("models"))
                    a.add(o("id", num(md, "id"), "model_name", str(md, "name"), "year_from", num(md, "yearFrom"),
                            "version_name", str(md, "version"), "year_to", num(md, "yearTo"), "cylinder", num(md, "cylinder"),
                            "country_code", str(md, "countryCode")));
            }
            return Res.json(o("model_list", a));
        });
        s.route("GET", "/platform/tyre/api/v1/tyre-brands", (r, m) -> {
            Set<String> names = new LinkedHashSet<>();
            for (JsonElement t : seed.getAsJsonArray("tyres")) names.add(str(t, "brand"));
            JsonArray a = new JsonArray();
            names.forEach(n -> a.add(o("name", n)));
            return Res.json(o("brands", a, "size", a.size()));
        });
        s.route("GET", "/platform/tyre/api/v1/tyre-models", (r, m) -> {
            String brand = r.q("tyreBrand"), modelId = r.q("motorbikeModelId");
            if (brand == null || modelId == null) throw new Fail(400, "BAD_REQUEST", "tyreBrand and motorbikeModelId are required");
            JsonObject model = motoModel(Integer.parseInt(modelId));
            if (model == null) throw new Fail(404, "MOTORBIKE_MODEL_NOT_FOUND", "no motorbike model " + modelId);
            JsonArray a = new JsonArray();
            for (JsonElement t : seed.getAsJsonArray("tyres")) {
                if (!str(t, "brand").equalsIgnoreCase(brand)) continue;
                JsonObject front = tyre(t.getAsJsonObject(), str(model, "front")), rear = tyre(t.getAsJsonObject(), str(model, "rear"));
                if (front != null && rear != null) a.add(o("brand", str(t, "brand"), "frontTyre", front, "rearTyre", rear));
            }
            return Res.json(o("results", a, "size", a.size()));
        });
        s.route("GET", P + "sessions", (r, m) -> { auth(r); return Res.json(r.q("page") == null ? sessionList(r) : sessionPage(r)); });
        s.route("POST", "/platform/main/api/v2/sessions", (r, m) -> { auth(r); return Res.json(o("id", upload(r))); });
        s.route("GET", P + "sessions/(\\d+)", (r, m) -> { auth(r); return Res.json(Rides.json(ride(m.group(1)), this, r.base)); });
        s.route("PUT", P + "sessions/(\\d+)", (r, m) -> {
            auth(r);
            Rides.Ride ride = ride(m.group(1));
            JsonObject b = r.json();
            if (str(b, "name") != null) ride.name = str(b, "name");
            if (str(b, "notes") != null) ride.notes = str(b, "notes");
            if (str(b, "stoppedAt") != null) { Rides.instant(str(b, "stoppedAt")); ride.stoppedAt = str(b, "stoppedAt"); }
            if (str(b, "rating") != null) {
                if (!List.of("BORING", "NORMAL", "CRAZY").contains(str(b, "rating"))) throw new Fail(400, "INVALID_RATING", str(b, "rating"));
                ride.rating = str(b, "rating");
            }
            return Res.ok();
        });
        s.route("DELETE", P + "sessions/(\\d+)", (r, m) -> {
            auth(r);
            Rides.Ride ride = ride(m.group(1));
            rides.remove(ride.id);
            ride.photos.forEach(p -> media.remove(p.mediaId()));
            return Res.ok();
        });
        s.route("GET", P + "sessions/(\\d+)/locations", (r, m) -> { auth(r); return Res.json(Rides.locationsJson(ride(m.group(1)))); });
        s.route("GET", P + "sessions/(\\d+)/share-image", (r, m) -> { auth(r); return Res.json(Rides.share(ride(m.group(1)), imperial())); });
        s.route("POST", P + "sessions/(\\d+)/session-photos", (r, m) -> {
            auth(r);
            Rides.Ride ride = ride(m.group(1));
            Double lat = null, lon = null, alt = null;
            List<Part> photos = new ArrayList<>();
            for (Part p : r.parts()) {
                switch (p.name()) {
                    case "latitude" -> lat = Double.valueOf(p.text().replace("\"", ""));
                    case "longitude" -> lon = Double.valueOf(p.text().replace("\"", ""));
                    case "altitude" -> alt = Double.valueOf(p.text().replace("\"", ""));
                    default -> photos.add(p);
                }
            }
            if (photos.isEmpty()) throw new Fail(400, "NO_PHOTO", "no photo part");
            for (Part p : photos) ride.photos.add(new Rides.Photo(nextPhotoId++, store(p), lat, lon, alt));
            return Res.ok();
        });
        s.route("DELETE", P + "session-photos/(\\d+)", (r, m) -> {
            auth(r);
            long id = Long.parseLong(m.group(1));
            for (Rides.Ride ride : rides.values())
                for (Rides.Photo p : ride.photos)
                    if (p.id() == id) { ride.photos.remove(p); media.remove(p.mediaId()); return Res.ok(); }
            throw new Fail(404, "SESSION_PHOTO_NOT_FOUND", "no session photo " + id);
        });
        s.route("GET", P + "user-kpis", (r, m) -> { auth(r); return Res.json(o("roadKpis", kpis("ROAD"), "trackKpis", kpis("TRACK"))); });
        s.route("GET", P + "tracks", (r, m) -> {
            double lat = Double.parseDouble(r.q("fromLatitude")), lon = Double.parseDouble(r.q("fromLongitude"));
            double radius = seed.get("trackSearchRadiusKm").getAsDouble();
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement t : seed.getAsJsonArray("tracks"))
                if (Rides.metres(lat, lon, num(t, "latitude").doubleValue(), num(t, "longitude").doubleValue()) <= radius * 1000) near.add(t.getAsJsonObject());
            // nearest last: the app takes the last track as the nearest
            near.sort(Comparator.comparingDouble(t -> -Rides.metres(lat, lon, num(t, "latitude").doubleValue(), num(t, "longitude").doubleValue())));
            return Res.json(StubServer.GSON.toJsonTree(near));
        });
        s.route("GET", P + "weather/now", (r, m) ->
                Res.json(Weather.now(Double.parseDouble(r.q("latitude")), Double.parseDouble(r.q("longitude")), imperial())));
        s.route("GET", P + "tncs", (r, m) -> {
            auth(r);
            JsonArray a = new JsonArray();
            for (JsonElement t : seed.getAsJsonArray("tncs"))
                a.add(o("id", str(t, "id"), "text", str(t, "text"), "description", str(t, "description"),
                        "mandatory", t.getAsJsonObject().get("mandatory").getAsBoolean(), "accepted", tncAccepted.get(str(t, "id"))));
            return Res.json(o("size", a.size(), "results", a));
        });
        s.route("PUT", P + "tncs", (r, m) -> {
            auth(r);
            JsonArray list = r.json().getAsJsonArray("tncs");
            if (list == null) throw new Fail(400, "BAD_REQUEST", "tncs is required");
            for (JsonElement e : list) if (!tncAccepted.containsKey(str(e, "id"))) throw new Fail(400, "TNC_NOT_FOUND", str(e, "id"));
            for (JsonElement e : list) tncAccepted.put(str(e, "id"), e.getAsJsonObject().get("accepted").getAsBoolean());
            return Res.ok();
        });
        s.route("POST", P + "device-tokens", (r, m) -> { auth(r); deviceTokens.add(deviceToken(r)); return Res.ok(); });
        s.route("DELETE", P + "device-tokens", (r, m) -> {
            auth(r);
            deviceTokens.remove(deviceToken(r));
            return Res.ok();
        });
    }

    // ---- user ------------------------------------------------------------------------------------------------------

    /** A token sent by the app (X-SF-TOKEN, or Authorization: Bearer) must be a live access token of the sign-in stand-in. */
    void auth(Req r) {
        String token = r.header("X-SF-TOKEN");
        String bearer = r.header("Authorization");
        if (token == null && bearer != null && bearer.startsWith("Bearer ")) token = bearer.substring(7);
        if (token != null && !liveAccessToken.test(token)) throw new Fail(401, "UNAUTHORIZED", "access token not valid");
    }

    boolean imperial() { return "IMPERIAL".equals(str(user.getAsJsonObject("userSettings"), "measurementSystem")); }

    private JsonObject userJson(Req r) {
        boolean tncsOk = true;
        for (JsonElement t : seed.getAsJsonArray("tncs"))
            if (t.getAsJsonObject().get("mandatory").getAsBoolean() && !tncAccepted.get(str(t, "id"))) tncsOk = false;
        boolean complete = true;
        for (String f : List.of("firstName", "lastName", "countryCode")) complete &= str(user, f) != null && !str(user, f).isBlank();
        return o("id", str(user, "id"), "accountId", str(user, "accountId"), "countryCode", str(user, "countryCode"),
                "firstName", str(user, "firstName"), "hasAcceptedTncs", tncsOk, "languageLocaleKey", str(user, "languageLocaleKey"),
                "lastName", str(user, "lastName"), "legalDocs", seed.get("legalDocs"), "externalLinks", seed.get("externalLinks"),
                "nickname", str(user, "nickname"), "profileComplete", complete,
                "profilePhotoUrl", user.has("photoId") ? r.base + "media/" + user.get("photoId").getAsLong() : null,
                "userSettings", user.get("userSettings"), "username", str(user, "username"), "email", str(user, "email"));
    }

    private void updateUser(JsonObject b) {
        String country = first(b, "countryCode", "country");
        if (country != null && !countryCodes().contains(country)) throw new Fail(400, "INVALID_COUNTRY", country);
        if (country != null) user.addProperty("countryCode", country);
        copy(b, "firstName", "firstName", "firstname");
        copy(b, "lastName", "lastName", "lastname");
        copy(b, "nickname", "nickname");
        String lang = first(b, "languageLocaleKey", "language");
        if (lang != null) user.addProperty("languageLocaleKey", lang.replace('-', '_'));
        JsonElement settings = b.has("settings") ? b.get("settings") : b.get("userSettings");
        if (settings != null && settings.isJsonObject()) {
            JsonObject cur = user.getAsJsonObject("userSettings");
            for (var e : settings.getAsJsonObject().entrySet()) {
                String key = e.getKey().equals("measurement") ? "measurementSystem" : e.getKey();
                if (!e.getValue().isJsonNull()) cur.add(key, e.getValue());
            }
        }
    }

    private void copy(JsonObject b, String to, String... names) {
        String v = first(b, names);
        if (v != null) user.addProperty(to, v);
    }

    private Set<String> countryCodes() {
        Set<String> s = new LinkedHashSet<>();
        for (JsonElement c : seed.getAsJsonArray("countries")) s.add(str(c, "code"));
        return s;
    }

    private JsonObject userFields() {
        JsonArray countries = new JsonArray(), langs = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("countries")) countries.add(o("countryCode", str(c, "code"), "countryName", str(c, "name")));
        for (JsonElement l : seed.getAsJsonArray("languages"))
            langs.add(o("country", str(l, "country"), "language", str(l, "locale"), "label", str(l, "label"), "value", str(l, "locale")));
        return o("availableCountries", countries, "availableLanguagesAndCountries", langs);
    }

    /** NONE, UPGRADE_RECOMMENDED (build below the latest) or UPGRADE_REQUIRED (below the minimum) for app/os/build. */
    String versionAction(Req r) {
        String app = r.q("app"), os = r.q("os"), build = r.q("build");
        if (app == null || os == null || build == null) throw new Fail(400, "BAD_REQUEST", "app, os and build are required");
        JsonObject c = seed.getAsJsonObject("clients").getAsJsonObject(app + "/" + os);
        if (c == null) throw new Fail(404, "CLIENT_NOT_FOUND", app + "/" + os);
        long b = Long.parseLong(build);
        return b < c.get("minBuild").getAsLong() ? "UPGRADE_REQUIRED" : b < c.get("latestBuild").getAsLong() ? "UPGRADE_RECOMMENDED" : "NONE";
    }

    private String deviceToken(Req r) {
        String t = str(r.json(), "deviceToken");
        if (t == null || t.isBlank()) throw new Fail(400, "BAD_REQUEST", "deviceToken is required");
        return t;
    }

    // ---- motorbikes and tyres --------------------------------------------------------------------------------------

    private int bikeId(String s) {
        int id = Integer.parseInt(s);
        if (!bikes.containsKey(id)) throw new Fail(404, "MOTORBIKE_NOT_FOUND", "no motorbike " + id);
        return id;
    }

    JsonObject motoModel(int id) {
        for (JsonElement b : seed.getAsJsonArray("motoBrands"))
            for (JsonElement m : b.getAsJsonObject().getAsJsonArray("models"))
                if (num(m, "id").intValue() == id) {
                    JsonObject c = m.getAsJsonObject().deepCopy();
                    c.addProperty("brand", str(b, "name"));
                    return c;
                }
        return null;
    }

    /** The tyre product in the given size as a TyreResponse, or null when the product has no such size. */
    private JsonObject tyre(JsonObject product, String size) {
        JsonElement ip = size == null ? null : product.getAsJsonObject("ipcodes").get(size);
        if (ip == null) return null;
        return o("ipcode", ip.getAsString(), "brand", str(product, "brand"), "productDescription", str(product, "description"),
                "productId", str(product, "productId"), "size", size, "sizeDescription", str(product, "description") + " " + size,
                "width", o("unit", "MILLIMETRE", "value", Double.parseDouble(size.substring(0, size.indexOf('/')))),
                "tyrePhotoUrl", str(product, "photoUrl"));
    }

    /** The tyre with the given code; the app sends the code alone (no size) when it knows the tyre's brand. */
    private JsonObject tyreBy(String brand, String ipcode, String size) {
        for (JsonElement t : seed.getAsJsonArray("tyres"))
            if (brand == null || str(t, "brand").equalsIgnoreCase(brand))
                for (String s : size != null ? Set.of(size) : t.getAsJsonObject().getAsJsonObject("ipcodes").keySet()) {
                    JsonObject ty = tyre(t.getAsJsonObject(), s);
                    if (ty != null && str(ty, "ipcode").equals(ipcode)) return ty;
                }
        throw new Fail(400, "TYRE_NOT_FOUND", brand + " " + ipcode + " " + size);
    }

    private void saveBike(int id, JsonObject bike, JsonObject b) {
        Integer modelId = b.has("motorbikeModelId") && !b.get("motorbikeModelId").isJsonNull() ? b.get("motorbikeModelId").getAsInt() : null;
        if (modelId == null && !bike.has("modelId")) throw new Fail(400, "BAD_REQUEST", "motorbikeModelId is required");
        if (modelId != null && motoModel(modelId) == null) throw new Fail(404, "MOTORBIKE_MODEL_NOT_FOUND", "no motorbike model " + modelId);
        if (modelId != null) bike.addProperty("modelId", modelId);
        for (String f : List.of("nickname", "notes", "usageType", "motorbikeCountryCode", "favorite", "travelledDistance", "hidden"))
            if (b.has(f) && !b.get(f).isJsonNull()) bike.add(f, b.get(f));
        if (b.has("tyreBrand")) {
            String brand = str(b, "tyreBrand");
            for (String side : List.of("front", "rear")) {
                String ip = str(b, side + "TyreModelIpcode"), size = str(b, side + "TyreSize");
                if (ip == null || ip.isBlank()) bike.remove(side + "Tyre");
                else bike.add(side + "Tyre", tyreBy(brand, ip, size));
            }
        }
        if (!bike.has("favorite")) bike.addProperty("favorite", bikes.isEmpty()); // the first bike is the main one
        if (bike.get("favorite").getAsBoolean()) for (var other : bikes.entrySet()) if (other.getKey() != id) other.getValue().addProperty("favorite", false);
        bikes.put(id, bike);
    }

    private JsonObject bikeJson(Req r, int id, JsonObject b) {
        JsonObject m = motoModel(b.get("modelId").getAsInt());
        JsonObject model = o("brand", str(m, "brand"), "cylinder", o("unit", "CC", "value", num(m, "cylinder").doubleValue()), "id", num(m, "id"),
                "manufacturingYearFrom", num(m, "yearFrom"), "manufacturingYearTo", num(m, "yearTo"), "model", str(m, "name"));
        return o("favorite", b.get("favorite"), "id", id, "motorbikePhotoUrl", b.has("photoId") ? r.base + "media/" + b.get("photoId").getAsLong() : null,
                "motorbikeModel", model, "nickname", str(b, "nickname"), "notes", str(b, "notes"), "rearTyreModel", b.get("rearTyre"),
                "frontTyreModel", b.get("frontTyre"), "travelledDistance", b.get("travelledDistance"),
                "usageType", b.has("usageType") ? str(b, "usageType") : "ROAD");
    }

    // ---- sessions --------------------------------------------------------------------------------------------------

    private Rides.Ride ride(String id) {
        Rides.Ride ride = rides.get(Long.parseLong(id));
        if (ride == null) throw new Fail(404, "SESSION_NOT_FOUND", "no session " + id);
        return ride;
    }

    private long upload(Req r) {
        Rides.Ride ride = new Rides.Ride();
        for (String q : List.of("startedAt", "stoppedAt", "name", "type", "motorbikeId", "leanAlgorithmVersion"))
            if (r.q(q) == null) throw new Fail(400, "BAD_REQUEST", q + " is required");
        ride.startedAt = r.q("startedAt");
        ride.stoppedAt = r.q("stoppedAt");
        Rides.instant(ride.startedAt);
        Rides.instant(ride.stoppedAt);
        ride.name = r.q("name");
        ride.type = r.q("type").toUpperCase();
        if (!List.of("ROAD", "TRACK").contains(ride.type)) throw new Fail(400, "INVALID_TYPE", ride.type);
        ride.leanAlgorithmVersion = Integer.parseInt(r.q("leanAlgorithmVersion"));
        if (bikes.containsKey(Integer.parseInt(r.q("motorbikeId")))) ride.motorbikeId = Integer.parseInt(r.q("motorbikeId"));
        JsonObject track = null;
        if (r.q("trackId") != null) {
            ride.trackId = Integer.parseInt(r.q("trackId"));
            for (JsonElement t : seed.getAsJsonArray("tracks")) if (num(t, "id").intValue() == ride.trackId) track = t.getAsJsonObject();
            if (track == null) throw new Fail(404, "TRACK_NOT_FOUND", "no track " + ride.trackId);
        }
        List<Part> files = r.parts();
        if (files.isEmpty()) throw new Fail(400, "BAD_REQUEST", "the session file part is missing");
        ride.points = Rides.parse(files.get(0).data());
        Rides.compute(ride, track);
        return adopt(ride);
    }

    /** Stores a new session, with the brand, model and tyres of its motorbike as they are now. */
    long adopt(Rides.Ride ride) {
        JsonObject bike = ride.motorbikeId == null ? null : bikes.get(ride.motorbikeId);
        if (bike != null) {
            JsonObject m = motoModel(bike.get("modelId").getAsInt());
            ride.brand = str(m, "brand");
            ride.model = str(m, "name");
            ride.frontIp = bike.has("frontTyre") ? str(bike.getAsJsonObject("frontTyre"), "ipcode") : null;
            ride.rearIp = bike.has("rearTyre") ? str(bike.getAsJsonObject("rearTyre"), "ipcode") : null;
        }
        ride.id = nextRideId++;
        rides.put(ride.id, ride);
        return ride.id;
    }

    private JsonObject sessionList(Req r) {
        JsonArray a = new JsonArray();
        for (Rides.Ride ride : sorted("startedAt")) a.add(Rides.json(ride, this, r.base));
        return o("size", a.size(), "results", a);
    }

    private JsonObject sessionPage(Req r) {
        int page = Integer.parseInt(r.q("page")), size = r.q("size") == null ? 10 : Integer.parseInt(r.q("size"));
        if (page < 0 || size <= 0) throw new Fail(400, "BAD_REQUEST", "page >= 0 and size > 0 are required");
        String type = r.q("type");
        Long from = r.q("startDatetimeFrom") == null ? null : Rides.day(r.q("startDatetimeFrom"), false);
        Long to = r.q("startDatetimeTo") == null ? null : Rides.day(r.q("startDatetimeTo"), true);
        List<Rides.Ride> hits = new ArrayList<>();
        for (Rides.Ride ride : sorted(r.q("sortKey") == null ? "startedAt" : r.q("sortKey"))) {
            long start = Rides.instant(ride.startedAt).toEpochMilli();
            double minutes = ride.durationSeconds() / 60.0;
            if (type != null && !type.equals("ALL") && !type.equals(ride.type)) continue;
            if (from != null && start < from || to != null && start > to) continue;
            if (r.q("distanceKmFrom") != null && ride.distanceKm < Double.parseDouble(r.q("distanceKmFrom"))) continue;
            if (r.q("distanceKmTo") != null && ride.distanceKm > Double.parseDouble(r.q("distanceKmTo"))) continue;
            if (r.q("durationMinFrom") != null && minutes < Double.parseDouble(r.q("durationMinFrom"))) continue;
            if (r.q("durationMinTo") != null && minutes > Double.parseDouble(r.q("durationMinTo"))) continue;
            hits.add(ride);
        }
        JsonArray a = new JsonArray();
        for (int i = page * size; i < Math.min(hits.size(), (page + 1) * size); i++) a.add(Rides.json(hits.get(i), this, r.base));
        int pages = (hits.size() + size - 1) / size;
        return o("currentPage", page, "currentSize", a.size(), "totalElements", hits.size(), "totalPages", pages, "size", size, "results", a);
    }

    /** All sessions, largest first by the sort key (startedAt: newest first). */
    private List<Rides.Ride> sorted(String key) {
        Comparator<Rides.Ride> c = switch (key) {
            case "startedAt" -> Comparator.comparing(x -> Rides.instant(x.startedAt));
            case "travelledDistance" -> Comparator.comparingDouble(x -> x.distanceKm);
            case "maxSpeed" -> Comparator.comparingDouble(x -> x.maxSpeedKmh);
            case "maxLeanDeg" -> Comparator.comparingDouble(x -> Math.max(x.maxLeft, x.maxRight));
            case "duration" -> Comparator.comparingLong(Rides.Ride::durationSeconds);
            default -> throw new Fail(400, "INVALID_SORT_KEY", key);
        };
        List<Rides.Ride> l = new ArrayList<>(rides.values());
        l.sort(c.reversed());
        return l;
    }

    private JsonObject kpis(String type) {
        List<Rides.Ride> l = rides.values().stream().filter(x -> x.type.equals(type) && "PROCESSED".equals(x.status)).toList();
        boolean imp = imperial();
        if (l.isEmpty()) return o("totalSession", 0);
        double km = 0; long secs = 0;
        for (Rides.Ride x : l) { km += x.distanceKm; secs += x.durationSeconds(); }
        return o("maxLeftLeanDeg", Rides.measure(l.stream().mapToDouble(x -> x.maxLeft).max().orElse(0), "DEGREE"),
                "maxRightLeanDeg", Rides.measure(l.stream().mapToDouble(x -> x.maxRight).max().orElse(0), "DEGREE"),
                "maxSpeed", Rides.speed(l.stream().mapToDouble(x -> x.maxSpeedKmh).max().orElse(0), imp),
                "maxXAcceleration", Rides.acc(l.stream().mapToDouble(x -> x.maxAx).max().orElse(0)),
                "maxYAcceleration", Rides.acc(l.stream().mapToDouble(x -> x.maxAy).max().orElse(0)),
                "maxZAcceleration", Rides.acc(l.stream().mapToDouble(x -> x.maxAz).max().orElse(0)),
                "totalSession", l.size(), "totalSessionTime", Rides.measure(secs, "SECOND"), "travelledDistance", Rides.distance(km, imp));
    }

    // ---- media -----------------------------------------------------------------------------------------------------

    private static Part firstFile(Req r) {
        List<Part> parts = r.parts();
        if (parts.isEmpty()) throw new Fail(400, "NO_PHOTO", "no photo part");
        return parts.get(0);
    }

    private long store(Part p) {
        long id = nextMediaId++;
        media.put(id, p);
        return id;
    }

    Res media(long id) {
        Part p = media.get(id);
        if (p == null) throw new Fail(404, "NOT_FOUND", "no media " + id);
        return Res.bytes(p.contentType().contains("*") ? "image/jpeg" : p.contentType(), p.data());
    }

    Res preview(long id) {
        Rides.Ride ride = rides.get(id);
        if (ride == null) throw new Fail(404, "SESSION_NOT_FOUND", "no session " + id);
        return Res.bytes("image/png", Rides.png(ride, 480, null));
    }

    // ---- JSON helpers ----------------------------------------------------------------------------------------------

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] == null ? JsonNull.INSTANCE : kv[i + 1] instanceof JsonElement e ? e : StubServer.GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static String str(JsonElement o, String name) {
        JsonElement e = o == null ? null : o.getAsJsonObject().get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Number num(JsonElement o, String name) {
        JsonElement e = o.getAsJsonObject().get(name);
        return e == null || e.isJsonNull() ? null : e.getAsNumber();
    }

    private static String first(JsonObject b, String... names) {
        for (String n : names) if (str(b, n) != null) return str(b, n);
        return null;
    }
}
