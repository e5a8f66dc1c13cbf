// Stand-in for the SDK's billing server (bcenterUrl): orders, the Google prop list, gift codes, pre-registration
// rewards (interfaces of <bcenter>/gameClient/main.do) and the Google Play purchase check
// (<bcenter>/palmBilling/googlePlayPay/query.do). Answers are computed from the request and the orders,
// codes and claims stored here.
package localserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.json.JSONArray;
import org.json.JSONObject;

public class PayRoutes implements Routes {
    /** common.reset values: done, and the failures the SDK passes on to the game. */
    public static final int DONE = 21000, NO_PROP = 21101, GIFT_EMPTY = 21197, GIFT_UNKNOWN = 21198,
            GIFT_USED = 21199, PRE_EMPTY = 21301, PRE_CLAIMED = 21302, NOT_LOGGED_IN = 21401;

    /** Google prop list: product id, subscription flag, the server's prop code. */
    static final String[][] PROPS = {
            {"com.evmeren.rxjh.gem60", "0", "1001"},
            {"com.evmeren.rxjh.gem300", "0", "1002"},
            {"com.evmeren.rxjh.monthcard", "1", "1003"}};
    /** Gift codes the server knows: code -> package id. */
    static final Map<String, String> GIFT_CODES = Map.of("RXJH2024", "pkg_newcomer", "WELCOME", "pkg_welcome");

    /** orderId -> order (propId, userId, roleId, google_product_id, paid). */
    public final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private final Set<String> giftUsed = ConcurrentHashMap.newKeySet();
    private final Set<String> preClaimed = ConcurrentHashMap.newKeySet();
    private final AtomicLong seq = new AtomicLong();

    public PayRoutes(LocalServer server) {
    }

    @Override
    public Reply handle(Request req) throws Exception {
        if (req.path.endsWith("/palmBilling/googlePlayPay/query.do")) {
            return Reply.text(googleQuery(req.json).toString());
        }
        if (!req.path.endsWith("/gameClient/main.do") || req.json == null) {
            return null;
        }
        JSONObject common = req.json.optJSONObject("common");
        JSONObject o = req.json.optJSONObject("options");
        if (common == null || o == null) {
            return null;
        }
        switch (common.optString("interfaceId")) {
            case "0011":
            case "0014":
                return Reply.sdk(req, order(o));
            case "0012":
                return Reply.sdk(req, preRegistration(o));
            case "0013":
                return Reply.sdk(req, gift(o));
            case "0015":
                return Reply.sdk(req, preReward(o));
            case "0016":
                return Reply.sdk(req, props());
            default:
                return null;
        }
    }

    private static JSONObject answer(int reset, String desc, JSONObject data) throws Exception {
        JSONObject r = new JSONObject().put("common", new JSONObject().put("status", "0").put("reset", String.valueOf(reset)).put("desc", desc));
        return data == null ? r : r.put("data", data);
    }

    private JSONObject order(JSONObject o) throws Exception {
        String user = o.optString("userId"), propId = o.optString("propId");
        if (user.isEmpty()) {
            return answer(NOT_LOGGED_IN, "not logged in", null);
        }
        if (propId.isEmpty()) {
            return answer(NO_PROP, "no prop", null);
        }
        String subs = "0";
        for (String[] p : PROPS) {
            if (p[0].equals(propId)) subs = p[1];
        }
        int paidBefore = 0;
        for (JSONObject old : orders.values()) {
            if (user.equals(old.optString("userId")) && old.optBoolean("paid")) paidBefore++;
        }
        String orderId = "LT" + System.currentTimeMillis() + seq.incrementAndGet();
        // the facade passes the game's price as roleiapext
        String price = o.optString("roleiapext");
        orders.put(orderId, new JSONObject().put("propId", propId).put("userId", user).put("roleId", o.optString("roleId")).put("google_product_id", propId).put("paid", false));
        return answer(DONE, "", new JSONObject()
                .put("orderId", orderId)
                .put("chargeType", "1")
                .put("currencyPrice", price)
                .put("combinePrice", price)
                .put("currencyType", o.optString("currencyType"))
                .put("paymentNum", paidBefore)
                .put("channelData", new JSONObject().put("google_product_id", propId).put("subscribe_goods", subs)));
    }

    private JSONObject props() throws Exception {
        JSONArray list = new JSONArray();
        for (String[] p : PROPS) {
            list.put(new JSONObject().put("productId", p[0]).put("subscribe_goods", p[1]).put("code", p[2]));
        }
        return answer(DONE, "", new JSONObject().put("propList", list));
    }

    private JSONObject gift(JSONObject o) throws Exception {
        String code = o.optString("giftCode").trim();
        if (code.isEmpty()) {
            return answer(GIFT_EMPTY, "empty gift code", null);
        }
        String pkg = GIFT_CODES.get(code.toUpperCase());
        if (pkg == null) {
            return answer(GIFT_UNKNOWN, "unknown gift code", null);
        }
        if (!giftUsed.add(o.optString("userId") + "|" + code.toUpperCase())) {
            return answer(GIFT_USED, "gift code already used", null);
        }
        return answer(DONE, "", new JSONObject().put("packageId", pkg).put("extendParams", o.optString("extendParams")));
    }

    private JSONObject preReward(JSONObject o) throws Exception {
        String type = o.optString("preType");
        if (type.isEmpty()) {
            return answer(PRE_EMPTY, "no pre-registration type", null);
        }
        if (!preClaimed.add(o.optString("userId") + "|" + o.optString("roleId") + "|" + type)) {
            return answer(PRE_CLAIMED, "reward already claimed", null);
        }
        return answer(DONE, "", new JSONObject().put("preType", type));
    }

    /** Google pre-registration / gift-group purchase (LTBase_GooglePay_PreRegistration): "120" = rewarded. */
    private JSONObject preRegistration(JSONObject o) throws Exception {
        JSONObject receipt = new JSONObject(o.optString("receipt", "{}"));
        String type = o.optString("type");
        boolean ok = ("1".equals(type) || "2".equals(type)) && receipt.optInt("result", -1) == 1
                && preClaimed.add("google|" + receipt.optString("other_ssid"));
        return new JSONObject().put("common", new JSONObject().put("status", "0").put("reset", ok ? "120" : "121")
                .put("desc", ok ? "" : "receipt not accepted"));
    }

    /**
     * Purchase check: "OK" when the order is ours, the purchase state is purchased (1) and the sign
     * MD5(ssid|googleOrderId|state|goodid|null) matches; "fail" for an unknown order or a bad sign;
     * "unpaid" (check again later) while the purchase is not paid.
     */
    private JSONObject googleQuery(JSONObject j) throws Exception {
        if (j == null) {
            return new JSONObject().put("result", "fail");
        }
        String ssid = j.optString("ssid");
        JSONObject order = orders.get(ssid);
        String sign = md5(ssid + "|" + j.optString("other_ssid") + "|" + j.optString("result") + "|" + j.optString("goodid") + "|null");
        if (order == null || !sign.equalsIgnoreCase(j.optString("sign"))
                || !j.optString("goodid").contains(order.optString("google_product_id"))) {
            return new JSONObject().put("result", "fail");
        }
        if (!"1".equals(j.optString("result"))) {
            return new JSONObject().put("result", "unpaid");
        }
        order.put("paid", true).put("googleOrderId", j.optString("other_ssid"));
        return new JSONObject().put("result", "OK");
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
