// Stand-in for the voice-chat plug-in behind LTMultiMediaChannelsInterface (loaded through
// channels.multimedia.Info.LTBase_Channels_Info), whose voice engine can't be had: it keeps the
// room, open id, mic and speaker settings it is given; recording and playback report failure code 4.
package com.zenmelin.android.channels.multimedia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zenmelin.sdk.base.multiMedia.LTMultiMediaCallback;
import com.zenmelin.sdk.base.multiMedia.LTMultiMediaChannelsInterface;

import java.util.ArrayList;

public class LTBase_MultiMedia_Voice implements LTMultiMediaChannelsInterface {
    private LTMultiMediaCallback callback;
    private String openId, roomId;
    private int roomType, micVolume = 100, speakerVolume = 100;
    private boolean mic, speaker;

    private void fail(String msg) {
        if (callback != null) callback.LTBaseMultiMediaFail(4, msg);
    }

    @Override
    public void MultiMediaInit(Activity arg0, String arg1) {
    }

    @Override
    public void Init(Activity arg0) {
    }

    @Override
    public void Destroyed() {
    }

    @Override
    public void onCreate(Bundle arg0) {
    }

    @Override
    public void onConfigurationChanged(Configuration arg0) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
    }

    @Override
    public void onNewIntent(Intent arg0) {
    }

    @Override
    public void onSaveInstanceState(Bundle arg0) {
    }

    @Override
    public void onRequestPermissionsResult(int arg0, String[] arg1, int[] arg2) {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent arg0) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent arg0) {
        return false;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void attachBaseContext(Context arg0) {
    }

    @Override
    public void MultiMediaListener(LTMultiMediaCallback arg0) {
        callback = arg0;
    }

    @Override
    public void StartRecording() {
        fail("no voice engine");
    }

    @Override
    public void StartRecordingWithStreamingRecognition() {
        fail("no voice engine");
    }

    @Override
    public void StopRecording() {
    }

    @Override
    public void PauseRecording() {
    }

    @Override
    public void ResumeRecording() {
    }

    @Override
    public void CancelRecording() {
    }

    /**
     * Always 0 here because nothing is recorded; the voice engine reports the live microphone
     * level.
     */
    @Override
    public int PttGetMicLevel() {
        return 0;
    }

    @Override
    public void PttSetMicVolume(int arg0) {
        micVolume = arg0;
    }

    @Override
    public int PttGetMicVolume() {
        return micVolume;
    }

    @Override
    public int PttGetSpeakerLevel() {
        return 0;
    }

    @Override
    public void PttSetSpeakerVolume(int arg0) {
        speakerVolume = arg0;
    }

    @Override
    public int PttGetSpeakerVolume() {
        return speakerVolume;
    }

    @Override
    public void StopPlayFile() {
    }

    @Override
    public void PlayRecordedFile(String arg0) {
        fail("no voice engine");
    }

    @Override
    public void PlayRecordedFileVoice(String arg0, int arg1) {
        fail("no voice engine");
    }

    @Override
    public void SetMaxMessageLength(int arg0) {
    }

    @Override
    public int LTVoiceGetVoiceFileDuration(String arg0) {
        return 0;
    }

    @Override
    public void LTVoiceSpeechToText(String arg0) {
        fail("no voice engine");
    }

    @Override
    public void LTVoiceSpeechToText(String arg0, String arg1, String arg2) {
        fail("no voice engine");
    }

    @Override
    public void LTBaseMultiMediaSetOpenId(String arg0) {
        openId = arg0;
    }

    /**
     * The room counts as entered at once, and no result reaches the callback; the voice engine
     * enters rooms asynchronously and reports the outcome by event.
     */
    @Override
    public void LTBaseMultiMediaEnterRoom(String arg0, int arg1) {
        roomId = arg0; roomType = arg1;
    }

    @Override
    public void LTBaseMultiMediaEnterRoom(String arg0, int arg1, byte[] arg2) {
        roomId = arg0; roomType = arg1;
    }

    @Override
    public void LTBaseMultiMediaSwitchRoom(String arg0) {
        if (roomId != null) roomId = arg0;
    }

    @Override
    public void LTBaseMultiMediaSwitchRoom(String arg0, byte[] arg1) {
        if (roomId != null) roomId = arg0;
    }

    @Override
    public int LTBaseMultiMediaStartRoomSharing(String arg0, String arg1, byte[] arg2) {
        return 0;
    }

    @Override
    public int LTBaseMultiMediaStartRoomSharing(String arg0, String arg1) {
        return 0;
    }

    @Override
    public int LTBaseMultiMediaStopRoomSharing() {
        return 0;
    }

    @Override
    public int LTBaseMultiMediaAddAudioBlackList(String arg0) {
        return 0;
    }

    @Override
    public int LTBaseMultiMediaRemoveAudioBlackList(String arg0) {
        return 0;
    }

    @Override
    public void LTBaseMultiMediaExitRoom() {
        roomId = null;
    }

    @Override
    public boolean LTBaseMultiMediaIsRoomEntered() {
        return roomId != null;
    }

    @Override
    public String LTBaseMultiMediaGetOpenId() {
        return openId;
    }

    @Override
    public String LTBaseMultiMediaGetRoomID() {
        return roomId;
    }

    @Override
    public int LTBaseMultiMediaCheckMicPermission() {
        return 0;
    }

    @Override
    public int LTBaseMultiMediaCheckMic() {
        return 0;
    }

    @Override
    public String LTBaseMultiMediaGetGMEOpenId() {
        return openId;
    }

    @Override
    public int LTBaseMultiMediaGetRoomType() {
        return roomType;
    }

    @Override
    public void LTBaseMultiMediaChangeRoomType(int arg0) {
        roomType = arg0;
    }

    @Override
    public int LTBaseMultiMediaGetMicState() {
        return mic ? 1 : 0;
    }

    @Override
    public void LTBaseMultiMediaEnableMic(boolean arg0) {
        mic = arg0;
    }

    /**
     * The enable calls for the capture device and audio send are ignored in this stub, so these
     * states stay false; in the voice engine they follow the last enable call.
     */
    @Override
    public boolean LTBaseMultiMediaGetAudioCaptureDeviceState() {
        return false;
    }

    @Override
    public void LTBaseMultiMediaEnableAudioCaptureDevice(boolean arg0) {
    }

    @Override
    public boolean LTBaseMultiMediaGetAudioSendEnabledState() {
        return false;
    }

    @Override
    public void LTBaseMultiMediaEnableAudioSend(boolean arg0) {
    }

    @Override
    public int LTBaseMultiMediaGetMicLevel() {
        return 0;
    }

    @Override
    public int LTBaseMultiMediaGetSendStreamLevel() {
        return 0;
    }

    @Override
    public void LTBaseMultiMediaSetMicVolume(int arg0) {
        micVolume = arg0;
    }

    @Override
    public int LTBaseMultiMediaGetMicVolume() {
        return micVolume;
    }

    @Override
    public void LTBaseMultiMediaEnableSpeaker(boolean arg0) {
        speaker = arg0;
    }

    @Override
    public int LTBaseMultiMediaGetSpeakerState() {
        return speaker ? 1 : 0;
    }

    @Override
    public void LTBaseMultiMediaEnableAudioPlayDevice(boolean arg0) {
    }

    @Override
    public boolean LTBaseMultiMediaGetAudioPlayDeviceState() {
        return false;
    }

    @Override
    public void LTBaseMultiMediaEnableAudioRecv(boolean arg0) {
    }

    @Override
    public boolean LTBaseMultiMediaGetAudioRecvState() {
        return false;
    }

    @Override
    public int LTBaseMultiMediaGetSpeakerLevel() {
        return 0;
    }

    @Override
    public int LTBaseMultiMediaGetRecvStreamLevel(String arg0) {
        return 0;
    }

    @Override
    public void LTBaseMultiMediaSetSpeakerVolume(int arg0) {
        speakerVolume = arg0;
    }

    @Override
    public int LTBaseMultiMediaGetSpeakerVolume() {
        return speakerVolume;
    }

    @Override
    public void LTBaseMultiMediaEnableLoopBack(boolean arg0) {
    }

    @Override
    public void LTBaseMultiMediaSetRangeAudioTeamID(int arg0) {
    }

    @Override
    public void LTBaseMultiMediaSetRangeAudioMode(int arg0) {
    }

    @Override
    public void LTBaseMultiMediaUpdateAudioRecvRange(int arg0) {
    }

    /**
     * Range and spatial audio calls do nothing here, so position and range never change what is
     * heard.
     */
    @Override
    public void LTBaseMultiMediaUpdateSelfPosition(int[] arg0, float[] arg1, float[] arg2, float[] arg3) {
    }

    @Override
    public void LTBaseMultiMediaInitSpatializer() {
    }

    @Override
    public void LTBaseMultiMediaEnableSpatializer(boolean arg0, boolean arg1) {
    }

    @Override
    public boolean LTBaseMultiMediaIsEnableSpatializer() {
        return false;
    }

    @Override
    public int LTBaseMultiMediaSetServerAudioRoute(int arg0, ArrayList<String> arg1, int arg2, ArrayList<String> arg3) {
        return 0;
    }

    @Override
    public int LTBaseMultiMediaGetServerAudioRoute(int arg0, ArrayList<String> arg1) {
        return 0;
    }

    @Override
    public int LTBaseMultiMediaSetRecvMixStreamCount(int arg0) {
        return 0;
    }

    @Override
    public int LTBaseMultiMediaRoomManagerEnableMic(boolean arg0, String arg1) {
        return 0;
    }

    @Override
    public int LTBaseMultiMediaRoomManagerEnableAudioSend(boolean arg0, String arg1) {
        return 0;
    }

    @Override
    public int LTBaseMultiMediaRoomManagerEnableAudioCaptureDevice(boolean arg0, String arg1) {
        return 0;
    }

    @Override
    public int LTBaseMultiMediaRoomManagerEnableSpeaker(boolean arg0, String arg1) {
        return 0;
    }

    @Override
    public int LTBaseMultiMediaRoomManagerEnableAudioRecv(boolean arg0, String arg1) {
        return 0;
    }

    @Override
    public int LTBaseMultiMediaRoomManagerEnableAudioPlayDevice(boolean arg0, String arg1) {
        return 0;
    }

    @Override
    public int LTBaseMultiMediaRoomManagerGetMicState(String arg0) {
        return 0;
    }

    @Override
    public int LTBaseMultiMediaRoomManagerGetSpeakerState(String arg0) {
        return 0;
    }

    @Override
    public int LTBaseMultiMediaRoomManagerForbidUserOperation(boolean arg0, String arg1) {
        return 0;
    }

    /**
     * Only leaves the room; the open id, volumes, mic and speaker flags and the callback are kept.
     */
    @Override
    public void UnInit() {
        roomId = null;
    }
}
