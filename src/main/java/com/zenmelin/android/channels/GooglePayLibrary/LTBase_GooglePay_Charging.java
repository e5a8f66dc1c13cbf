/*
 * Runs in-app purchases through the Google Play Billing library and confirms each finished
 * purchase with a billing server. Init reads manifest meta-data and builds the BillingClient. Pay
 * looks up the product and launches the billing flow. Purchase results arrive through listeners
 * that consume one-time items or acknowledge subscriptions, and then server_check sends an
 * encrypted report through an AsyncTask. Each report is saved locally before it is sent, and a
 * background thread resends saved reports until Result deletes them after the server answers. Init
 * must run first, because it creates mBillingClient and the retry thread.
 */
package com.zenmelin.android.channels.GooglePayLibrary;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bh.sdk.Interface.LTBaseSDK;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseUnionCallBack;
import com.zenmelin.sdk.base.Pay.Official.LTOfficialPayWebView;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;
import com.zenmelin.sdk.utils.secret.LTCreateSecret;
import com.zenmelin.sdk.utils.secret.LTMD5Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LTBase_GooglePay_Charging {

    /**
     * Service-request types passed to startServiceConnection. Only START_SERVICE_TYPE_PAY changes
     * behaviour: it makes a failed connection post a payment failure. Any other value only appears
     * in log lines.
     */
    public static final int START_SERVICE_TYPE_INIT = 1;
    public static final int START_SERVICE_TYPE_PAY = 2;
    public static final int START_SERVICE_TYPE_QUERY_PURCHASES = 3;
    public static final int START_SERVICE_TYPE_QUERYSKU_DETAILS = 4;
    public static final int START_SERVICE_TYPE_QUERYSKU_DETAILS_SDK = 5;
    /**
     * These flags travel through server_check, ExecuteTask and Result as the strings "0" and "1".
     * Only "1", a purchase the player has just made, fires a success or failure callback in
     * Result. "0" marks a recovered purchase that is reported to the server without telling the
     * game.
     */
    public static final int GOOGLE_CALLBACK_FLAG_PAY_SUPPLEMENT = 0;
    public static final int GOOGLE_CALLBACK_FLAG_PAY = 1;
    public static final int SKU_DETAILS_HANDLER_FLAG_FAIL = 1;
    public static final int SKU_DETAILS_HANDLER_FLAG_SUCCESS = 0;

    public static final int SKU_DETAILS_LIST_HANDLER_FLAG_FAIL = 3;
    public static final int SKU_DETAILS_LIST_HANDLER_FLAG_SUCCESS = 2;

    public static final int QUERYSKU_DETAILS_TYPE_PAY = 1;
    public static final int QUERYSKU_DETAILS_TYPE_QUERYSKU = 2;

    /**
     * What iapPayHandler does with each value: 0 calls the success callback, 1 and any unknown
     * value give code 102, 2 gives the order-success callback (code 16), and 3 gives code 103.
     */
    public static final int IAP_PAYHANDLER_FLAG_SUCCESS = 0;
    public static final int IAP_PAYHANDLER_FLAG_FAIL = 1; //支付失败
    public static final int IAP_PAYHANDLER_FLAG_ORDER_SUCCESS=2;//下单成功
    public static final int IAP_PAYHANDLER_FLAG_USER_CANCEL = 3;
    public static final int BILLING_MANAGER_NOT_INITIALIZED = -1;

    private boolean IsunbindService = true;
    private ExecuteTask mTask;
    private BillingClient mBillingClient;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set true by a successful setup and false by a disconnect. executeServiceRequest reads it to
     * choose between running a request now and reconnecting first.
     */
    private boolean mIsServiceConnected;
    private boolean ISGooglePlay = true;//当前是否Google play 支付流程
    private LTBaseGooglePaymentListener mLTBaseGooglePaymentListener;
    /**
     * Holds the last setup response code. It stays BILLING_MANAGER_NOT_INITIALIZED until the first
     * setup finishes.
     */
    private int mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;
    private LTBase_GoolePay_GetPropList mLTBase_GoolePay_GetPropList;
    /**
     * Product ID read from meta-data. Channel_Spreads hands it to getPayCurrency through
     * getDefSkuInfo.
     */
    private String defaultPropID;
    private String base64EncodedPublicKey = null;
    /**
     * Started once in init_Google. GetData pauses it and Result resumes it around each server
     * request.
     */
    private Runnable_paydata mRunnable_paydata;//检查本地支付数据
    private LTBase_GooglePay_PreRegistration mPreRegistrationNet;
    /**
     * Product-ID prefixes that send a recovered purchase to the pre-registration report instead of
     * the normal server check. Init fills in defaults when meta-data lacks them.
     */
    private String preRegisterProductId, giftGroupProductId;
    /**
     * Localized price text from the last SkuDetails. It is saved with a purchase only when the
     * flag is GOOGLE_CALLBACK_FLAG_PAY.
     */
    private String showPrice;
    private static final String preRegisterProductId_KEY = "com.ltbase.sdk.productId.preregister";
    private static final String giftGroupProductId_KEY = "com.ltbase.sdk.productId.giftgroup";

    public static final String GooglePay_Ver="50034.017";
    public static final String TAG = "lt_GooglePay";
    public static final String Log_Tag = "lt_GooglePay";


    private static final int RC_REQUEST = 10001;
    private static final String App_KEY = "LTGoogleEncodedPublicKey";
    private static final String App_Default_PropID = "LTGooglePay_Default_PropID";
    /**
     * Appended to the billing base URL to form SYNOK_URL, both in server_check and in the retry
     * thread.
     */
    private static final String App_Url = "/palmBilling/googlePlayPay/query.do?";
    /**
     * Type of the next purchase, set by Pay(JSONObject) and Analysis_ChargrInfo. purchasesUpdated
     * also passes it on, so every result of a billing flow is consumed or acknowledged according
     * to the last ordered type.
     */
    private String SKUType = BillingClient.SkuType.INAPP;
    private String SKU;//购买时使用的ID
    /**
     * Full server-check URL. It is rebuilt before each request from getBillingUrl, or from the
     * "initBillingUrl" config value when that is empty.
     */
    private String SYNOK_URL;
    /**
     * Record of the last purchase handled by server_check. Result clears it after an "OK" answer.
     */
    private LTBase_GooglePay_SaveResult SaveResult = null;


    /*商品类型 BillingClient.SkuType.SUBS; 订阅型 :
        BillingClient.SkuType.INAPP   一次性消耗型
    */

    //初始化
    public void Init(){
        // Reads the billing settings from the app's meta-data, reports plugin start through the
        // SDK game-info log, then starts Google billing. It must run before any purchase call,
        // because init_Google creates mBillingClient.
        Logs.fi(Log_Tag,"lt_GooglePayInit  start."+ "V5.2.0" +" "+" SDK version "+GooglePay_Ver);
        ApplicationInfo appInfo = null;
        try {
            // GET_META_DATA is needed for appInfo.metaData to be filled in. A missing package is
            // only printed.
            appInfo = LTBaseDataCollector.getInstance().getmActivity().getPackageManager().getApplicationInfo(LTBaseDataCollector.getInstance().getmActivity().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> detailMap = new HashMap<String, Object>();
        detailMap.put("actId", "channels_init");
        detailMap.put("actName", "插件初始化");
        detailMap.put("actType", "init");
        detailMap.put("actTypeName", "初始化");
        detailMap.put("detail", "ltversion: "+GooglePay_Ver+" google_pay:"+"V5.2.0");
        // 游戏信息log上报
        LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendGameInfoLog("2990",
                "sdk-custom-debug", detailMap);
        base64EncodedPublicKey = appInfo.metaData.getString(App_KEY);
        defaultPropID = appInfo.metaData.getString(App_Default_PropID);

        preRegisterProductId = appInfo.metaData.getString(preRegisterProductId_KEY);
        giftGroupProductId = appInfo.metaData.getString(giftGroupProductId_KEY);

        // Empty or missing meta-data falls back to built-in prefixes, so the prefix checks in
        // purchasesUpdated_Supplement and sendPreRegisterNet always compare against a non-empty
        // value.
        if(LTSDKUtils.isEmpty(preRegisterProductId)){
            preRegisterProductId = "com.base.platform.pre";
        }

        if(LTSDKUtils.isEmpty(giftGroupProductId)){
            giftGroupProductId = "com.base.platform.giftcode";
        }

        Logs.i(Log_Tag,"lt_GooglePayinit_Google  defaultPropID = "+defaultPropID+" preRegisterProductId:"+preRegisterProductId
            +" giftGroupProductId:"+giftGroupProductId);
        init_Google();
    }

    /**
     * Builds the client with pending purchases enabled and mPurchasesUpdatedListener as the
     * receiver of billing-flow results. It then connects, and on success queries owned purchases
     * so that unfinished ones are processed at startup.
     */
    private void init_Google(){
        Logs.i(Log_Tag,"lt_GooglePayinit_Google  start. 初始化谷歌支付流程" );
        // An existing map is kept if init runs again, so tokens stored earlier stay visible to
        // server_check.
        if(mConsumeMap == null){
            mConsumeMap = new HashMap<String, Purchase>();
        }
        mBillingClient = BillingClient.newBuilder(LTBaseDataCollector.getInstance().getmActivity()).enablePendingPurchases()
                .setListener(mPurchasesUpdatedListener).
                        build();
        startServiceConnection(START_SERVICE_TYPE_INIT, new Runnable() {
            @Override
            public void run() {
                Logs.i(Log_Tag,"Setup successful. Querying inventory. 查询补单");
                queryPurchases();
            }
        });
        // The retry thread starts at once, but its first check comes 30 seconds later.
        mRunnable_paydata = new Runnable_paydata();
        mRunnable_paydata.start();

    }

    // 驱动建立国外支付连接
    private void executeServiceRequest(int StartType,Runnable runnable) {
        if (mIsServiceConnected) {
            runnable.run();
        } else {
            startServiceConnection(StartType,runnable);
        }
    }

    // 建立和国外支付连接
    public void startServiceConnection(final int StartType,final Runnable executeOnSuccess) {
        Logs.i(Log_Tag," startServiceConnection  start. 尝试连接谷歌 StartType = "+StartType);
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                final int BillingResponse = billingResult.getResponseCode();
                Logs.f(Log_Tag," StartType = "+StartType+"  Setup finished. Response code: " + BillingResponse);
                if (BillingResponse == BillingClient.BillingResponseCode.OK) {
                    //请求商品的数据列表
                    LTBase_GooglePay_GetSkuDetails.getInstance().getGscPropList(false,mBillingClient);

                    mIsServiceConnected = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                }else{
                    if(StartType == START_SERVICE_TYPE_PAY){
                        iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);
                    }
                }
                // Recorded after both branches, so getBillingClientResponseCode also reports
                // failed setups.
                mBillingClientResponseCode = BillingResponse;
            }
            @Override
            public void onBillingServiceDisconnected() {
                Logs.f(Log_Tag," StartType = "+StartType+"onBillingServiceDisconnected() 和谷歌失去连接 ");
                // Clearing the flag makes the next executeServiceRequest reconnect before it runs
                // its request.
                mIsServiceConnected = false;
            }
        });
    }

    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    /**
     * When a listener is set, payment results go to it instead of LTBaseUnionCallBack.
     */
    public void setPaymentListener(LTBaseGooglePaymentListener mLTBaseGooglePaymentListener){
        this.mLTBaseGooglePaymentListener = mLTBaseGooglePaymentListener;
    }

    //跳转到谷歌商店
    public void transferToGooglePlay(){
        // Opens this app's Play Store page. setPackage limits the intent to the Play Store app,
        // and NEW_TASK starts it as its own task. Any exception, for example on a device without
        // the store, is only logged.
        try {
            Uri uri = Uri.parse("market://details?id="+ LTBaseDataCollector.getInstance().getmActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");//这里对应的是谷歌商店，跳转别的商店改成对应的即可
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LTBaseDataCollector.getInstance().getmActivity().startActivity(intent);
        }catch (Exception e){
            Logs.fi(Log_Tag,"transferToGooglePlay e:"+e.getMessage());
        }
    }


    public boolean Pay(String skuId){
        // An empty skuId falls back to SKU from the last parsed charge info.
        if(LTSDKUtils.isEmpty(skuId)){
            skuId = SKU;
        }
        Logs.i(Log_Tag,"Pay 购买流程 start skuId： "+skuId+" SKUType:"+SKUType);
        // The type is registered under this product ID, so purchasesConsumeParams can look it up
        // when the purchase comes back.
        LTBase_GooglePay_GetSkuDetails.getInstance().setSkuType(skuId,SKUType);
        // Also starts a query of owned purchases, so purchases left over from earlier runs are
        // recovered alongside the new order.
        queryPurchases();
        final String finalSkuId = skuId;
        executeServiceRequest(START_SERVICE_TYPE_PAY,
                new Runnable() {
                    @Override
                    public void run() {
                        List<String> skuList = new ArrayList<>();
                        skuList.add(finalSkuId);
                        final SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        params.setSkusList(skuList).setType(SKUType);
                        //取得订单商品的详细内容
                        Logs.i(Log_Tag," pay 购买流程 启动查询");
                        mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                Logs.i(Log_Tag, " Pay billingResult.getResponseCode: " + billingResult.getResponseCode() + " billingResult.getDebugMessage: " + billingResult.getDebugMessage() + " skuDetailsList.size " + (skuDetailsList == null ? 0 : skuDetailsList.size()));
                                // Only the first SkuDetails is used. An OK result with a null or
                                // empty list is reported as a failure (code 102).
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                    if (skuDetailsList.size() > 0) {
                                        initiatePurchaseFlow(skuDetailsList.get(0));
                                    } else {
                                        //没有要请求的列表
                                        iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);
                                    }
                                }else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED){
                                    // A cancelled query becomes code 103 through
                                    // IAP_PAYHANDLER_FLAG_USER_CANCEL.
                                    iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_USER_CANCEL);
                                } else {
                                    //取得失败
                                    iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);
                                }
                            }
                        });
                    }
                });
       // Returns true at once. The real outcome arrives later through iapPayHandler or the
       // purchase listeners.
       return true;
    }

    //启动购买流程
    public void initiatePurchaseFlow(final SkuDetails skuDetails) {
        // Before launching the flow, stores the currency and a price in hundredths on the charge
        // info; server_check later saves them with a live purchase.
        Logs.i(Log_Tag," initiatePurchaseFlow  start  启动购买  检查是否连接 ");
        Runnable purchaseFlowRequest = new Runnable() {
            @Override
            public void run() {
                Logs.i(Log_Tag, "initiatePurchaseFlow 已经检查是否连接，检查完成，购买商品信息 skuDetails = " + skuDetails.toString());
                LTBaseDataCollector.getInstance().getChargeInfo().setOthercCurrencyType(skuDetails.getPriceCurrencyCode());
                // Micros divided by 10000 give hundredths of the currency unit, truncated. For
                // example, 1990000 micros (1.99) becomes "199".
                String strPrice = Long.toString(skuDetails.getPriceAmountMicros() / 10000);
                Logs.fi(Log_Tag, " initiatePurchaseFlow strPrice:" + strPrice);
                LTBaseDataCollector.getInstance().getChargeInfo().setOtherPrice(strPrice);
                showPrice = skuDetails.getPrice();

                Logs.i(Log_Tag, "LTBase_GooglePay_HookUtil orderid = " + LTBaseDataCollector.getInstance().getChargeInfo().getOrderId());
                // The user ID goes in the account field and the game's order ID in the profile
                // field. server_check reads the profile field back from the finished purchase as
                // developerPayloadid, which links the Google order to the game order.
                BillingFlowParams mBillingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .setObfuscatedAccountId(LTBaseDataCollector.getInstance().getUserInfo().getUserID())//用户ID
                        .setObfuscatedProfileId(LTBaseDataCollector.getInstance().getChargeInfo().getOrderId())//透传订单号
                        .build();
                Logs.i(Log_Tag, "即将开始支付 biubiubiubiu... ");
                // Results of the flow arrive in mPurchasesUpdatedListener, not as a return value
                // here.
                mBillingClient.launchBillingFlow(LTBaseDataCollector.getInstance().getmActivity(), mBillingFlowParams);
            }
        };
        //确认连接后启动购买
        executeServiceRequest(START_SERVICE_TYPE_PAY,purchaseFlowRequest);
    }

    //检查版本是否支持订阅
    public boolean areSubscriptionsSupported() {
        // The result code is logged every time, OK included, and the method returns true only for
        // OK.
        final BillingResult billingResult = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        Logs.f(Log_Tag, "areSubscriptionsSupported() got an error response: " +  billingResult.getResponseCode()+" mes = "+billingResult.getDebugMessage());
        return billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    //解析计费点信息并发起支付
    public boolean Pay(JSONObject jsonObject,LTOfficialPayWebView LTOfficialPayWebView){
        // Closes the web-view dialog if one is given, reads the product ID and type, and delegates
        // to Pay(String). A missing "google_product_id" or any other exception reports code -4
        // instead. The method returns true in every case.
        try {
            if (LTOfficialPayWebView != null) {
                LTOfficialPayWebView.closeDialog();
            }

            SKU = jsonObject.getString("google_product_id");

            // A "subscribe_goods" value of "1" selects subscriptions; any other value, or no key
            // at all, selects one-time items. Analysis_ChargrInfo applies the same rule.
            if (jsonObject.has("subscribe_goods")) {
                String subs = jsonObject.getString("subscribe_goods");
                if (subs != null && subs.equals("1")) {
                    SKUType = BillingClient.SkuType.SUBS;
                } else {
                    SKUType = BillingClient.SkuType.INAPP;
                }
            } else {
                SKUType = BillingClient.SkuType.INAPP;
            }

            Pay(SKU);
        } catch (Exception e) {
            e.printStackTrace();
            paymentFailCallback(-4);
        }
        return true;
    }

    //每次启动游戏都需要做一次补单查询
    public void queryPurchases() {
        // Queries owned one-time purchases, plus subscriptions when the device supports them. Each
        // answer goes through onQueryPurchasesFinished to purchasesUpdated_Supplement, which
        // treats the purchases as recovered. This runs at startup and before every Pay.
        Logs.i(Log_Tag,"queryPurchases start. 查询补单开始 ");
        Runnable queryToExecute = new Runnable() {
            @Override
            public void run() {
                System.currentTimeMillis();
                // The client is null only before init_Google has run; in that case the query is
                // dropped.
                if (mBillingClient == null) {
                    Logs.fi(Log_Tag," queryPurchases queryToExecute  mBillingClient == null");
                    return;
                }
                mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                        mPurchasesResponseListener);
                if (areSubscriptionsSupported()) {
                    mBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS,mPurchasesSubsResponseListener);
                }
            }
        };
        executeServiceRequest(START_SERVICE_TYPE_QUERY_PURCHASES, queryToExecute);
    }

    /**
     * Receives the outcome of launchBillingFlow and passes every response code on to
     * purchasesUpdated.
     */
    private PurchasesUpdatedListener mPurchasesUpdatedListener = new PurchasesUpdatedListener(){
        @Override
        public void onPurchasesUpdated(BillingResult billingResult,
                                       List<Purchase> purchases) {
            Logs.fi(Log_Tag, " mPurchasesUpdatedListener "+" getResponseCode = " + billingResult.getResponseCode() +" msg："+billingResult.getDebugMessage());
            purchasesUpdated(billingResult.getResponseCode(), purchases);
        }
    };

    /**
     * INAPP and SUBS queries use separate listeners, so each answer keeps its type, which later
     * decides between consuming and acknowledging.
     */
    private PurchasesResponseListener mPurchasesResponseListener = new PurchasesResponseListener()  {
        @Override
        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
            onQueryPurchasesFinished(billingResult, purchases,BillingClient.SkuType.INAPP);
        }
    };

    private PurchasesResponseListener mPurchasesSubsResponseListener = new PurchasesResponseListener() {
        @Override
        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
            onQueryPurchasesFinished(billingResult, purchases,BillingClient.SkuType.SUBS);
        }
    };

    private void onQueryPurchasesFinished(BillingResult billingResult, List<Purchase> purchases,String skutype) {
        // A non-OK answer is only logged; no payment callback fires for it.
        if (mBillingClient == null || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Logs.i(Log_Tag,"Billing client was null or result code (" + billingResult.getResponseCode() + ") was bad - quitting");
            return;
        }
        Logs.i(Log_Tag,"Query inventory was successful.  skuType:"+skutype+" list:"+purchases.size());
        purchasesUpdated_Supplement(BillingClient.BillingResponseCode.OK, purchases,skutype);
    }

    /**
     * For an OK result, every purchase goes to purchasesConsumeParams as a live payment with the
     * current SKUType. A cancel becomes code 103; an already-owned item and every other code
     * become 102.
     */
    public void purchasesUpdated(int responseCode, List<Purchase> purchases) {
        Logs.i(Log_Tag," purchasesUpdated start resultCode = " +responseCode);
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            Logs.i(Log_Tag," purchasesUpdated() - BillingClient.BillingResponseCode.OK purchases.size = " +purchases.size());
            for (Purchase purchase : purchases) {
                this.purchasesConsumeParams(purchase,false,SKUType);
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Logs.i(Log_Tag," purchasesUpdated() - user cancelled the purchase flow - USER_CANCELED ");
            iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_USER_CANCEL);
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Logs.i(Log_Tag," purchasesUpdated() - user cancelled the purchase flow - ITEM_ALREADY_OWNED ");
            iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);
        } else {
            Logs.i(Log_Tag," purchasesUpdated() got unknown resultCode: " + responseCode);
            iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);
        }
    }

    /**
     * Handles recovered purchases. Only the first product ID of each purchase decides its route.
     * For example, with preRegisterProductId "p.pre", a product "p.pre.1" goes to
     * sendPreRegisterNet and "p.gold" goes to purchasesConsumeParams. Non-OK codes are only
     * logged.
     */
    public void purchasesUpdated_Supplement(int responseCode, List<Purchase> purchases,String skuType) {
        Logs.i(Log_Tag," purchasesUpdated_Supplement start resultCode = " +responseCode);
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            Logs.i(Log_Tag," purchasesUpdated_Supplement() - BillingClient.BillingResponseCode.OK purchases.size():" +(purchases == null? 0:purchases.size()));
            for (Purchase purchase : purchases) {
                String skuId = purchase.getSkus().get(0);
                //预订或者礼包码兑换流程
                if((skuId.startsWith(preRegisterProductId)) ||  (skuId.startsWith(giftGroupProductId))){
                    Logs.i(Log_Tag," purchasesUpdated_Supplement() - BillingClient.BillingResponseCode.OK 预订或者礼包码兑换, purchase:" +purchase.toString());
                    SendDebugLogs(" 预订或者礼包码兑换, purchase:"+purchase.toString());
                    sendPreRegisterNet(purchase,skuType);
                }else {
                    this.purchasesConsumeParams(purchase, true,skuType);
                }
            }
        }else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Logs.i(Log_Tag," purchasesUpdated_Supplement() - user cancelled the purchase flow - USER_CANCELED ");
        }else{
            Logs.i(Log_Tag," purchasesUpdated_Supplement() got unknown resultCode: " + responseCode);
        }
    }

    /**
     * Stores the purchase under its token in mConsumeMap, so server_check can find it when the
     * consume callback returns only a token. A SUBS purchase is acknowledged only if it is not yet
     * acknowledged, so an already acknowledged subscription gets no server check. Other types are
     * consumed. isSupplement picks the listener, and with it the flag sent to the server.
     */
    private void purchasesConsumeParams( Purchase purchase, boolean isSupplement,String skuType){
        Logs.i(Log_Tag," purchasesConsumeParams start purchase = " +purchase.toString()+"  isSupplement:"+isSupplement);
        SendDebugLogs("补单回调 skuType:"+skuType+" purchase:"+(purchase == null ? "null":purchase.toString())+" 是否是补单:"+isSupplement);
        // Without a client, only a live payment reports failure. A recovered purchase stays owned
        // and comes back in the next query.
        if(mBillingClient == null){
            Logs.i(Log_Tag," purchasesConsumeParams mBillingClient = null ");
            if(!isSupplement){
                iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);
            }
            return;
        }

        mConsumeMap.put(purchase.getPurchaseToken(), purchase);//保存一下

        ConsumeParams.Builder consumeParams = ConsumeParams.newBuilder();
        consumeParams.setPurchaseToken(purchase.getPurchaseToken());
        final ConsumeParams params = consumeParams.build();
        String skuId = purchase.getSkus().get(0);
        // The Google order ID is copied onto the charge info for live and recovered purchases
        // alike.
        if(LTBaseDataCollector.getInstance().getChargeInfo() != null){
            LTBaseDataCollector.getInstance().getChargeInfo().setOtherOrderid(purchase.getOrderId());
        }
        String googleskuType = LTBase_GooglePay_GetSkuDetails.getInstance().getSkuType(skuId);
        if(LTSDKUtils.isEmpty(googleskuType)){
            googleskuType = skuType;
        }

        AcknowledgePurchaseParams.Builder AcknowledgePurchaseParams = com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder();
        AcknowledgePurchaseParams.setPurchaseToken(purchase.getPurchaseToken());
        final AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.build();//用于确认交易

        if(!isSupplement){
            Logs.fi( Log_Tag," purchasesConsumeParams mConsumeResponseListener 消耗 "+purchase.getSkus()+" googleskuType:"+googleskuType);
            if(BillingClient.SkuType.SUBS.equals(skuType)){
                if(!purchase.isAcknowledged()) {
                    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new LTAcknowledgePurchaseResponse(purchase,false,false));
                }
            }else{
                mBillingClient.consumeAsync(params, mConsumeResponseListener);
            }
        }else{
            Logs.fi(Log_Tag," purchasesConsumeParams mConsumeResponseListener_Supplement 消耗 "+purchase.getSkus()+" googleskuType:"+googleskuType);
            if(BillingClient.SkuType.SUBS.equals(skuType)){
                if(!purchase.isAcknowledged()) {
                    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new LTAcknowledgePurchaseResponse(purchase, true,false));
                }
            }else {
                mBillingClient.consumeAsync(params, mConsumeResponseListener_Supplement);
            }
        }
    }

    /**
     * Maps purchase token to Purchase. purchasesConsumeParams fills it and server_check reads it.
     * Entries are removed only when a consume fails.
     */
    private HashMap<String, Purchase> mConsumeMap;
    /**
     * Consume result for live payments. OK leads to the server check with flag 1; anything else
     * drops the token and posts a failure (code 102).
     */
    private ConsumeResponseListener mConsumeResponseListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
            Logs.i(Log_Tag, " mConsumeResponseListener start purchase = " + billingResult.getResponseCode() + " messg = " + billingResult.getDebugMessage() + " purchaseToken = " + purchaseToken);
            SendDebugLogs("计费消耗 mConsumeResponseListener start purchase = " + billingResult.getResponseCode() + " messg = " +
                    billingResult.getDebugMessage() + " purchaseToken = " + purchaseToken);
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Logs.fi( Log_Tag," mConsumeResponseListener 消耗成功  start");
                server_check_Thread(billingResult, purchaseToken, GOOGLE_CALLBACK_FLAG_PAY);
                Logs.fi( Log_Tag," mConsumeResponseListener 消耗成功  end");
            } else {
                Logs.fi(Log_Tag, "  mConsumeResponseListener 消耗失败 ");
                mConsumeMap.remove(purchaseToken);
                iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);
            }
        }
    };

    /**
     * Consume result for recovered purchases, which use flag 0. A failed consume still posts
     * IAP_PAYHANDLER_FLAG_FAIL, so the game receives code 102 even with no order open.
     */
    private ConsumeResponseListener mConsumeResponseListener_Supplement = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
            Logs.i(Log_Tag, " mConsumeResponseListener_Supplement start purchase = " + billingResult.getResponseCode() + " messg = " + billingResult.getDebugMessage() + " purchaseToken = " + purchaseToken);
            SendDebugLogs("计费消耗补单 mConsumeResponseListener_Supplement start purchase = " + billingResult.getResponseCode() + " messg = " +
                    billingResult.getDebugMessage() + " purchaseToken = " + purchaseToken);
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Logs.fi( Log_Tag," mConsumeResponseListener_Supplement 消耗成功 start");
                server_check_Thread(billingResult, purchaseToken, GOOGLE_CALLBACK_FLAG_PAY_SUPPLEMENT);
                Logs.fi( Log_Tag," mConsumeResponseListener_Supplement 消耗成功 end");
            } else {
                Logs.fi(Log_Tag, " mConsumeResponseListener_Supplement 消耗失败 ");
                mConsumeMap.remove(purchaseToken);
                iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);
            }
        }
    };

    /**
     * Carries the purchase into the acknowledge callback, which receives only a BillingResult.
     * Supplement picks the server-check flag. isPre marks pre-registration items, which were
     * already reported by sendPreRegisterNet and therefore get no server check.
     */
    class LTAcknowledgePurchaseResponse implements AcknowledgePurchaseResponseListener{

        boolean Supplement = false;
        boolean isPre = false;
        Purchase mPurchase;
        public LTAcknowledgePurchaseResponse(Purchase purchase,boolean Supplement,boolean isPre) {
            this.mPurchase = purchase;
            this.Supplement = Supplement;
            this.isPre = isPre;
        }

        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            Logs.i(Log_Tag," mAcknowledgePurchaseResponseListener code:"+billingResult.getResponseCode()+"  DebugMessage: "+billingResult.getDebugMessage());
            Logs.i(Log_Tag," mAcknowledgePurchaseResponseListener purchaseToken:"+mPurchase.getPurchaseToken()+"  Supplement: "+Supplement);
            SendDebugLogs("确认交易回调 purchaseToken = "+ mPurchase.getPurchaseToken() +"  Supplement: "+Supplement+" 是否是预订&兑换码:"+isPre +" billingResult code:" + billingResult.getResponseCode() +" debugmsg:"+billingResult.getDebugMessage());
            // The result code is logged but not used for branching; every non-pre acknowledgement
            // goes to the server check.
            if(!isPre){
                if(Supplement){
                    server_check_Thread(billingResult, mPurchase.getPurchaseToken(), GOOGLE_CALLBACK_FLAG_PAY_SUPPLEMENT);
                }else{
                    server_check_Thread(billingResult, mPurchase.getPurchaseToken(), GOOGLE_CALLBACK_FLAG_PAY);
                }
            }
        }
    }

    // 在主线程中进行服务器验证
    private void server_check_Thread(final BillingResult billingResult, final String purchaseToken, final int flag ){
        // Posting to the main looper makes server_check run on the UI thread, whichever thread the
        // billing callback used. This matters because server_check shows the loading dialog and
        // starts an AsyncTask.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                server_check(billingResult,purchaseToken,flag);
            }
        });
    }

    /**
     * Reports a pre-registration or gift-code purchase to LTBase_GooglePay_PreRegistration. The
     * type is "1" for the pre-registration prefix, "2" for the gift-group prefix, and "1" if
     * neither matches. The purchase is consumed or acknowledged only after Success. On Fail it
     * stays owned and returns in the next queryPurchases.
     */
    private void sendPreRegisterNet(Purchase purchase,String skuType){
        Logs.i(Log_Tag,"lt_GooglePay 发送预订信息到服务端 开启服务器验证  sendPreRegisterNet = "+purchase.toString());
        if(mPreRegistrationNet == null){
            // The network helper is created on first use and then reused.
            mPreRegistrationNet = new LTBase_GooglePay_PreRegistration(LTBaseDataCollector.getInstance().getmActivity());
        }
        String skuId = purchase.getSkus().get(0);
        String preRegisterType = "1";//预定
        if((skuId.startsWith(preRegisterProductId))){
            preRegisterType = "1";
        }else if(skuId.startsWith(giftGroupProductId)) {
            preRegisterType = "2";
        }
        // Unlike the server_check payload, this one carries no game order ID, digest or price.
        JSONObject obj = new JSONObject();
        try {
            obj.put("result", purchase.getPurchaseState());
            obj.put("other_ssid", purchase.getOrderId());
            obj.put("goodid", purchase.getSkus().toString());
            obj.put("purchase_Info", purchase.getOriginalJson());
            obj.put("purchase_sign", purchase.getSignature());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendDebugLogs(" 上报预订或者兑换码数据 PreRegistration :"+obj.toString());
        mPreRegistrationNet.PreRegistration(preRegisterType,obj.toString(), new LTBase_GooglePay_PreRegistration.LTPreRegistration_Net_callback() {
            @Override
            public void Fail(String reset,String msg) {
                Logs.i(Log_Tag,"lt_GooglePay sendPreRegisterNet mPreRegistrationNet Fail reset= "+reset+" msg:"+msg);
                SendDebugLogs(" sendPreRegisterNet mPreRegistrationNet Fail reset= "+reset+" msg:"+msg);
            }

            @Override
            public void Success(String reset,String msg) {
                Logs.i(Log_Tag,"lt_GooglePay sendPreRegisterNet mPreRegistrationNet  Success  reset= "+reset+" msg:"+msg);
                SendDebugLogs(" sendPreRegisterNet mPreRegistrationNet  Success  reset=  :"+reset+" msg:"+msg);

                if(BillingClient.SkuType.SUBS.equals(skuType)){
                    if(!purchase.isAcknowledged()) {

                        AcknowledgePurchaseParams.Builder AcknowledgePurchaseParams = com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder();
                        AcknowledgePurchaseParams.setPurchaseToken(purchase.getPurchaseToken());
                        final AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.build();
                        mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new LTAcknowledgePurchaseResponse(purchase, false,true));
                    }
                }else{
                    ConsumeParams.Builder consumeParams = ConsumeParams.newBuilder();
                    consumeParams.setPurchaseToken(purchase.getPurchaseToken());
                    final ConsumeParams params = consumeParams.build();
                    mBillingClient.consumeAsync(params, mConsumeResponseListener_pre);
                }
            }
        });
    }

    /**
     * Only logs. Pre-registration items never reach mConsumeMap or server_check.
     */
    private ConsumeResponseListener mConsumeResponseListener_pre = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
            Logs.i(Log_Tag, " mConsumeResponseListener_pre start purchase = " + billingResult.getResponseCode() + " messg = " + billingResult.getDebugMessage() + " purchaseToken = " + purchaseToken);
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Logs.fi( Log_Tag," mConsumeResponseListener_pre 消耗成功 start");
                SendDebugLogs("预订&礼包码 消耗 mConsumeResponseListener_pre 消耗成功 purchase = " + billingResult.getResponseCode() + " messg = " + billingResult.getDebugMessage() + " purchaseToken = " + purchaseToken);
            } else {
                Logs.fi(Log_Tag, " mConsumeResponseListener_pre 消耗失败 ");
                SendDebugLogs("预订&礼包码 消耗 mConsumeResponseListener_pre 消耗失败 purchase = " + billingResult.getResponseCode() + " messg = " + billingResult.getDebugMessage() + " purchaseToken = " + purchaseToken);
            }
        }
    };

    /**
     * Builds and sends the server report for a consumed or acknowledged purchase. It needs the
     * Purchase from mConsumeMap; without it, nothing is saved or sent.
     */
    private void server_check(BillingResult billingResult, String purchaseToken, int flag ) {
        Logs.i(Log_Tag, "lt_GooglePay 支付流程 server_check  开启服务器验证  purchaseToken = " + purchaseToken + " flag = " + flag);
        Purchase purchase = mConsumeMap.get(purchaseToken);
        if(purchase == null){
            Logs.i(Log_Tag, "lt_GooglePay 支付流程 server_check  开启服务器验证  purchase = null 没有支付的详细信息 ");
            return;
        }
        // This is the game order ID that initiatePurchaseFlow put in the profile field. For a live
        // payment (flag 1), an empty value falls back to the charge info's current order ID; a
        // recovered purchase keeps whatever the purchase carries.
        String developerPayloadid = purchase.getAccountIdentifiers().getObfuscatedProfileId();
        Logs.i(Log_Tag, "lt_GooglePay 开启服务器验证  developerPayloadid =  " + developerPayloadid);
        if (flag == GOOGLE_CALLBACK_FLAG_PAY) {
            // The loading dialog appears only for live payments. paymentFailCallback,
            // PaymentSuccessCallback and PaymentOrderSuccess stop it.
            LTLoading.show_Loading(LTBaseDataCollector.getInstance().getmActivity(),
                    LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tip_loading"),
                    false);
            if (LTSDKUtils.isEmpty(developerPayloadid)) {
                if (LTBaseDataCollector.getInstance().getChargeInfo() != null) {
                    developerPayloadid = LTBaseDataCollector.getInstance().getChargeInfo().getOrderId();
                }
            }
        }

        // Example: order "A1", Google order "GPA.1", state 1 and products [gold] give
        // "A1|GPA.1|1|[gold]|null". Its digest from LTMD5Utils becomes the sign field.
        String data = developerPayloadid + "|" + purchase.getOrderId() + "|" + purchase.getPurchaseState() + "|" + purchase.getSkus().toString() + "|" + "null";
        Logs.i(Log_Tag, "lt_GooglePay 支付流程 server_check  开启服务器验证  SignMd5Str =  " + data);
        final String SignMd5 = LTMD5Utils.Create_MD5(data);

        //保存到本地数据库
        SaveResult = new LTBase_GooglePay_SaveResult();
        SaveResult.setGoodid(purchase.getSkus().toString());
        SaveResult.setOther_ssid(purchase.getOrderId());
        SaveResult.setPurchase_Info(purchase.getOriginalJson());
        SaveResult.setPurchase_sign(purchase.getSignature());
        SaveResult.setResult(Integer.toString(purchase.getPurchaseState()));
        SaveResult.setSign(SignMd5);
        SaveResult.setssid(developerPayloadid);
        SaveResult.setSynok_url(SYNOK_URL);
        SaveResult.setPrice("");
        SaveResult.setCurrency("");
        SaveResult.setShowPrice("");
        // Price, currency and showPrice are filled in only for live payments; recovered purchases
        // save empty strings.
        if(flag == GOOGLE_CALLBACK_FLAG_PAY){
            if(LTBaseDataCollector.getInstance().getChargeInfo() != null) {
                SaveResult.setPrice(LTBaseDataCollector.getInstance().getChargeInfo().getOtherPrice());
                SaveResult.setCurrency(LTBaseDataCollector.getInstance().getChargeInfo().getOthercCurrencyType());
                SaveResult.setShowPrice(showPrice);
            }
        }

        if (SaveResult != null) {
            Logs.i(Log_Tag, "lt_GooglePay 支付流程 server_check 保存到本地数据库 SaveResult =  " + SaveResult);
            LTBase_GooglePay_SaveResult.save(LTBaseDataCollector.getInstance().getmActivity(), SaveResult);
        }

        // The base URL comes from init data, or from the "initBillingUrl" config value. With
        // neither, a failure is posted even for a recovered purchase, while the saved record stays
        // for later.
        if (LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getNetInitData().getBillingUrl())) {
            Logs.f(Log_Tag, "lt_GooglePay 支付流程 server_check 服务器地址 为null ");
            String url = LTSDKUtils.getCfgValue("initBillingUrl");
            if (LTSDKUtils.isEmpty(url)) {
                iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);
                return;
            } else {
                SYNOK_URL = url + App_Url;
            }
        } else {
            SYNOK_URL = LTBaseDataCollector.getInstance().getNetInitData().getBillingUrl() + App_Url;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("ssid", developerPayloadid);
            obj.put("result", purchase.getPurchaseState());
            obj.put("other_ssid", purchase.getOrderId());
            obj.put("goodid", purchase.getSkus().toString());
            obj.put("sign", SignMd5);
            obj.put("purchase_Info", purchase.getOriginalJson());
            obj.put("purchase_sign", purchase.getSignature());
            obj.put("originalActualCost", SaveResult.getPrice());
            obj.put("originalCurrencyType", SaveResult.getCurrency());
            obj.put("showPrice", SaveResult.getShowPrice());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logs.i(Log_Tag, "lt_GooglePay 支付流程 server_check 通知服务器验证 data = " + obj.toString());

        // A fresh key encrypts the JSON, and that key is itself encrypted with the default key and
        // sent as dk. The resulting body is "jsonStr=<cipher>&dk=<encrypted key>".
        String skey = LTSDKUtils.CreateSecretKey();
        String enstr = LTCreateSecret.EncryptByDESFromStringKey(obj.toString(), skey);
        String dk = LTSDKUtils.EncryptByDESFromdefKey(skey);
        mTask = new ExecuteTask();
        // The arguments follow GetData's order: URL, body, flag as "0" or "1", Google order ID,
        // and game order ID.
        mTask.execute(SYNOK_URL, "jsonStr=" + enstr + "&dk=" + dk, String.valueOf(flag), purchase.getOrderId(), developerPayloadid);

    }

    /**
     * Bound to the main looper, so game callbacks run on the UI thread even when messages are
     * posted from billing or network threads.
     */
    Handler iapPayHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == IAP_PAYHANDLER_FLAG_SUCCESS) {
                Logs.i(Log_Tag, "iapPayHandler == 支付成功  启动查询");
                PaymentSuccessCallback();
            } else if (msg.what == IAP_PAYHANDLER_FLAG_FAIL) {
                Logs.i(Log_Tag, "iapPayHandler == 支付失败 ");
                paymentFailCallback(102);
            }else if(msg.what == IAP_PAYHANDLER_FLAG_ORDER_SUCCESS){
                Logs.i(Log_Tag, "iapPayHandler == 下单成功 ");
                PaymentOrderSuccess();
            }else if(msg.what == IAP_PAYHANDLER_FLAG_USER_CANCEL){
                paymentFailCallback(103);
            } else {
                Logs.i(Log_Tag, "iapPayHandler == 支付失败  异常失败 ");
                paymentFailCallback(102);
            }
        }
    };

    /**
     * Retry loop for saved server reports. The thread is created once and its loop has no exit. It
     * waits 30 seconds, calls net_run, then waits 2 minutes, so a check happens every 2.5 minutes.
     * The run flag only makes net_run skip.
     */
    class Runnable_paydata implements Runnable {
        private Thread mThread = null;
        private boolean run = false;

        @Override
        public void run() {
            Logs.i(Log_Tag,"Runnable_paydata run = "+run);
            while (true) {
                try {
                    Thread.sleep(30000);
                    net_run();
                    Thread.sleep(1000 * 60 * 2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Sets run. The thread object is created only on the first call; later calls just
         * re-enable the checks.
         */
        public void start() {
            Logs.i(Log_Tag,"Runnable_paydata start");
            run = true;
            if (mThread == null) {
                mThread = new Thread(this);
                mThread.start();
            }
        }

        /**
         * Clears run so net_run returns early; the thread itself keeps sleeping and waking.
         */
        public void stop() {
            Logs.i(Log_Tag," Runnable_paydata stop");
            run = false;
        }

        /**
         * Resends one saved record per cycle with flag 0, so its answer never triggers a game
         * callback. With nothing saved, it stops itself until Result starts it again after some
         * other request.
         */
        private void net_run() {
            Logs.i(Log_Tag,"Runnable_paydata net_run  run = "+run);

            if (!run) {
                return;
            }
            Logs.i(Log_Tag,"Runnable_paydata net_run  url  = "+LTBaseDataCollector.getInstance().getNetInitData().getBillingUrl());
            // Same URL rule as server_check. With no URL, this cycle is skipped but the loop stays
            // enabled.
            if (LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getNetInitData().getBillingUrl())) {
                String url = LTSDKUtils.getCfgValue("initBillingUrl");
                if (LTSDKUtils.isEmpty(url)) {
                    return;
                } else {
                    SYNOK_URL = url + App_Url;
                }
            } else {
                SYNOK_URL = LTBaseDataCollector.getInstance().getNetInitData().getBillingUrl() + App_Url;
            }
            Logs.i(Log_Tag,"Runnable_paydata net_run  SYNOK_URL  = "+SYNOK_URL);
            LTBase_GooglePay_SaveResult mLTBase_GooglePay_SaveResult = LTBase_GooglePay_SaveResult.getSaveResult(LTBaseDataCollector.getInstance().getmActivity());

            if (mLTBase_GooglePay_SaveResult != null) {
                Logs.i(Log_Tag,"Runnable_paydata net_run  SaveResult  != null ");
                JSONObject obj = new JSONObject();
                try {
                    obj.put("ssid", mLTBase_GooglePay_SaveResult.getssid());
                    obj.put("result", mLTBase_GooglePay_SaveResult.getResult());
                    obj.put("other_ssid", mLTBase_GooglePay_SaveResult.getOther_ssid());
                    obj.put("goodid", mLTBase_GooglePay_SaveResult.getGoodid());
                    obj.put("sign", mLTBase_GooglePay_SaveResult.getSign());
                    obj.put("purchase_Info", mLTBase_GooglePay_SaveResult.getPurchase_Info());
                    obj.put("purchase_sign", mLTBase_GooglePay_SaveResult.getPurchase_sign());
                    obj.put("originalActualCost", mLTBase_GooglePay_SaveResult.getPrice());
                    obj.put("originalCurrencyType", mLTBase_GooglePay_SaveResult.getCurrency());
                    obj.put("showPrice", mLTBase_GooglePay_SaveResult.getShowPrice());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logs.i(Log_Tag, " Runnable_paydata 发起请求 biu biu biu biu biu biu... ");
                String skey = LTSDKUtils.CreateSecretKey();
                String enstr = LTCreateSecret.EncryptByDESFromStringKey(obj.toString(), skey);
                String dk = LTSDKUtils.EncryptByDESFromdefKey(skey);
                mTask = new ExecuteTask();
                mTask.execute(SYNOK_URL, "jsonStr=" + enstr + "&dk=" + dk, String.valueOf(GOOGLE_CALLBACK_FLAG_PAY_SUPPLEMENT), mLTBase_GooglePay_SaveResult.getOther_ssid(), mLTBase_GooglePay_SaveResult.getssid());
            }else{
                Logs.i(Log_Tag,"Runnable_paydata net_run  SaveResult  === null 没有数据了！ 暂停检查！ ");
                mRunnable_paydata.stop();
            }
        }
    }

    public boolean Analysis_ChargrInfo(JSONObject jsonObject){
        // Stores product ID and type for a later Pay(String) with an empty ID. A missing
        // "google_product_id" returns false and leaves SKUType unchanged.
        Logs.i(Log_Tag,"Analysis_ChargrInfo  data = " + jsonObject);
        try {
            SKU = jsonObject.getString("google_product_id");

            if (jsonObject.has("subscribe_goods")) {
                String subs = jsonObject.getString("subscribe_goods");
                if (subs != null && subs.equals("1")) {
                    SKUType = BillingClient.SkuType.SUBS;
                } else {
                    SKUType = BillingClient.SkuType.INAPP;
                }
            } else {
                SKUType = BillingClient.SkuType.INAPP;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * doInBackground runs GetData on a worker thread with the five strings. onPostExecute hands
     * the JSON to Result on the main thread unless the task was cancelled.
     */
    private class ExecuteTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return GetData(params[0], params[1], params[2], params[3], params[4]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (isCancelled()) {
                return;
            }
            Result(result);
        }

        @Override
        protected void onCancelled() {
            //取消了
        }

    }

    /**
     * This and the following lifecycle hooks only write a log line.
     */
    public void onStart() {
        Logs.i(Log_Tag,  " onStart  start ");
    }

    public void onResume() {
        Logs.i(Log_Tag, " onResume  start ");
    }

    public void onPause() {
        Logs.i(Log_Tag, " onPause  start ");
    }

    public void onStop() {
        Logs.i(Log_Tag, " onStop  start ");
    }

    public void onRestart() {
        Logs.i(Log_Tag, " onRestart  start ");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Logs.i(Log_Tag, " onConfigurationChanged  start ");
    }

    public void onDestroy() {
        Logs.i(Log_Tag, " onDestroy  start ");
    }

    public void onActivityResultPay(int requestCode, int resultCode, Intent data) {
        // Only logs: a non-empty data string returns early, so the "null" line is written only
        // when data is null or empty. Billing results arrive through listeners, not here.
        Logs.i(Log_Tag, " onActivityResultPay  requestCode = " + requestCode + " resultCode = " + resultCode);
        if (data != null) {
            if (!LTSDKUtils.isEmpty(data.toString())) {
                return;
            }
        }
        Logs.i(Log_Tag, "onActivityResultPay null");
    }


    /**
     * Reached through the "SkuDetails" command of Channel_Spreads. It passes true, where the
     * connection callback passes false.
     */
    private void getGscPropList(){
        LTBase_GooglePay_GetSkuDetails.getInstance().getGscPropList(true,mBillingClient);
    }

    /**
     * Runs on the AsyncTask worker thread. It pauses the retry loop while the request is in flight
     * (Result resumes it), then wraps flag, both IDs and the parsed server answer into one JSON
     * string.
     */
    private String GetData(String url, String data, String flag, String google_orderid, String orderId) {
        String strResponse = null;
        JSONObject obj = new JSONObject();
        mRunnable_paydata.stop();
        try {
            SendDebugLogs("googleplay send http orderId =" +(orderId == null ? "NULL":orderId) +", google_orderId = "+(google_orderid == null ? "NULL":google_orderid));
            Logs.i(Log_Tag, " data:" + data);
            LTHttpGoHttp mLTHttpGoHttp = new LTHttpGoHttp(LTBaseDataCollector.getInstance().getmActivity());
            strResponse = mLTHttpGoHttp.Get_HttpString(url, data, false, true, LTBaseDataCollector.getInstance().getNetHeader(), 0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            obj.put("flag", flag);
            obj.put("ssid", google_orderid);
            obj.put("zenmelin_ssid", orderId);
            // A null response stores "" under "res". A response that is not JSON throws before
            // "res" is stored. Result treats both cases as a missing answer.
            obj.put("res", strResponse == null ? "" : new JSONObject(strResponse));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * Decodes GetData's JSON on the main thread and restarts the retry loop. A server result of
     * "OK" clears SaveResult, calls the success callback for flag "1", and deletes the local
     * record by Google order ID. "fail" reports failure for flag "1" and also deletes the record.
     * Any other or missing result reports failure for flag "1" and keeps the record for retry.
     */
    private void Result(String result) {
        Logs.i(Log_Tag, " Result json =  " + result);
        JSONObject jsonObject = null;
        // The flag defaults to "0", so if the outer JSON cannot be read, no callback fires.
        String flag = "0";
        String google_orderid = null;
        String orderId = null;
        try {
            jsonObject = new JSONObject(result);
            flag = jsonObject.getString("flag");
            google_orderid = jsonObject.getString("ssid");
            orderId = jsonObject.getString("zenmelin_ssid");
            if (jsonObject.has("res")) {
                String strResult = jsonObject.getString("res");
                if (!LTSDKUtils.isEmpty(strResult)){
                    jsonObject = new JSONObject(strResult);
                }else{
                    jsonObject = null;
                }
            } else {
                jsonObject = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }

        SendDebugLogs("googleplay Result orderId =" +(orderId == null ? "NULL":orderId) +", google_orderId"+(google_orderid == null ? "NULL" : google_orderid)+", data =" +(jsonObject == null ? "NULL" :jsonObject.toString()));
        mRunnable_paydata.start();
        Logs.i(Log_Tag, "Result  data = " + jsonObject);

        if (jsonObject == null) {
            if (flag.equals("1")) {
                paymentFailCallback(102);
            }
            return;
        }

        String ret = null;
        try {
            ret = jsonObject.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(ret != null && ret.equals("OK")){
            SaveResult = null;
            if (flag.equals("1")) {
                // The Google order ID is copied onto the charge info when one exists; the success
                // callback runs either way.
                if (LTBaseDataCollector.getInstance().getChargeInfo() != null) {
                    LTBaseDataCollector.getInstance().getChargeInfo().setOtherOrderid(google_orderid);
                    PaymentSuccessCallback();
                } else {
                    PaymentSuccessCallback();
                }
            }

            LTBase_GooglePay_SaveResult.delete(LTBaseDataCollector.getInstance().getmActivity(), google_orderid);//验证成功删除本地数据库
        } else if(ret != null && ret.equals("fail")){//服务器返回-->没有该订单或者校验失败
            if(flag.equals("1")){
                paymentFailCallback(102);
            }
            LTBase_GooglePay_SaveResult.delete(LTBaseDataCollector.getInstance().getmActivity(), google_orderid);//验证删除本地数据库
        } else {
            if (flag.equals("1")) {
                paymentFailCallback(102);
            }
        }
    }

    public void Destroyed() {

    }


    public boolean Action_Pause() {
        return false;
    }


    /**
     * Sends a message to the SDK game-info log under the "google_pay" action. It is static and is
     * called from billing callbacks and from GetData on the worker thread.
     */
    public static void SendDebugLogs(String logs_msg){
        HashMap<String, Object> detailMap = new HashMap<String, Object>();
        detailMap.put("actId", "google_pay");
        detailMap.put("actName", "谷歌支付");
        detailMap.put("actType", "google_pay");
        detailMap.put("actTypeName", "谷歌支付");
        detailMap.put("detail", "ltversion: "+GooglePay_Ver+" logs:"+logs_msg);
        // 游戏信息log上报
        LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendGameInfoLog("2990",
                "sdk-custom-debug", detailMap);
    }

    public String Channel_Spreads(String... args) {
        // Dispatches on args[0]: "SkuDetails" reloads the product list, "getPayCurrency" queries
        // with the default product ID, and "transferToGooglePlay" opens the store. Other commands
        // do nothing, and the method always returns null.
        if(args[0].equals("SkuDetails")){
            getGscPropList();
        }else if (args[0].equals("getPayCurrency")){
            LTBase_GooglePay_GetSkuDetails.getInstance().getPayCurrency(mBillingClient,getDefSkuInfo());
        }else if(args[0].equals("transferToGooglePlay")){
            transferToGooglePlay();
        }
        return null;
    }

    private String getDefSkuInfo(){
        return defaultPropID;
    }

    private void paymentFailCallback(int reset){
        // Stops the loading dialog, then sends the code to the listener with empty prop and order
        // IDs, or to LTBaseUnionCallBack when no listener is set. Codes used in this class are
        // 102, 103 and -4.
        LTLoading.stop_Loading();
        if (mLTBaseGooglePaymentListener != null) {
            mLTBaseGooglePaymentListener.LTBaseSDKPayCallBack(reset, "", "");
        }else{
            LTBaseUnionCallBack.PaymentFail(reset);
        }
    }

    private void PaymentSuccessCallback(){
        // Success is code 11 with the prop ID and order ID from the charge info. Without a
        // listener or charge info, it goes to the union success callback instead.
        LTLoading.stop_Loading();
        if (mLTBaseGooglePaymentListener != null && LTBaseDataCollector.getInstance().getChargeInfo() != null) {
            mLTBaseGooglePaymentListener.LTBaseSDKPayCallBack(11,
                    LTBaseDataCollector.getInstance().getChargeInfo().getPropId(),
                    LTBaseDataCollector.getInstance().getChargeInfo().getOrderId());
        } else {
            LTBaseUnionCallBack.PaymentSuccess();
        }
    }

    private void PaymentOrderSuccess(){
        // Same routing as PaymentSuccessCallback, but with code 16 for a placed order.
        LTLoading.stop_Loading();
        if (mLTBaseGooglePaymentListener != null && LTBaseDataCollector.getInstance().getChargeInfo() != null) {
            mLTBaseGooglePaymentListener.LTBaseSDKPayCallBack(16,
                    LTBaseDataCollector.getInstance().getChargeInfo().getPropId(),
                    LTBaseDataCollector.getInstance().getChargeInfo().getOrderId());
        } else {
            LTBaseUnionCallBack.PaymentOrderSuccess();
        }
    }
}
