// Stand-in for the SDK backend's GSC services and web pages: notice list and status, activity details, questionnaire
// link, forum redirect, customer-service image upload, and plain pages for the SDK's web views (with the JS-bridge
// glue of stubs/java/com/zenmelin/utils/jsbridge/BridgeWebView). Notices and activities are kept here; tests change them.
package localserver;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONArray;
import org.json.JSONObject;

public class WebRoutes implements Routes {
    private final LocalServer server;
    /** {noticeId, noticeType ("login"/"activity"), noticeTitle, noticeContent, serverId ("" = every server), time} */
    public final List<JSONObject> notices = new CopyOnWriteArrayList<>();
    /** activityId -> {activityId, title, content} */
    public final Map<String, JSONObject> activities = new ConcurrentHashMap<>();
    /** uploaded customer-service images, by id */
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** every questionnaire-link request received (decoded) */
    public final List<JSONObject> questionRequests = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger();

    public WebRoutes(LocalServer server) throws Exception {
        this.server = server;
        addNotice("login", "Welcome", "<p>Welcome! The servers are open.</p>", "");
        addActivity("1001", "Daily reward", "Log in every day to collect a reward.");
    }

    public JSONObject addNotice(String type, String title, String content, String serverId) throws Exception {
        JSONObject n = new JSONObject().put("noticeId", String.valueOf(ids.incrementAndGet())).put("noticeType", type)
                .put("noticeTitle", title).put("noticeContent", content).put("serverId", serverId == null ? "" : serverId)
                .put("time", System.currentTimeMillis());
        notices.add(n);
        return n;
    }

    public void addActivity(String id, String title, String content) throws Exception {
        activities.put(id, new JSONObject().put("activityId", id).put("title", title).put("content", content));
    }

    @Override
    public Reply handle(Request req) throws Exception {
        String p = req.path;
        switch (p) {
            case "/api/sdk/notice/list.htm":
                return gsc(req, noticeList(req));
            case "/api/sdk/notice/status.htm":
                return gsc(req, noticeStatus(req));
            case "/api/sdk/inner/activity/get.htm":
                return gsc(req, activity(req));
            case "/api/sdk/question/link.htm":
                return gsc(req, question(req));
            case "/api/sdk/bbs/redirect.htm":
                return forumRedirect(req);
            case "/api/sdk/opservice/upload.htm":
                return upload(req);
            case "/notice/page.htm":
                return noticePage(req);
            case "/activity/page.htm":
                return activityPage(req);
            case "/question/page.htm":
                return html("Questionnaire " + esc(req.query.getOrDefault("questionId", "")),
                        "<p>Role " + esc(req.query.getOrDefault("roleId", "")) + " on server " + esc(req.query.getOrDefault("serverId", "")) + "</p>");
            case "/forum/index.htm":
                return html("Forum", "<p>Community of product " + esc(req.query.getOrDefault("productId", "")) + "</p>");
            default:
                break;
        }
        if (p.startsWith("/opservice/img/")) {
            byte[] b = images.get(p.substring("/opservice/img/".length()));
            return b == null ? Reply.text("no such image").status(404) : Reply.bytes(b, "application/octet-stream");
        }
        if (p.startsWith("/sdkpage/") && "GET".equals(req.method)) {
            return sdkPage();
        }
        return null;
    }

    private String base(Request req) {
        String host = req.headers.get("host");
        return host == null || host.isEmpty() ? server.base() : "http://" + host;
    }

    private static Reply gsc(Request req, JSONObject reply) throws Exception {
        return reply == null ? Reply.text("bad request").status(400) : Reply.sdk(req, reply);
    }

    private static JSONObject ok(JSONObject data) throws Exception {
        return new JSONObject().put("status", "0").put("data", data);
    }

    private static JSONObject fail(String status, String msg) throws Exception {
        return new JSONObject().put("status", status).put("msg", msg);
    }

    private JSONArray matching(String type, String serverId) {
        JSONArray list = new JSONArray();
        for (JSONObject n : notices) {
            String s = n.optString("serverId");
            if (n.optString("noticeType").equals(type) && (s.isEmpty() || s.equals(serverId))) list.put(n);
        }
        return list;
    }

    private JSONObject noticeList(Request req) throws Exception {
        if (req.json == null) return null;
        String type = req.json.optString("noticeType");
        if (!type.equals("login") && !type.equals("activity")) return fail("2", "unknown noticeType");
        JSONArray list = matching(type, req.json.optString("serverId"));
        return ok(new JSONObject().put("list", list).put("total", list.length()));
    }

    private JSONObject noticeStatus(Request req) throws Exception {
        if (req.json == null) return null;
        String type = req.json.optString("noticeType", "activity");
        String serverId = req.json.optString("serverId");
        int count = matching(type, serverId).length();
        return ok(new JSONObject().put("show", count > 0 ? "1" : "0").put("count", count)
                .put("url", base(req) + "/notice/page.htm?type=" + enc(type) + "&serverId=" + enc(serverId)
                        + "&localeId=" + enc(req.json.optString("localeId"))));
    }

    private JSONObject activity(Request req) throws Exception {
        if (req.json == null) return null;
        String id = req.json.optString("activityId");
        if (!activities.containsKey(id)) return fail("1", "no such activity");
        return ok(new JSONObject().put("activityId", id).put("url", base(req) + "/activity/page.htm?activityId=" + enc(id)
                + "&roleId=" + enc(req.json.optString("roleId")) + "&level=" + enc(req.json.optString("level"))
                + "&vipLevel=" + enc(req.json.optString("vipLevel"))));
    }

    private JSONObject question(Request req) throws Exception {
        if (req.json == null) return null;
        questionRequests.add(req.json);
        String id = req.json.optString("questionId");
        if (id.isEmpty()) return fail("1", "questionId missing");
        return ok(new JSONObject().put("opentype", "0").put("link", base(req) + "/question/page.htm?questionId=" + enc(id)
                + "&roleId=" + enc(req.json.optString("roleId")) + "&serverId=" + enc(req.json.optString("serverId"))));
    }

    @SuppressWarnings("unchecked")
    private Reply forumRedirect(Request req) {
        String session = req.query.getOrDefault("sessionId", "");
        Object sessions = server.shared.get("sessions");
        if (sessions instanceof Map && !((Map<String, Object>) sessions).containsKey(session)) {
            return html("Forum", "<p>Your session has expired. Please log in again.</p>").status(403);
        }
        Reply r = Reply.text("").status(302);
        r.headers.put("Location", base(req) + "/forum/index.htm?productId=" + enc(req.query.getOrDefault("productId", ""))
                + "&localeId=" + enc(req.query.getOrDefault("localeId", "")));
        return r;
    }

    private Reply upload(Request req) throws Exception {
        if (req.files.isEmpty()) return Reply.text(fail("0", "no file").toString());
        byte[] b = req.files.values().iterator().next();
        String id = String.valueOf(ids.incrementAndGet());
        images.put(id, b);
        return Reply.text(new JSONObject().put("status", "1").put("size", b.length)
                .put("url", base(req) + "/opservice/img/" + id).toString());
    }

    private Reply noticePage(Request req) throws Exception {
        JSONArray list = matching(req.query.getOrDefault("type", "activity"), req.query.getOrDefault("serverId", ""));
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.length(); i++) {
            JSONObject n = list.getJSONObject(i);
            b.append("<h4>").append(esc(n.optString("noticeTitle"))).append("</h4><div>").append(n.optString("noticeContent")).append("</div>");
        }
        return html("Notices", list.length() == 0 ? "<p>No notices.</p>" : b.toString());
    }

    private Reply activityPage(Request req) {
        JSONObject a = activities.get(req.query.getOrDefault("activityId", ""));
        return a == null ? html("Activity", "<p>This activity has ended.</p>").status(404)
                : html(esc(a.optString("title")), "<p>" + esc(a.optString("content")) + "</p>");
    }

    private static Reply html(String title, String body) {
        String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
        return Reply.bytes(s.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /** One page for every SDK page route (sdkPageUrl#/route): it marks itself as an SDK page, answers pageInit and
     * pageBack, and offers the route's actions through the registered handlers. */
    private static Reply sdkPage() {
        String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"oppage-usetype\" content=\"sdk2.0\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>SDK</title></head><body style=\"background:#fff\">"
                + "<h3 id=\"t\"></h3><p id=\"c\"></p><div id=\"a\"></div>"
                + "<button onclick=\"call('invokeSdkCloseWebiew','')\">Close</button>"
                + "<script>var cbs={},n=0,hs={};"
                + "window.ZenmelinBridgeReply=function(id,d){var f=cbs[id];delete cbs[id];if(f)f(d);};"
                + "window.ZenmelinBridgeCall=function(m,d,id){var r=hs[m]?hs[m](d):'';ZenmelinBridge.reply(id,r);};"
                + "function call(m,d,f){var id='js_'+(++n);if(f)cbs[id]=f;ZenmelinBridge.send(m,d,id);}"
                + "function btn(l,f){var b=document.createElement('button');b.textContent=l;b.onclick=f;document.getElementById('a').appendChild(b);}"
                + "function show(d){document.getElementById('c').textContent=d;}"
                + "hs.pageInit=function(d){call('invokeSdkPageLoadNotify',JSON.stringify({status:'true',errorType:'',errorInfo:''}));return 'true';};"
                + "hs.pageBack=function(){return 'false';};"
                + "var r=location.hash.replace('#','')||'/';document.getElementById('t').textContent=r;"
                + "if(r.indexOf('/question/')==0)btn('Upload image',function(){call('invokeSdkUploadImg',JSON.stringify("
                + "{uploadurl:location.origin+'/api/sdk/opservice/upload.htm',filesize:'2097152'}),show);});"
                + "if(r.indexOf('/ucenter/privacy')==0)btn('Agree',function(){call('invokeSdkPrivacySettingSet',JSON.stringify("
                + "{privacyVersion:'1',privacyStatus:'1'}),function(){call('invokeSdkCloseWebiew','');});});"
                + "if(r.indexOf('/ucenter/menu')==0){btn('Switch account',function(){call('invokeSdkSwitchAccount','');});"
                + "btn('Log out',function(){call('invokeSdkLogOut','');});}"
                + "</script></body></html>";
        return Reply.bytes(s.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static String enc(String s) {
        try {
            return java.net.URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
