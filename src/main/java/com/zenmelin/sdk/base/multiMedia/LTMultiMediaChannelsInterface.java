/*
 * The contract has three groups: activity lifecycle hooks the host forwards, file-based voice
 * messages (recording, playback, duration and speech-to-text by path), and real-time room voice
 * with mic and speaker control, range and spatial audio, server routing, and room-manager calls
 * that act on other users. Two setup entry points come first: MultiMediaInit, which also takes an
 * app id, and a plain Init. Many room calls return an int and take open IDs as strings.
 */
package com.zenmelin.sdk.base.multiMedia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * What a voice plug-in implements; LTMultiMediaChannelsManage loads it by reflection and hands
 * lifecycle events and voice calls on to it.
 */
public interface LTMultiMediaChannelsInterface {
    void MultiMediaInit(Activity activity, String appId);

    void Init(Activity activity);

    void UnInit();

    void Destroyed();

    /**
     * From here to onBackPressed, the hooks share the names and argument lists of the Activity
     * methods, so a host forwards each one from its own override.
     */
    void onCreate(Bundle savedInstanceState);

    void onConfigurationChanged(Configuration newConfig);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onSaveInstanceState(Bundle outState);

    /**
     * Same argument shape as Activity.onRequestPermissionsResult, so the arrays are passed
     * unchanged from the host.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Following the Activity dispatch contract, true means the plug-in consumed the event.
     */
    boolean dispatchKeyEvent(KeyEvent event);

    boolean dispatchTouchEvent(MotionEvent ev);

    void onBackPressed();

    /**
     * Mirrors ContextWrapper.attachBaseContext, which Android runs before onCreate, so an
     * implementation must not expect onCreate or Init to have run yet.
     */
    void attachBaseContext(Context newBase);

    /**
     * The callback given here is the receiver of LTBaseMultiMediaFail.
     */
    void MultiMediaListener(LTMultiMediaCallback callback);

    void StartRecording();

    void StartRecordingWithStreamingRecognition();

    void StopRecording();

    void PauseRecording();

    void ResumeRecording();

    void CancelRecording();

    int PttGetMicLevel();

    void PttSetMicVolume(int vol);

    int PttGetMicVolume();

    int PttGetSpeakerLevel();

    void PttSetSpeakerVolume(int vol);

    int PttGetSpeakerVolume();

    void StopPlayFile();

    /**
     * Playback, duration and speech-to-text all take a file path, so they work on recorded files
     * rather than live streams.
     */
    void PlayRecordedFile(String FilePath);

    void PlayRecordedFileVoice(String FilePath, int volume);

    void SetMaxMessageLength(int MillSecond);

    int LTVoiceGetVoiceFileDuration(String voiceFilePath);

    void LTVoiceSpeechToText(String path);

    /**
     * The overload adds two language arguments, from and to, to the path-only form.
     */
    void LTVoiceSpeechToText(String path, String from, String to);

    void LTBaseMultiMediaSetOpenId(String openId);

    void LTBaseMultiMediaEnterRoom(String roomId, int roomType);

    /**
     * The byte[] authBuffer overloads of enter, switch and start-sharing sit beside forms without
     * it; callers choose by whether they hold an auth buffer.
     */
    void LTBaseMultiMediaEnterRoom(String roomId, int roomType, byte[] authBuffer);

    void LTBaseMultiMediaSwitchRoom(String roomId);

    void LTBaseMultiMediaSwitchRoom(String roomId, byte[] authBuffer);

    int LTBaseMultiMediaStartRoomSharing(String sharerOpenId, String sharerPass, byte[] authBuffer);

    int LTBaseMultiMediaStartRoomSharing(String sharerOpenId, String sharerPass);

    int LTBaseMultiMediaStopRoomSharing();

    int LTBaseMultiMediaAddAudioBlackList(String openId);

    int LTBaseMultiMediaRemoveAudioBlackList(String openId);

    void LTBaseMultiMediaExitRoom();

    boolean LTBaseMultiMediaIsRoomEntered();

    String LTBaseMultiMediaGetOpenId();

    String LTBaseMultiMediaGetRoomID();

    int LTBaseMultiMediaCheckMicPermission();

    int LTBaseMultiMediaCheckMic();

    String LTBaseMultiMediaGetGMEOpenId();

    int LTBaseMultiMediaGetRoomType();

    void LTBaseMultiMediaChangeRoomType(int roomType);

    int LTBaseMultiMediaGetMicState();

    void LTBaseMultiMediaEnableMic(boolean enable);

    boolean LTBaseMultiMediaGetAudioCaptureDeviceState();

    void LTBaseMultiMediaEnableAudioCaptureDevice(boolean enable);

    boolean LTBaseMultiMediaGetAudioSendEnabledState();

    void LTBaseMultiMediaEnableAudioSend(boolean enable);

    int LTBaseMultiMediaGetMicLevel();

    int LTBaseMultiMediaGetSendStreamLevel();

    void LTBaseMultiMediaSetMicVolume(int micVolume);

    int LTBaseMultiMediaGetMicVolume();

    void LTBaseMultiMediaEnableSpeaker(boolean enable);

    int LTBaseMultiMediaGetSpeakerState();

    void LTBaseMultiMediaEnableAudioPlayDevice(boolean enable);

    boolean LTBaseMultiMediaGetAudioPlayDeviceState();

    void LTBaseMultiMediaEnableAudioRecv(boolean enable);

    boolean LTBaseMultiMediaGetAudioRecvState();

    int LTBaseMultiMediaGetSpeakerLevel();

    int LTBaseMultiMediaGetRecvStreamLevel(String userOpenID);

    void LTBaseMultiMediaSetSpeakerVolume(int volume);

    int LTBaseMultiMediaGetSpeakerVolume();

    void LTBaseMultiMediaEnableLoopBack(boolean enable);

    void LTBaseMultiMediaSetRangeAudioTeamID(int teameID);

    void LTBaseMultiMediaSetRangeAudioMode(int mode);

    void LTBaseMultiMediaUpdateAudioRecvRange(int range);

    /**
     * Takes four arrays for the caller's position and orientation; the first is int[] and the rest
     * are float[].
     */
    void LTBaseMultiMediaUpdateSelfPosition(int[] axisForward, float[] position, float[] axisForward1, float[] axisUp);

    void LTBaseMultiMediaInitSpatializer();

    void LTBaseMultiMediaEnableSpatializer(boolean bEnable, boolean bAuto);

    boolean LTBaseMultiMediaIsEnableSpatializer();

    /**
     * Takes two route codes, each with its own list of open IDs, and returns an int.
     */
    int LTBaseMultiMediaSetServerAudioRoute(int defaultRoute, ArrayList<String> defaultIDList, int specifyRoute, ArrayList<String> specifyIDList);

    int LTBaseMultiMediaGetServerAudioRoute(int type, ArrayList<String> openIDList);

    int LTBaseMultiMediaSetRecvMixStreamCount(int count);

    /**
     * Each room-manager call from here on names its target user by open ID and returns an int.
     */
    int LTBaseMultiMediaRoomManagerEnableMic(boolean enable, String userOpendID);

    int LTBaseMultiMediaRoomManagerEnableAudioSend(boolean enable, String userOpendID);

    int LTBaseMultiMediaRoomManagerEnableAudioCaptureDevice(boolean enable, String userOpendID);

    int LTBaseMultiMediaRoomManagerEnableSpeaker(boolean enable, String userOpendID);

    int LTBaseMultiMediaRoomManagerEnableAudioRecv(boolean enable, String userOpendID);

    int LTBaseMultiMediaRoomManagerEnableAudioPlayDevice(boolean enable, String userOpendID);

    int LTBaseMultiMediaRoomManagerGetMicState(String userOpendID);

    int LTBaseMultiMediaRoomManagerGetSpeakerState(String userOpendID);

    int LTBaseMultiMediaRoomManagerForbidUserOperation(boolean bForbid, String userOpendID);
}
