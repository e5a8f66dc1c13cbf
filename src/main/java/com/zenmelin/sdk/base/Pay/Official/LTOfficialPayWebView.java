/*
 * Runs a payment page in a translucent full-screen web view and links it to native payment code.
 * Each show_webview call loads the page and registers three JavaScript bridge handlers. One
 * answers with the current order, one passes a payment request to Pay, and one passes the page's
 * payment result to SendResult. Pay DES-decrypts the request, picks a payment path by matching the
 * driver id against the DRIVERID_ constants, and either builds an H5 helper directly or loads a
 * charge-type class by reflection. The driver id and helpers stay in fields, so
 * onActivityResultPay can later forward activity results to the matching helper.
 */
package com.zenmelin.sdk.base.Pay.Official;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseUnionCallBack;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTToast;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;
import com.zenmelin.utils.jsbridge.BridgeHandler;
import com.zenmelin.utils.jsbridge.CallBackFunction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付
 */
public class LTOfficialPayWebView extends LTJsWebviewBase
{
    /**
     * Log tag shared by every message this class writes.
     */
    private static final String Tag = "LTBaseSDKLog";

    /**
     * Context from the constructor, used to look up string resources and show toasts.
     */
    private Context mContext;

    /**
     * Helper created only when Pay takes the DRIVERID_WXPAY_H5 path outside channel 10533;
     * onActivityResultPay forwards to it.
     */
    private LTOfficialPayWXpayH5 mLTOfficialPayWXpayH5;
    private LTOfficialPayQQPay mLTOfficialPayQQPay;

    /**
     * Driver ids that Pay matches with contains(), so the driverid field in a request may hold
     * more text around one of these values.
     */
    public static final String DRIVERID_Google = "2103390000140123";
    public static final String DRIVERID_WXPAY = "2105440000140000";          //微信支付
    public static final String DRIVERID_WXPAY_H5 = "2105440001120000";
    public static final String DRIVERID_QQPAY_H5 = "2105440003120000";
    public static final String DRIVERID_JDPAY = "2110980000120000";          //京东支付
    public static final String DRIVERID_ALIPAY_SDK = "2103910000140134";          //支付宝SDK
    public static final String DRIVERID_NEWALIPAY_SDK = "2103910005140000";        //新支付宝SDK
    public static final String DRIVERID_TWDGD = "2108680000140000";
    public static final String DRIVERID_UPAY = "2108820000140000";
    public static final String DRIVERID_SMS = "2104310001110000";          //短信

    /**
     * Set by Pay when a request starts and checked first there, so a second request arriving
     * through the bridge is logged and ignored.
     */
    private boolean IsCharging = false;
    private boolean IsThirdPay = false;
    /**
     * Driver id of the last request parsed by Pay, read later by onActivityResultPay to route
     * activity results.
     */
    private String did;

    /**
     * Uses a translucent, title-less full-screen theme, so the page is drawn over the calling
     * activity.
     */
    protected LTOfficialPayWebView(Context context)
    {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Logs.i(Tag, "LTOfficialPayWebView is oncreate!!!");
    }

    @Override
    public void show_webview(String url)
    {
        show_webview(url, null);
    }
    /**
     * The base class shows the page first, then the three bridge handlers are registered on the
     * web view.
     */
    @Override
    public void show_webview(String url, JSONObject jsonObjectArgs)
    {
        super.show_webview(url, jsonObjectArgs);

        // 获取订单信息，sdk商品 商品pirce等
        invokeSdkGetOrderInfo();

        // 调用原生支付
        invokeSdkOpenNativePay();

        // 支付结果返回
        invokeSdkPayResult();
    }

    /**
     * Handles one payment request from the page: decrypts it, reads driverid and the data object,
     * and hands data plus this view to the matching payment implementation. Any failure closes the
     * dialog, shows a toast and reports PaymentFail with 106 (bad request), 107 (charge type not
     * available) or -4 (reflection or invocation error).
     */
    private void Pay(String strData)
    {
        if (IsCharging)
        {
            Logs.i(Tag, "Charging.......return.......");
            return;
        }
        Logs.i(Tag, "Charging.......");
        IsCharging = true;

        boolean IsError = false;
        String info;
        int errCode = 0;
        // Default failure text; the -4 branches keep this message because they do not replace it.
        info = LTRhelperUtil.getString(mContext, "ltbase_tip_gw_chargfail");
        String chargeType = "";
        String strDecode = "";
        // A null request sets error 106 here. Parsing the empty string below then throws
        // JSONException, so the result is still 106.
        if (strData != null)
        {
            strDecode = LTSDKUtils.DecryptByDESFromKey(strData);
        }
        else
        {
            IsError = true;
            errCode = 106;
            info = LTRhelperUtil.getString(mContext, "ltbase_tip_prasecharginfoerror");
        }

        try
        {
            JSONObject data = new JSONObject(strDecode);
            JSONObject datalist = data.getJSONObject("data");
            did = data.getString("driverid");
            Logs.i(Tag, "Charging.......did  === " + did);
            // A request missing "data" or "driverid" never reaches this test, because
            // getJSONObject and getString throw JSONException and fall into the 106 branch.
            if (datalist != null && did != null)
            {
                // Branches are tested in this order and the first match wins; only the ALIPAY_SDK,
                // channel-10533 WXPAY_H5 and NEWALIPAY_SDK paths set a class name for reflection.
                if (did.contains(DRIVERID_ALIPAY_SDK))
                {
                    chargeType = "com.zenmelin.sdk.base.Pay.Official.chargtype.LTOfficialPayAlipaySDK";
                }
                else if (did.contains(DRIVERID_SMS) || did.contains(DRIVERID_WXPAY) || did.contains(DRIVERID_JDPAY) || did.contains(DRIVERID_TWDGD) || did.contains(DRIVERID_UPAY) || did.contains(DRIVERID_Google))
                {
                    // These driver ids leave chargeType empty, so the reflection step below is
                    // skipped and no payment is started here.
                    chargeType = "";
                }
                else if (did.contains(DRIVERID_WXPAY_H5))
                {
                    // Channel 10533 uses a different WXPAY_H5 implementation loaded by reflection;
                    // other channels keep a direct helper so activity results can be forwarded to
                    // it.
                    if (LTBaseDataCollector.getInstance().getSDKChannelsID().equals("10533"))
                    {
                        chargeType = "com.zenmelin.sdk.base.Pay.Official.chargtype.LTOfficialPayWXpayH5Cloud";
                    }
                    else
                    {
                        mLTOfficialPayWXpayH5 = new LTOfficialPayWXpayH5();
                        mLTOfficialPayWXpayH5.Pay(datalist, this);
                    }
                }
                else if (did.contains(DRIVERID_QQPAY_H5))
                {
                    mLTOfficialPayQQPay = new LTOfficialPayQQPay();
                    mLTOfficialPayQQPay.Pay(datalist, this);
                }
                else if (did.contains(DRIVERID_NEWALIPAY_SDK))
                {
                    chargeType = "com.zenmelin.sdk.base.Pay.Official.chargtype.LTOfficialPayNewAlipaySDK";
                }

                // The named class must have a public no-argument constructor and a declared
                // Pay(JSONObject, LTOfficialPayWebView) method. A missing class or method gives
                // 107, and an exception thrown inside Pay arrives as InvocationTargetException and
                // gives -4.
                if (!LTSDKUtils.isEmpty(chargeType))
                {
                    Class<?> chargeTypeClazz = Class.forName(chargeType);
                    Method method = chargeTypeClazz.getDeclaredMethod("Pay", JSONObject.class, LTOfficialPayWebView.class);
                    Object chareTypeThisObject = chargeTypeClazz.newInstance();
                    method.invoke(chareTypeThisObject, datalist, this);
                }

                // Reached after any matched or unmatched driver id whenever no exception was
                // thrown.
                IsThirdPay = true;
            }
            else
            {
                // Both fields were non-null, yet the request is treated as malformed, with error
                // 106.
                IsError = true;
                errCode = 106;
                info = LTRhelperUtil.getString(mContext, "ltbase_tip_prasecharginfoerror");
            }
        }
        catch (JSONException e)
        {
            // Malformed JSON or a missing key: error 106 with the parse-error message.
            e.printStackTrace();
            IsError = true;
            errCode = 106;
            Logs.e(Tag, "LTOfficialPayWebView, Pay :: e == " + e);
            info = LTRhelperUtil.getString(mContext, "ltbase_tip_prasecharginfoerror");
        }
        catch (NoSuchMethodException e)
        {
            // Class found but lacking the expected Pay signature: error 107, the same outcome as a
            // missing class.
            e.printStackTrace();
            IsError = true;
            errCode = 107;
            Logs.e(Tag, "LTOfficialPayWebView, Pay :: e == " + e);
            info = LTRhelperUtil.getString(mContext, "ltbase_tip_gw_chargtype_disable");
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
            IsError = true;
            errCode = 107;
            Logs.e(Tag, "LTOfficialPayWebView, Pay :: e == " + e);
            info = LTRhelperUtil.getString(mContext, "ltbase_tip_gw_chargtype_disable");
        }
        catch (IllegalArgumentException e)
        {
            // Failures while creating or invoking the charge-type class keep the default failure
            // message and report -4.
            e.printStackTrace();
            IsError = true;
            errCode = -4;
            Logs.e(Tag, "LTOfficialPayWebView, Pay :: e == " + e);
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
            IsError = true;
            errCode = -4;
            Logs.e(Tag, "LTOfficialPayWebView, Pay :: e == " + e);
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
            IsError = true;
            errCode = -4;
            Logs.e(Tag, "LTOfficialPayWebView, Pay :: e == " + e);
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
            IsError = true;
            errCode = -4;
            Logs.e(Tag, "LTOfficialPayWebView, Pay :: e == " + e);
        }

        // Only failures close the dialog here; on success the page stays open for the payment flow
        // and the later result callback.
        if (IsError)
        {
            closeDialog();
            LTToast.makeText(mContext, info, Toast.LENGTH_SHORT);
            LTBaseUnionCallBack.PaymentFail(errCode);
        }
    }

    /**
     * Maps the page's payResult to a callback: "1" reports PaymentFail(103) and "0" reports
     * PaymentSuccess. Any other value, a missing key or unparsable JSON reports
     * PaymentOrderSuccess. For example {"payResult":"0"} gives PaymentSuccess, and {} gives
     * PaymentOrderSuccess.
     */
    private void SendResult(String result)
    {
        Logs.i(Tag, "SendResult == " + result);

        // Stays null when parsing fails, which sends the flow to the final else branch.
        String PayResult = null;
        try
        {
            JSONObject data = new JSONObject(result);
            PayResult = data.getString("payResult");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        if (PayResult != null && PayResult.equals("1"))
        {
            LTBaseUnionCallBack.PaymentFail(103);
        }
        else if (PayResult != null && PayResult.equals("0"))
        {
            LTBaseUnionCallBack.PaymentSuccess();
        }
        else
        {
            LTBaseUnionCallBack.PaymentOrderSuccess();
        }
    }

    /**********webview接口调用一**********/
    /**
     * @Description h5调用sdk原生支付
     */
    public void invokeSdkOpenNativePay()
    {
        /*from h5调用sdk 请求支付*/
        mWebView.registerHandler("invokeSdkOpenNativePay", new BridgeHandler()
        {

            // Pay runs synchronously on the bridge call; the page then always gets an encoded
            // "true", even when Pay failed or ignored a repeated request.
            @Override
            public void handler(String data, CallBackFunction function)
            {
                String d = LTSDKUtils.WebViewDataDeCode(data);
                Logs.i(Tag, "invokeSdkOpenNativePayinvokeSdkOpenNativePay");
                Pay(d);
                String msgEncode = LTSDKUtils.WebViewDataEnCode("true");
                function.onCallBack(msgEncode);
            }
        });
    }

    /**
     * @Description 向h5返回当前订单信息
     */
    public void invokeSdkGetOrderInfo()
    {
        // Answers the page's request for the current order with a JSON object read from the
        // collector's charge info.
        mWebView.registerHandler("invokeSdkGetOrderInfo", new BridgeHandler()
        {

            @Override
            public void handler(String data, CallBackFunction function)
            {
                // If any put throws, the fields added so far are still encoded and sent, so the
                // page may get a partial order.
                JSONObject PayOrder = new JSONObject();
                try
                {
                    PayOrder.put("orderId", LTBaseDataCollector.getInstance().getChargeInfo().getOrderId());
                    PayOrder.put("goodsName", LTBaseDataCollector.getInstance().getChargeInfo().getPropName());
                    PayOrder.put("cost", LTBaseDataCollector.getInstance().getChargeInfo().getCurrencyPrice());
                    PayOrder.put("goodsId", LTBaseDataCollector.getInstance().getChargeInfo().getPropId());
                    PayOrder.put("currency", LTBaseDataCollector.getInstance().getChargeInfo().getCurrencyType());
                    PayOrder.put("propCount", LTBaseDataCollector.getInstance().getChargeInfo().getPropCount());

                    // The combined price is only logged; the page gets currency price, currency
                    // type and prop count.
                    Logs.i(Tag, "LTOfficialPayWebView, invokeSdkGetOrderInfo getCombinePrice == " + LTBaseDataCollector.getInstance().getChargeInfo().getCombinePrice());
                    Logs.i(Tag, "LTOfficialPayWebView, invokeSdkGetOrderInfo PayOrder == " + PayOrder.toString());
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    Logs.i(Tag, "LTOfficialPayWebView, invokeSdkGetOrderInfo  :: e == " + e);
                }
                // The order JSON goes through the same encoding that the other handlers use for
                // their replies.
                String msgEncode = LTSDKUtils.WebViewDataEnCode(PayOrder.toString());
                function.onCallBack(msgEncode);
            }
        });

    }

    /**
     * @Description 获取h5支付结果并回调
     */
    public void invokeSdkPayResult()
    {
        /*从h5获取 支付*/
        mWebView.registerHandler("invokeSdkPayResult", new BridgeHandler()
        {
            // Decodes the page's result, reports it through SendResult, then acknowledges with an
            // encoded "true" whatever the result.
            @Override
            public void handler(String data, CallBackFunction function)
            {
                String d = LTSDKUtils.WebViewDataDeCode(data);
                Logs.i(Tag, "  invokeSdkPayResult  = " + d);
                SendResult(d);
                String msgEncode = LTSDKUtils.WebViewDataEnCode("true");
                function.onCallBack(msgEncode);
            }
        });
    }

    /**********webview接口调用二**********/

    @Override
    public void closeDialog()
    {
        super.closeDialog();
    }

    /**
     * Closing with the button reports PaymentOrderSuccess rather than a failure, the same callback
     * SendResult uses for unknown results.
     */
    @Override
    protected void closeBtnOnClick()
    {

        super.closeBtnOnClick();
        LTBaseUnionCallBack.PaymentOrderSuccess();
    }

    /**
     * Forwards an activity result to the helper that Pay created for the current driver id.
     * Nothing happens if no request was parsed, if the helper was not created (for example the
     * channel-10533 WXPAY_H5 path), or for any other driver id.
     */
    public void onActivityResultPay(int requestCode, int resultCode, Intent data)
    {
        if (did != null && did.contains(DRIVERID_WXPAY_H5))
        {
            if (mLTOfficialPayWXpayH5 != null)
            {
                mLTOfficialPayWXpayH5.onActivityResult(requestCode, resultCode, data);
            }
        }
        else if (did != null && did.contains(DRIVERID_QQPAY_H5))
        {
            if (mLTOfficialPayQQPay != null)
            {
                mLTOfficialPayQQPay.onActivityResult(requestCode, resultCode, data);
            }
        }
        else if (did != null && did.contains(DRIVERID_JDPAY))
        {

        }
    }
}
