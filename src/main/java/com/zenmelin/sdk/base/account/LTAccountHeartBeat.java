/*
 * Sends a periodic heartbeat for the signed-in session and acts on what the server sends back.
 * startHeartbeat reads the URL and interval from the init data held by LTBaseDataCollector and
 * schedules run on a background executor. Each run builds a JSON payload from the session, role
 * and user data, encrypts it, sends it, and decrypts the reply. The reply's message flags update
 * the float menu's feedback mark, and its optional limit block goes to HeartbeatLimit.
 * HeartbeatLimit posts any dialog or web page to the main thread through mHandler, because run
 * executes on an executor thread.
 */
package com.zenmelin.sdk.base.account;

import android.os.Handler;
import android.os.Looper;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseUnionCallBack;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.sdk.base.floatview.LTBaseFloatManager;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as both the scheduler owner and the scheduled task, so the fields below are
 * shared between the caller of startHeartbeat or stopHeartbeat and the executor thread that runs
 * run.
 */
public class LTAccountHeartBeat implements Runnable{

    private static final String LTBaseSDKLog = "LTBaseSDKLog";

    /**
     * Created lazily by startHeartbeat and set back to null by stopHeartbeat, so the next start
     * builds a fresh pool.
     */
    private ScheduledExecutorService service;
    /**
     * Kept so a repeated startHeartbeat can cancel the running schedule before adding a new one,
     * which stops two heartbeat loops from running at once.
     */
    private ScheduledFuture<?> mSchedule;
    /**
     * Interval in minutes; a value of 0 or below means no schedule is created, and run also
     * returns early on 0.
     */
    private int mTime;
    private String mUrl;
    /**
     * Counts completed send attempts, whether or not a reply arrived; it appears only in logs.
     */
    private int count = 0;
    /**
     * Bound to the main looper so that dialogs and web views triggered by a reply are shown on the
     * UI thread rather than the executor thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs on the executor thread. Nothing is sent unless the init data holds both a session id
     * and a heartbeat URL. The outer catch matters: scheduleWithFixedDelay drops all later runs if
     * one run throws, so catching here keeps the heartbeat going after a failed request.
     */
    @Override
    public void run() {

        Logs.fi(LTBaseSDKLog,"   LTAccountHeartBeat run... count =  " + count + " time = " + mTime);
        try{
            if(mTime == 0){
                Logs.i(LTBaseSDKLog,"   LTAccountHeartBeat stopHeartbeat, time is 0");
                return;
            }
            if((LTBaseDataCollector.getInstance().getNetInitData()!=null && !LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getNetInitData().getSessionId()))){
                if(LTBaseDataCollector.getInstance().getNetInitData()!=null && !LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getNetInitData().getHeartbeatUrl())){
                    // Re-read on every run, so a URL that changes in the init data after
                    // startHeartbeat is picked up on the next beat.
                    mUrl = LTBaseDataCollector.getInstance().getNetInitData().getHeartbeatUrl();
                    JSONObject json = new JSONObject();
                    json.put("service", "palm.platform.ucenter.heartbeat_v2");
                    json.put("sessionId", LTBaseDataCollector.getInstance().getNetInitData().getSessionId());
                    json.put("roleId", LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getRoleInfo().getPlayerid()));
                    json.put("roleName", LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getRoleInfo().getRoleName()));
                    json.put("roleLevel", LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getRoleInfo().getRoleLv()));
                    json.put("roleVipLevel", LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getRoleInfo().getRoleVipLv()));
                    json.put("serverId", LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getRoleInfo().getGameServerId()));
                    json.put("userId",  LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getUserInfo().getUserID()));
                    json.put("pCode",  LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getPcode()));
                    json.put("heartbeatType", "1");
                    json.put("sdkClientVersion", "2.0");
                    json.put("gameId", "");
                    json.put("happenTime", LTSDKUtils.getTimeDate());
                    // The tour flag is only read once logged in; otherwise an empty string is sent
                    // in its place.
                    if(LTBaseDataCollector.getInstance().isLogin()){
                        json.put("isTour",LTBaseDataCollector.getInstance().getUserInfo().isTour());
                    }else{
                        json.put("isTour","");
                    }
                    JSONObject channelJson = new JSONObject();
                    channelJson.put("age",LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getUserInfo().getUserAge()));
                    channelJson.put("isAdult",LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getUserInfo().getUserisAdult()));
                    channelJson.put("identityId",LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getUserInfo().getIdentityId()));
                    json.put("channelInfo",channelJson);
                    if(json.length() > 0){
                        String data = json.toString();
                        if(LTSDKUtils.isEmpty(data)){
                            Logs.i(LTBaseSDKLog,"LTAccountHeartBeat run fail, maybe JSONObject tostring is error");
                            return;
                        }
                        // the payload carries the session id, so only its length is logged
                        Logs.i(LTBaseSDKLog,"LTAccountHeartBeat 心跳明文数据 length =  " + data.length());

                        // The plain payload is never sent; only this encrypted form goes into the
                        // request, and the reply is decrypted the same way below.
                        String dataEncrypt = LTSDKUtils.EncryptToDESFromKey(data);


                        LTHttpGoHttp httpGoHttp = new LTHttpGoHttp(LTBaseDataCollector.getInstance().getmActivity());
                        // A blocking call on the executor thread, so the next beat's delay only
                        // begins once this request returns.
                        String res = httpGoHttp.Get_HttpString(mUrl, dataEncrypt, false, true,LTBaseDataCollector.getInstance().getNetHeader(),0);
                        // A null reply skips all parsing, so the feedback mark and any limit
                        // dialog stay as they were, but the attempt is still counted below.
                        if(res!=null){
                            String res_tem = LTSDKUtils.DecryptByDESFromKey(res);
                            Logs.i(LTBaseSDKLog,"LTAccountHeartBeat 心跳返回数据 res_tem =  " + res_tem);
                            if(!LTSDKUtils.isEmpty(res_tem)){
                                JSONObject returnJson = new JSONObject(res_tem);
                                try {
                                    // A reply without "data" or "messages" throws JSONException,
                                    // which the inner catch logs. Any limit block that was already
                                    // read has been handled by then, but the feedback mark is left
                                    // unchanged.
                                    JSONObject data_json = returnJson.getJSONObject("data");
                                    // Handled before the messages, so a limit dialog appears even
                                    // if the messages part is missing or malformed.
                                    if(data_json.has("limit")){
                                        HeartbeatLimit(data_json.getJSONObject("limit"));
                                    }
                                    JSONArray messages = data_json.getJSONArray("messages");
                                    // the show flag of the last message decides the feedback mark
                                    int messages_show = 0;
                                    // For example, show values [1, 0] leave messages_show at 0 and
                                    // clear the mark, [0, 2] set it, and an empty array leaves 0
                                    // and clears it.
                                    for(int i = 0; i < messages.length();i ++){
                                        JSONObject c = messages.getJSONObject(i);
                                        messages_show = c.getInt("show");
                                    }
                                    // The float view is refreshed in both cases so its display
                                    // matches the new flag.
                                    if(messages_show > 0){
                                        LTBaseFloatManager.getInstance().mFeedBack = true;
                                        LTBaseFloatManager.getInstance().refresh();
                                    }else{
                                        LTBaseFloatManager.getInstance().mFeedBack = false;
                                        LTBaseFloatManager.getInstance().refresh();
                                    }
                                }catch (JSONException e){
                                    e.printStackTrace();
                                    Logs.i(LTBaseSDKLog,"LTAccountHeartBeat is error, e = " + e);
                                } catch (Exception e){
                                    e.printStackTrace();
                                    Logs.i(LTBaseSDKLog,"LTAccountHeartBeat is error, e = " + e);
                                }
                                Logs.i(LTBaseSDKLog,"LTAccountHeartBeat returnJson=" + returnJson);
                            }
                        }
                        Logs.i(LTBaseSDKLog,"LTAccountHeartBeat count = "+count);
                        count++;
                    }else{
                        Logs.i(LTBaseSDKLog,"LTAccountHeartBeat run fail, json length = 0, maybe tokenId is null");
                    }
                }
            }
        }catch (Exception e){
            Logs.i(LTBaseSDKLog,"LTAccountHeartBeat is error, e = " + e);
        }


    }

    /**
     * Can be called again while running: it replaces the current schedule, and the first beat
     * comes 1 second after each call. A heartbeat time that is not a number makes Integer.parseInt
     * throw NumberFormatException out of this method before anything is scheduled.
     */
    public void startHeartbeat(){
        Logs.i(LTBaseSDKLog," LTAccountHeartBeat startHeartbeat ");

        // If the init data has no URL here, mUrl stays as it was, but run reads the URL again
        // itself.
        if(LTBaseDataCollector.getInstance().getNetInitData()!=null && !LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getNetInitData().getHeartbeatUrl())){
            mUrl = LTBaseDataCollector.getInstance().getNetInitData().getHeartbeatUrl();
        }

        // heartbeat interval in minutes
        if(LTBaseDataCollector.getInstance().getNetInitData()!=null && !LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getNetInitData().getHeartbeatTime())){
            mTime = Integer.parseInt(LTBaseDataCollector.getInstance().getNetInitData().getHeartbeatTime());
        }else{
            // Default used when the init data gives no interval, which comes to 300 seconds
            // between beats.
            mTime = 5;
        }

        if(service == null){
            // The pool can hold up to 10 threads, but this class schedules a single periodic task
            // on it.
            service = Executors.newScheduledThreadPool(10);
            if(mTime > 0){
                // The first beat comes 1 second after scheduling, then each later beat starts
                // mTime * 60 seconds after the previous one ends, e.g. mTime 5 gives 300 seconds.
                mSchedule = service.scheduleWithFixedDelay(this, 1, mTime * 60, TimeUnit.SECONDS);
            }
        }else {
            if(service.isShutdown() || service.isTerminated()){
                if(mTime > 0){
                    mSchedule = service.scheduleWithFixedDelay(this, 1, mTime * 60, TimeUnit.SECONDS);
                }
            }else {
                // cancel(true) may interrupt a beat that is in progress, including its blocking
                // HTTP call, before the new schedule starts.
                if(mSchedule != null){
                    mSchedule.cancel(true);
                }
                Logs.i(LTBaseSDKLog," LTAccountHeartBeat startHeartbeat 重新开始发送一次 ");
                if(mTime > 0){
                    mSchedule = service.scheduleWithFixedDelay(this, 1, mTime * 60, TimeUnit.SECONDS);
                }
            }
        }
    }

    /**
     * Safe to call when never started, since a null service is skipped.
     */
    public void stopHeartbeat(){
        Logs.i(LTBaseSDKLog,"LTAccountHeartBeat stopHeartbeat...");
        if(service != null){
            // shutdown lets a beat that is already running finish. By the executor's default
            // policy, it also drops the pending periodic runs.
            service.shutdown();
            service = null;
        }
    }
    /**
     * Maps the limit block's "status" to an action: "2" opens the experience-over page, "4" shows
     * a plain notice, "3" shows a notice whose confirm logs out, "5" one whose confirm exits
     * through the union callback, and "6" an exit prompt chosen by "limitWay". A missing or
     * unknown status does nothing.
     */
    public void HeartbeatLimit(JSONObject limitJSONObject){
        String status = null;
        String desc = null;
        try {
            status = LTSDKUtils.getJsonString(limitJSONObject,"status");
            desc = LTSDKUtils.getJsonString(limitJSONObject,"desc");
        }catch (JSONException e){
            e.printStackTrace();
        }
        Logs.fi(LTBaseSDKLog," LTAccountHeartBeat HeartbeatLimit status = " + status + " desc = " + desc
             + " activty = "+LTBaseDataCollector.getInstance().getmActivity());
        // The anonymous classes below can only capture effectively final locals, and desc is
        // assigned inside the try, so it is copied here.
        final String finalDesc = desc;
        // Each branch returns once it has posted its work, so at most one action runs per reply.
        if(status!=null && status.equals("2")){
            if(LTBaseDataCollector.getInstance().getmActivity()!=null){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the posted task, so a missing experience-over URL
                        // at that moment means no page is shown.
                        if(LTBaseDataCollector.getInstance().getNetInitData()!=null && !LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getNetInitData().getExperienceOverUrl())){
                            LTAccountLoginWebview.getInstance(LTBaseDataCollector.getInstance().getmActivity())
                                    .show_webview(LTBaseDataCollector.getInstance().getNetInitData().getExperienceOverUrl());
                        }
                    }
                });
            }
            return;
        }
        if(status!=null && status.equals("4")){
            if(LTBaseDataCollector.getInstance().getmActivity()!=null){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both listener methods are empty, so dismissing this notice triggers no
                        // further action.
                        LTTip tip = new LTTip(LTBaseDataCollector.getInstance().getmActivity(),true,
                                LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),"ltbase_dialog_confirm"),"",
                                finalDesc, new LTTip.OnTipClickListener() {
                            @Override
                            public void onClickConfirm() {

                            }

                            @Override
                            public void onClickCancel() {

                            }
                        });
                        tip.show();
                    }
                });
            }
            return;
        }
        if(status!=null && status.equals("3")){
            if(LTBaseDataCollector.getInstance().getmActivity()!=null){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LTTip tip = new LTTip(LTBaseDataCollector.getInstance().getmActivity(),true,
                                LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),"ltbase_dialog_confirm"),"",
                                finalDesc, new LTTip.OnTipClickListener() {
                            @Override
                            public void onClickConfirm() {
                                // Logout is reported only when the user confirms; cancelling
                                // leaves the session alone.
                                LTBaseUnionCallBack.LogoutSuccess();
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        });
                        // The same show(10000L, 1000L) overload is used for status "3" and "5",
                        // while "4" and "6" use the plain show().
                        tip.show(10000L, 1000L);

                    }
                });
            }
            return;
        }
        if(status!=null && status.equals("5")){
            if(LTBaseDataCollector.getInstance().getmActivity()!=null){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LTTip tip = new LTTip(LTBaseDataCollector.getInstance().getmActivity(),true,
                                LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),"ltbase_dialog_confirm"),"",
                                finalDesc, new LTTip.OnTipClickListener() {
                            @Override
                            public void onClickConfirm() {
                                // Unlike status "6", which exits through LTBaseDataCollector, this
                                // status exits through LTBaseUnionCallBack.
                                LTBaseUnionCallBack.exitGame();
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        });
                        tip.show(10000L, 1000L);
                    }
                });
            }
            return;
        }

        // Unlike the other statuses, this one checks the activity inside the posted task, so it
        // uses whatever activity is current once the main thread runs it.
        if(status!=null&&status.equals("6")){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Defaults to "0" when the key is absent or cannot be read, which selects the
                    // two-button prompt.
                    String limitWay = "0";
                    try {
                        if (limitJSONObject.has("limitWay")){
                            limitWay = LTSDKUtils.getJsonString(limitJSONObject,"limitWay");
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    if(LTBaseDataCollector.getInstance().getmActivity()!=null){
                        // "0" builds the tip with false and adds a cancel label, "1" builds it
                        // with true and no cancel label, and any other limitWay value shows
                        // nothing.
                        if("0".equals(limitWay)) {
                            LTTip tip = new LTTip(LTBaseDataCollector.getInstance().getmActivity(), false,
                                    LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_update_exit"),
                                    LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_dialog_cancel"),
                                    finalDesc, new LTTip.OnTipClickListener() {
                                @Override
                                public void onClickConfirm() {
                                    LTBaseDataCollector.getInstance().exitGame();
                                }

                                @Override
                                public void onClickCancel() {

                                }
                            });
                            tip.show();
                        }else if("1".equals(limitWay)){
                            LTTip tip = new LTTip(LTBaseDataCollector.getInstance().getmActivity(),true,
                                    LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),"ltbase_update_exit"),"",
                             finalDesc, new LTTip.OnTipClickListener() {
                                 @Override
                                public void onClickConfirm() {
                                     LTBaseDataCollector.getInstance().exitGame();
                                 }

                                 @Override
                                 public void onClickCancel() {
                                 }
                             });
                             tip.show();
                        }
                    }
                }
            });
            return;
        }
    }
}
