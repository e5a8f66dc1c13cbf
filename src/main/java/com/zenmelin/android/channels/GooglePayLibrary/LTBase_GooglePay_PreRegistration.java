/*
 * Sends a request carrying a type and a receipt to a billing server and reports the outcome
 * through a two-method callback. PreRegistration finds the server base URL, first from network
 * init data and otherwise from the bundled ltgame.cfg asset. It then builds a JSON body with a
 * "common" header from ReqData_head and an "options" block from optionsJson, and passes it to the
 * inherited startTask. The call override encrypts and sends a body and decrypts the reply, and the
 * Response override turns a reply into Success or Fail on the callback field that PreRegistration
 * sets.
 */
package com.zenmelin.android.channels.GooglePayLibrary;

import android.content.Context;

import com.zenmelin.sdk.base.LTBaseConstant;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;
import com.zenmelin.sdk.utils.secret.LTCreateSecret;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class LTBase_GooglePay_PreRegistration extends LTNetBase{

    /**
     * Success fires only for status "0" with reset "120". Fail fires otherwise, with "-1" when
     * there is no billing URL or no reply.
     */
    public interface LTPreRegistration_Net_callback {

        public void Success(String reset,String desc);
        public void Fail(String reset,String desc);
    }

    private LTPreRegistration_Net_callback mPreRegistrationCallBack;

    public LTBase_GooglePay_PreRegistration(Context context) {
        super(context);
    }

    /**
     * The callback is stored first because both the early failure below and Response read the
     * field. A JSONException while building the body is only printed, so the request still goes
     * out with whatever keys were added.
     */
    public void PreRegistration(String type, String receipt, LTPreRegistration_Net_callback net_callback){
        setmPreRegistrationCallBack(net_callback);
        Logs.i("lt_GooglePay","lt_GooglePay PreRegistrationtype  = "+type);
        String billingUrl;
        // Network init data wins when it carries a non-empty billing URL; otherwise the asset file
        // is read, which gives null when the file or key is missing.
        if (LTBaseDataCollector.getInstance().getNetInitData() != null
                && !LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getNetInitData().getBillingUrl())) {
            billingUrl = LTBaseDataCollector.getInstance().getNetInitData().getBillingUrl();
        } else {
            billingUrl = parseLocalData(LTBaseDataCollector.getInstance().getmActivity());
        }
        // With no URL from either source, Fail("-1","") runs synchronously and nothing is sent.
        if (LTSDKUtils.isEmpty(billingUrl)) {
            mPreRegistrationCallBack.Fail("-1","");
            return;
        }
        GetBilling_Url = billingUrl + "/gameClient/main.do";
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("common", ReqData_head());
            jobj.put("options", optionsJson(type,receipt));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logs.i("lt_GooglePay","lt_GooglePay PreRegistrationtype  JsonStr built");
        startTask(GetBilling_Url, jobj.toString());
    }

    private String GetBilling_Url;

    /**
     * The prop and coin fields are always sent as empty strings. User, role and game fields are
     * added only when the matching collector object exists, so their keys are absent, not empty,
     * when that object is null.
     */
    private JSONObject optionsJson(String type, String receipt) throws JSONException {
        JSONObject jobj = new JSONObject();
        jobj.put("pCode", LTBaseDataCollector.getInstance().getPcode());
        jobj.put("type", type);
        jobj.put("receipt", receipt);
        jobj.put("extendParams", "");
        jobj.put("propCount", "");
        jobj.put("propId", "");
        jobj.put("propName", "");
        jobj.put("virtualCoin", "");
        jobj.put("virtualCoinUnit","");
        jobj.put("sdkVersion", isStringNull(LTBaseConstant.SDKVER));
        if (null != LTBaseDataCollector.getInstance().getUserInfo()) {
            jobj.put("userId", isStringNull(LTBaseDataCollector.getInstance().getUserInfo().getUserID()));
            jobj.put("userIdV1", isStringNull(LTBaseDataCollector.getInstance().getUserInfo().getUserID_V1()));
            jobj.put("userIdV2", isStringNull(LTBaseDataCollector.getInstance().getUserInfo().getUserID_V2()));
        }
        if (null != LTBaseDataCollector.getInstance().getNetInitData()) {
            jobj.put("userVersion", isStringNull(LTBaseDataCollector.getInstance().getNetInitData().getUserVersion()));
        }
        if (null != LTBaseDataCollector.getInstance().getRoleInfo()) {
            jobj.put("gameServerId", isStringNull(LTBaseDataCollector.getInstance().getRoleInfo().getGameServerId()));
            jobj.put("roleId", isStringNull(LTBaseDataCollector.getInstance().getRoleInfo().getRoleId()));
            jobj.put("roleLevel", isStringNull(LTBaseDataCollector.getInstance().getRoleInfo().getRoleLv()));
            jobj.put("roleName", isStringNull(LTBaseDataCollector.getInstance().getRoleInfo().getRoleName()));
            jobj.put("roleVipLevel", isStringNull(LTBaseDataCollector.getInstance().getRoleInfo().getRoleVipLv()));
        }
        if (null != LTBaseDataCollector.getInstance().getGameInfo()) {
            jobj.put("gameClientVersion", isStringNull(LTBaseDataCollector.getInstance().getGameInfo().getGameVersion()));
            jobj.put("gameType", isStringNull(LTBaseDataCollector.getInstance().getGameInfo().getGameType()));
        }
        return jobj;
    }

    /**
     * Each request uses a fresh key from CreateSecretKey: the payload is DES-encrypted with it,
     * and the key itself is encrypted with the default key and sent as dk. The reply is decrypted
     * with that same per-request key. A null HTTP result or any exception leaves res null, and the
     * exception is printed.
     */
    @Override
    protected String call(String data) {
        String res = null;
        try
        {
            LTHttpGoHttp goHttp = new LTHttpGoHttp(mContext);
            String DefKey = LTSDKUtils.CreateSecretKey();
            Logs.i("LTBaseSDKLog", "GetData DecryptByDESFromStringKey  data prepared");
            String jsonStr = LTCreateSecret.EncryptByDESFromStringKey(data.toString(), DefKey);
            String dk = LTSDKUtils.EncryptByDESFromdefKey(DefKey);
            String send = "jsonStr=" + jsonStr + "&dk=" + dk;

            // The target is the inherited Url field, and the body is the form-style string built
            // just above.
            String ret = goHttp.Get_HttpString(Url, send, false, true, LTBaseDataCollector.getInstance().getNetHeader(),0);
            if (ret != null) {
                res = LTSDKUtils.DecryptByDESFromStringKey(ret, DefKey);
            }
            Logs.i("LTBaseSDKLog", "GetData DecryptByDESFromStringKey  res = "+res);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * For a non-empty reply that fails the success test or cannot be parsed, Fail gets the reset
     * value read so far. A reply with "reset" but no "status" reports that reset, and text that is
     * not JSON reports "-1". A null or empty reply reports "-1". Every failing path passes the
     * localized no-data string and returns false.
     */
    @Override
    protected boolean Response(String data) {
        Logs.i("LTBaseSDKLog", "Response data:" + data);
        String reset = "-1";
        if (data != null && data.length() > 0) {
            try
            {
                JSONObject jobj = new JSONObject(data);
                JSONObject common = jobj.getJSONObject("common");
                reset = common.getString("reset");
                String status = common.getString("status");
                String desc = common.getString("desc");
                Logs.i("LTBaseSDKLog", "Response reset：" + reset + " status:" + status + " desc:" + desc);

                if ("0".equals(status) && "120".equals(reset)) {
                    mPreRegistrationCallBack.Success(reset,desc);
                    return true;
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            mPreRegistrationCallBack.Fail(reset, LTRhelperUtil.getString(mContext, "ltbase_http_error_nodata"));
            return false;
        }
        if (null != mPreRegistrationCallBack) {
            mPreRegistrationCallBack
                    .Fail("-1", LTRhelperUtil.getString(mContext, "ltbase_http_error_nodata"));
        }
        return false;
    }

    public void setmPreRegistrationCallBack(LTPreRegistration_Net_callback callback){
        mPreRegistrationCallBack = callback;
    }

    /**
     * tokenId and sessionId are added only when user info and net init data exist. Local init data
     * and the phone info map are used without a null check and must already be populated. Only a
     * JSONException is caught, and it leaves a partly filled header.
     */
    private JSONObject ReqData_head()
    {
        JSONObject JObj = new JSONObject();
        try
        {
            JSONObject dev = new JSONObject();
            JObj.put("interfaceId", "0012");

            if (LTBaseDataCollector.getInstance().getUserInfo() != null)
            {
                JObj.put("tokenId", isStringNull(LTBaseDataCollector.getInstance().getUserInfo().getUserToken()));
            }

            if (LTBaseDataCollector.getInstance().getNetInitData() != null)
            {
                JObj.put("sessionId", isStringNull(LTBaseDataCollector.getInstance().getNetInitData().getSessionId()));
            }
            JObj.put("serviceId", isStringNull(LTBaseDataCollector.getInstance().getLocalInitData().getServiceId()));
            JObj.put("channelId", isStringNull(LTBaseDataCollector.getInstance().getLocalInitData().getChannelId()));
            JObj.put("deviceGroupId", isStringNull(LTBaseDataCollector.getInstance().getLocalInitData().getDeviceGroupId()));
            JObj.put("localeId", isStringNull(LTBaseDataCollector.getInstance().getLocalInitData().getLocaleId()));

            dev.put("mac", isStringNull(LTBaseDataCollector.getInstance().getMapPhoneInfo().get("p_info_mac")));
            dev.put("idfa", "");
            dev.put("deviceUniqueId", "");
            dev.put("phoneNum", isStringNull(LTBaseDataCollector.getInstance().getMapPhoneInfo().get("p_info_phonenum")));

            JObj.put("device", dev);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return JObj;
    }

    /**
     * Properties.load reads the file as ISO-8859-1, so turning those chars back into bytes and
     * decoding them as UTF-8 recovers UTF-8 text. A missing key makes temp null, getBytes throws,
     * the key is logged and null is returned.
     */
    private String getPropertyString(Properties props, String key)
    {
        String temp = props.getProperty(key);

        try
        {
            temp = new String(temp.getBytes("ISO-8859-1"), "UTF-8");
        }
        catch (Exception e)
        {
            Logs.fi("LTBaseSDKLog", "getPropertyString, props == " + props + " key = " + key);
        }

        return temp;
    }

    /**
     * Any failure, such as a missing asset or an unreadable stream, is swallowed and gives null,
     * which PreRegistration turns into Fail("-1","").
     */
    public String parseLocalData(Context context)
    {

        String initBillingUrl = null;
        Properties props = new Properties();
        try
        {
            InputStream is = new BufferedInputStream(context.getAssets().open("ltgame.cfg"));
            props.load(is);
            initBillingUrl = getPropertyString(props, "initBillingUrl");
            is.close();
        }
        catch (Exception e)
        {
        }
        return initBillingUrl;
    }

    /**
     * Maps null to "" because JSONObject.put with a null value removes the key, so every field
     * passed through here stays present in the request.
     */
    private String isStringNull(String s)
    {
        if (s == null)
        {
            return "";
        }
        return s;
    }

}
