/*
 * Builds the splash view and decides when to leave it by posting MSG_LEAVE_SPLASH to
 * MainActivity's handler. If the layout has no video view, or the screen's short side is 480
 * pixels or less, it leaves at once. Otherwise it plays a bundled raw video and leaves after 2500
 * ms, or sooner if playback errors. The leave message can therefore be posted more than once.
 * destroy stops playback and drops the view references.
 */
package com.evmeren.rxjh;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.VideoView;

public class SplashView 
{
	MainActivity mContext;
	android.view.View mView;
	VideoView mVideoView;
	
	public SplashView(MainActivity context)
	{
		mContext = context;
		// Inflated before any early return, so getView still returns the layout even when the
		// video is skipped.
		mView = LayoutInflater.from(mContext).inflate(GlobalSettings.GetResID("layout", "splash"), null);
		mView.setKeepScreenOn(true);
		mVideoView = (VideoView) mView.findViewById(GlobalSettings.GetResID("id", "videoView"));
		if(null == mVideoView)
		{
			// 权当作品牌介绍页有问题，不要影响其它的流程
			MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_LEAVE_SPLASH);
			return;
		}
		
		Display display = mContext.getWindowManager().getDefaultDisplay();
		int displayWidth = display.getWidth();
		int displayHeight = display.getHeight();
		// Uses the shorter side whatever the orientation; for example, 720x1280 gives 720 and
		// plays, while 480x800 gives 480 and skips.
		int nHorizontalPixel = (displayWidth < displayHeight) ? displayWidth : displayHeight;
		// 短边不大于480的小屏设备不播放视频，直接离开品牌介绍页
		if(nHorizontalPixel <= 480)	
		{
			MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_LEAVE_SPLASH);
			return;
		}
		
		String url = "android.resource://" + mContext.getPackageName() + "/" 
				+ GlobalSettings.GetResID("raw", "logo_video");
		Log.i(GameView.TAG, "Logo Path - " + url);
		mVideoView.setVideoURI(Uri.parse(url));
		
		// The error listener is attached after playback starts.
		mVideoView.start();
		mVideoView.setOnErrorListener(
				new MediaPlayer.OnErrorListener() 
				{
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) 
					{
						Log.i(GameView.TAG, "SplashView video player error. what=" + what);
						mVideoView.stopPlayback();
						MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_LEAVE_SPLASH);
						return true;
					}
				});

		Log.i(GameView.TAG, "after 2500ms,leave splash view.");
		// The timer fires whether or not the video has ended or already failed.
		new Thread(new Runnable()
		{
			@Override
			public void run() 
			{
				try
				{
					Thread.sleep(2500);
				}
				catch (Exception e) 
				{
				}
				
				MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_LEAVE_SPLASH);
			}
		}).start();
	}

	protected View getView() 
	{
		return mView;
	}
	
	/**
	 * Each part is nulled after release, so a second call does nothing.
	 */
	public void destroy()
	{
		if(mVideoView != null)
		{
			mVideoView.stopPlayback();
			mVideoView.destroyDrawingCache();
			mVideoView = null;
		}
		if(null != mView)
		{
			mView.destroyDrawingCache();
			mView = null;
		}
	}
}
