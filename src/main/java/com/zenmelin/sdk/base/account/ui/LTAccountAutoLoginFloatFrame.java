/*
 * Shows a welcome banner naming the logged-in user at the top of the current activity through
 * WindowManager, and closes it automatically after a delay. A single lazily created instance keeps
 * the attached view, its WindowManager and the pending close Handler. Each Show first calls Close
 * and cancels the previous timer, so at most one banner is attached and an old timer cannot remove
 * a newer banner. The no-argument Show works out the display text from the shared user info.
 */
package com.zenmelin.sdk.base.account.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.notch.LTHasNotchInScreen;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

/**
 * 顶部悬浮框
 */

@SuppressWarnings("ALL")
public class LTAccountAutoLoginFloatFrame {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static LTAccountAutoLoginFloatFrame mShowFloatFrame;

    private WindowManager.LayoutParams mLayoutParams;

    /**
     * The banner currently attached to the window, or null when none is shown.
     */
    private View WelcomeView;

    private WindowManager mWindowManager;

    private AnimationSet mAnimationSet1;

    /**
     * Holds the pending auto-close task; it is replaced on each Show.
     */
    private Handler mCloseHandler;

    /**
     * The top offset in pixels used when no notch adjustment applies.
     */
    private static final int FloatFrame_TOP = 25;

    public static LTAccountAutoLoginFloatFrame getInstance() {
        return mShowFloatFrame = mShowFloatFrame == null ? new LTAccountAutoLoginFloatFrame() : mShowFloatFrame;
    }

    /**
     * Shows the given text for 2 seconds on the given activity.
     */
    public void Show(Activity activity,String platformName) {
        Show(activity,2,platformName);
    }

    /**
     * The stored view name wins if it is not empty. Otherwise user type 0 picks phone, email or
     * user name by the current user type. Type 2 formats the nickname into a per-provider string
     * for login types 3 to 6, or uses the plain nickname. Any other type shows the tourist text.
     */
    public void Show() {

        String userNameStr_display = null;

        if (!LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getUserInfo().getViewName())) {
            userNameStr_display = LTBaseDataCollector.getInstance().getUserInfo().getViewName();
        } else {
            if (LTBaseDataCollector.getInstance().getUserInfo().getUserType() == 0) {
                // getCurrentUserType must not be null for type-0 users, because equals is called
                // on it directly.
                if (LTBaseDataCollector.getInstance().getUserInfo().getCurrentUserType().equals("phone")){
                    userNameStr_display = LTBaseDataCollector.getInstance().getUserInfo().getUserPhone();
                    Logs.i("LTBaseSDKLog","LTAccountAutoLoginFloatFrame Show getUserPhone showName = " + userNameStr_display);
                }else if (LTBaseDataCollector.getInstance().getUserInfo().getCurrentUserType().equals("email")){
                    userNameStr_display = LTBaseDataCollector.getInstance().getUserInfo().getUserEmail();
                    Logs.i("LTBaseSDKLog","LTAccountAutoLoginFloatFrame Show  getUserEmail showName = " + userNameStr_display);
                }else {
                    userNameStr_display = LTBaseDataCollector.getInstance().getUserInfo().getUserName();
                }
            }else if (LTBaseDataCollector.getInstance().getUserInfo().getUserType() == 2) {
                if (LTBaseDataCollector.getInstance().getUserInfo().getUserLoginOtherType() == 4) {
                    userNameStr_display = LTBaseDataCollector.getInstance().getmActivity().getString(LTRhelperUtil.getStringResIDByName(LTBaseDataCollector.getInstance().getmActivity(),
                            "ltbase_dialog_loading_tip_otherUser_FB"), LTBaseDataCollector.getInstance().getUserInfo().getUserNick());
                } else if (LTBaseDataCollector.getInstance().getUserInfo().getUserLoginOtherType() == 3) {
                    userNameStr_display = LTBaseDataCollector.getInstance().getmActivity().getString(LTRhelperUtil.getStringResIDByName(LTBaseDataCollector.getInstance().getmActivity(),
                            "ltbase_dialog_loading_tip_otherUser_GOOGLE"), LTBaseDataCollector.getInstance().getUserInfo().getUserNick());
                } else if (LTBaseDataCollector.getInstance().getUserInfo().getUserLoginOtherType() == 5) {
                    userNameStr_display = LTBaseDataCollector.getInstance().getmActivity().getString(LTRhelperUtil.getStringResIDByName(LTBaseDataCollector.getInstance().getmActivity(),
                            "ltbase_dialog_loading_tip_otherUser_AppleSign"), LTBaseDataCollector.getInstance().getUserInfo().getUserNick());
                }else if (LTBaseDataCollector.getInstance().getUserInfo().getUserLoginOtherType() == 6) {
                    userNameStr_display = LTBaseDataCollector.getInstance().getmActivity().getString(LTRhelperUtil.getStringResIDByName(LTBaseDataCollector.getInstance().getmActivity(),
                            "ltbase_dialog_loading_tip_otherUser_Twitter"), LTBaseDataCollector.getInstance().getUserInfo().getUserNick());
                } else {
                    userNameStr_display = LTBaseDataCollector.getInstance().getUserInfo().getUserNick();
                }
            } else {
                userNameStr_display = LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_dialog_loading_tip_tourist");
            }
        }
        Show(LTBaseDataCollector.getInstance().getmActivity(),2,userNameStr_display);
    }

    private void  Show(Activity activity,int showTime,String platformName){

        // Closing first makes a repeated Show replace the banner instead of stacking a second
        // view.
        Close();

        // Without this, a Show at 0 s and another at 1 s would let the first 2-second timer close
        // the second banner at 2 s instead of 3 s.
        if (mCloseHandler != null) {
            mCloseHandler.removeCallbacksAndMessages(null);
            mCloseHandler = null;
        }
        // A showTime of 0 or less schedules no close, so the banner stays until Close is called. A
        // value of 2 gives a delay of 2000 ms.
        if (showTime > 0) {
            // 自动关闭
            mCloseHandler = new Handler();
            mCloseHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    Close();
                }
            }, showTime * 1000);
        }

        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        mAnimationSet1 = new AnimationSet(true);
        AlphaAnimation ap = new AlphaAnimation(0, 1);
        ap.setDuration(1500);
        ap.setStartOffset(0);
        mAnimationSet1.addAnimation(ap);

        //设置动画参数
        mAnimationSet1.setFillBefore(false);
        mAnimationSet1.setFillAfter(true);

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        String msgLayout = "ltbase_account_ui_loginwelcome_bg";
        WelcomeView = layoutInflater.inflate(LTRhelperUtil.getLayoutResIDByName(activity, msgLayout),
                null);
        TextView ContentUserName = (TextView) WelcomeView
                .findViewById(LTRhelperUtil.getIdResIDByName(activity, "ltbase_ui_loginwelcom_username"));

        // platformName must not be null. Longer names keep their first 15 characters plus "...",
        // so a 20-character name becomes 18 characters.
        if (platformName.length() > 15) {
            platformName = platformName.substring(0, 15) + "...";
        }

        ContentUserName.setText(platformName);

        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.type = 1003;// 附属于应用窗口的对话框类型
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.format = 1;
        mLayoutParams.alpha = 0.9f;
        mLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mLayoutParams.y = FloatFrameMarginTop();
        // The banner never takes key focus, so input stays with the activity's window.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowManager.addView(WelcomeView, mLayoutParams);

        // Hides the system UI again after adding the view, keeping the activity full screen while
        // the banner shows.
        LTSDKUtils.hideSystemUI(activity.getWindow());
    }

    /**
     * In portrait on a screen with a notch, the banner sits at the notch height, or at 90 if that
     * height is reported as 0 or less. Landscape or notch-free screens use 25.
     */
    private int FloatFrameMarginTop(){
        int result = FloatFrame_TOP;
        //竖屏且有刘海/水滴屏时，下移到刘海高度
        if (!LTSDKUtils.IsLandscape(LTBaseDataCollector.getInstance().getmActivity()) && LTHasNotchInScreen.getInstance().hasNotchInScreen_CurrentState(LTBaseDataCollector.getInstance().getmActivity())){
            result = LTHasNotchInScreen.getInstance().getNotchPixelSize_height(LTBaseDataCollector.getInstance().getmActivity());
            result = result > 0 ? result : 90;
        }
        return result;
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5 + 0.5, which truncates to 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Does nothing when no banner is attached. Both fields are cleared, so repeated calls are
     * no-ops until the next Show.
     */
    public void Close() {
        if (mWindowManager != null && WelcomeView != null) {
            mWindowManager.removeView(this.WelcomeView);
            WelcomeView = null;
            this.mWindowManager = null;
        }
    }
}
