// Stand-in for the OneLogin OpenID Connect provider the app reaches through AppAuth
// (com/telteto/onelogin/repository/OneLoginDataRepositoryImpl.kt) and app/auth/AuthService.kt (oauth2/revoke).
// Any user signs in (no login page: authorize redirects straight back with a code); the codes and tokens it issues
// are random, single-purpose and checked: code (once, PKCE, client, redirect), refresh token, access token expiry, revocation.
package stubs.server;

import static stubs.server.Platform.o;
import static stubs.server.Platform.str;

import com.google.gson.JsonObject;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import stubs.server.StubServer.Fail;
import stubs.server.StubServer.Req;
import stubs.server.StubServer.Res;

final class SignIn {
    private static final String P = "/onelogin/";
    static final long ACCESS_TOKEN_SECONDS = 3600;
    private record Code(String clientId, String redirectUri, String challenge, String method, String nonce, String scope, String sub, long expires) {}
    private record Grant(String clientId, String sub, String scope) {}
    private record Access(String refreshToken, String sub, long expires) {}

    private final SecureRandom random = new SecureRandom();
    private final byte[] secret = new byte[32];
    private final String defaultUser;
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Grant> refreshTokens = new HashMap<>();
    private final Map<String, Access> accessTokens = new HashMap<>();

    SignIn(JsonObject seed) {
        random.nextBytes(secret);
        defaultUser = str(seed.get("user"), "username");
    }

    void routes(StubServer s) {
        s.route("GET", P + "(\\.well-known/openid-configuration)?", (r, m) -> Res.json(discovery(r)));
        s.route("GET", P + "services/oauth2/authorize(/.*)?", (r, m) -> authorize(r));
        s.route("POST", P + "services/oauth2/token", (r, m) -> token(r));
        s.route("GET", P + "secur/logout\\.jsp", (r, m) -> logout(r));
        s.route("POST", P + "oauth2/revoke", (r, m) -> {
            String token = r.q("token") != null ? r.q("token") : r.form().get("token");
            if (token == null) throw new Fail(400, "invalid_request", "token is required");
            revoke(token);
            return Res.ok();
        });
        s.route("GET", P + "id/keys", (r, m) -> Res.json(o("keys", new com.google.gson.JsonArray())));
    }

    /** The platform accepts only live access tokens issued here. */
    boolean liveAccessToken(String token) {
        Access a = accessTokens.get(token);
        return a != null && a.expires > now() && (a.refreshToken == null || refreshTokens.containsKey(a.refreshToken));
    }

    private static String issuer(Req r) { return r.base + "onelogin"; }

    private JsonObject discovery(Req r) {
        String iss = issuer(r);
        return o("issuer", iss, "authorization_endpoint", iss + "/services/oauth2/authorize", "token_endpoint", iss + "/services/oauth2/token",
                "end_session_endpoint", iss + "/secur/logout.jsp", "revocation_endpoint", iss + "/oauth2/revoke",
                "jwks_uri", iss + "/id/keys",
                "response_types_supported", new String[]{"code"}, "subject_types_supported", new String[]{"public"},
                "id_token_signing_alg_values_supported", new String[]{"HS256"}, "grant_types_supported", new String[]{"authorization_code", "refresh_token"},
                "code_challenge_methods_supported", new String[]{"S256", "plain"}, "scopes_supported", new String[]{"openid", "profile", "email", "refresh_token"},
                "token_endpoint_auth_methods_supported", new String[]{"none", "client_secret_basic", "client_secret_post"});
    }

    private Res authorize(Req r) {
        String clientId = r.q("client_id"), redirect = r.q("redirect_uri"), state = r.q("state");
        if (clientId == null || redirect == null) throw new Fail(400, "invalid_request", "client_id and redirect_uri are required");
        if (!"code".equals(r.q("response_type"))) return Res.redirect(append(redirect, "error", "unsupported_response_type", "state", state));
        String method = r.q("code_challenge_method") == null ? "plain" : r.q("code_challenge_method");
        String code = token();
        String sub = r.q("login_hint") != null ? r.q("login_hint") : defaultUser;
        codes.put(code, new Code(clientId, redirect, r.q("code_challenge"), method, r.q("nonce"), r.q("scope"), sub, now() + 600));
        return Res.redirect(append(redirect, "code", code, "state", state));
    }

    private Res token(Req r) {
        Map<String, String> f = r.form();
        String clientId = f.get("client_id");
        String basic = r.header("Authorization");
        if (clientId == null && basic != null && basic.startsWith("Basic ")) {
            String pair = new String(Base64.getDecoder().decode(basic.substring(6)), StandardCharsets.UTF_8);
            clientId = java.net.URLDecoder.decode(pair.substring(0, pair.indexOf(':')), StandardCharsets.UTF_8);
        }
        String grantType = f.get("grant_type");
        if ("authorization_code".equals(grantType)) {
            Code c = codes.remove(f.get("code"));
            if (c == null || c.expires < now()) throw new Fail(400, "invalid_grant", "unknown, used or expired code");
            if (!c.clientId.equals(clientId)) throw new Fail(400, "invalid_grant", "code issued to another client");
            if (!c.redirectUri.equals(f.get("redirect_uri"))) throw new Fail(400, "invalid_grant", "redirect_uri does not match");
            if (c.challenge != null) {
                String v = f.get("code_verifier");
                if (v == null || !c.challenge.equals(c.method.equals("S256") ? s256(v) : v)) throw new Fail(400, "invalid_grant", "PKCE verification failed");
            }
            String refresh = token();
            refreshTokens.put(refresh, new Grant(c.clientId, c.sub, c.scope));
            return tokens(r, refresh, refreshTokens.get(refresh), c.nonce);
        }
        if ("refresh_token".equals(grantType)) {
            String refresh = f.get("refresh_token");
            Grant g = refresh == null ? null : refreshTokens.get(refresh);
            if (g == null) throw new Fail(400, "invalid_grant", "unknown or revoked refresh token");
            if (clientId != null && !g.clientId.equals(clientId)) throw new Fail(400, "invalid_grant", "refresh token issued to another client");
            return tokens(r, refresh, g, null);
        }
        throw new Fail(400, "unsupported_grant_type", String.valueOf(grantType));
    }

    private Res tokens(Req r, String refresh, Grant g, String nonce) {
        String access = token();
        long now = now();
        accessTokens.put(access, new Access(refresh, g.sub, now + ACCESS_TOKEN_SECONDS));
        JsonObject claims = o("iss", issuer(r), "sub", g.sub, "aud", g.clientId, "exp", now + ACCESS_TOKEN_SECONDS, "iat", now,
                "preferred_username", g.sub, "email", g.sub.contains("@") ? g.sub : g.sub + "@example.com");
        if (nonce != null) claims.addProperty("nonce", nonce);
        return Res.json(o("access_token", access, "token_type", "Bearer", "expires_in", ACCESS_TOKEN_SECONDS, "refresh_token", refresh,
                "id_token", jwt(claims), "scope", g.scope));
    }

    private Res logout(Req r) {
        String hint = r.q("id_token_hint");
        if (hint != null) accessTokens.remove(hint); // the app sends its access token as the hint
        String target = r.q("post_logout_redirect_uri") != null ? r.q("post_logout_redirect_uri") : r.q("retUrl");
        if (target == null) return Res.bytes("text/plain; charset=utf-8", "signed out".getBytes(StandardCharsets.UTF_8));
        return Res.redirect(r.q("state") == null ? target : append(target, "state", r.q("state")));
    }

    /** Revoking a refresh token ends its grant and every access token issued from it; an access token ends alone. */
    private void revoke(String token) {
        if (refreshTokens.remove(token) != null) accessTokens.values().removeIf(a -> token.equals(a.refreshToken));
        accessTokens.remove(token);
    }

    // ---- helpers ---------------------------------------------------------------------------------------------------

    private static long now() { return System.currentTimeMillis() / 1000; }

    private String token() {
        byte[] b = new byte[32];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private String jwt(JsonObject claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String head = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\",\"kid\":\"stub\"}".getBytes(StandardCharsets.UTF_8));
        String body = b64.encodeToString(StubServer.GSON.toJson(claims).getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return head + "." + body + "." + b64.encodeToString(mac.doFinal((head + "." + body).getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    private static String s256(String verifier) {
        try {
            return Base64.getUrlEncoder().withoutPadding().encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    private static String append(String uri, String... kv) {
        StringBuilder sb = new StringBuilder(uri);
        char sep = uri.contains("?") ? '&' : '?';
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] == null) continue;
            sb.append(sep).append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
            sep = '&';
        }
        return sb.toString();
    }
}
