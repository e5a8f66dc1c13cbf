/*
 * Full-screen dialog shown while the game loads after login. It greets the user by name and offers
 * a switch-account button whose click goes to a caller-supplied callback. Application meta-data
 * decides whether a rotating loading image is shown. The dialog consumes the back, search and menu
 * keys, so those keys cannot dismiss it.
 */
package com.zenmelin.sdk.base.account.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

/**
 * 登录后进入加载界面
 */

@SuppressWarnings("ALL")
public class LTAccountAutoLoginLoadDIalog extends Dialog implements View.OnClickListener {

    private onClickSwittchBtn_callback mOnClick_Callback;

    private Context mContext;
    private TextView tipTextView,mSwittchBtn;

    /**
     * Read from the application meta-data with a default of 0; 1 hides the loading image and any
     * other value shows it spinning.
     */
    private int loadingStyle = 0;

    public LTAccountAutoLoginLoadDIalog(Context context, onClickSwittchBtn_callback mOnClick_Callback) {
        super(context, LTRhelperUtil.getStyleResIDByName(context, "ltbase_LoginDialog"));
        this.mContext = context;
        this.mOnClick_Callback = mOnClick_Callback;
        // The meta-data value must be an integer, or this cast throws ClassCastException.
        loadingStyle = (Integer) LTSDKUtils.getApplicationInfoMetaData(context, "ltbase_showloginloadingstyle", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LTSDKUtils.windowsFullscreen(getWindow());

        setContentView(LTRhelperUtil.getLayoutResIDByName(mContext, "ltbase_account_ui_autoloading"));
        // Outside touches cancel the dialog only in style 1; the spinner branch below turns this
        // off again.
        setCanceledOnTouchOutside(true);

        ImageView imageView = (ImageView) findViewById(LTRhelperUtil.getIdResIDByName(mContext, "ltbase_loadingimg"));
        tipTextView = (TextView) findViewById(LTRhelperUtil.getIdResIDByName(mContext, "ltbase_account_autoloading_username"));
        mSwittchBtn = (TextView) findViewById(LTRhelperUtil.getIdResIDByName(mContext, "account_ui_autoloading_swittch"));
        mSwittchBtn.setOnClickListener(this);

        if (loadingStyle == 1) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Animation rotate = AnimationUtils.loadAnimation(mContext,
                    LTRhelperUtil.getAnimResIDByName(mContext, "ltbase_loading_anim"));
            setCanceledOnTouchOutside(false);
            imageView.startAnimation(rotate);
        }
    }

    public void  show(String username){

        // When the collector flag is off, nothing is shown and the text view is left untouched.
        if (LTBaseDataCollector.getInstance().isShowAutoLoginUi()){
            // show() must come first, because the first show runs onCreate, which assigns
            // tipTextView.
            show();
            // 用户名转义后再放入HTML
            String usernamerStr = "<font color=\"#FF605F\">" + TextUtils.htmlEncode(String.valueOf(username)) + "</font><br>";
            tipTextView.setText(Html.fromHtml(mContext.getString(LTRhelperUtil.getStringResIDByName(mContext,"ltbase_loginsuccess_tip"),usernamerStr)));
        }
    }

    /**
     * Exceptions from dismiss are ignored, for example when the window is already gone.
     */
    public void  stop_Loading(){
        try {
            dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // The callback must be non-null; only the switch button triggers it.
        if (v == mSwittchBtn){
            mOnClick_Callback.onClick();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU)
                return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN || event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public interface onClickSwittchBtn_callback{
        void onClick();
    }
}
