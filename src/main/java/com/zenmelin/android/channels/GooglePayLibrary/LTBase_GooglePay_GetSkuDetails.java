/*
 * Singleton that gets the game's product list from a server, asks Google Play Billing for the
 * in-app and then the subscription details of those products, and reports one merged JSON array to
 * the game as "SkuDetails". The chain runs getGscPropList, then the server callback, then an
 * in-app query, then iapHandler, then an optional subscription query and iapHandler_SKU_Sub, and
 * ends in SkuDetailsSuccess or SkuDetailsFail. Billing callbacks post their outcome to main-looper
 * handlers, so each later step runs on the main thread. A separate path, getPayCurrency, queries
 * one in-app SKU and reports only its currency code as "getPayCurrency". Each public entry stores
 * the BillingClient that getSkuDetails later uses.
 */
package com.zenmelin.android.channels.GooglePayLibrary;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LTBase_GooglePay_GetSkuDetails {

    private static final String TAG = "lt_GoogleSkuDetails";
    private static volatile LTBase_GooglePay_GetSkuDetails instance;
    public final static int SKU_DETAILS_HANDLER_FLAG_SUCCESS = 0;
    public final static int SKU_DETAILS_HANDLER_FLAG_FAIL = 1;
    /**
     * Query-type tags passed to getSkuDetails; each selects which handler receives the result and
     * which array is filled.
     */
    public final static int START_SERVICE_TYPE_QUERYSKU_DETAILS = 4;
    public final static int START_SERVICE_TYPE_QUERYSKU_SUB_DETAILS = 3;
    public final static int START_SERVICE_TYPE_QUERYSKU_DETAILS_SDK_PayCurrency = 5;
    /**
     * Raw Google SKU detail objects from the latest in-app query; replaced on each successful
     * query.
     */
    private JSONArray sku_inapp_list;
    private JSONArray sku_sub_list;
    /**
     * Product ids split by the server's subscribe flag. They choose which Billing query each id
     * goes into, and getSkuType reads them.
     */
    private ArrayList<String> inAppSKUS = new ArrayList<>();
    private ArrayList<String> subsSKUS = new ArrayList<>();
    private boolean isGetSkuInfo;
    /**
     * Set by each getGscPropList call; when false, the results are built but not sent to the game.
     */
    private boolean isGameGetSkuInfo;
    /**
     * Cached final list. Once it is non-null, getGscPropList replays it instead of fetching again.
     */
    private JSONArray returnSku_list;
    private BillingClient mBillingClient;
    private JSONArray sku_PayCurrency;

    private LTBase_GooglePay_GetSkuDetails() {
    }

    /**
     * Double-checked locking on the volatile field creates at most one instance across threads.
     */
    public static LTBase_GooglePay_GetSkuDetails getInstance() {
        if (instance == null) {
            synchronized (LTBase_GooglePay_GetSkuDetails.class) {
                if (instance == null) {
                    instance = new LTBase_GooglePay_GetSkuDetails();
                }
            }
        }
        return instance;
    }

    public void getGscPropList(boolean isReturnGame, BillingClient billingClient) {
        Logs.i(TAG, " getGscPropList start isReturnGame :" + isReturnGame);
        mBillingClient = billingClient;
        this.isGameGetSkuInfo = isReturnGame;
        //正常走SKuDetails，就保证返回成功的sku_list，游戏可以一直接受
        if (returnSku_list != null) {
            Logs.i("LTBaseSDKLog", " getGscPropList SkuDetailsSuccess sku_list:" + returnSku_list);
            // The cached list is sent only when a listener exists and the caller asked for it;
            // otherwise this call has no effect beyond storing the client and flag.
            if (LTBaseDataCollector.getInstance().getLTBaseExtendListener() != null && isGameGetSkuInfo) {
                LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener("SkuDetails", returnSku_list.toString());
            }
        } else {
            // A new server fetcher is built on every uncached call, using the activity held by the
            // data collector.
            mLTBase_GoolePay_GetPropList = new LTBase_GoolePay_GetPropList(LTBaseDataCollector.getInstance().getmActivity());
            mLTBase_GoolePay_GetPropList.startGetPropList(mGetGSCPropList_Net_callback);
        }
    }

    private LTBase_GoolePay_GetPropList mLTBase_GoolePay_GetPropList;

    public void getPayCurrency(BillingClient billingClient, String skuId) {
        mBillingClient = billingClient;
        // An empty id skips Billing entirely, and the handler then reports "" to the game.
        if (LTSDKUtils.isEmpty(skuId)) {
            iapHandlerPayCurrency.sendEmptyMessage(SKU_DETAILS_HANDLER_FLAG_FAIL);
        } else {
            ExecuteThreadPayCurrency(new String[]{skuId});
        }
    }

    private void ExecuteThreadPayCurrency(String[] a) {
        Logs.i(TAG, " ExecuteThreadPayCurrency start " + "异步获取道具列表" + " 开始 ");
        getSkuDetails(START_SERVICE_TYPE_QUERYSKU_DETAILS_SDK_PayCurrency, "inapp", a);
    }


    /**
     * Receives the server product list. Its result either starts the Billing chain or ends it in
     * failure.
     */
    private LTBase_GoolePay_GetPropList.GetGSCPropList_Net_callback mGetGSCPropList_Net_callback = new LTBase_GoolePay_GetPropList.GetGSCPropList_Net_callback() {
        @Override
        public void Fail(int code, String msg) {
            Logs.fi(TAG, " code = " + code + " msg = " + msg);
            iapHandler.sendEmptyMessage(SKU_DETAILS_HANDLER_FLAG_FAIL);
        }

        @Override
        public void Success(int code, JSONArray propList) {
            Logs.i(TAG, " code = " + code + "  propList.size(): " + propList.length() + " propList = " + propList.toString());
            // An empty server list counts as failure, the same as a server error.
            if (propList.length() > 0) {
                // The lists are cleared before refilling, so a repeated fetch doesn't pile up old
                // ids or products.
                subsSKUS.clear();
                inAppSKUS.clear();
                GscPropList.clear();
                for (int i = 0; i < propList.length(); i++) {
                    try {
                        JSONObject jsonObject = propList.getJSONObject(i);
                        LTBase_GSCPropInfo_Bean mPropInfo = new LTBase_GSCPropInfo_Bean();
                        mPropInfo.formJson(jsonObject);
                        GscPropList.add(mPropInfo);
                        String productId = mPropInfo.getProductId();
                        // Only a subscribe flag of exactly "1" makes a subscription. Any other
                        // value, including empty, makes the product in-app. Products with an empty
                        // id stay in GscPropList but are never queried.
                        if (!LTSDKUtils.isEmpty(mPropInfo.getSubscribe_goods()) && "1".equals(mPropInfo.getSubscribe_goods())) {
                            if (!LTSDKUtils.isEmpty(productId)) {
                                subsSKUS.add(productId);
                            }
                        } else {
                            if (!LTSDKUtils.isEmpty(productId)) {
                                inAppSKUS.add(productId);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed entry is skipped and the loop goes on with the rest.
                        e.printStackTrace();
                    }
                }
                Logs.i(TAG, " propStrList inAppSKUS: " + Arrays.toString(inAppSKUS.toArray()) + " subsSKUS: " + Arrays.toString(subsSKUS.toArray()));
                ExecuteThread();
            } else {
                iapHandler.sendEmptyMessage(SKU_DETAILS_HANDLER_FLAG_FAIL);
            }
        }
    };

    /**
     * Starts the in-app query with every in-app id and returns at once; the outcome arrives later
     * through iapHandler.
     */
    private void ExecuteThread() {
        Logs.i(TAG, " ExecuteThread start " + "异步获取道具列表" + " 开始 ");
        getSkuDetails(START_SERVICE_TYPE_QUERYSKU_DETAILS, "inapp", inAppSKUS.toArray(new String[inAppSKUS.size()]));
    }

    /*
     * 谷歌返回失败或成功的Handle
     * */
    Handler iapHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == SKU_DETAILS_HANDLER_FLAG_SUCCESS) {
                    Logs.i(TAG, TAG + "iapHandler " + "查询商品信息" + " == " + "获取成功" + " sku_list = " + sku_inapp_list.toString());
                    // With no subscription ids the chain finishes here, using the in-app details
                    // alone.
                    if (subsSKUS.size() == 0) {
                        SkuDetailsSuccess();
                    } else {
                        getSkuDetails(START_SERVICE_TYPE_QUERYSKU_SUB_DETAILS, "subs", subsSKUS.toArray(new String[subsSKUS.size()]));
                    }
                } else {
                    Logs.i(TAG, TAG + "iapHandler " + "查询商品信息" + " == " + "获取失败" + " ");
                    SkuDetailsFail();
                }
            } catch (Exception e) {
                // Any exception in this stage is logged and swallowed, so the game then gets no
                // "SkuDetails" event for this run.
                Logs.i(TAG, TAG + "iapHandler " + "查询商品信息" + " == " + "获取成功" + " " + " Caused by: java.util.ConcurrentModificationException");
            }
        }
    };

    /*
     * 谷歌返回失败或成功的Handle
     * */
    Handler iapHandler_SKU_Sub = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SKU_DETAILS_HANDLER_FLAG_SUCCESS) {
                Logs.i(TAG, TAG + "iapHandler_SKU_Sub " + "查询商品信息" + " == " + "获取成功" + " sku_list = " + sku_sub_list.toString());
                SkuDetailsSuccess();
            } else {
                Logs.i(TAG, TAG + "iapHandler_SKU_Sub " + "查询商品信息" + " == " + "获取失败" + " ");
                SkuDetailsFail();
            }
        }
    };

    /**
     * Pay-currency result. On success the game receives the currency code of the first returned
     * SKU, or "" if none came back. On failure it receives "".
     */
    Handler iapHandlerPayCurrency = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SKU_DETAILS_HANDLER_FLAG_SUCCESS) {
                Logs.i(TAG, TAG + "iapHandler " + "查询商品信息" + " == " + "获取成功" + " sku_list = " + sku_PayCurrency);
                String PayCurrency = explainSkuDetails(sku_PayCurrency.toString());
                if (LTBaseDataCollector.getInstance().getLTBaseExtendListener() != null) {
                    LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener("getPayCurrency", PayCurrency);

                }
            } else {
                Logs.i(TAG, TAG + "iapHandler " + "查询商品信息" + " == " + "获取失败" + " ");
                if (LTBaseDataCollector.getInstance().getLTBaseExtendListener() != null) {
                    LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener("getPayCurrency", "");

                }
            }
        }
    };


    //连接映射表成功后，拉取商品信息
    private String getSkuDetails(int querySkuType, String skuType, String... skuList) {
        Logs.i(TAG, " getSkuDetails start " + "异步获取道具列表" + " 开始 " + "type:" + querySkuType + " skuType:" + skuType);
        Logs.i(TAG, TAG + " getSkuDetails SkuDetails a = " + Arrays.toString(skuList));
        if (mBillingClient == null) {
            Logs.i(TAG, " getSkuDetails mBillingClient = null ");
            if (querySkuType == START_SERVICE_TYPE_QUERYSKU_DETAILS) {
                iapHandler.sendEmptyMessage(SKU_DETAILS_HANDLER_FLAG_FAIL);
            } else if (querySkuType == START_SERVICE_TYPE_QUERYSKU_SUB_DETAILS) {
                iapHandler_SKU_Sub.sendEmptyMessage(SKU_DETAILS_HANDLER_FLAG_FAIL);
            } else if (querySkuType == START_SERVICE_TYPE_QUERYSKU_DETAILS_SDK_PayCurrency) {
                iapHandlerPayCurrency.sendEmptyMessage(SKU_DETAILS_HANDLER_FLAG_FAIL);
            }
            return "";
        }
        ArrayList<String> mskuList = new ArrayList<String>();
        for (String skuID : skuList) {
            if (!LTSDKUtils.isEmpty(skuID)) {
                mskuList.add(skuID);
            }
        }
        Logs.i(TAG, " getSkuDetails skuList =  " + mskuList.toString());

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(mskuList).setType(skuType);
        mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                Logs.i(TAG, " getSkuDetails querySkuDetailsAsync billingResult code = " + billingResult.getResponseCode() + "  msg:" + billingResult.getDebugMessage());
                // A non-OK response code, a null list or a JSON parse error each post failure. An
                // OK response with an empty list posts success with an empty array.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (skuDetailsList != null) {
                        try {
                            if (querySkuType == START_SERVICE_TYPE_QUERYSKU_DETAILS) {
                                // The array is replaced rather than appended, so it holds only
                                // this query's results.
                                sku_inapp_list = null;
                                sku_inapp_list = new JSONArray();
                                for (SkuDetails suk : skuDetailsList) {
                                    JSONObject suk_tem = new JSONObject(suk.getOriginalJson());
                                    Logs.i(TAG, " querySkuDetailsAsync suk_tem = " + suk_tem.toString());
                                    sku_inapp_list.put(suk_tem);
                                }
                                iapHandler.sendEmptyMessage(SKU_DETAILS_HANDLER_FLAG_SUCCESS);
                            } else if (querySkuType == START_SERVICE_TYPE_QUERYSKU_SUB_DETAILS) {
                                sku_sub_list = null;
                                sku_sub_list = new JSONArray();
                                for (SkuDetails suk : skuDetailsList) {
                                    JSONObject suk_tem = new JSONObject(suk.getOriginalJson());
                                    Logs.i(TAG, " querySkuDetailsAsync suk_tem = " + suk_tem.toString());
                                    sku_sub_list.put(suk_tem);
                                }
                                iapHandler_SKU_Sub.sendEmptyMessage(SKU_DETAILS_HANDLER_FLAG_SUCCESS);
                            } else if (querySkuType == START_SERVICE_TYPE_QUERYSKU_DETAILS_SDK_PayCurrency) {
                                sku_PayCurrency = null;
                                sku_PayCurrency = new JSONArray();
                                for (SkuDetails suk : skuDetailsList) {
                                    JSONObject suk_tem = new JSONObject(suk.getOriginalJson());
                                    Logs.i(TAG, " querySkuDetailsAsync suk_tem = " + suk_tem.toString());
                                    sku_PayCurrency.put(suk_tem);
                                }
                                iapHandlerPayCurrency.sendEmptyMessage(SKU_DETAILS_HANDLER_FLAG_SUCCESS);
                            }
                        } catch (JSONException e) {
                            if (querySkuType == START_SERVICE_TYPE_QUERYSKU_DETAILS) {
                                iapHandler.sendEmptyMessage(SKU_DETAILS_HANDLER_FLAG_FAIL);
                            } else if (querySkuType == START_SERVICE_TYPE_QUERYSKU_SUB_DETAILS) {
                                iapHandler_SKU_Sub.sendEmptyMessage(SKU_DETAILS_HANDLER_FLAG_FAIL);
                            } else if (querySkuType == START_SERVICE_TYPE_QUERYSKU_DETAILS_SDK_PayCurrency) {
                                iapHandlerPayCurrency.sendEmptyMessage(SKU_DETAILS_HANDLER_FLAG_FAIL);
                            }
                        }
                    } else {
                        if (querySkuType == START_SERVICE_TYPE_QUERYSKU_DETAILS) {
                            iapHandler.sendEmptyMessage(SKU_DETAILS_HANDLER_FLAG_FAIL);
                        } else if (querySkuType == START_SERVICE_TYPE_QUERYSKU_SUB_DETAILS) {
                            iapHandler_SKU_Sub.sendEmptyMessage(SKU_DETAILS_HANDLER_FLAG_FAIL);
                        } else if (querySkuType == START_SERVICE_TYPE_QUERYSKU_DETAILS_SDK_PayCurrency) {
                            iapHandlerPayCurrency.sendEmptyMessage(SKU_DETAILS_HANDLER_FLAG_FAIL);
                        }
                    }
                } else {
                    if (querySkuType == START_SERVICE_TYPE_QUERYSKU_DETAILS) {
                        iapHandler.sendEmptyMessage(SKU_DETAILS_HANDLER_FLAG_FAIL);
                    } else if (querySkuType == START_SERVICE_TYPE_QUERYSKU_SUB_DETAILS) {
                        iapHandler_SKU_Sub.sendEmptyMessage(SKU_DETAILS_HANDLER_FLAG_FAIL);
                    } else if (querySkuType == START_SERVICE_TYPE_QUERYSKU_DETAILS_SDK_PayCurrency) {
                        iapHandlerPayCurrency.sendEmptyMessage(SKU_DETAILS_HANDLER_FLAG_FAIL);
                    }
                }
            }
        });
        return "";
    }

    /**
     * Server product records in server order. This order sets the order of the final list, and
     * only these products can appear in it.
     */
    private ArrayList<LTBase_GSCPropInfo_Bean> GscPropList = new ArrayList<>();

    /**
     * For each server product, finds the first Google entry with the same productId and copies it,
     * adding the server code and the currency. Server products that Google didn't return are left
     * out. An empty server list counts as failure.
     */
    private void SkuDetailsSuccess() {
        if (GscPropList != null && GscPropList.size() > 0) {
            returnSku_list = null;
            returnSku_list = new JSONArray();
            JSONArray skuList = joinJSONArry(sku_inapp_list, sku_sub_list);
            Logs.i(TAG, " SkuDetailsSuccess skuList :" + skuList.toString());
            for (int i = 0; i < GscPropList.size(); i++) {
                LTBase_GSCPropInfo_Bean mPropInfo = GscPropList.get(i);
                String productId = mPropInfo.getProductId();
                String code = mPropInfo.getCode();
                for (int j = 0; j < skuList.length(); j++) {
                    try {
                        JSONObject objJson = skuList.getJSONObject(j);
                        String productId_g = objJson.getString("productId");
                        // Read before the id match, so an entry without this key throws here and
                        // is skipped for every product.
                        long price_amount_micros = objJson.getLong("price_amount_micros");
                        if (productId.equals(productId_g)) {
                            objJson.put("gscProductId", code);
                            objJson.put("currency", objJson.getString("price_currency_code"));
                            // The Billing token is removed, so it is never sent to the game.
                            objJson.remove("skuDetailsToken");
                            // A scale of 4 divides the micros by 10,000, which gives the price
                            // times 100. For example, 990000 micros becomes 99.0000 and then 99
                            // after trailing zeros are stripped.
                            objJson.put("price_amount", BigDecimal.valueOf(price_amount_micros, 4).stripTrailingZeros());
                            Logs.i(TAG, " SkuDetailsSuccess productId j:" + j + "  objJson:" + objJson);
                            JSONObject mSku_JSON = new JSONObject();
                            // Every value, numbers included, is copied through getString, so the
                            // object sent to the game holds only string values.
                            Iterator<String> it = objJson.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                mSku_JSON.put(key, objJson.getString(key));
                            }
                            returnSku_list.put(mSku_JSON);
                            // Stops at the first match, so each server product adds at most one
                            // entry.
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            Logs.i(TAG, " SkuDetailsSuccess sku_list:" + returnSku_list);
            if (LTBaseDataCollector.getInstance().getLTBaseExtendListener() != null && isGameGetSkuInfo) {
                LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener("SkuDetails", returnSku_list.toString());
            }
        } else {
            SkuDetailsFail();
        }

    }

    /**
     * Sends an empty "SkuDetails" payload, and only when the caller asked for results. The cached
     * list stays as it was.
     */
    private void SkuDetailsFail() {
        Logs.i(TAG, " SkuDetailsFail ");
        if (LTBaseDataCollector.getInstance().getLTBaseExtendListener() != null && isGameGetSkuInfo) {
            LTBaseDataCollector.getInstance().getLTBaseExtendListener().extendListener("SkuDetails", "");
        }
    }

    /**
     * Logs the first SKU and returns its price_currency_code. It returns "" for an empty array or
     * when any of the logged keys is missing.
     */
    private String explainSkuDetails(String sku_list) {
        try {
            JSONArray sku_arrJson = new JSONArray(sku_list);
            if (sku_arrJson.length() > 0) {
                JSONObject skuJson = sku_arrJson.getJSONObject(0);
                Logs.i(TAG, " sku "
                        + " productId = " + skuJson.getString("productId")
                        + " price = " + skuJson.getString("price")
                        + " title = " + skuJson.getString("title")
                        + " type = " + skuJson.getString("type")
                        + " description = " + skuJson.getString("description")
                );
                return skuJson.getString("price_currency_code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * In-app entries come first, then subscription entries. A null or empty array is skipped. An
     * exception stops copying and returns whatever was copied so far.
     */
    public JSONArray joinJSONArry(JSONArray array1, JSONArray array2) {
        Logs.i(TAG, " joinJSONArry start sku_inapp_list :" + array1 + "  sku_sub_list:" + array2);
        JSONArray resultJSONArry = new JSONArray();
        try {
            if (array1 != null && array1.length() > 0) {
                for (int i = 0; i < array1.length(); i++) {
                    resultJSONArry.put(array1.getJSONObject(i));
                }
            }
            if (array2 != null && array2.length() > 0) {
                for (int i = 0; i < array2.length(); i++) {
                    resultJSONArry.put(array2.getJSONObject(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultJSONArry;
    }

    /**
     * The in-app list is checked first, and the result is null for an id found in neither list.
     */
    public String getSkuType(String productId) {
        if (inAppSKUS.contains(productId)) {
            return BillingClient.SkuType.INAPP;
        }
        if (subsSKUS.contains(productId)) {
            return BillingClient.SkuType.SUBS;
        }
        return null;
    }

    /**
     * Adds the id to the matching list without duplicating it. Types other than SUBS or INAPP are
     * ignored, and skuType must not be null.
     */
    public void setSkuType(String productId, String skuType) {
        if (skuType.equals(BillingClient.SkuType.SUBS)) {
            if (!subsSKUS.contains(productId)) {
                subsSKUS.add(productId);
            }
        } else if (skuType.equals(BillingClient.SkuType.INAPP)) {
            if (!inAppSKUS.contains(productId)) {
                inAppSKUS.add(productId);
            }
        }
    }
}
