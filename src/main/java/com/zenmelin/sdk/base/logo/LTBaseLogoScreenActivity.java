/*
 * Runs the launch splash sequence and then starts the game's main activity. onCreate reads timing,
 * flags, orientation and the game class from manifest meta-data, then lets the channel layer claim
 * the splash; if it doesn't, an optional splash image is shown first. displayVideo then either
 * plays a raw video or goes to displayLogo, and both lead into a chain of up to five game-logo
 * images, each shown for mLogoTime ms. The chain stops at the first image that is missing.
 * enterGameActivity either shows the local agreement dialog or calls jumpGameActivity, and the
 * shared fields mDrawable and mLogoImg carry state from step to step.
 */
package com.zenmelin.sdk.base.logo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.bh.sdk.Interface.LTBaseSDK;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseUnionCallBack;
import com.zenmelin.sdk.base.callback.LTDispatcherCallBack;
import com.zenmelin.sdk.base.channels.LTChannelsManage;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTBase_LocalAgreement_NativeView;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.HashMap;

public class LTBaseLogoScreenActivity extends Activity
{

	/**
	 * Delay per image in ms, read from "ltbase_logotime"; a value of 0, which is also what
	 * Bundle.getInt returns for a missing key, becomes 2000.
	 */
	private long				mLogoTime;
	private long				mVideoFlag;
	private String				mGameClass;

	/**
	 * Static and reset to 0 in each onCreate; a value of 1 turns on the game-logo chain, and
	 * anything else skips straight to enterGameActivity.
	 */
	private static int			mGameLogoFlag;
	/**
	 * True until setActivtiylayout first builds the image layout; after that, only the drawable is
	 * swapped.
	 */
	private boolean				mInitLayoutFlag;
	/**
	 * Holds the image the current step just loaded; later steps read it, so the order of loads
	 * matters.
	 */
	private Drawable			mDrawable;
	private String				mScreenFlag;
	/**
	 * Static handle to the running splash; closeLogoActivity and jumpGameActivity finish it
	 * through this field.
	 */
	public static Activity		mLogoActivity;
	private LTBaseVideoScreen	mVideoScreen;
	private ImageView			mLogoImg;
	private Class<?>			gameIntent = null;
	private RelativeLayout		relativeLayout = null;
	/**
	 * Bound to the main looper, so posts through it run on the UI thread whichever thread
	 * enterGameActivity or OpenPrePrivacyProtocol is called from.
	 */
	private Handler				mMainHandler	= new Handler(Looper.getMainLooper());

	private LTBase_LocalAgreement_NativeView	mLocalAgreement_View;
	
	/**
	 * Given to the video screen; refreshActivity hops to the UI thread and continues with
	 * videoToGameLogo, whatever value nRefresh has.
	 */
	private LTBaseLogoCallBack mLogoCallback = new LTBaseLogoCallBack()
	{
		@Override
		public void refreshActivity(int nRefresh)
		{
			mLogoActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					videoToGameLogo();
				}
			});
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A launcher (ACTION_MAIN) start into a task that already has a root is dropped, so the
		// splash sequence doesn't run again over a running game.
		if (!this.isTaskRoot())
		{
			String action = getIntent().getAction();
			if (action != null && action.equals(Intent.ACTION_MAIN)) {
				Logs.i("LTBaseSDKLog", "!this.isTaskRoot(), finish it");
				finish();
				return;
			}
		}

		mGameLogoFlag = 0;
		mInitLayoutFlag = true;
		mDrawable = null;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LTSDKUtils.windowsFullscreen(getWindow());
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		LTBaseDataCollector.getInstance().setActivity(this);
		setContentView(LTRhelperUtil.getLayoutResIDByName(this, "ltbase_logo_activity"));

		// Any failure here, such as a missing meta-data bundle or a class name that can't be
		// loaded, is only logged, so fields read after the failing call keep their defaults.
		try
		{
			ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			mGameClass = appInfo.metaData.getString("ltbase_channels_class_name");
			// The channel-specific class name wins, and the generic "ltbase_class_name" is the
			// fallback.
			if (LTSDKUtils.isEmpty(mGameClass))
			{
				mGameClass = appInfo.metaData.getString("ltbase_class_name");
			}

			mGameLogoFlag = appInfo.metaData.getInt("ltbase_logo_flag");
			mVideoFlag = appInfo.metaData.getInt("ltbase_videologo_flag");

			if (!LTSDKUtils.isEmpty(mGameClass))
				gameIntent = Class.forName(mGameClass);

			mLogoTime = appInfo.metaData.getInt("ltbase_logotime");
			if (mLogoTime == 0)
			{
				mLogoTime = 2000;
			}

			mScreenFlag = appInfo.metaData.getString("ltbase_screenOrientation");
			if(mScreenFlag == null)
				mScreenFlag = "landscape";
		} catch (Exception e)
		{
			Logs.i("LTBaseSDKLog", "LTBaseLogoScreenActivity onCreate e = " + e.getMessage());
		}

		// A true return means the channel layer took over the splash, and its callback later calls
		// displayVideo. In that case initLogo is skipped and mLogoActivity stays unset until that
		// callback runs.
		if(!dispalyChannelsLogo(this)) //渠道闪屏优先展示
		{
			mLogoActivity = this;
			initLogo();
		}

	}

	/**
	 * Lets other code end the splash from outside; clearing the field makes a second call do
	 * nothing.
	 */
	public static void closeLogoActivity()
	{
		if(mLogoActivity != null)
		{
			mLogoActivity.finish();
			mLogoActivity = null;
		}
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		Log.i("LTBaseSDKLog", "logo onNewIntent");

		super.onNewIntent(intent);

		// Forwards the new intent to the channel manager under the key "onNewIntent".
		HashMap<String, Object> m = new HashMap<>();
		m.put("onNewIntent", intent);
		LTChannelsManage.getInstance().Channel_Extend(m, intent);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		Log.i("LTBaseSDKLog", "logo onPause");
		if (mVideoScreen != null)
			mVideoScreen.onPause();
	}

	@Override
	protected void onResume()
	{
		Log.i("LTBaseSDKLog", "logo onResume");
		super.onResume();
		if (mVideoScreen != null)
			mVideoScreen.onResume();
	}

	/**
	 * Channel setup exceptions are logged and swallowed, so the dispatch below still runs. The
	 * boolean from channelsDispatcher with function "channelsinit" is returned unchanged.
	 */
	private boolean dispalyChannelsLogo(final Activity activity)
	{
		try {
			LTChannelsManage.getInstance().init_BaseClass();
		} catch (IllegalAccessException e) {
			Logs.i("LTBaseSDKLog", "LTBaseLogoScreenActivity dispalyChannelsLogo e = " + e.getMessage());
		} catch (InstantiationException e) {
			Logs.i("LTBaseSDKLog", "LTBaseLogoScreenActivity dispalyChannelsLogo e = " + e.getMessage());
		} catch (Exception e) {
			Logs.i("LTBaseSDKLog", "LTBaseLogoScreenActivity dispalyChannelsLogo e = " + e.getMessage());
		}

		boolean bRet = false;

		HashMap<String, Object> m = new HashMap<String, Object>();
		m.put("function_name", "channelsinit");
		bRet = LTBaseSDK.getInstance(this).channelsDispatcher(activity, m, new LTDispatcherCallBack()
		{
			@Override
			public void onFinished(String data)
			{
				Log.i("LTBaseSDKLog", "LTBaseLogoScreenActivity onFinished data = " + data);
				// For any data other than this one literal, the splash continues on the UI thread
				// with displayVideo.
				if(!data.equals("tencentfinish"))
				{
					activity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							mLogoActivity = activity;
							displayVideo();
						}
					});
				}
			}
		});

		Logs.i("LTBaseSDKLog", "LTBaseLogoScreenActivity dispalyChannelsLogo ret = " + bRet);

		return bRet;
	}

	/**
	 * Example with default values and no video: the splash appears at 0 ms and displayVideo runs
	 * at 2000. Logo 1 shows at 2000, logos 2 to 5 at 4000, 6000, 8000 and 10000, and the game
	 * starts at 12000.
	 */
	private void initLogo()
	{
		mLogoActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					if(mScreenFlag.equals("landscape")) //判断游戏界面是横屏
						mDrawable = LTRhelperUtil.getDrawable(mLogoActivity, "ltbase_logo_landscape");
					else
						mDrawable = LTRhelperUtil.getDrawable(mLogoActivity, "ltbase_logo_protrait");
				} catch (Exception e)
				{
					mDrawable = null;
				}

				Logs.i("LTBaseSDKLog", "LTBaseLogoScreenActivity onCreate mLogoTime = " + mLogoTime);
				Logs.i("LTBaseSDKLog", "LTBaseLogoScreenActivity onCreate mGameLogoFlag = " + mGameLogoFlag + ", mVideoFlag =" + mVideoFlag);

				// With no splash image, the sequence moves on at once instead of waiting
				// mLogoTime.
				if (mDrawable == null)
				{
					displayVideo(); //游戏无Logo情况下播放视频Logo
				} else
				{
					setActivtiylayout();
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							displayVideo();
						}
					}, mLogoTime);
				}
			}
		});
	}

	private void displayVideo()
	{
		// The video plays only when the flag is 1 and the raw resource "ltbase_logovideo" resolves
		// to an id above 0; otherwise it falls through to displayLogo.
		if(mVideoFlag == 1) //判断是否有视频Logo
		{
			int id = LTRhelperUtil.getRawResIDByName(mLogoActivity, "ltbase_logovideo");
			Log.i("LTBaseSDKLog", "displayVideo rawid =" + id);
			if(id > 0)
			{
				mVideoScreen = new LTBaseVideoScreen(mLogoActivity, mLogoCallback);
				mVideoScreen.show();

				// Logo 1 is loaded into mDrawable now, so videoToGameLogo can later decide from it
				// whether to continue the chain. The image view stays invisible for the first 500
				// ms.
				displayGameLogo1();

				if (mLogoImg != null)
					mLogoImg.setVisibility(View.INVISIBLE);

				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						if (mLogoImg != null)
							mLogoImg.setVisibility(View.VISIBLE);
					}
				}, 500);
			} else {
				displayLogo();
			}
		} else {
			displayLogo();
		}
	}

	private void displayLogo()
	{
		if(mGameLogoFlag == 1) //判断是否显示游戏Logo
		{
			displayGameLogo1();
			displayGameLogoOrEnterGame();
		}
		else
			enterGameActivity();
	}

	/**
	 * Called when the video screen reports back; it relies on mDrawable still holding logo 1 from
	 * displayVideo.
	 */
	private void videoToGameLogo()
	{
		if(mGameLogoFlag == 1) //判断是否显示游戏logo
			displayGameLogoOrEnterGame();
		else
			enterGameActivity(); //无logo直接进入游戏主界面
	}

	/**
	 * The first call with a drawable replaces the XML content view with a full-screen,
	 * center-cropped ImageView. Later calls only change the image, so the view tree is built once
	 * per activity.
	 */
	private void setActivtiylayout()
	{
		if (mDrawable != null)
		{
			if (mInitLayoutFlag)
			{
				relativeLayout = new RelativeLayout(this);
				mLogoImg = new ImageView(this);
				RelativeLayout.LayoutParams relativeLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				relativeLayout.setLayoutParams(relativeLP);
				mInitLayoutFlag = false;
				mLogoImg.setImageDrawable(mDrawable);
				mLogoImg.setScaleType(ScaleType.CENTER_CROP);
				LayoutParams imgLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				mLogoImg.setLayoutParams(imgLP);
				relativeLayout.addView(mLogoImg);
				setContentView(relativeLayout);
				Logs.i("LTBaseSDKLog", "logo setActivtiylayout");
			} else
			{
				mLogoImg.setImageDrawable(mDrawable);
			}

		}
	}

	private void displayGameLogo1()
	{
		try
		{
			if(mScreenFlag.equals("landscape"))
				mDrawable = LTRhelperUtil.getDrawable(this, "ltbase_gamelogo_landscape1");
			else
				mDrawable = LTRhelperUtil.getDrawable(this, "ltbase_gamelogo_portrait1");
		} catch (Exception e)
		{
			mDrawable = null;
		}

		Logs.i("LTBaseSDKLog", "dispalyGameLogo1 mDrawable =" + mDrawable);

		if(mDrawable!= null)
		{
			setActivtiylayout();
		}
	}

	/**
	 * Logo 1 gets no delay of its own here; if it was found, the timer for logo 2 starts now.
	 */
	private void displayGameLogoOrEnterGame()
	{
		if(mDrawable == null)
			enterGameActivity(); //游戏logo无图直接进入游戏主界面
		else
		{
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					dispalyGameLogo2();
				}
			}, mLogoTime);
		}
	}

	/**
	 * Each of steps 2 to 5 loads the image for the current orientation. A null result or exception
	 * ends the chain at once with enterGameActivity, and success shows the image and schedules the
	 * next step after mLogoTime.
	 */
	private void dispalyGameLogo2()
	{
		try
		{
			if(mScreenFlag.equals("landscape"))
				mDrawable = LTRhelperUtil.getDrawable(this, "ltbase_gamelogo_landscape2");
			else
				mDrawable = LTRhelperUtil.getDrawable(this, "ltbase_gamelogo_portrait2");
		} catch (Exception e)
		{
			mDrawable = null;
		}

		if (mDrawable == null)
		{
			enterGameActivity();
		} else
		{
			setActivtiylayout();
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					dispalyGameLogo3();
				}
			}, mLogoTime);
		}
	}

	private void dispalyGameLogo3()
	{
		try
		{
			if(mScreenFlag.equals("landscape"))
				mDrawable = LTRhelperUtil.getDrawable(this, "ltbase_gamelogo_landscape3");
			else
				mDrawable = LTRhelperUtil.getDrawable(this, "ltbase_gamelogo_portrait3");
		} catch (Exception e)
		{
			mDrawable = null;
		}

		if (mDrawable == null)
		{
			enterGameActivity();
		} else
		{
			setActivtiylayout();
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					dispalyGameLogo4();
				}
			}, mLogoTime);
		}
	}

	private void dispalyGameLogo4()
	{
		try
		{
			if(mScreenFlag.equals("landscape"))
				mDrawable = LTRhelperUtil.getDrawable(this, "ltbase_gamelogo_landscape4");
			else
				mDrawable = LTRhelperUtil.getDrawable(this, "ltbase_gamelogo_portrait4");
		} catch (Exception e)
		{
			mDrawable = null;
		}

		if (mDrawable == null)
		{
			enterGameActivity();
		} else
		{
			setActivtiylayout();
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					dispalyGameLogo5();
				}
			}, mLogoTime);
		}
	}

	/**
	 * The last step; after it is shown, the game starts mLogoTime ms later whether or not more
	 * images exist.
	 */
	private void dispalyGameLogo5()
	{
		try
		{
			if(mScreenFlag.equals("landscape"))
				mDrawable = LTRhelperUtil.getDrawable(this, "ltbase_gamelogo_landscape5");
			else
				mDrawable = LTRhelperUtil.getDrawable(this, "ltbase_gamelogo_portrait5");
		} catch (Exception e)
		{
			mDrawable = null;
		}

		if (mDrawable == null)
		{
			enterGameActivity();
		} else
		{
			setActivtiylayout();
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					enterGameActivity();
				}
			}, mLogoTime);
		}
	}

	private void enterGameActivity()
	{
		// Checked first because this method can be reached from any of the chain's callbacks.
		boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
		Logs.fi("LTBaseSDKLog", " enterGameActivity isMainThread = " + isMainThread);

		Boolean defaultValue = false;
		boolean isAgree = (Boolean) LTSDKSPUtil.get(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_sp_localInitagreement_agreen", defaultValue);
		boolean isShowAgreemwnt = (Boolean) LTSDKUtils.getApplicationInfoMetaData(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_localInit_agreement", defaultValue);
		String agreement_ver = (String) LTSDKSPUtil.get(LTBaseDataCollector.getInstance().getmActivity(), "sp_agreement_version_Key", "0");
		Logs.fi("LTBaseSDKLog", " LTBaseSDKInit isAgree = " + isAgree + " isShowAgreemwnt = " + isShowAgreemwnt + " agreement_ver = " + agreement_ver);

		// The dialog is needed only when meta-data enables it, the stored accept flag is false and
		// the stored agreement version is "0" or empty. If any of these fails, the game starts
		// directly.
		if (isShowAgreemwnt == true && isAgree == false && ("0".equals(agreement_ver) || "".equals(agreement_ver)))
		{
			LTBaseDataCollector.getInstance().initBaseDataparseLocal();
			OpenPrePrivacyProtocol();
		} else
		{
			if (isMainThread)
				jumpGameActivity();
			else
				mMainHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						jumpGameActivity();
					}
				});
		}

	}

	/**
	 * Starts the configured game class, finishes the splash and applies the two named animations.
	 * When no class was loaded, the process exits.
	 */
	private void jumpGameActivity()
	{
		if(gameIntent != null)
		{
			Intent myIntent = new Intent(this, gameIntent);
			this.startActivity(myIntent);
			if(mLogoActivity != null)
				mLogoActivity.finish();

			overridePendingTransition(LTRhelperUtil.getAnimResIDByName(this, "ltbase_in_anim"), LTRhelperUtil.getAnimResIDByName(this, "ltbase_out_anim"));
		} else
			System.exit(0);
	}

	/**
	 * Builds the agreement view on the collector's activity with a translucent full-screen theme
	 * and records a page-loaded point.
	 */
	public void OpenPrePrivacyProtocol()
	{
		Logs.fi("LTBaseSDKLog", "OpenPrePrivacyProtocol " + LTBaseDataCollector.getInstance().getLocalInitData().getPrePrivacyUrl());
		mMainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mLocalAgreement_View = new LTBase_LocalAgreement_NativeView(LTBaseDataCollector.getInstance().getmActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				LTBaseDataCollector.getInstance().saveSDKCustomPoint("sdkclient_agreementpage_load_success", "协议页面加载成功", "协议","协议","");
				mLocalAgreement_View.show_view(new LTBase_LocalAgreement_NativeView.OnClickListener_Agreement()
				{
					@Override
					public void onClickConfirm(boolean isagreemnt)
					{
						Logs.fi("LTBaseSDKLog", "show_view onClickConfirm isagreemnt:" + isagreemnt);
						// Only a confirm with true saves the accept flag, so later launches skip
						// the dialog, and starts the game. A false value leaves the dialog flow to
						// the view.
						if(isagreemnt)
						{
							LTBaseDataCollector.getInstance().saveSDKCustomPoint("sdkclient_agreement_accept", "同意隐私协议","协议","协议", "");
							LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_sp_localInitagreement_agreen", true);
							jumpGameActivity();
						}
					}
				});
				
				// Runs right after show_view returns, not after the user confirms.
				LTBaseUnionCallBack.AgreementListener(true, true, null);
			}
		});
		
	}
}
