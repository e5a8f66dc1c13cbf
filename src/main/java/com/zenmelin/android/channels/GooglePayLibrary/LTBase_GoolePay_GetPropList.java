/*
 * Sends one request that asks the billing server for the prop list and reports back through a
 * callback. startGetPropList works out the URL and builds the JSON, then the base class's
 * startTask sends it. Response reads the reply and calls exactly one of Fail or Success.
 */
package com.zenmelin.android.channels.GooglePayLibrary;

import android.content.Context;

import com.zenmelin.sdk.base.LTBaseConstant;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.bean.LTInitDataLocalInfo;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the game's Google Play prop list from the billing server (bcenterUrl + "/gameClient/main.do",
 * interface "0016", the same envelope as LTBase_GooglePay_PreRegistration). Success hands on
 * data.propList: [{productId, subscribe_goods, code}].
 */
public class LTBase_GoolePay_GetPropList extends LTNetBase {

    public interface GetGSCPropList_Net_callback {
        void Fail(int code, String msg);

        void Success(int code, JSONArray propList);
    }

    /**
     * Set by startGetPropList and read by Response. Starting a second request before the first
     * replies makes both replies go to the newer callback.
     */
    private GetGSCPropList_Net_callback mCallback;

    public LTBase_GoolePay_GetPropList(Context context) {
        super(context);
    }

    public void startGetPropList(GetGSCPropList_Net_callback callback) {
        mCallback = callback;
        // The URL comes from the init data's billing URL first, then from the config key
        // "initBillingUrl". If both are empty, Fail(-1, "") is called and no request is sent.
        String billingUrl = LTBaseDataCollector.getInstance().getNetInitData() == null ? null
                : LTBaseDataCollector.getInstance().getNetInitData().getBillingUrl();
        if (LTSDKUtils.isEmpty(billingUrl)) {
            billingUrl = LTSDKUtils.getCfgValue("initBillingUrl");
        }
        if (LTSDKUtils.isEmpty(billingUrl)) {
            callback.Fail(-1, "");
            return;
        }
        JSONObject data = new JSONObject();
        try {
            JSONObject common = new JSONObject();
            common.put("interfaceId", "0016");
            // Without local init data, common holds only interfaceId and options holds only
            // sdkVersion; pCode is also left out.
            LTInitDataLocalInfo local = LTBaseDataCollector.getInstance().getLocalInitData();
            JSONObject options = new JSONObject();
            if (local != null) {
                common.put("serviceId", LTSDKUtils.getNotNull(local.getServiceId()));
                common.put("channelId", LTSDKUtils.getNotNull(local.getChannelId()));
                common.put("localeId", LTSDKUtils.getNotNull(local.getLocaleId()));
                options.put("pCode", LTBaseDataCollector.getInstance().getPcode());
            }
            options.put("sdkVersion", LTSDKUtils.getNotNull(LTBaseConstant.SDKVER));
            data.put("common", common);
            data.put("options", options);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The path constant is appended to the billing base URL.
        startTask(billingUrl + LTBaseConstant.bUrl, data.toString());
    }

    @Override
    protected boolean Response(String data) {
        Logs.i("lt_GooglePay", "GetPropList Response data:" + data);
        // Stays -1 when the reply cannot be parsed or lacks common.reset, so Fail then gets -1.
        int reset = -1;
        JSONArray list = null;
        try {
            JSONObject res = new JSONObject(data);
            JSONObject common = res.getJSONObject("common");
            reset = common.getInt("reset");
            // A reply counts only when status is 0 and reset is 21000. For example, status 0 with
            // reset 21001 ends in Fail(21001, ...).
            if (common.getInt("status") == 0 && reset == 21000) {
                list = res.getJSONObject("data").getJSONArray("propList");
            }
        } catch (Exception e) {
            // no answer, or not the billing envelope
        }
        // This branch is reached for an error status, a bad reset value, or a missing
        // data.propList.
        if (list == null) {
            mCallback.Fail(reset, LTRhelperUtil.getString(mContext, "ltbase_http_error_nodata"));
            return false;
        }
        // An empty propList array still counts as success. Success always gets code 0, not the
        // server's reset value.
        mCallback.Success(0, list);
        return true;
    }
}
