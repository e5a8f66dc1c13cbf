/*
 * Routes a multimedia API (voice recording, playback, speech-to-text and voice rooms) to one
 * implementation that is chosen at run time by reflection. The first getInstance call builds the
 * singleton. Its constructor asks a fixed info class for a package name and a class name, loads
 * that class, and stores an instance of it in a static field typed as
 * LTMultiMediaChannelsInterface. Every other public method is a forwarder: it checks that field,
 * and if the field is null it logs and returns a fixed default; otherwise it passes its arguments
 * straight through and returns the implementation's result. The host's lifecycle, input and
 * activity callbacks are forwarded the same way as the feature calls.
 */
package com.zenmelin.sdk.base.multiMedia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 描述 ：逻辑处理
 */
public class LTMultiMediaChannelsManage {
    /**
     * Prefix placed before each message this class logs; the log channel name is passed separately
     * on each Logs.i call.
     */
    private static final String TAG = "LTMultiMediaChannelsManage -- ";

    /**
     * Holds the singleton. It is volatile so that a thread seeing it non-null outside the lock in
     * getInstance also sees a fully built object, which double-checked locking relies on.
     */
    private static volatile LTMultiMediaChannelsManage instance = null;
    /**
     * The implementation that all forwarders delegate to. It is static but set in the instance
     * constructor, so it is filled only when getInstance first builds the singleton. It stays null
     * if the reflective lookup fails or yields an empty name, and then every forwarder takes its
     * default path.
     */
    private static LTMultiMediaChannelsInterface mMultiMedia_Base;

    /**
     * Private, so getInstance is the only way to obtain an instance; the reflective lookup runs
     * here, once for each instance created.
     */
    private LTMultiMediaChannelsManage(){
        initBaseClass();
    }


    /**
     * Builds the singleton lazily with double-checked locking. The outer check skips the lock once
     * the instance exists. The inner check, made under the class lock, stops two threads that both
     * saw null from each constructing an instance and running the lookup twice.
     */
    public static LTMultiMediaChannelsManage getInstance(){
        if (instance == null){
            synchronized (LTMultiMediaChannelsManage.class){
                if (instance == null){
                    instance = new LTMultiMediaChannelsManage();
                }
            }
        }
        return instance;
    }

    /**
     * Exposes the loaded implementation for direct calls. It returns null when nothing was loaded,
     * so callers must check it themselves, unlike the forwarders below, which do that check for
     * them.
     */
    public LTMultiMediaChannelsInterface getMultiMediaBase(){
        return mMultiMedia_Base;
    }


    /**
     * Clears the field first, so a failed lookup leaves it null instead of holding an earlier
     * value. The three checked exceptions caught below are logged and swallowed, so construction
     * does not fail on them and the manager simply runs with no implementation.
     */
    private void initBaseClass(){
        mMultiMedia_Base = null;
        try {
            /*
             * 配置Channels信息
             */
            Logs.i("LTMultiMedia",  TAG + " initBaseClass  initBaseClass+++++++++++++++++++++++++++++");
            init_BaseClass();

        } catch (ClassNotFoundException e) {
            // Thrown by Class.forName when either the info class or the named implementation class
            // is not on the classpath.
            Logs.i("LTMultiMedia", TAG + " init_BaseClass  ClassNotFoundException, e = " + e);
        } catch (IllegalAccessException e) {
            // Thrown by newInstance when the class or its no-argument constructor is not
            // accessible from here.
            Logs.i("LTMultiMedia", TAG + " init_BaseClass  IllegalAccessException, e = " + e);
        } catch (InstantiationException e) {
            // Thrown by newInstance when the class is abstract or an interface, or has no
            // no-argument constructor.
            Logs.i("LTMultiMedia", TAG + " init_BaseClass  InstantiationException, e = " + e);
        }

    }

    /**
     * 初始化接口
     * @param activity 根
     */
    @Deprecated
    public void init(Activity activity,String appId){
        // Passes the activity and an app id to MultiMediaInit. With no implementation loaded it
        // only logs. The overload below calls Init with only the activity.
        Logs.i("LTMultiMedia", TAG + " init_BaseClass init init+++++++++++++++++++++++++++++");
        if(mMultiMedia_Base != null){
            mMultiMedia_Base.MultiMediaInit(activity,appId);
        }
    }

    /**
     * Hands the activity to the implementation's Init. With no implementation loaded it does
     * nothing beyond the log line.
     */
    public void init(Activity activity){
        Logs.i("LTMultiMedia", TAG + " init_BaseClass init init+++++++++++++++++++++++++++++");
        if(mMultiMedia_Base != null){
            mMultiMedia_Base.Init(activity);
        }
    }

    /**
     * Calls UnInit on the implementation. The field is not cleared, so later forwarders still
     * reach the same implementation.
     */
    public void unInit(Activity activity){
        Logs.i("LTMultiMedia", TAG + " unInit_BaseClass");
        if(mMultiMedia_Base != null){
            mMultiMedia_Base.UnInit();
        }
    }


    /**
     * 静态顶级Base类， 默认新建
     *
     * @throws IllegalAccessException    非法访问异常
     * @throws java.lang.InstantiationException   初始化异常
     * @throws ClassNotFoundException    找不到异常
     */

    private int init_BaseClass() throws IllegalAccessException, InstantiationException, ClassNotFoundException{

        // Info class with a fixed name. If it is absent, Class.forName throws
        // ClassNotFoundException straight out to initBaseClass before either name is read.
        Class<?> infoClass = Class.forName("com.zenmelin.android.channels.multimedia.Info.LTBase_Channels_Info");
        Method execInfo1 = null;
        Method execInfo2 = null;
        String packageName = null;
        String className = null;
        try {
            // getDeclaredMethod finds only parameterless methods declared on the info class
            // itself, not inherited ones. A missing method lands in the NoSuchMethodException
            // catch and leaves both names null.
            execInfo1 = infoClass.getDeclaredMethod("getPackageName");
            execInfo2 = infoClass.getDeclaredMethod("getClassName");


            // Each getter is invoked on its own fresh info instance built by the no-argument
            // constructor, and its result is cast to String. A getter that throws surfaces as
            // InvocationTargetException. If the first getter succeeds and the second throws,
            // packageName is set but className stays null.
            packageName = (String) execInfo1.invoke(infoClass.newInstance());
            className = (String) execInfo2.invoke(infoClass.newInstance());

            Logs.i("LTMultiMedia", TAG + " init_BaseClass " +
                    " channels packageName = " +packageName + " ,className = " + className);

        } catch (SecurityException e) {
            // These four reflective failures are only logged. Execution continues to the emptiness
            // check below with whatever names were read, so one missing name is enough to skip
            // loading.
            Logs.i("LTMultiMedia", TAG + " init_BaseClass  SecurityException e = " + e);
        } catch (NoSuchMethodException e) {
            Logs.i("LTMultiMedia", TAG + " init_BaseClass  NoSuchMethodException e = " + e);
        } catch (IllegalArgumentException e) {
            Logs.i("LTMultiMedia", TAG + " init_BaseClass  IllegalArgumentException e = " + e);
        } catch (InvocationTargetException e) {
            Logs.i("LTMultiMedia", TAG + " init_BaseClass  InvocationTargetException e = " + e);
        }

        //开始赋值
        if (!LTSDKUtils.isEmpty(packageName) && !LTSDKUtils.isEmpty(className)){

            // Joins the two names with a dot into a fully qualified name: a package of a.b and a
            // class of Impl give a.b.Impl. Both names had to pass the LTSDKUtils.isEmpty check
            // above before this line runs.
            Class<?> baseClass = Class.forName(packageName + "." + className);

            // Creates the implementation through its no-argument constructor and casts it to
            // LTMultiMediaChannelsInterface. This is the only place where the field gets a
            // non-null value.
            mMultiMedia_Base = (LTMultiMediaChannelsInterface) baseClass.newInstance();
        }

        // Always returns 0, and initBaseClass does not use the value, so success shows only in
        // whether the field is non-null.
        return 0;
    }


    /**
     * 退出语音Channels
     */
    public void Destroyed(){
        // Forwards Destroyed to the implementation. Like unInit, it leaves the field set, so the
        // same implementation stays reachable through the forwarders afterwards.
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "Destroyed() mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.Destroyed();
    }


    // 系统事件分发
    public void onCreate(Bundle savedInstanceState){
        // The lifecycle forwarders from here on pass each host callback's arguments unchanged to
        // the implementation's method of the same name. Each is skipped, apart from the log line,
        // when nothing was loaded.
        Logs.i("LTVerification","onCreate ");
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "---> onCreate  mCharging_Base is NULL!!!");

            return ;
        }
        // Android passes a null savedInstanceState on a fresh launch; it is forwarded as is,
        // without a check.
        mMultiMedia_Base.onCreate(savedInstanceState);
    }

    public void onConfigurationChanged(Configuration newConfig){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "ConfigurationChanged(Configuration newConfig) mCharging_Base is NULL!!!");

            return ;
        }
        // The new configuration object is handed on as received; this class keeps no copy of it.
        mMultiMedia_Base.onConfigurationChanged(newConfig);

    }

    /**
     * No ordering among onStart, onResume, onPause, onStop and onRestart is enforced here. Each
     * forwards in whatever order, and on whatever thread, the host calls it.
     */
    public void onStart(){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "onStart() mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.onStart();
    }

    /**
     * Forwarded unchanged; with nothing loaded, only the log line is written.
     */
    public void onResume(){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "onResume() mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.onResume();
    }

    /**
     * Forwarded unchanged; with nothing loaded, only the log line is written.
     */
    public void onPause(){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "onPause() mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.onPause();
    }

    /**
     * Forwarded unchanged; with nothing loaded, only the log line is written.
     */
    public void onStop(){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "onStop() mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.onStop();
    }

    /**
     * Forwarded unchanged; with nothing loaded, only the log line is written.
     */
    public void onRestart(){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "onRestart() mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.onRestart();
    }

    /**
     * Both codes and the Intent go through untouched. Android may deliver a null Intent here, and
     * this method does not inspect it.
     */
    public void onActivityResult(int requestCode, int resultCode,Intent data){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "onActivityResult() mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * The new Intent is forwarded as received, including any extras it carries.
     */
    public void onNewIntent(Intent intent){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "onNewIntent() mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.onNewIntent(intent);
    }

    /**
     * The same Bundle reference is passed on, so anything the implementation puts into it is part
     * of the state the host saves.
     */
    public void onSaveInstanceState(Bundle outState){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "onSaveInstanceState() mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.onSaveInstanceState(outState);
    }


    /**
     * Android delivers permissions and grantResults as parallel arrays; passing both as received
     * lets the implementation match each permission to its result by index.
     */
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "onRequestPermissionsResult() mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * Returns the implementation's answer unchanged. With nothing loaded it returns false,
     * reporting the key event as not handled by this layer.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "dispatchKeyEvent mCharging_Base is NULL!!!");

            return false;
        }
        return mMultiMedia_Base.dispatchKeyEvent(event);
    }

    /**
     * Same pattern as dispatchKeyEvent, for touch events: false when nothing is loaded, otherwise
     * the implementation's result.
     */
    public boolean  dispatchTouchEvent(MotionEvent ev){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "dispatchTouchEvent mCharging_Base is NULL!!!");

            return false;
        }
        return mMultiMedia_Base.dispatchTouchEvent(ev);
    }


    /**
     * Forwarded unchanged; with nothing loaded, only the log line is written.
     */
    public void onBackPressed(){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "onBackPressed mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.onBackPressed();
    }


    /**
     * Reaching this method requires getInstance, so the reflective lookup has already run by the
     * time of this null check, even this early in an activity's setup.
     */
    public void attachBaseContext(Context newBase){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "attachBaseContext mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.attachBaseContext(newBase);
    }

    //系统事件分发处理结束-->



    // 接口开始-->


    public void LTBaseMultiMediaListener(LTMultiMediaCallback callback) {
        // Registers the callback that receives results. This is the only forwarder that reports
        // its own failure: with no implementation it calls LTBaseMultiMediaFail with code 4 and
        // message "fail" on a non-null callback, synchronously on the calling thread, and then
        // returns without storing the callback.
        if (null == mMultiMedia_Base) {
            Logs.i("LTMultiMedia", TAG + "--->" + "startVerification mCharging_Base is NULL!!!");
            if (null != callback) {
                callback.LTBaseMultiMediaFail(4, "fail");
            }
            return;
        }
        mMultiMedia_Base.MultiMediaListener(callback);
    }

    /**
     * 开始录音
     */
    public void StartRecording(){
        // None of the recording controls returns a status, so with no implementation a start,
        // stop, pause, resume or cancel does nothing beyond the log line.
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "StartRecording mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.StartRecording();
    }


    /**
     * 开始流式录音，并做语音识别
     */
    public void StartRecordingWithStreamingRecognition(){
        // A separate entry point from StartRecording. This class keeps no recording state, so it
        // does not stop both from being called.
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "StartRecordingWithStreamingRecognition mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.StartRecordingWithStreamingRecognition();
    }

    /**
     * 停止录音
     */
    public void StopRecording(){
        // Forwarded unchanged; with nothing loaded, only the log line is written.
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "StopRecording mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.StopRecording();
    }

    /**
     * 暂停录音
     */
    public void PauseRecording(){
        // Forwarded unchanged; with nothing loaded, only the log line is written.
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "PauseRecording mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.PauseRecording();
    }

    /**
     * 恢复录音
     */
    public void ResumeRecording(){
        // Forwarded unchanged; with nothing loaded, only the log line is written.
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "ResumeRecording mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.ResumeRecording();
    }


    /**
     * 取消录音
     */
    public void CancelRecording(){
        // Forwarded unchanged; with nothing loaded, only the log line is written.
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "CancelRecording mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.CancelRecording();
    }

    /**
     * Ptt 获取输入音量-麦克风
     */
    public int PttGetMicLevel(){
        // Returns 0 when nothing is loaded, so a zero reading can mean either no input level or no
        // implementation.
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "PttGetMicLevel mCharging_Base is NULL!!!");

            return 0;
        }
        return mMultiMedia_Base.PttGetMicLevel();
    }

    /**
     * Ptt 设置输入音量-麦克风
     */
    public void PttSetMicVolume(int vol){
        // vol is passed through with no range check here; any limits are left to the
        // implementation.
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "PttSetMicVolume mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.PttSetMicVolume(vol);
    }

    /**
     * Ptt 获取输出音量-麦克风
     */
    public int PttGetMicVolume(){
        // Returns 0 when nothing is loaded; otherwise the implementation's value.
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "PttGetMicVolume mCharging_Base is NULL!!!");

            return 0;
        }
        return mMultiMedia_Base.PttGetMicVolume();
    }

    /**
     * Ptt 获取输入音量-扬声器
     */
    public int PttGetSpeakerLevel(){
        // Returns 0 when nothing is loaded; otherwise the implementation's value.
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "PttGetSpeakerLevel mCharging_Base is NULL!!!");

            return 0;
        }
        return mMultiMedia_Base.PttGetSpeakerLevel();
    }

    /**
     * Ptt 设置输出音量-扬声器
     */
    public void PttSetSpeakerVolume(int vol){
        // vol is passed through unchecked, as with the microphone setter above.
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "PttSetSpeakerVolume mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.PttSetSpeakerVolume(vol);
    }


    /**
     * Returns 0 when nothing is loaded; otherwise the implementation's value.
     */
    public int PttGetSpeakerVolume(){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "PttGetSpeakerVolume mCharging_Base is NULL!!!");

            return 0;
        }
        return mMultiMedia_Base.PttGetSpeakerVolume();
    }

    /**
     * 停止播放文件
     */
    public void StopPlayFile(){
        // Forwarded unchanged; with nothing loaded, only the log line is written.
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "StopPlayFile mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.StopPlayFile();
    }

    /**
     * 播放语音文件
     * @param FilePath 文件地址
     */
    public void PlayRecordedFile(String FilePath){
        // The path is not checked for null or for the file's existence here.
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "PlayRecordedFile mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.PlayRecordedFile(FilePath);
    }

    /**
     * 播放语音文件
     * @param FilePath 文件地址
     */
    public void PlayRecordedFileVoice(final String FilePath ,int volume){
        // Both the path and the volume go through unchecked.
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "PlayRecordedFileVoice mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.PlayRecordedFileVoice(FilePath,volume);
    }

    /**
     * 设置最大消息时长
     * @param MillSecond 毫秒  如15s = 15*1000
     */
    public void SetMaxMessageLength(int MillSecond){
        // No clamping is done here; a zero or negative length reaches the implementation as is.
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "SetMaxMessageLength mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.SetMaxMessageLength(MillSecond);
    }

    /**
     * Returns 0 when nothing is loaded; otherwise the duration the implementation reports for the
     * given path.
     */
    public int LTVoiceGetVoiceFileDuration(String voiceFilePath){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTVoiceGetVoiceFileDuration mCharging_Base is NULL!!!");

            return 0;
        }
        return mMultiMedia_Base.LTVoiceGetVoiceFileDuration(voiceFilePath);
    }

    /**
     * Sends only the path. The overload below also passes from and to.
     */
    public void LTVoiceSpeechToText(String path){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTVoiceSpeechToText mCharging_Base is NULL!!!");

            return ;
        }

        mMultiMedia_Base.LTVoiceSpeechToText(path);
    }

    /**
     * Same as the one-argument form, plus the from and to values, forwarded as given.
     */
    public void LTVoiceSpeechToText(String path,String from,String to){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTVoiceSpeechToText带翻译功能 mCharging_Base is NULL!!!");

            return ;
        }

        mMultiMedia_Base.LTVoiceSpeechToText(path,from,to);
    }

    /**
     * The id is forwarded without a null or emptiness check.
     */
    public void LTBaseMultiMediaSetOpenId(String openId){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaSetOpenId mCharging_Base is NULL!!!");

            return ;
        }

        mMultiMedia_Base.LTBaseMultiMediaSetOpenId(openId);
    }

    /**
     * Sends roomId and roomType only. The next overload also passes an authBuffer.
     */
    public void LTBaseMultiMediaEnterRoom(String roomId, int roomType){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaEnterRoom mCharging_Base is NULL!!!");

            return ;
        }

        mMultiMedia_Base.LTBaseMultiMediaEnterRoom(roomId,roomType);
    }

    /**
     * The same authBuffer array reference is handed on, with no length or null check.
     */
    public void LTBaseMultiMediaEnterRoom(String roomId, int roomType,byte[]authBuffer ){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaEnterRoom mCharging_Base is NULL!!!");

            return ;
        }

        mMultiMedia_Base.LTBaseMultiMediaEnterRoom(roomId,roomType,authBuffer);
    }
    /**
     * Sends only the room id. The overload below adds authBuffer.
     */
    public void LTBaseMultiMediaSwitchRoom(String roomId){

        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaSwitchRoom mCharging_Base is NULL!!!");

            return ;
        }

        mMultiMedia_Base.LTBaseMultiMediaSwitchRoom(roomId);
    }

    /**
     * roomId and the authBuffer array reference are forwarded as given.
     */
    public void LTBaseMultiMediaSwitchRoom(String roomId, byte[] authBuffer){

        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaSwitchRoom mCharging_Base is NULL!!!");

            return ;
        }

        mMultiMedia_Base.LTBaseMultiMediaSwitchRoom(roomId,authBuffer);
    }


    /**
     * Returns -1 when nothing is loaded; otherwise the implementation's own status.
     */
    public int LTBaseMultiMediaStartRoomSharing(String sharerOpenId,String sharerPass,byte[] authBuffer){

        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaStartRoomSharing mCharging_Base is NULL!!!");

            return -1;
        }

        return mMultiMedia_Base.LTBaseMultiMediaStartRoomSharing(sharerOpenId,sharerPass,authBuffer);
    }

    /**
     * Same as the overload above, without authBuffer; -1 when nothing is loaded.
     */
    public int LTBaseMultiMediaStartRoomSharing(String sharerOpenId,String sharerPass){

        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaStartRoomSharing mCharging_Base is NULL!!!");

            return -1;
        }

        return mMultiMedia_Base.LTBaseMultiMediaStartRoomSharing(sharerOpenId,sharerPass);
    }

    /**
     * Returns -1 when nothing is loaded.
     */
    public int LTBaseMultiMediaStopRoomSharing(){

        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaStopRoomSharing mCharging_Base is NULL!!!");

            return -1;
        }

        return mMultiMedia_Base.LTBaseMultiMediaStopRoomSharing();
    }

    /**
     * Returns -1 when nothing is loaded; the id goes through unchecked.
     */
    public int LTBaseMultiMediaAddAudioBlackList(String openId){

        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaAddAudioBlackList mCharging_Base is NULL!!!");

            return -1;
        }

        return mMultiMedia_Base.LTBaseMultiMediaAddAudioBlackList(openId);
    }


    /**
     * Returns -1 when nothing is loaded; the id goes through unchecked.
     */
    public int LTBaseMultiMediaRemoveAudioBlackList(String openId){

        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaRemoveAudioBlackList mCharging_Base is NULL!!!");

            return -1;
        }

        return mMultiMedia_Base.LTBaseMultiMediaRemoveAudioBlackList(openId);
    }

    /**
     * Forwarded unchanged; with nothing loaded, only the log line is written.
     */
    public void LTBaseMultiMediaExitRoom(){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaExitRoom mCharging_Base is NULL!!!");

            return ;
        }

        mMultiMedia_Base.LTBaseMultiMediaExitRoom();
    }

    /**
     * Returns false when nothing is loaded, the same answer as when no room has been entered.
     */
    public boolean LTBaseMultiMediaIsRoomEntered(){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaIsRoomEntered mCharging_Base is NULL!!!");

            return false;
        }

        return mMultiMedia_Base.LTBaseMultiMediaIsRoomEntered();
    }

    /**
     * Returns an empty string, not null, when nothing is loaded; otherwise whatever the
     * implementation returns is passed through.
     */
    public String LTBaseMultiMediaGetOpenId(){

        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaGetOpenId mCharging_Base is NULL!!!");

            return "";
        }

        return mMultiMedia_Base.LTBaseMultiMediaGetOpenId();
    }

    /**
     * Returns an empty string when nothing is loaded, like LTBaseMultiMediaGetOpenId.
     */
    public String LTBaseMultiMediaGetRoomID(){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaGetRoomID mCharging_Base is NULL!!!");

            return "";
        }

        return mMultiMedia_Base.LTBaseMultiMediaGetRoomID();
    }


    /**
     * Returns -1 when nothing is loaded; otherwise the implementation's code.
     */
    public int LTBaseMultiMediaCheckMicPermission(){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaCheckMicPermission mCharging_Base is NULL!!!");

            return -1;
        }

        return mMultiMedia_Base.LTBaseMultiMediaCheckMicPermission();
    }

    /**
     * Returns -1 when nothing is loaded.
     */
    public int LTBaseMultiMediaCheckMic(){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaCheckMic mCharging_Base is NULL!!!");

            return -1;
        }

        return mMultiMedia_Base.LTBaseMultiMediaCheckMic();
    }

    /**
     * Returns an empty string when nothing is loaded.
     */
    public String LTBaseMultiMediaGetGMEOpenId(){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaGetGMEOpenId mCharging_Base is NULL!!!");

            return "";
        }
        return mMultiMedia_Base.LTBaseMultiMediaGetGMEOpenId();
    }

    /**
     * Returns 0 when nothing is loaded, unlike the state getters nearby that return -1.
     */
    public int LTBaseMultiMediaGetRoomType(){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaGetRoomType mCharging_Base is NULL!!!");

            return 0;
        }
        return mMultiMedia_Base.LTBaseMultiMediaGetRoomType();
    }

    /**
     * The room type is forwarded unchecked.
     */
    public void LTBaseMultiMediaChangeRoomType(int roomType){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaChangeRoomType mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.LTBaseMultiMediaChangeRoomType(roomType);
    }

    /**
     * Returns -1 when nothing is loaded.
     */
    public int LTBaseMultiMediaGetMicState(){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaGetMicState mCharging_Base is NULL!!!");

            return -1;
        }
        return mMultiMedia_Base.LTBaseMultiMediaGetMicState();
    }

    /**
     * Forwards the flag unchanged; with nothing loaded, only the log line is written.
     */
    public void LTBaseMultiMediaEnableMic(boolean enable){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaGetMicState mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.LTBaseMultiMediaEnableMic(enable);
    }

    /**
     * Returns false when nothing is loaded.
     */
    public boolean LTBaseMultiMediaGetAudioCaptureDeviceState(){

        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaGetAudioCaptureDeviceState mCharging_Base is NULL!!!");

            return false;
        }

        return mMultiMedia_Base.LTBaseMultiMediaGetAudioCaptureDeviceState();
    }


    /**
     * Forwards the flag unchanged; with nothing loaded, only the log line is written.
     */
    public void LTBaseMultiMediaEnableAudioCaptureDevice(boolean enable){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaEnableAudioCaptureDevice mCharging_Base is NULL!!!");

            return ;
        }

        mMultiMedia_Base.LTBaseMultiMediaEnableAudioCaptureDevice(enable);
    }

    /**
     * Returns false when nothing is loaded.
     */
    public boolean LTBaseMultiMediaGetAudioSendEnabledState(){

        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaGetAudioSendEnabledState mCharging_Base is NULL!!!");

            return false;
        }

        return mMultiMedia_Base.LTBaseMultiMediaGetAudioSendEnabledState();
    }


    /**
     * Forwards the flag unchanged; with nothing loaded, only the log line is written.
     */
    public void LTBaseMultiMediaEnableAudioSend(boolean enable){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaEnableAudioSend mCharging_Base is NULL!!!");

            return ;
        }

        mMultiMedia_Base.LTBaseMultiMediaEnableAudioSend(enable);
    }


    /**
     * Returns 0 when nothing is loaded.
     */
    public int LTBaseMultiMediaGetMicLevel(){

        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaGetMicLevel mCharging_Base is NULL!!!");

            return 0;
        }

        return mMultiMedia_Base.LTBaseMultiMediaGetMicLevel();
    }

    /**
     * Returns 0 when nothing is loaded.
     */
    public int LTBaseMultiMediaGetSendStreamLevel(){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaGetSendStreamLevel mCharging_Base is NULL!!!");

            return 0;
        }

        return mMultiMedia_Base.LTBaseMultiMediaGetSendStreamLevel();
    }

    /**
     * The volume goes through unchecked.
     */
    public void LTBaseMultiMediaSetMicVolume(int micVolume){

        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaSetMicVolume mCharging_Base is NULL!!!");

            return ;
        }

        mMultiMedia_Base.LTBaseMultiMediaSetMicVolume(micVolume);
    }

    /**
     * Returns 0 when nothing is loaded.
     */
    public int LTBaseMultiMediaGetMicVolume(){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaGetMicVolume mCharging_Base is NULL!!!");

            return 0;
        }

        return mMultiMedia_Base.LTBaseMultiMediaGetMicVolume();
    }


    /**
     * Forwards the flag unchanged; with nothing loaded, only the log line is written.
     */
    public void LTBaseMultiMediaEnableSpeaker(boolean enable){

        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaEnableSpeaker mCharging_Base is NULL!!!");

            return ;
        }

        mMultiMedia_Base.LTBaseMultiMediaEnableSpeaker(enable);
    }

    /**
     * Returns -1 when nothing is loaded.
     */
    public int LTBaseMultiMediaGetSpeakerState(){

        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaGetSpeakerState mCharging_Base is NULL!!!");

            return -1;
        }

        return mMultiMedia_Base.LTBaseMultiMediaGetSpeakerState();
    }

    /**
     * Forwards the flag unchanged; with nothing loaded, only the log line is written.
     */
    public void LTBaseMultiMediaEnableAudioPlayDevice(boolean enable){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaEnableAudioPlayDevice mCharging_Base is NULL!!!");

            return ;
        }

        mMultiMedia_Base.LTBaseMultiMediaEnableAudioPlayDevice(enable);
    }


    /**
     * Returns false when nothing is loaded.
     */
    public boolean LTBaseMultiMediaGetAudioPlayDeviceState(){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaGetAudioPlayDeviceState mCharging_Base is NULL!!!");

            return false;
        }

        return mMultiMedia_Base.LTBaseMultiMediaGetAudioPlayDeviceState();
    }

    /**
     * Forwards the flag unchanged; with nothing loaded, only the log line is written.
     */
    public void LTBaseMultiMediaEnableAudioRecv(boolean enable){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaEnableAudioRecv mCharging_Base is NULL!!!");

            return ;
        }

        mMultiMedia_Base.LTBaseMultiMediaEnableAudioRecv(enable);
    }

    /**
     * Returns false when nothing is loaded.
     */
    public boolean LTBaseMultiMediaGetAudioRecvState(){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaGetAudioRecvState mCharging_Base is NULL!!!");

            return false;
        }

        return mMultiMedia_Base.LTBaseMultiMediaGetAudioRecvState();
    }


    /**
     * Returns -1 when nothing is loaded, whereas LTBaseMultiMediaGetSpeakerVolume below returns 0.
     */
    public int LTBaseMultiMediaGetSpeakerLevel(){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaGetSpeakerLevel mCharging_Base is NULL!!!");

            return -1;
        }

        return mMultiMedia_Base.LTBaseMultiMediaGetSpeakerLevel();
    }


    /**
     * Returns -1 when nothing is loaded; the user id is forwarded unchecked.
     */
    public int LTBaseMultiMediaGetRecvStreamLevel(String userOpenID){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaGetRecvStreamLevel mCharging_Base is NULL!!!");

            return -1;
        }

        return mMultiMedia_Base.LTBaseMultiMediaGetRecvStreamLevel(userOpenID);
    }

    /**
     * The volume goes through unchecked.
     */
    public void LTBaseMultiMediaSetSpeakerVolume(int volume){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaSetSpeakerVolume mCharging_Base is NULL!!!");

            return ;
        }

        mMultiMedia_Base.LTBaseMultiMediaSetSpeakerVolume(volume);
    }

    /**
     * Returns 0 when nothing is loaded.
     */
    public int LTBaseMultiMediaGetSpeakerVolume(){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaGetSpeakerVolume mCharging_Base is NULL!!!");

            return 0;
        }

        return mMultiMedia_Base.LTBaseMultiMediaGetSpeakerVolume();
    }


    /**
     * Forwards the flag unchanged; with nothing loaded, only the log line is written.
     */
    public void LTBaseMultiMediaEnableLoopBack(boolean enable){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaEnableLoopBack mCharging_Base is NULL!!!");

            return ;
        }

        mMultiMedia_Base.LTBaseMultiMediaEnableLoopBack(enable);
    }


    /**
     * The team id is forwarded unchecked.
     */
    public void LTBaseMultiMediaSetRangeAudioTeamID(int teameID){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaSetRangeAudioTeamID mCharging_Base is NULL!!!");

            return ;
        }

        mMultiMedia_Base.LTBaseMultiMediaSetRangeAudioTeamID(teameID);
    }


    /**
     * The mode value is forwarded unchecked.
     */
    public void LTBaseMultiMediaSetRangeAudioMode(int mode){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaSetRangeAudioMode mCharging_Base is NULL!!!");

            return ;
        }

        mMultiMedia_Base.LTBaseMultiMediaSetRangeAudioMode(mode);
    }

    /**
     * The range value is forwarded unchecked.
     */
    public void LTBaseMultiMediaUpdateAudioRecvRange(int range){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaUpdateAudioRecvRange mCharging_Base is NULL!!!");

            return ;
        }

        mMultiMedia_Base.LTBaseMultiMediaUpdateAudioRecvRange(range);
    }


    /**
     * All four array references are passed in the order received, with no null or length checks.
     * The first is an int array and the other three are float arrays.
     */
    public void LTBaseMultiMediaUpdateSelfPosition(int[] axisForward,float[] position,float[] axisForward1,float[] axisUp){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaUpdateSelfPosition mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.LTBaseMultiMediaUpdateSelfPosition(axisForward,position,axisForward1,axisUp);
    }

    /**
     * This class does not enforce calling InitSpatializer before EnableSpatializer.
     */
    public void LTBaseMultiMediaInitSpatializer(){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaInitSpatializer mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.LTBaseMultiMediaInitSpatializer();
    }

    /**
     * Both flags are forwarded unchanged.
     */
    public void LTBaseMultiMediaEnableSpatializer(boolean bEnable,boolean bAuto){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaEnableSpatializer mCharging_Base is NULL!!!");

            return ;
        }
        mMultiMedia_Base.LTBaseMultiMediaEnableSpatializer(bEnable,bAuto);
    }

    /**
     * Returns false when nothing is loaded.
     */
    public boolean LTBaseMultiMediaIsEnableSpatializer(){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaIsEnableSpatializer mCharging_Base is NULL!!!");

            return false;
        }
        return mMultiMedia_Base.LTBaseMultiMediaIsEnableSpatializer();
    }


    /**
     * Both ArrayList references are handed over as given. Returns 0 when nothing is loaded.
     */
    public int LTBaseMultiMediaSetServerAudioRoute(int defaultRoute, ArrayList<String> defaultIDList,int specifyRoute,ArrayList<String> specifyIDList){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaSetServerAudioRoute mCharging_Base is NULL!!!");

            return 0;
        }
        return mMultiMedia_Base.LTBaseMultiMediaSetServerAudioRoute(defaultRoute,defaultIDList,specifyRoute,specifyIDList);
    }

    /**
     * openIDList is passed as the same list object, so any entries the implementation adds to it
     * are visible to the caller. Returns 0 when nothing is loaded.
     */
    public int LTBaseMultiMediaGetServerAudioRoute(int type,ArrayList<String> openIDList){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaGetServerAudioRoute mCharging_Base is NULL!!!");

            return 0;
        }
        return mMultiMedia_Base.LTBaseMultiMediaGetServerAudioRoute(type,openIDList);
    }


    /**
     * The count is forwarded unchecked; returns 0 when nothing is loaded.
     */
    public int LTBaseMultiMediaSetRecvMixStreamCount(int count){

        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaSetRecvMixStreamCount mCharging_Base is NULL!!!");

            return 0;
        }

        return mMultiMedia_Base.LTBaseMultiMediaSetRecvMixStreamCount(count);
    }


    /**
     * The room manager forwarders act on the user named by userOpendID and return 0 when nothing
     * is loaded, unlike several of the calls above that return -1.
     */
    public int LTBaseMultiMediaRoomManagerEnableMic(boolean enable,String userOpendID){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaRoomManagerEnableMic mCharging_Base is NULL!!!");

            return 0;
        }

        return mMultiMedia_Base.LTBaseMultiMediaRoomManagerEnableMic(enable,userOpendID);
    }

    /**
     * Returns 0 when nothing is loaded.
     */
    public int LTBaseMultiMediaRoomManagerEnableAudioSend(boolean enable,String userOpendID){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaRoomManagerEnableAudioSend mCharging_Base is NULL!!!");

            return 0;
        }

        return mMultiMedia_Base.LTBaseMultiMediaRoomManagerEnableAudioSend(enable,userOpendID);
    }

    /**
     * Returns 0 when nothing is loaded.
     */
    public int LTBaseMultiMediaRoomManagerEnableAudioCaptureDevice(boolean enable,String userOpendID){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaRoomManagerEnableAudioCaptureDevice mCharging_Base is NULL!!!");

            return 0;
        }

        return mMultiMedia_Base.LTBaseMultiMediaRoomManagerEnableAudioCaptureDevice(enable,userOpendID);
    }

    /**
     * Returns 0 when nothing is loaded.
     */
    public int LTBaseMultiMediaRoomManagerEnableSpeaker(boolean enable,String userOpendID){

        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaRoomManagerEnableSpeaker mCharging_Base is NULL!!!");

            return 0;
        }

        return mMultiMedia_Base.LTBaseMultiMediaRoomManagerEnableSpeaker(enable,userOpendID);
    }

    /**
     * Returns 0 when nothing is loaded.
     */
    public int LTBaseMultiMediaRoomManagerEnableAudioRecv(boolean enable,String userOpendID){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaRoomManagerEnableAudioRecv mCharging_Base is NULL!!!");

            return 0;
        }

        return mMultiMedia_Base.LTBaseMultiMediaRoomManagerEnableAudioRecv(enable,userOpendID);
    }

    /**
     * Returns 0 when nothing is loaded.
     */
    public int LTBaseMultiMediaRoomManagerEnableAudioPlayDevice(boolean enable,String userOpendID){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaRoomManagerEnableAudioPlayDevice mCharging_Base is NULL!!!");

            return 0;
        }

        return mMultiMedia_Base.LTBaseMultiMediaRoomManagerEnableAudioPlayDevice(enable,userOpendID);
    }

    /**
     * Returns 0 when nothing is loaded.
     */
    public int LTBaseMultiMediaRoomManagerGetMicState(String userOpendID){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaRoomManagerGetMicState mCharging_Base is NULL!!!");

            return 0;
        }

        return mMultiMedia_Base.LTBaseMultiMediaRoomManagerGetMicState(userOpendID);
    }

    /**
     * Returns 0 when nothing is loaded.
     */
    public int LTBaseMultiMediaRoomManagerGetSpeakerState(String userOpendID){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaRoomManagerGetSpeakerState mCharging_Base is NULL!!!");

            return 0;
        }

        return mMultiMedia_Base.LTBaseMultiMediaRoomManagerGetSpeakerState(userOpendID);
    }


    /**
     * Both the flag and the user id are forwarded unchanged; returns 0 when nothing is loaded.
     */
    public int LTBaseMultiMediaRoomManagerForbidUserOperation(boolean bForbid,String userOpendID){
        if(null == mMultiMedia_Base){
            Logs.i("LTMultiMedia",TAG + "--->" + "LTBaseMultiMediaRoomManagerForbidUserOperation mCharging_Base is NULL!!!");

            return 0;
        }

        return mMultiMedia_Base.LTBaseMultiMediaRoomManagerForbidUserOperation(bForbid,userOpendID);
    }

    // <--接口结束


}
