/*
 * Inflates the announcement layout and posts exactly one MSG_LEAVE_SPLASH to the main handler. On
 * screens with a side of 480 pixels or less it posts at once; otherwise a background thread posts
 * it after 2500 ms.
 */
package com.evmeren.rxjh;

import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;

public class AnnouncementView {
	
	MainActivity mContext;
  View mView;
  public AnnouncementView( MainActivity context ){
  	mContext = context;
  	mView = LayoutInflater.from(mContext).inflate(GlobalSettings.GetResID("layout","announcement") , null); 
  	mView.setKeepScreenOn(true);
  	
  	Display display = mContext.getWindowManager().getDefaultDisplay();
  	if( display.getWidth() <= 480 || display.getHeight() <= 480){
  		//small screen
  		MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_LEAVE_SPLASH);
  		return;
  	}
  	
  	Log.i(GameView.TAG,"after 2500ms,leave announcement view."); 
    // leave the announcement view after a fixed delay
    new Thread( new Runnable(){
			@Override
			public void run() {
				try {
					// An interrupted sleep is swallowed, so the message is still sent, only
					// earlier.
					Thread.sleep(2500);
				} catch (Exception e) {
				}
				MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_LEAVE_SPLASH);
			}
    }).start();
  }
  
  protected View getView(){
    return mView;
  }
  
  public void destroy(){
    // After destroy, getView returns null, and a second call does nothing.
    if( mView != null ){
      mView.destroyDrawingCache();
      mView = null;
    }
  }
}
