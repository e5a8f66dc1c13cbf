// Stand-in for the SDK backend's core services: user-centre init, account heartbeat, LogoutServer, game update check,
// statistics receiver and crash upload (/logreceiver/...). Everything received is kept so tests can check it.
package localserver;

import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public class CoreRoutes implements Routes {
    public static final String INIT = "palm.platform.ucenter.init";
    public static final String HEARTBEAT = "palm.platform.ucenter.heartbeat_v2";
    public static final String LOGOUT = "palm.platform.ucenter.LogoutServer";
    public static final String CHECK_UPDATE = "palm.platform.ucenter.checkUpdate";

    private final LocalServer server;
    /** sessionId -> {pCode, deviceUniqueID, heartbeats, logouts} */
    public final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
    public final List<JSONObject> statistics = new CopyOnWriteArrayList<>();
    public final List<JSONObject> logouts = new CopyOnWriteArrayList<>();
    public final List<Upload> crashes = new CopyOnWriteArrayList<>();
    /** The newest game version the server offers (null: none): versionCode, versionName, updateUrl, force, description, fileSize. */
    public volatile JSONObject latestVersion;
    /** The game's backend settings for this app: customer service and the user agreement, both on unless a run switches them off. */
    public volatile boolean customerService = true, agreement = true;

    public static class Upload {
        public final JSONObject json;
        public final byte[] file;
        public final String fileName;

        Upload(JSONObject json, byte[] file, String fileName) {
            this.json = json;
            this.file = file;
            this.fileName = fileName;
        }
    }

    public CoreRoutes(LocalServer server) {
        this.server = server;
        server.shared.put("sessions", sessions);
    }

    @Override
    public Reply handle(Request req) throws Exception {
        if (req.path.startsWith("/logreceiver/")) {
            return req.path.startsWith("/logreceiver/upload") ? crash(req) : statistics(req);
        }
        switch (req.service) {
            case INIT:
                return Reply.sdk(req, init(req));
            case HEARTBEAT:
                return Reply.sdk(req, heartbeat(req));
            case LOGOUT:
                return Reply.sdk(req, logout(req));
            case CHECK_UPDATE:
                return Reply.sdk(req, update(req));
            default:
                return null;
        }
    }

    private String base(Request req) {
        String host = req.headers.get("host");
        return host == null || host.isEmpty() ? server.base() : "http://" + host;
    }

    static JSONObject envelope(String status, String errorCode, String errorDesc) throws Exception {
        return new JSONObject().put("status", status).put("errorCode", errorCode).put("errorDesc", errorDesc);
    }

    private static String hash(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 8; i++) b.append(String.format("%02x", d[i]));
        return b.toString();
    }

    private JSONObject init(Request req) throws Exception {
        String pCode = req.json.optString("pCode");
        if (pCode.isEmpty()) return envelope("0", "1001", "pCode missing");
        String sessionId = "S" + UUID.randomUUID().toString().replace("-", "");
        String device = req.headers.getOrDefault("deviceuniqueid", "");
        sessions.put(sessionId, new JSONObject().put("pCode", pCode).put("deviceUniqueID", device)
                .put("heartbeats", 0).put("created", System.currentTimeMillis()));
        String base = base(req);
        JSONObject initInfo = new JSONObject()
                .put("ucenterEntryUrl", base + req.path)
                .put("ucenterCoreUrl", base + req.path)
                .put("ucenterHeartbeatUrl", base + "/ucenter/heartbeat")
                .put("bcenterUrl", base + "/bcenter")
                .put("statisUrl", base + "/logreceiver/receiver")
                .put("heartBeatInterval", "5")
                .put("sdkLogSwitch", "0")
                .put("protocolSwitch", "0")
                .put("advertismentSwitch", "0")
                .put("pushServerUrl", base + "/push")
                .put("identityAuthUrl", "")
                .put("gscFrontUrl", base + "/gsc")
                .put("forceBindUIShowSwitch", "0")
                .put("sandBoxSwitch", "0")
                .put("forceTouristBindSwitch", "0")
                .put("sdkPageUrl", base + "/sdkpage/index.html#")
                .put("userVersion", "2")
                .put("customerServiceSwitch", customerService ? "1" : "0")
                .put("scanCodeSwitch", "0");
        String zid = req.headers.getOrDefault("zenmelinid", "");
        if (zid.isEmpty() || "0".equals(zid)) zid = "Z" + hash(pCode + "|" + device + "|" + req.headers.getOrDefault("logdeviceid", ""));
        String cdn = base + "/cdn";
        JSONObject data = new JSONObject()
                .put("sessionId", sessionId)
                .put("limit", new JSONObject().put("isLimit", "0").put("limitDesc", ""))
                .put("initInfo", initInfo)
                .put("notice", new JSONObject().put("switch", "0").put("content", ""))
                .put("activateCode", new JSONObject().put("switch", "0").put("openActivateWin", "0"))
                .put("security", new JSONObject().put("identityAuth", "0").put("payIdentityAuth", "0"))
                .put("agreement", new JSONObject().put("switch", agreement ? "1" : "0").put("version", "0"))
                .put("ipInfo", new JSONObject().put("ip", req.remoteAddr)
                        .put("locationCountry", req.headers.getOrDefault("olocalcode", ""))
                        .put("locationProvince", ""))
                .put("cdn", new JSONObject().put("sourceDomain", cdn).put("domainList", cdn))
                .put("zenmelinId", zid);
        return envelope("1", "0", "").put("data", data);
    }

    private JSONObject session(Request req) {
        return sessions.get(req.json.optString("sessionId"));
    }

    private JSONObject heartbeat(Request req) throws Exception {
        JSONObject s = session(req);
        if (s == null) return envelope("0", "1002", "session unknown").put("data", new JSONObject().put("messages", new JSONArray()));
        s.put("heartbeats", s.optInt("heartbeats") + 1).put("lastHeartbeat", req.json);
        @SuppressWarnings("unchecked")
        Map<String, Integer> unread = (Map<String, Integer>) server.shared.get("unreadMessages");
        int show = unread == null ? 0 : unread.getOrDefault(req.json.optString("userId"), 0);
        return envelope("1", "0", "").put("data", new JSONObject()
                .put("messages", new JSONArray().put(new JSONObject().put("show", show))));
    }

    private JSONObject logout(Request req) throws Exception {
        JSONObject s = session(req);
        if (s == null) return envelope("0", "1002", "session unknown");
        String type = req.json.optString("type");
        logouts.add(req.json);
        if ("exit".equals(type)) sessions.remove(req.json.optString("sessionId"));
        return envelope("1", "0", "").put("data", new JSONObject().put("type", type));
    }

    private JSONObject update(Request req) throws Exception {
        JSONObject latest = latestVersion;
        long have = parse(req.json.optString("versionCode"));
        JSONObject data = new JSONObject();
        if (latest == null || have >= parse(latest.optString("versionCode"))) {
            data.put("updateType", 3).put("newVersionCode", req.json.optString("versionCode"))
                    .put("newVersionName", req.json.optString("versionName"));
        } else {
            data.put("updateType", latest.optBoolean("force") ? 1 : 2)
                    .put("newVersionCode", latest.optString("versionCode"))
                    .put("newVersionName", latest.optString("versionName"))
                    .put("updateUrl", latest.optString("updateUrl"))
                    .put("htmlData", latest.optString("description"))
                    .put("fileSize", latest.optString("fileSize"));
        }
        return envelope("1", "0", "").put("data", data);
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private Reply statistics(Request req) throws Exception {
        JSONObject packet = req.json;
        if (packet == null || !packet.has("logs")) {
            return Reply.text(envelope("0", "1", "bad packet").toString()).status(400);
        }
        statistics.add(packet);
        int size = packet.optInt("pagesize", 20);
        long period = parse(packet.optString("period", "300"));
        JSONObject reply = new JSONObject()
                .put("pagesize", size > 0 ? size : 20)
                .put("period", period > 0 ? period : 300)
                .put("type", parse(packet.optString("type", "0")))
                .put("url", base(req) + req.path)
                .put("version", packet.optString("version", "1.0"))
                .put("received", packet.getJSONArray("logs").length());
        return Reply.text(reply.toString());
    }

    private Reply crash(Request req) throws Exception {
        String js = req.form.get("jsonStr");
        JSONObject json;
        try {
            json = js == null ? null : new JSONObject(js);
        } catch (Exception e) {
            json = null;
        }
        byte[] file = req.files.get("uploadFile");
        if (json == null || file == null || file.length == 0) {
            return Reply.text(envelope("0", "1", "jsonStr and uploadFile required").toString()).status(400);
        }
        crashes.add(new Upload(json, file, req.fileNames.get("uploadFile")));
        return Reply.text(envelope("1", "0", "").put("received", crashes.size()).toString());
    }
}
