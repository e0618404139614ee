// Stand-in for the app's servers (platform API, bike catalogue, G2 track-monitoring API, OneLogin sign-in):
// one small HTTP server with in-memory state seeded from stubs/server/seed.json. Not part of the app.
// Path prefixes (each Retrofit base URL / setting points at one):
//   {base}platform/     main/api/v1/..., main/api/v2/sessions, tyre/api/v1/...   (app/network/service/*Api.kt)
//   {base}catalogue/    find-moto-brands-list-v2, find-moto-models-list-v2          (MotorbikeCatalogApi)
//   {base}trackmonitoring/  client/CheckVersion, homepage/*                         (datasource/**, AppConfiguration.trackMonitoringBaseUrl)
//   {base}onelogin/     OpenID discovery, authorize, token, logout, oauth2/revoke   (AuthConfig.baseUrl, app/auth/AuthService)
//   {base}media/        uploaded photos and rendered session previews
package stubs.server;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.*;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A request as the handlers see it. */
    static final class Req {
        final String method, path, base;
        final Map<String, String> query;
        final Map<String, List<String>> headers;
        final byte[] body;
        final boolean https;

        Req(HttpExchange ex, String base) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            query = parseForm(ex.getRequestURI().getRawQuery());
            headers = ex.getRequestHeaders();
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
            https = ex instanceof HttpsExchange;
            String host = ex.getRequestHeaders().getFirst("Host");
            this.base = host == null ? base : (https ? "https://" : "http://") + host + "/";
        }

        String header(String name) {
            for (var e : headers.entrySet()) if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            return null;
        }
        String q(String name) { String v = query.get(name); return v == null || v.isEmpty() ? null : v; }
        JsonObject json() {
            JsonElement e = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e == null || !e.isJsonObject()) throw new Fail(400, "BAD_REQUEST", "a JSON object body is required");
            return e.getAsJsonObject();
        }
        Map<String, String> form() { return parseForm(new String(body, StandardCharsets.UTF_8)); }

        /** multipart/form-data parts: name, filename (may be null), content type, bytes. */
        List<Part> parts() {
            String ct = header("Content-Type");
            Matcher m = ct == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
            if (m == null || !m.find()) throw new Fail(400, "BAD_REQUEST", "multipart body expected");
            byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            List<Part> parts = new ArrayList<>();
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, headerEnd);
                if (headerEnd < 0 || next < 0) break;
                String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
                parts.add(new Part(name.find() ? name.group(1) : "", file.find() ? file.group(1) : null,
                        type.find() ? type.group(1) : "application/octet-stream", data));
                pos = next;
            }
            return parts;
        }
    }

    record Part(String name, String filename, String contentType, byte[] data) {
        String text() { return new String(data, StandardCharsets.UTF_8).trim(); }
    }

    /** A response. */
    record Res(int status, String contentType, byte[] body, Map<String, String> headers) {
        static Res json(Object o) { return json(200, o); }
        static Res json(int status, Object o) {
            String s = o instanceof JsonElement e ? GSON.toJson(e) : GSON.toJson(o);
            return new Res(status, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8), Map.of());
        }
        static Res ok() { return new Res(200, null, new byte[0], Map.of()); }
        static Res redirect(String location) { return new Res(302, null, new byte[0], Map.of("Location", location)); }
        static Res bytes(String type, byte[] b) { return new Res(200, type, b, Map.of()); }
    }

    /** Thrown by handlers to answer with an error body (the platform's ErrorModel plus the G2 ErrorBody fields). */
    static final class Fail extends RuntimeException {
        final int status; final String code;
        Fail(int status, String code, String message) { super(message); this.status = status; this.code = code; }
    }

    private record Route(String method, Pattern pattern, BiFunction<Req, Matcher, Res> handler) {}

    private final List<Route> routes = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
    private final HttpServer http;
    private HttpsServer https;
    private SSLContext clientSsl;
    private X509TrustManager clientTrust;
    final Platform platform;
    final SignIn signIn;

    private StubServer(int port, JsonObject seed) throws IOException {
        signIn = new SignIn(seed);
        platform = new Platform(seed, signIn::liveAccessToken);
        platform.routes(this);
        new TrackMonitoring(platform).routes(this);
        signIn.routes(this);
        route("GET", "/media/(\\d+)", (r, m) -> platform.media(Long.parseLong(m.group(1))));
        route("GET", "/media/session-preview/(\\d+)\\.png", (r, m) -> platform.preview(Long.parseLong(m.group(1))));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    void route(String method, String regex, BiFunction<Req, Matcher, Res> handler) {
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        String path = ex.getRequestURI().getRawPath();
        try {
            Req req = new Req(ex, baseUrl());
            res = null;
            boolean pathKnown = false;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!r.method.equals(req.method)) continue;
                synchronized (platform) { res = r.handler.apply(req, m); }
                break;
            }
            if (res == null) throw new Fail(pathKnown ? 405 : 404, pathKnown ? "METHOD_NOT_ALLOWED" : "NOT_FOUND", req.method + " " + path);
        } catch (Fail f) {
            res = error(f.status, f.code, f.getMessage(), path);
        } catch (RuntimeException e) {
            res = error(400, "BAD_REQUEST", String.valueOf(e), path);
        }
        for (var h : res.headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        if (res.contentType != null) ex.getResponseHeaders().add("Content-Type", res.contentType);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        if (res.body.length > 0) ex.getResponseBody().write(res.body);
        ex.close();
    }

    static Res error(int status, String code, String message, String path) {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        o.addProperty("exception", "stubs.server." + code);
        o.addProperty("exceptionCode", code);
        o.addProperty("message", message);
        o.addProperty("path", path);
        o.addProperty("status", status);
        o.addProperty("timeStamp", System.currentTimeMillis());
        o.addProperty("value", false);
        if (status == 400 || status == 401) o.addProperty("error_description", message);
        return Res.json(status, o);
    }

    // ---- lifecycle -------------------------------------------------------------------------------------------------

    /** Starts the server on 127.0.0.1:port (0 = any free port), seeded from seed.json. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, loadSeed());
    }

    /** http://127.0.0.1:PORT/ (prefixes: platform/, catalogue/, trackmonitoring/, onelogin/, media/). */
    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public int port() { return http.getAddress().getPort(); }

    /**
     * Serves the same routes and state over HTTPS too (AppAuth's default connection builder only accepts https),
     * with a self-signed certificate for 127.0.0.1 made by the JDK's keytool. Returns https://127.0.0.1:PORT/.
     * Clients trust it through {@link #clientSslContext()}.
     */
    public synchronized String startHttps(int port) throws Exception {
        if (https == null) {
            char[] pass = "stubpass".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new java.io.ByteArrayInputStream(keyStore())) { ks.load(in, pass); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext serverSsl = SSLContext.getInstance("TLS");
            serverSsl.init(kmf.getKeyManagers(), null, null);
            Certificate cert = ks.getCertificate("stub");
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("stub", cert);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trust);
            clientSsl = SSLContext.getInstance("TLS");
            clientSsl.init(null, tmf.getTrustManagers(), null);
            clientTrust = (X509TrustManager) tmf.getTrustManagers()[0];
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(serverSsl));
            https.createContext("/", this::handle);
            https.setExecutor(executor);
            https.start();
        }
        return httpsBaseUrl();
    }

    private static byte[] keyStoreBytes;

    /** A PKCS12 key store with a self-signed certificate for 127.0.0.1, made once per JVM by keytool. */
    private static synchronized byte[] keyStore() throws Exception {
        if (keyStoreBytes == null) {
            Path dir = Files.createTempDirectory("stub-tls");
            Path store = dir.resolve("stub.p12");
            Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12",
                    "-keystore", store.toString(), "-storepass", "stubpass", "-keypass", "stubpass")
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
            keyStoreBytes = Files.readAllBytes(store);
            Files.delete(store);
            Files.delete(dir);
        }
        return keyStoreBytes;
    }

    /** https://127.0.0.1:PORT/ once {@link #startHttps(int)} ran, else null. */
    public String httpsBaseUrl() { return https == null ? null : "https://127.0.0.1:" + https.getAddress().getPort() + "/"; }

    /** An SSLContext trusting only this server's certificate (null before startHttps). */
    public SSLContext clientSslContext() { return clientSsl; }

    /** The trust manager behind {@link #clientSslContext()} (OkHttp's sslSocketFactory(factory, trustManager) needs it). */
    public X509TrustManager clientTrustManager() { return clientTrust; }

    public void stop() {
        http.stop(0);
        if (https != null) https.stop(0);
        executor.shutdownNow();
    }

    static JsonObject loadSeed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            Path p = Path.of(System.getProperty("stub.seed", "stubs/server/seed.json"));
            if (!Files.exists(p)) p = Path.of(System.getProperty("user.dir")).resolve("../stubs/server/seed.json");
            in = Files.newInputStream(p);
        }
        try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject(); // lenient: the leading // comment is allowed
        }
    }

    /** java stubs.server.StubServer [port] [httpsPort]  (0 = any free port) */
    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server listening on " + s.baseUrl());
        if (args.length > 1) System.out.println("stub server (https) listening on " + s.startHttps(Integer.parseInt(args[1])));
        System.out.flush();
    }

    // ---- small helpers ---------------------------------------------------------------------------------------------

    static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            m.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
