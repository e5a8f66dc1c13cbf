// Stand-in for the SDK backend's account services (user centre): guest (speedy) login that registers a device once,
// account registration and password login, guest upgrade, access-token login, guest device ids, role binding.
// Accounts live in server.shared "accounts" (userId -> account JSON: userId, userName, nickName, email, passwordHash,
// deviceId, currentUserType, accessToken (the last one issued), platforms, roles), shared with ChannelRoutes.
package localserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class AccountRoutes implements Routes {
    public static final String SPEEDY_LOGIN = "palm.platform.ucenter.speedyLogin";
    public static final String LOGIN = "palm.platform.ucenter.commonLogin";
    public static final String REGISTER = "palm.platform.ucenter.commonRegister";
    public static final String TOKEN_LOGIN = "palm.platform.ucenter.accessTokenLogin";
    public static final String RANDOM_DEVICE_ID = "palm.platform.ucenter.createRandomDeviceId";
    public static final String BIND_GAME = "palm.platform.ucenter.bindGame";
    public static final String LOGOUT = "palm.platform.ucenter.LogoutServer";
    public static final String UPGRADE = "palm.platform.ucenter.speedyUpgrade";
    /** Error codes the client reports as they come (LTBaseAccountNet: status "0" -> Fail(int(errorCode), errorDesc)). */
    public static final String E_PARAMS = "01020001", E_EXISTS = "01020003", E_PASSWORD = "01020004", E_TOKEN = "01020005",
            E_USER = "01020006";

    private final LocalServer server;
    public final Map<String, JSONObject> accounts;
    /** Guest device ids this server handed out. */
    public final Map<String, Long> deviceIds = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public AccountRoutes(LocalServer server) {
        this.server = server;
        server.shared.putIfAbsent("accounts", new ConcurrentHashMap<String, JSONObject>());
        accounts = (Map<String, JSONObject>) server.shared.get("accounts");
    }

    @Override
    public Reply handle(Request req) throws Exception {
        if (req.json == null) return null;
        switch (req.service) {
            case SPEEDY_LOGIN:
                return Reply.sdk(req, speedyLogin(req));
            case LOGIN:
                return Reply.sdk(req, login(req));
            case REGISTER:
                return Reply.sdk(req, register(req));
            case TOKEN_LOGIN:
                return Reply.sdk(req, tokenLogin(req));
            case RANDOM_DEVICE_ID:
                return Reply.sdk(req, randomDeviceId());
            case BIND_GAME:
                return Reply.sdk(req, bindGame(req));
            case LOGOUT:
                return Reply.sdk(req, logout(req));
            case UPGRADE:
                return Reply.sdk(req, speedyUpgrade(req));
            default:
                return null;
        }
    }

    static JSONObject envelope(String status, String errorCode, String errorDesc) throws Exception {
        return new JSONObject().put("status", status).put("errorCode", errorCode).put("errorDesc", errorDesc);
    }

    static String sha(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder b = new StringBuilder();
        for (byte x : d) b.append(String.format("%02x", x & 0xff));
        return b.toString();
    }

    private JSONObject find(String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JSONObject a : accounts.values()) {
            if (value.equals(a.optString(field))) return a;
        }
        return null;
    }

    /** A new account under a fresh 8-digit user id (call while holding accounts). */
    private JSONObject create(String currentUserType) throws Exception {
        long id = 10000001L + accounts.size();
        while (accounts.containsKey(String.valueOf(id))) id++;
        JSONObject a = new JSONObject().put("userId", String.valueOf(id)).put("currentUserType", currentUserType)
                .put("originalUserType", currentUserType).put("created", System.currentTimeMillis());
        accounts.put(String.valueOf(id), a);
        return a;
    }

    /** Issues a new access token (the old one stops working), ties the session to the user, builds the login reply. */
    private JSONObject loggedIn(Request req, JSONObject a, String loginType) throws Exception {
        synchronized (accounts) {
            a.put("accessToken", sha(a.getString("userId") + "|" + UUID.randomUUID()).substring(0, 32));
            a.put("logins", a.optInt("logins") + 1);
        }
        @SuppressWarnings("unchecked")
        Map<String, JSONObject> sessions = (Map<String, JSONObject>) server.shared.get("sessions");
        JSONObject s = sessions == null ? null : sessions.get(req.json.optString("sessionId"));
        if (s != null) s.put("userId", a.getString("userId"));
        return envelope("1", "0", "").put("data", userData(a, loginType));
    }

    /** The user fields the SDK reads from a login reply (LTBaseAccountNet, LTUserInfo.praseToBaseInfo_Server). */
    static JSONObject userData(JSONObject a, String loginType) throws Exception {
        String id = a.getString("userId");
        JSONArray bound = new JSONArray();
        JSONObject pl = a.optJSONObject("platforms");
        if (pl != null) for (Iterator<String> it = pl.keys(); it.hasNext(); ) bound.put(it.next());
        return new JSONObject().put("userId", id).put("userIdV1", id).put("userIdV2", id).put("isPayedUser", 0)
                .put("userPlatformId", "").put("userName", a.optString("userName"))
                .put("nickName", a.optString("nickName")).put("phone", "").put("email", a.optString("email"))
                .put("loginType", loginType).put("originalUserType", a.optString("originalUserType"))
                .put("currentUserType", a.optString("currentUserType"))
                .put("bindPhone", new JSONObject().put("isNeed", "0").put("bindTokenId", ""))
                .put("limit", new JSONObject().put("isLimit", "0").put("limitDesc", ""))
                .put("identityAuth", new JSONObject().put("status", "1").put("idNum", "").put("realName", ""))
                // milliseconds: the client orders its saved accounts by this text
                .put("loginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()))
                .put("accessToken", a.optString("accessToken")).put("bindChannelIds", bound);
    }

    /** Guest login: the first login of a device registers it (speedyRegister), later ones log it in (speedyLogin). */
    private JSONObject speedyLogin(Request req) throws Exception {
        String deviceId = req.json.optString("deviceId");
        if (deviceId.isEmpty()) return envelope("0", E_PARAMS, "deviceId missing");
        JSONObject a;
        String type = "speedyLogin";
        synchronized (accounts) {
            a = null;
            for (JSONObject x : accounts.values()) {
                if (deviceId.equals(x.optString("deviceId")) && "speedy".equals(x.optString("currentUserType"))) a = x;
            }
            if (a == null) {
                a = create("speedy").put("deviceId", deviceId);
                a.put("userName", "guest" + a.getString("userId")).put("nickName", "Guest " + a.getString("userId"));
                type = "speedyRegister";
            }
        }
        return loggedIn(req, a, type);
    }

    private JSONObject login(Request req) throws Exception {
        String name = req.json.optString("userName"), pwd = req.json.optString("password");
        if (name.isEmpty() || pwd.isEmpty()) return envelope("0", E_PARAMS, "account or password missing");
        JSONObject a = find("userName", name);
        if (a == null || !a.has("passwordHash")) return envelope("0", E_USER, "account does not exist");
        if (!sha(a.getString("userId") + "|" + pwd).equals(a.getString("passwordHash")))
            return envelope("0", E_PASSWORD, "wrong account or password");
        return loggedIn(req, a, "commonLogin");
    }

    /** The name and password an account may take: 4-40 letters, digits or _@. and 6 or more characters. */
    private static boolean validCredentials(String name, String pwd) {
        return name.matches("[A-Za-z0-9_@.]{4,40}") && pwd.length() >= 6;
    }

    /** New account with a password (6+ characters), logged in at once (commonRegister). */
    private JSONObject register(Request req) throws Exception {
        String name = req.json.optString("userName"), pwd = req.json.optString("password");
        if (!validCredentials(name, pwd))
            return envelope("0", E_PARAMS, "account needs 4-40 letters or digits, password 6 or more characters");
        JSONObject a;
        synchronized (accounts) {
            if (find("userName", name) != null) return envelope("0", E_EXISTS, "account exists already");
            a = create("common").put("userName", name).put("nickName", req.json.optString("nickName", name));
            a.put("passwordHash", sha(a.getString("userId") + "|" + pwd));
        }
        return loggedIn(req, a, "commonRegister");
    }

    /** Guest upgrade: the guest account (userId, ouser header or session) takes a name and password as register asks them, and logs in by name from then on. */
    private JSONObject speedyUpgrade(Request req) throws Exception {
        String name = req.json.optString("userName"), pwd = req.json.optString("password");
        if (!validCredentials(name, pwd))
            return envelope("0", E_PARAMS, "account needs 4-40 letters or digits, password 6 or more characters");
        JSONObject a = accounts.get(server.routes(ChannelRoutes.class).userOf(req));
        if (a == null || !"speedy".equals(a.optString("currentUserType"))) return envelope("0", E_USER, "guest account unknown");
        synchronized (accounts) {
            if (find("userName", name) != null) return envelope("0", E_EXISTS, "account exists already");
            a.put("userName", name).put("currentUserType", "common").put("passwordHash", sha(a.getString("userId") + "|" + pwd));
        }
        return envelope("1", "0", "").put("data", userData(a, "speedyUpgrade"));
    }

    private JSONObject tokenLogin(Request req) throws Exception {
        JSONObject a = find("accessToken", req.json.optString("accessToken"));
        if (a == null) return envelope("0", E_TOKEN, "login expired, please log in again");
        return loggedIn(req, a, "accessTokenLogin");
    }

    private JSONObject randomDeviceId() throws Exception {
        String id = "RD" + UUID.randomUUID().toString().replace("-", "");
        deviceIds.put(id, System.currentTimeMillis());
        return envelope("1", "0", "").put("data", new JSONObject().put("deviceId", id));
    }

    /** Keeps the role (server + role id) the game logged in with under its account. */
    private JSONObject bindGame(Request req) throws Exception {
        JSONObject a = accounts.get(req.json.optString("userId"));
        String serverId = req.json.optString("serverId"), roleId = req.json.optString("roleId");
        if (a == null) return envelope("0", E_USER, "user unknown");
        if (roleId.isEmpty()) return envelope("0", E_PARAMS, "roleId missing");
        JSONObject roles;
        synchronized (accounts) {
            roles = a.optJSONObject("roles");
            if (roles == null) a.put("roles", roles = new JSONObject());
            roles.put(serverId + "|" + roleId, new JSONObject().put("serverId", serverId)
                    .put("serverName", req.json.optString("serverName")).put("roleId", roleId)
                    .put("roleName", req.json.optString("roleName")).put("roleLevel", req.json.optString("roleLevel"))
                    .put("roleVipLevel", req.json.optString("roleVipLevel")));
        }
        return envelope("1", "0", "").put("data", new JSONObject().put("userId", a.getString("userId")).put("roles", roles.length()));
    }

    /** logout / switch / exit: the session no longer belongs to a user. */
    private JSONObject logout(Request req) throws Exception {
        @SuppressWarnings("unchecked")
        Map<String, JSONObject> sessions = (Map<String, JSONObject>) server.shared.get("sessions");
        JSONObject s = sessions == null ? null : sessions.get(req.json.optString("sessionId"));
        if (s != null) s.remove("userId");
        return envelope("1", "0", "").put("data", new JSONObject().put("type", req.json.optString("type")));
    }
}
