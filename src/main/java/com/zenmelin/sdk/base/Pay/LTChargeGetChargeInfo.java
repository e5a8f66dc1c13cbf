/*
 * Builds a billing request, posts it and hands the parsed answer to one listener. Each public
 * start method collects the shared user, role and game fields from options(), adds its own fields
 * and calls send(), which stores the listener, calls its start(), adds the session and device
 * fields and passes the envelope to request(). request() picks the billing URL and starts the
 * task, and the answer comes back through Response(). mListener is the only state kept between
 * calls, so each new request on the same object replaces the listener that the next answer goes
 * to.
 */
package com.zenmelin.sdk.base.Pay;

import android.content.Context;

import com.zenmelin.sdk.base.LTBaseConstant;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.bean.LTInitDataLocalInfo;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Billing-server requests of the pay module: order (charge info), gift code exchange and
 * pre-registration reward. Each request is {"common":{...},"options":{...}} posted to
 * bcenterUrl + LTBaseConstant.bUrl; the answer is {"common":{"status","reset","desc"},"data":{...}}.
 * The listener gets code = common.status (0 = answered, -1 = no answer), status = common.reset
 * (21000 = done), des = common.desc and obj = data.
 */
public class LTChargeGetChargeInfo extends LTNetBase {

    private static final String TAG = "LTBaseSDKLog";
    /**
     * Values of common.interfaceId for the order, gift and pre-reward requests, in that order.
     */
    private static final String INTERFACE_ORDER = "0011";
    private static final String INTERFACE_GIFT = "0013";
    private static final String INTERFACE_PRE_REWARD = "0015";

    public interface GetChargeInfo_Listener {
        void start();

        void GetChargeInfo_Res(int code, int status, String des, JSONObject obj);
    }

    private GetChargeInfo_Listener mListener;

    public LTChargeGetChargeInfo(Context context) {
        super(context);
    }

    /**
     * Order request. The caller's roleLv and roleVipLv are put after options() has filled
     * roleLevel and roleVipLevel from the stored role, so they replace those values: with a stored
     * role at level 30 and roleLv "31", the server gets "31".
     */
    public void start_getChargeInfo_new(String pbid, String propName, String propCount, String propDes,
                                        String roleiapext, String currencyType, String pointId, String totalFee,
                                        String virtualCoinUnit, String virtualCoin, GetChargeInfo_Listener l,
                                        String roleLv, String roleVipLv) {
        try {
            JSONObject options = options();
            options.put("propId", n(pbid));
            options.put("propName", n(propName));
            options.put("propCount", n(propCount));
            options.put("propDes", n(propDes));
            options.put("roleiapext", n(roleiapext));
            options.put("currencyType", n(currencyType));
            options.put("pointId", n(pointId));
            options.put("totalFee", n(totalFee));
            options.put("virtualCoinUnit", n(virtualCoinUnit));
            options.put("virtualCoin", n(virtualCoin));
            options.put("roleLevel", n(roleLv));
            options.put("roleVipLevel", n(roleVipLv));
            send(INTERFACE_ORDER, options, l);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the caller's JSON exactly as given, with no common or options fields added, so the
     * caller must build the whole envelope. The listener's start() runs before the billing URL is
     * checked.
     */
    public void start_getChargeInfo_qrcode(JSONObject data, GetChargeInfo_Listener l) {
        mListener = l;
        l.start();
        request(data);
    }

    /**
     * Gift code exchange; extendedParams goes out under the key extendParams.
     */
    public void start_GiftExchange(GetChargeInfo_Listener l, String giftCode, String packetType, String extendedParams) {
        try {
            JSONObject options = options();
            options.put("giftCode", n(giftCode));
            options.put("packetType", n(packetType));
            options.put("extendParams", n(extendedParams));
            send(INTERFACE_GIFT, options, l);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pre-registration reward; url and param go into options as given, next to the shared fields.
     */
    public void startReceivePreReward(String preType, String url, String param, GetChargeInfo_Listener l) {
        try {
            JSONObject options = options();
            options.put("preType", n(preType));
            options.put("url", n(url));
            options.put("extendParams", n(param));
            send(INTERFACE_PRE_REWARD, options, l);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is stored and told start() before the envelope is built, so even when the
     * billing URL is missing it gets start() followed by a failure result.
     */
    private void send(String interfaceId, JSONObject options, GetChargeInfo_Listener l) throws JSONException {
        mListener = l;
        l.start();
        JSONObject common = new JSONObject();
        common.put("interfaceId", interfaceId);
        // Each block adds its fields only when its source object exists; a missing user, init data
        // or local config leaves those keys out instead of sending them empty.
        LTUserInfo user = LTBaseDataCollector.getInstance().getUserInfo();
        if (user != null) {
            common.put("tokenId", n(user.getUserToken()));
        }
        if (LTBaseDataCollector.getInstance().getNetInitData() != null) {
            common.put("sessionId", n(LTBaseDataCollector.getInstance().getNetInitData().getSessionId()));
        }
        LTInitDataLocalInfo local = LTBaseDataCollector.getInstance().getLocalInitData();
        if (local != null) {
            common.put("serviceId", n(local.getServiceId()));
            common.put("channelId", n(local.getChannelId()));
            common.put("deviceGroupId", n(local.getDeviceGroupId()));
            common.put("localeId", n(local.getLocaleId()));
        }
        JSONObject data = new JSONObject();
        data.put("common", common);
        data.put("options", options);
        request(data);
    }

    private void request(JSONObject data) {
        // The billing URL from the server's init answer wins; the config value initBillingUrl is
        // used only when that answer is absent or its URL is empty.
        String billingUrl = LTBaseDataCollector.getInstance().getNetInitData() == null ? null
                : LTBaseDataCollector.getInstance().getNetInitData().getBillingUrl();
        if (LTSDKUtils.isEmpty(billingUrl)) {
            billingUrl = LTSDKUtils.getCfgValue("initBillingUrl");
        }
        if (LTSDKUtils.isEmpty(billingUrl)) {
            Logs.fi(TAG, "LTChargeGetChargeInfo billing url is empty");
            // With no URL nothing is sent: Response(null) fails to parse null, so the listener
            // gets code -1, status -1 and the no-data message at once, on the calling thread.
            Response(null);
            return;
        }
        startTask(billingUrl + LTBaseConstant.bUrl, data.toString());
    }

    /** User, role and game fields every request carries. */
    private JSONObject options() throws JSONException {
        LTBaseDataCollector dc = LTBaseDataCollector.getInstance();
        JSONObject o = new JSONObject();
        if (dc.getLocalInitData() != null) {
            // pCode depends on the local init data being present, though its value comes from
            // getPcode().
            o.put("pCode", dc.getPcode());
        }
        o.put("sdkVersion", n(LTBaseConstant.SDKVER));
        if (dc.getUserInfo() != null) {
            o.put("userId", n(dc.getUserInfo().getUserID()));
            o.put("userIdV1", n(dc.getUserInfo().getUserID_V1()));
            o.put("userIdV2", n(dc.getUserInfo().getUserID_V2()));
        }
        LTRoleInfo role = dc.getRoleInfo();
        if (role != null) {
            o.put("gameServerId", n(role.getServerid()));
            o.put("gameServerName", n(role.getServername()));
            o.put("roleId", n(role.getPlayerid()));
            o.put("roleName", n(role.getRoleName()));
            o.put("roleLevel", n(role.getRolelevel()));
            o.put("roleVipLevel", n(role.getViplevel()));
        }
        if (dc.getGameInfo() != null) {
            o.put("gameClientVersion", n(dc.getGameInfo().getGameVersion()));
        }
        return o;
    }

    private static String n(String s) {
        return LTSDKUtils.getNotNull(s);
    }

    @Override
    protected boolean Response(String data) {
        Logs.i(TAG, "LTChargeGetChargeInfo Response data:" + data);
        int code, status;
        String des;
        JSONObject obj;
        try {
            // Any failure here, such as a null or non-JSON body, a missing common object, or a
            // status or reset that is not a number, falls to the catch below.
            JSONObject res = new JSONObject(data);
            JSONObject common = res.getJSONObject("common");
            code = common.getInt("status");
            status = common.getInt("reset");
            des = common.optString("desc");
            // A missing or non-object data gives an empty object, so obj is null only on the
            // failure path.
            obj = res.optJSONObject("data") == null ? new JSONObject() : res.getJSONObject("data");
        } catch (Exception e) {
            // no answer (data null) or an answer that is not the billing envelope
            code = -1;
            status = -1;
            des = LTRhelperUtil.getString(mContext, "ltbase_http_error_nodata");
            obj = null;
        }
        // Example: {"common":{"status":0,"reset":21000,"desc":"ok"}} with no data gives the
        // listener (0, 21000, "ok", {}) and returns true; the same answer with reset 21001 still
        // reaches the listener but returns false.
        mListener.GetChargeInfo_Res(code, status, des, obj);
        return code == 0 && status == 21000;
    }
}
