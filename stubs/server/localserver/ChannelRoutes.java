// Stand-in for the SDK backend's channel services: third-party login (thirdHiddenLogin, per platform
// id), third-party account bind (thirdBind) and the WeMix wallet query/bind. Accounts live in
// server.shared "accounts" (userId -> account JSON), shared with AccountRoutes.
package localserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

public class ChannelRoutes implements Routes {
    public static final String THIRD_LOGIN = "palm.platform.ucenter.thirdHiddenLogin";
    public static final String THIRD_BIND = "palm.platform.ucenter.thirdBind";
    public static final String WEMIX_QUERY = "palm.platform.ucenter.QueryWemixUserServer";
    public static final String WEMIX_BIND = "palm.platform.ucenter.BindWemixUserServer";
    /** How long a bound WeMix token stays valid. */
    public static volatile long wemixTokenLifeMs = 24L * 3600 * 1000;

    private final LocalServer server;
    public final Map<String, JSONObject> accounts;

    @SuppressWarnings("unchecked")
    public ChannelRoutes(LocalServer server) {
        this.server = server;
        server.shared.putIfAbsent("accounts", new ConcurrentHashMap<String, JSONObject>());
        accounts = (Map<String, JSONObject>) server.shared.get("accounts");
    }

    @Override
    public Reply handle(Request req) throws Exception {
        switch (req.service) {
            case THIRD_LOGIN:
                return Reply.sdk(req, thirdLogin(req));
            case THIRD_BIND:
                return Reply.sdk(req, thirdBind(req));
            case WEMIX_QUERY:
                return Reply.sdk(req, wemixQuery(req));
            case WEMIX_BIND:
                return Reply.sdk(req, wemixBind(req));
            default:
                return null;
        }
    }

    static JSONObject envelope(String status, String errorCode, String errorDesc) throws Exception {
        return new JSONObject().put("status", status).put("errorCode", errorCode).put("errorDesc", errorDesc);
    }

    private static String sha(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder b = new StringBuilder();
        for (byte x : d) b.append(String.format("%02x", x & 0xff));
        return b.toString();
    }

    /** The platform's user id the sign-in data proves, or null when it proves none. */
    static String thirdUid(String platformId, JSONObject p) throws Exception {
        switch (platformId) {
            case "0494": { // Google: the id, matching the id token's subject when a token is sent
                String id = p.optString("Id");
                String token = p.optString("idToken");
                if (id.isEmpty()) return null;
                if (!token.isEmpty()) {
                    String[] parts = token.split("\\.");
                    if (parts.length < 2) return null;
                    JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
                    if (!id.equals(claims.optString("sub"))) return null;
                }
                return id;
            }
            case "0231": // Facebook
                return p.optString("Uid").isEmpty() || p.optString("accessToken").isEmpty() ? null : p.optString("Uid");
            case "0507": // Twitter
                return p.optString("userId").isEmpty() || p.optString("accessToken").isEmpty() ? null : p.optString("userId");
            case "0493": { // Apple
                String t = p.optString("identityToken").isEmpty() ? p.optString("code") : p.optString("identityToken");
                return t.isEmpty() ? null : sha(t).substring(0, 24);
            }
            default:
                return null;
        }
    }

    private JSONObject findByPlatform(String platformId, String uid) {
        for (JSONObject a : accounts.values()) {
            JSONObject pl = a.optJSONObject("platforms");
            if (pl != null && uid.equals(pl.optString(platformId))) return a;
        }
        return null;
    }

    String userOf(Request req) {
        String uid = req.json.optString("userId");
        if (uid.isEmpty()) {
            String h = req.headers.getOrDefault("ouser", "").trim();
            try {
                uid = h.isEmpty() ? "" : new String(Base64.getMimeDecoder().decode(h), StandardCharsets.UTF_8).trim();
            } catch (IllegalArgumentException e) {
                uid = "";
            }
        }
        if (uid.isEmpty()) {
            JSONObject s = session(req);
            if (s != null) uid = s.optString("userId");
        }
        return uid;
    }

    @SuppressWarnings("unchecked")
    private JSONObject session(Request req) {
        Object sessions = server.shared.get("sessions");
        return sessions == null ? null : ((Map<String, JSONObject>) sessions).get(req.json.optString("sessionId"));
    }

    /** The login reply's user fields (as AccountRoutes gives them), logged in through platformId. */
    private static JSONObject userData(JSONObject a, String platformId, String loginType) throws Exception {
        return AccountRoutes.userData(a, loginType).put("userPlatformId", platformId);
    }

    private JSONObject thirdLogin(Request req) throws Exception {
        String platformId = req.json.optString("userPlatformId");
        JSONObject params = req.json.optJSONObject("sdkParams");
        if (params == null) params = new JSONObject();
        String uid = thirdUid(platformId, params);
        if (uid == null) return envelope("0", "1004", "third-party sign-in not verified");
        JSONObject a;
        String loginType;
        synchronized (accounts) {
            a = findByPlatform(platformId, uid);
            loginType = "thirdHiddenLogin";
            if (a == null) {
                String id = String.valueOf(10000000L + Long.parseLong(sha(platformId + "|" + uid).substring(0, 12), 16) % 90000000L);
                while (accounts.containsKey(id)) id = String.valueOf(Long.parseLong(id) + 1);
                a = new JSONObject().put("userId", id).put("userName", platformId + "_" + uid)
                        .put("currentUserType", "common").put("originalUserType", "third").put("created", System.currentTimeMillis())
                        .put("nickName", params.optString("DisplayName", params.optString("NickName", params.optString("userName"))))
                        .put("email", params.optString("Email")).put("platforms", new JSONObject().put(platformId, uid));
                accounts.put(id, a);
                loginType = "thirdHiddenRegister";
            }
            a.put("accessToken", sha(a.getString("userId") + "|" + System.nanoTime()).substring(0, 32));
        }
        JSONObject s = session(req);
        if (s != null) s.put("userId", a.getString("userId"));
        return envelope("1", "0", "").put("data", userData(a, platformId, loginType));
    }

    private JSONObject thirdBind(Request req) throws Exception {
        String platformId = req.json.optString("userPlatformId");
        JSONObject params = req.json.optJSONObject("sdkParams");
        String uid = thirdUid(platformId, params == null ? new JSONObject() : params);
        if (uid == null) return envelope("0", "1004", "third-party sign-in not verified");
        JSONObject a = accounts.get(userOf(req));
        if (a == null) return envelope("0", "1002", "user unknown");
        synchronized (accounts) {
            JSONObject owner = findByPlatform(platformId, uid);
            if (owner != null && owner != a) return envelope("0", "1005", "this account is bound to another user");
            JSONObject pl = a.optJSONObject("platforms");
            if (pl == null) a.put("platforms", pl = new JSONObject());
            if (pl.has(platformId) && !uid.equals(pl.optString(platformId)))
                return envelope("0", "1006", "another account of this platform is bound already");
            pl.put(platformId, uid);
        }
        // the account logs in through the bound platform from now on, with its current token
        return envelope("1", "0", "").put("data", userData(a, platformId, "thirdHiddenLogin"));
    }

    private JSONObject wemixQuery(Request req) throws Exception {
        JSONObject a = accounts.get(userOf(req));
        if (a == null) return envelope("0", "1002", "user unknown");
        JSONObject w = a.optJSONObject("wemix");
        JSONObject pl = a.optJSONObject("platforms");
        JSONObject data = new JSONObject().put("thirdBind", pl != null && pl.length() > 0).put("wemixBind", w != null);
        if (w != null) {
            data.put("wemixToken", w.getString("wemixToken")).put("wemixAddress", w.getString("wemixAddress"))
                    .put("wemixUserId", w.getString("wemixUserId"))
                    .put("expire", System.currentTimeMillis() > w.getLong("expires"));
        } else {
            data.put("expire", false).put("wemixToken", "").put("wemixAddress", "").put("wemixUserId", "");
        }
        return envelope("1", "0", "").put("data", data);
    }

    private JSONObject wemixBind(Request req) throws Exception {
        JSONObject a = accounts.get(userOf(req));
        if (a == null) return envelope("0", "1002", "user unknown");
        String wuid = req.json.optString("wemixUserId"), token = req.json.optString("wemixToken"), addr = req.json.optString("wemixAddress");
        if (wuid.isEmpty() || token.isEmpty() || !addr.matches("0x[0-9a-fA-F]{40}"))
            return envelope("0", "1008", "wemix user, token or address invalid");
        synchronized (accounts) {
            for (JSONObject other : accounts.values()) {
                JSONObject w = other.optJSONObject("wemix");
                if (other != a && w != null && wuid.equals(w.optString("wemixUserId")))
                    return envelope("0", "1007", "this WEMIX wallet is bound to another user");
            }
            a.put("wemix", new JSONObject().put("wemixUserId", wuid).put("wemixToken", token).put("wemixAddress", addr)
                    .put("environment", req.json.optString("wemixenvironment"))
                    .put("expires", System.currentTimeMillis() + wemixTokenLifeMs));
        }
        return envelope("1", "0", "").put("data", new JSONObject().put("wemixToken", token));
    }
}
