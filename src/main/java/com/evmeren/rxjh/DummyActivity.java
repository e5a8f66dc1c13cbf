/*
 * Shows a full-screen landscape splash layout holding a video view, and finishes itself when
 * MSG_RETURN_MAINVIEW reaches its static handler. On screens whose shorter side is 480 pixels or
 * less, that message is posted during onCreate, so the activity finishes without ever setting its
 * content view.
 */
package com.evmeren.rxjh;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import java.lang.ref.WeakReference;

public class DummyActivity extends Activity {

  public static final int MSG_RETURN_MAINVIEW                 = 0x00fc0000;

  /**
   * Replaced on every onCreate, so it points at the handler of the most recently created instance.
   */
  public static Handler sHandler;
  VideoView mVideoView;    /** 视频对象 */
  View mView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must exist before the small-screen branch posts to it. Because it is created on the UI
    // thread, the message is handled only after onCreate returns.
    sHandler = new DummyHandler(this);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    mView = LayoutInflater.from(this).inflate(GlobalSettings.GetResID("layout", "splash"), null);
    mView.setKeepScreenOn(true);

    Display display = getWindowManager().getDefaultDisplay();
    int w = display.getWidth();
    int h = display.getHeight();
    int small = Math.min(w, h);

    if (small <= 480) {
      //small screen
      sHandler.sendEmptyMessage(MSG_RETURN_MAINVIEW);
      return;
    }

    mVideoView = (VideoView) mView.findViewById(GlobalSettings.GetResID("id", "videoView"));
    setContentView(mView);
  }

  /**
   * The null checks let this run when the small-screen path left mVideoView unset.
   */
  protected void startMainActivity(){
    //flow to next page.
    if( mVideoView != null ){
      mVideoView.stopPlayback();
      mVideoView.destroyDrawingCache();
      mVideoView = null;
    }

    if( mView != null ){
      mView.destroyDrawingCache();
      mView = null;
    }

    finish();
  }

  static class DummyHandler extends Handler {
    /**
     * A weak reference lets a finished activity be collected while messages are still queued;
     * handleMessage then ignores them.
     */
    private WeakReference<DummyActivity> m_wref;
    public DummyHandler(DummyActivity view){
      m_wref = new WeakReference<DummyActivity>(view);
    }

    @Override
    public void handleMessage( Message msg ){
      DummyActivity dummy = m_wref.get();
      if( dummy == null ) return;

      if( msg.what == MSG_RETURN_MAINVIEW ){
        //to next activity
        dummy.startMainActivity();
      }
    }
  }
}
