/*
 * Shows a floating row or column of SDK shortcut buttons (notice, account switch, logout, user
 * center, customer feedback, forum, agreement, scan login) in an application sub-panel window
 * above the game Activity. The constructor reads the local float configuration through
 * initDataView. show() then inflates the button layout in createHandleView, sizes each icon from
 * the real screen pixels through setParamsIcon and the setIconSize methods, and adds the layout to
 * the WindowManager. Login and logout notices flip isLogin and re-run updateViewstate, which
 * together with updateViewCustomerView and updateViewAgreement decides each button's visibility
 * from config flags, SDK enable checks, server switches and login state. Clicks are debounced by a
 * static timestamp and forwarded to the SDK entry points.
 */
package com.zenmelin.sdk.base.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.bh.sdk.Interface.LTBaseSDK;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.account.LTAccountEntry;
import com.zenmelin.sdk.base.bean.LTBaseDeviceInfo;
import com.zenmelin.sdk.base.nativeNotice.LTBaseNativeNoticeManage;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

/**
 * Only one instance is kept in the static field. The class extends LinearLayout and acts as the
 * click listener, but the buttons it shows live in the separately inflated mView that is added to
 * the WindowManager, not among this layout's own children.
 */
public class LTBaseFloatView extends LinearLayout implements View.OnClickListener{

    /**
     * Shared instance handed out by getInstance; replaced whenever a different Activity asks for
     * it.
     */
    private static LTBaseFloatView instance;

    /**
     * Time in milliseconds of the last accepted click; static, so the debounce window is shared by
     * every button and every instance.
     */
    private static long lastClickTime;

    /**
     * Set only by initDataView from the local config; when false, show, removeView and the
     * login/logout listeners return immediately.
     */
    private boolean isOpenFloat;   //是否开启悬浮按钮
    /**
     * True between show() adding mView and removeView() taking it down; it blocks a second show()
     * and gates updateWindowPosition.
     */
    private boolean isShowFloat;  //悬浮按钮是否展示

    private WindowManager windowManager;
    /**
     * One params object reused across show() calls; show() rewrites type, format, flags, gravity,
     * position and size each time.
     */
    private WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams();
    /**
     * The inflated button layout attached to the window; null while nothing is shown.
     */
    private View mView;

    /**
     * Button views looked up inside mView by createHandleView; each stays null unless its config
     * flag below is 1, which is why the update methods null-check them.
     */
    private ImageButton mNoticeView;  //公告
    private ImageButton mSwitchView;  //切换账户
    private ImageButton mLogoutView;  //登出
    private ImageButton mAccountView; //用户中心
    private ImageButton mCustomerView; //客服反馈
    private ImageButton mForumView; //论坛
    private ImageButton mAgreementView;//用户协议
    private ImageButton mScanView;  //扫码登录


    /**
     * Config flags parsed in initDataView; only the value 1 enables a button, and any other parsed
     * value leaves it out.
     */
    private int NoticeView;  //公告 ：0不展示  1展示
    private int SwitchView;  //切换账户：0不展示  1展示
    private int LogoutView;  //登出 ：0不展示  1展示
    private int AccountView;  //用户中心 ：0不展示  1展示
    private int CustomerView; //客服反馈 ：0不展示  1展示
    private int ForumView=0; //论坛 ：0不展示  1展示
    private int mAgreement=0; //用户协议 ：0不展示  1展示
    private int mScan=0;  //扫码登录 ：0不展示  1展示

    /**
     * Both are in dp and converted to pixels for the window position in show(); margin is the x
     * offset from whichever side the gravity anchors to.
     */
    private int margin;//悬浮按钮距离屏幕左右边缘的距离
    private int topSize;//悬浮按钮距离顶部的距离

    /**
     * In a horizontal layout this also chooses which side of each icon gets the spacing margin.
     */
    private int viewLeftOrRight=0;  //悬浮窗显示在屏幕的位置 1:右上，其他：左上
    private int viewOrientation;  //悬浮窗图标显示方向，1：垂直方向，其他：水平方向
    private int spacing;  //悬浮窗图标的间距，单位dp
    /**
     * Activity the window is attached to and whose runOnUiThread is used; getInstance compares it
     * by reference.
     */
    private Activity mContext;
    /**
     * Refreshed from LTBaseDataCollector on each show(), set by the login/logout listeners and
     * cleared by the logout click; the switch, logout, user center and scan buttons show only
     * while it is true.
     */
    private boolean isLogin=false;//是否已经登陆

    /**
     * Config is read once here. initDataView is public and can be called again to re-read it, but
     * a shown window keeps its layout until removeView and show rebuild it.
     */
    public LTBaseFloatView (Activity context) {
        super(context);
        this.mContext = context;
        initDataView();
    }

    /**
     * The instance is bound to the Activity passed in. A call with a different Activity creates a
     * new instance bound to that one.
     */
    public static LTBaseFloatView getInstance(Activity context) {
        // Reference comparison: a different Activity gets a fresh instance that re-reads the
        // config, and the previous instance is simply replaced.
        if (instance == null || instance.mContext != context) {
            instance = new LTBaseFloatView(context);
        }
        return instance;
    }

    /**
     * 数据初始化
     */
    public void initDataView(){
        // Everything below depends on the local float config. When that config reports the float
        // view unused, all flags keep their defaults and isOpenFloat stays false, so later calls
        // do nothing.
        if (LTBaseDataCollector.getInstance().getLocalFloatViewInitData().isUseFloatView()) {
            isOpenFloat = true;
            Logs.i("LTBaseSDKLog", " initDataView 配置文件存在，功能开启!");
            // Each setting arrives as a string and goes through LTSDKUtils.parseInt; the button
            // flags are later compared with 1, so any other result hides the button.
            NoticeView= LTSDKUtils.parseInt(LTBaseDataCollector.getInstance().getLocalFloatViewInitData().getNotice());  //公告
            AccountView= LTSDKUtils.parseInt(LTBaseDataCollector.getInstance().getLocalFloatViewInitData().getUserCenter());  //用户中心
            SwitchView= LTSDKUtils.parseInt(LTBaseDataCollector.getInstance().getLocalFloatViewInitData().getSwitchAccount());  //切换账户
            LogoutView= LTSDKUtils.parseInt(LTBaseDataCollector.getInstance().getLocalFloatViewInitData().getLogout()); //登出
            CustomerView= LTSDKUtils.parseInt(LTBaseDataCollector.getInstance().getLocalFloatViewInitData().getCustomer()); //客服反馈
            ForumView= LTSDKUtils.parseInt(LTBaseDataCollector.getInstance().getLocalFloatViewInitData().getForum()); //论坛

            margin = LTSDKUtils.parseInt(LTBaseDataCollector.getInstance().getLocalFloatViewInitData().getMargin());//边距
            topSize = LTSDKUtils.parseInt(LTBaseDataCollector.getInstance().getLocalFloatViewInitData().getTopSize());
            viewLeftOrRight = LTSDKUtils.parseInt(LTBaseDataCollector.getInstance().getLocalFloatViewInitData().getLeftOrRight());//右上角悬浮按钮
            viewOrientation = LTSDKUtils.parseInt(LTBaseDataCollector.getInstance().getLocalFloatViewInitData().getViewOrientation());//1竖直显示，其他水平显示
            spacing = LTSDKUtils.parseInt(LTBaseDataCollector.getInstance().getLocalFloatViewInitData().getSpacing());//间距
            mAgreement = LTSDKUtils.parseInt(LTBaseDataCollector.getInstance().getLocalFloatViewInitData().getAgreement());
            mScan=LTSDKUtils.parseInt(LTBaseDataCollector.getInstance().getLocalFloatViewInitData().getScan());

            LTBaseDeviceInfo localDeviceInfo = LTBaseDataCollector.getInstance().getCurrentDeviceInfo();
            Logs.d("LTBaseSDKLog", "floatViewInitDataView-->" + localDeviceInfo.toString());
            //  ---设备屏幕类型有效时，边距如果小于35dp，改成35dp---
            if (localDeviceInfo.getDeviceScreenType()>-1){
                // For example, a configured margin of 20 becomes 35 and 50 is kept; with a screen
                // type of -1 or below, the configured value, even 0, is used unchanged.
                margin = margin<35?35:margin;
            }
            Logs.d("LTBaseSDKLog", "floatViewInitDataView-->" + localDeviceInfo.toString());
            Logs.d("LTBaseSDKLog", "floatViewInitDataView-->" + "NoticeView= " + NoticeView + " AccountView= "
                    + AccountView + " SwitchView= " + SwitchView + " LogoutView= " + LogoutView + " CustomerView= " + CustomerView
                    +" ForumView= " + ForumView +" margin= " + margin + " topSize= " + topSize + " viewLeftOrRight= " + viewLeftOrRight
                    + " viewOrientation=  " + viewOrientation + " spacing= " + spacing+" mAgreement="+mAgreement+" mScan="+mScan+" screenScale="+screenScale);
        }else{
            isOpenFloat = false;
            Logs.fi("LTBaseSDKLog", " initDataView 配置文件不存在，功能关闭!");
        }
    }

    /**
     * 监听登陆，设置切换账户，登出，用户中心，扫码登录是否展示
     */
    public void loginNoticeListener() {
        // Ignored when the float feature is off; otherwise records the login and refreshes
        // visibility, which only takes effect if the window is currently shown.
        if (!isOpenFloat) {
            return;
        }
        isLogin=true;
        updateWindowPosition();
    }

    /**
     * 监听登出，设置切换账户，登出，用户中心，扫码登录是否展示
     */
    public void logoutNoticeListener() {
        if (!isOpenFloat) {
            return;
        }
        // Cleared before the refresh so that updateViewstate hides the switch, logout and user
        // center buttons and updateViewCustomerView hides scan.
        isLogin=false;

        updateWindowPosition();
    }

    /**
     * 移除悬浮按钮
     */
    public void removeView() {
        if (!isOpenFloat) {
            return;
        }
        // Clears this layout's own children; the shown buttons live in mView, which is detached
        // below.
        removeAllViews();
        // Cleared first so a later show() passes its isShowFloat guard even when mView was already
        // null.
        isShowFloat = false;
        if (mView != null) {
            Logs.d("LTBaseSDKLog", "removeWindowView");
            // Only reached after show() has set windowManager, because mView becomes non-null only
            // inside show().
            windowManager.removeView(mView);
            // Nulled so a repeated removeView does not ask the window manager to remove a view it
            // no longer holds.
            mView = null;
        }
    }

    /**
     * 展示悬浮框
     */
    public void show() {
        Logs.i("LTBaseSDKLog", "showshow start");
        if (!isOpenFloat) {
            return;
        }
        // A shown window makes show() a no-op; call removeView() first to rebuild it, for example
        // to pick up a re-read config.
        if (isShowFloat) {
            return;
        }
        // Tears down any leftover window before building a new one; removeView resets isShowFloat,
        // so the flag is set again right after.
        removeView();
        isShowFloat = true;
        // Fetched from mContext on each show so the window belongs to this instance's Activity.
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        mView = createHandleView(mContext);
        // Login state is read from the collector before updateViewstate, so the first layout
        // already matches it without relying on earlier listener calls.
        isLogin = LTBaseDataCollector.getInstance().isLogin();//是否已经登陆
        // Must follow createHandleView: it dereferences the switch, logout and user center buttons
        // whenever their flag is 1 and the SDK enables them.
        updateViewstate();
        // An application sub-panel is a sub-window layered above the Activity's own window and
        // needs no system overlay permission.
        windowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL; //设置window type
        windowManagerParams.format = PixelFormat.TRANSPARENT; //设置图片格式，效果为背景透明
        // NOT_FOCUSABLE keeps key input with the game, and NOT_TOUCH_MODAL lets touches outside
        // the button strip reach the windows behind it.
        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // Only 1 anchors to the right; any other value anchors to the left.
        if (viewLeftOrRight == 1) {
            windowManagerParams.gravity = Gravity.RIGHT | Gravity.TOP; //调整悬浮窗的位置
            Logs.d("LTBaseSDKLog", "坐标系为右上");
        } else {
            windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP; //调整悬浮窗的位置
            Logs.d("LTBaseSDKLog", "坐标系为左上");
        }


        // With RIGHT gravity x is measured from the right edge, so the same margin insets the
        // strip equally on either side; both offsets are converted from dp to pixels.
        windowManagerParams.x = LTSDKUtils.dip2px(mContext, margin); //设置window 的位置
        windowManagerParams.y = LTSDKUtils.dip2px(mContext, topSize); //设置window 的位置

        // WRAP_CONTENT lets the window take the size of the icons set by setParamsIcon plus their
        // margins.
        windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Adding the view makes the strip appear; updateWindowPosition relies on mView being
        // attached here.
        windowManager.addView(mView, windowManagerParams);
    }

    /**
     * 更新悬浮按钮
     */
    private void updateWindowPosition() {
        Logs.i("LTBaseSDKLog", "updateWindowPosition start");
        // Skips when nothing is shown; the next show() recomputes visibility from the collector
        // anyway.
        if (windowManager == null || mView == null || !isShowFloat) {
            return;
        }

        // runOnUiThread runs updateViewstate at once when already on the UI thread and otherwise
        // posts it, so the visibility change can land after the layout update below.
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                updateViewstate();
            }
        });

        // Re-applies the unchanged params so the window re-measures around the buttons that are
        // now visible.
        windowManager.updateViewLayout(mView, windowManagerParams);
    }

    /**
     * 创建悬浮按钮
     */
    private View createHandleView(Activity mActivity) {
        Logs.i("LTBaseSDKLog", "createHandleView start");
        // Inflated without a parent, so the window manager supplies the root's params in show();
        // the root must be a LinearLayout because it is cast below.
        View customFloatView = LayoutInflater.from(mContext).inflate(LTRhelperUtil.getLayoutResIDByName(mContext, "ltbase_floatview_show"), null);
        LinearLayout mViewGroup = (LinearLayout) customFloatView;
        // Only 1 stacks the icons vertically; any other value lays them out in a row.
        if (viewOrientation == 1) {
            mViewGroup.setOrientation(LinearLayout.VERTICAL);
        } else {
            mViewGroup.setOrientation(LinearLayout.HORIZONTAL);
        }
        //公告按钮设置
        if (NoticeView == 1) {
            // Each enabled button follows the same steps: look it up by id name, use the
            // configured drawable or fall back to the default one when the configured name
            // resolves to 0, add the spacing margin, size it with setParamsIcon and register this
            // class as its click listener.
            mNoticeView = mViewGroup.findViewById(LTRhelperUtil.getIdResIDByName(mContext, "zenmelin_mNoticeView"));
            mNoticeView.setBackgroundResource((LTRhelperUtil.getDrawableResIDByName(mContext, "ltbase_floatview_notice") == 0) ? LTRhelperUtil.getDrawableResIDByName(mContext, "ltbase_floatview_default_notice") : (LTRhelperUtil.getDrawableResIDByName(mContext, "ltbase_floatview_notice")));
            // The params come from the inflated layout, so each button must sit directly in a
            // LinearLayout for this cast to hold.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mNoticeView.getLayoutParams();
            // Spacing goes below each icon in a column. In a row it goes on the right when
            // viewLeftOrRight is 0 and on the left for any other value; for 0 and 1 that is the
            // side facing away from the anchored edge.
            if (viewOrientation == 1) {
                params.bottomMargin = LTSDKUtils.dip2px(mContext, spacing);
                // setParamsIcon overwrites the params' width and height in pixels from the screen
                // size; the margin set just before is kept.
                setParamsIcon(params);
            } else {
                if (viewLeftOrRight == 0) {
                    params.rightMargin = LTSDKUtils.dip2px(mContext, spacing);
                    setParamsIcon(params);
                } else {
                    params.leftMargin = LTSDKUtils.dip2px(mContext, spacing);
                    setParamsIcon(params);
                }
            }
            // The notice button is visible as soon as it is enabled; no login state or server
            // switch gates it.
            mNoticeView.setVisibility(View.VISIBLE);
            mNoticeView.setLayoutParams(params);

            //使用ViewTreeObserver 获取宽高
            ViewTreeObserver vto2 = mNoticeView.getViewTreeObserver();
            // Diagnostic only: logs the measured size before every draw and returns true so
            // drawing goes ahead; the listener is never removed here.
            vto2.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    Logs.d("LTBaseSDKLog", "使用ViewTreeObserver 获取宽高：" + "width:" + mNoticeView.getMeasuredWidth() + "---->" + "height:" + mNoticeView.getMeasuredHeight());
                    return true;
                }
            });

            mNoticeView.setOnClickListener(this);
        }
        //切换账户按钮设置
        if (SwitchView == 1) {
            mSwitchView = mViewGroup.findViewById(LTRhelperUtil.getIdResIDByName(mContext, "zenmelin_mSwitchView"));
            mSwitchView.setBackgroundResource((LTRhelperUtil.getDrawableResIDByName(mContext, "ltbase_floatview_switch") == 0) ? LTRhelperUtil.getDrawableResIDByName(mContext, "ltbase_floatview_default_switch") : (LTRhelperUtil.getDrawableResIDByName(mContext, "ltbase_floatview_switch")));

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSwitchView.getLayoutParams();
            if (viewOrientation == 1) {
                params.bottomMargin = LTSDKUtils.dip2px(mContext, spacing);
                setParamsIcon(params);
            } else {
                if (viewLeftOrRight == 0) {
                    params.rightMargin = LTSDKUtils.dip2px(mContext, spacing);
                    setParamsIcon(params);
                } else {
                    params.leftMargin = LTSDKUtils.dip2px(mContext, spacing);
                    setParamsIcon(params);
                }
            }
            // Starts hidden; updateViewstate shows it once the SDK enables account switching and a
            // user is logged in.
            mSwitchView.setVisibility(View.GONE);
            mSwitchView.setLayoutParams(params);
            mSwitchView.setOnClickListener(this);
        }

        //登出按钮设置
        if (LogoutView == 1) {
            mLogoutView = mViewGroup.findViewById(LTRhelperUtil.getIdResIDByName(mContext, "zenmelin_mLogoutView"));
            mLogoutView.setBackgroundResource((LTRhelperUtil.getDrawableResIDByName(mContext, "ltbase_floatview_logout") == 0) ? LTRhelperUtil.getDrawableResIDByName(mContext, "ltbase_floatview_default_logout") : (LTRhelperUtil.getDrawableResIDByName(mContext, "ltbase_floatview_logout")));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLogoutView.getLayoutParams();
            if (viewOrientation == 1) {
                params.bottomMargin = LTSDKUtils.dip2px(mContext, spacing);
                setParamsIcon(params);
            } else {
                if (viewLeftOrRight == 0) {
                    params.rightMargin = LTSDKUtils.dip2px(mContext, spacing);
                    setParamsIcon(params);
                } else {
                    params.leftMargin = LTSDKUtils.dip2px(mContext, spacing);
                    setParamsIcon(params);
                }
            }
            // Hidden until updateViewstate sees logout enabled by the SDK and a logged-in user.
            mLogoutView.setVisibility(View.GONE);
            mLogoutView.setLayoutParams(params);
            mLogoutView.setOnClickListener(this);
        }

        //用户中心按钮设置
        if (AccountView == 1) {
            mAccountView = mViewGroup.findViewById(LTRhelperUtil.getIdResIDByName(mContext, "zenmelin_mAccountView"));
            mAccountView.setBackgroundResource((LTRhelperUtil.getDrawableResIDByName(mContext, "ltbase_floatview_account") == 0) ? LTRhelperUtil.getDrawableResIDByName(mContext, "ltbase_floatview_default_account") : (LTRhelperUtil.getDrawableResIDByName(mContext, "ltbase_floatview_account")));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mAccountView.getLayoutParams();
            if (viewOrientation == 1) {
                params.bottomMargin = LTSDKUtils.dip2px(mContext, spacing);
                setParamsIcon(params);
            } else {
                if (viewLeftOrRight == 0) {
                    params.rightMargin = LTSDKUtils.dip2px(mContext, spacing);
                    setParamsIcon(params);
                } else {
                    params.leftMargin = LTSDKUtils.dip2px(mContext, spacing);
                    setParamsIcon(params);
                }
            }
            // Hidden until updateViewstate sees the user center enabled and a logged-in user.
            mAccountView.setVisibility(View.GONE);
            mAccountView.setLayoutParams(params);
            mAccountView.setOnClickListener(this);
        }
        // Logged only; the server switch for this button is applied in updateViewCustomerView, not
        // here.
        Logs.d("LTBaseSDKLog","getFloat_customer:"+LTBaseDataCollector.getInstance().getNetInitData().getFloat_customer());
        //客服反馈按钮设置
        if (CustomerView == 1) {
            mCustomerView = mViewGroup.findViewById(LTRhelperUtil.getIdResIDByName(mContext, "zenmelin_mCustomerview"));
            mCustomerView.setBackgroundResource((LTRhelperUtil.getDrawableResIDByName(mContext, "ltbase_floatview_customer") == 0) ? LTRhelperUtil.getDrawableResIDByName(mContext, "ltbase_floatview_default_customer") : (LTRhelperUtil.getDrawableResIDByName(mContext, "ltbase_floatview_customer")));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCustomerView.getLayoutParams();
            if (viewOrientation == 1) {
                params.bottomMargin = LTSDKUtils.dip2px(mContext, spacing);
                setParamsIcon(params);
            } else {
                if (viewLeftOrRight == 0) {
                    params.rightMargin = LTSDKUtils.dip2px(mContext, spacing);
                    setParamsIcon(params);
                } else {
                    params.leftMargin = LTSDKUtils.dip2px(mContext, spacing);
                    setParamsIcon(params);
                }
            }
            // Hidden until updateViewCustomerView finds the server's float_customer switch at "1".
            mCustomerView.setVisibility(View.GONE);
            mCustomerView.setLayoutParams(params);
            mCustomerView.setOnClickListener(this);
        }

        //论坛按钮设置
        if (ForumView == 1) {
            mForumView = mViewGroup.findViewById(LTRhelperUtil.getIdResIDByName(mContext, "zenmelin_mForumView"));
            mForumView.setBackgroundResource((LTRhelperUtil.getDrawableResIDByName(mContext, "ltbase_floatview_forum") == 0) ? LTRhelperUtil.getDrawableResIDByName(mContext, "ltbase_floatview_default_forum") : (LTRhelperUtil.getDrawableResIDByName(mContext, "ltbase_floatview_forum")));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mForumView.getLayoutParams();
            if (viewOrientation == 1) {
                params.bottomMargin = LTSDKUtils.dip2px(mContext, spacing);
                setParamsIcon(params);
            } else {
                if (viewLeftOrRight == 0) {
                    params.rightMargin = LTSDKUtils.dip2px(mContext, spacing);
                    setParamsIcon(params);
                } else {
                    params.leftMargin = LTSDKUtils.dip2px(mContext, spacing);
                    setParamsIcon(params);
                }
            }
            // Like the notice button, the forum button is visible as soon as it is enabled.
            mForumView.setVisibility(View.VISIBLE);
            mForumView.setLayoutParams(params);
            mForumView.setOnClickListener(this);
        }

        //用户协议按钮设置
        if (mAgreement == 1) {

            mAgreementView = mViewGroup.findViewById(LTRhelperUtil.getIdResIDByName(mContext, "zenmelin_mAgreement"));
            mAgreementView.setBackgroundResource((LTRhelperUtil.getDrawableResIDByName(mContext, "ltbase_floatview_agreement") == 0) ? LTRhelperUtil.getDrawableResIDByName(mContext, "ltbase_floatview_default_agreement") : (LTRhelperUtil.getDrawableResIDByName(mContext, "ltbase_floatview_agreement")));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mAgreementView.getLayoutParams();
            if (viewOrientation == 1) {
                params.bottomMargin = LTSDKUtils.dip2px(mContext, spacing);
                setParamsIcon(params);
            } else {
                if (viewLeftOrRight == 0) {
                    params.rightMargin = LTSDKUtils.dip2px(mContext, spacing);
                    setParamsIcon(params);
                } else {
                    params.leftMargin = LTSDKUtils.dip2px(mContext, spacing);
                    setParamsIcon(params);
                }
            }
            // Shown only when the server's agreement switch reads "1"; otherwise the view keeps
            // its inflated visibility until updateViewAgreement runs.
            if("1".equals(LTBaseDataCollector.getInstance().getNetInitData().getAgreementSwitch())) {
                mAgreementView.setVisibility(View.VISIBLE);
            }
            mAgreementView.setLayoutParams(params);
            mAgreementView.setOnClickListener(this);
        }

        //扫码登陆按钮设置
        if (mScan == 1) {

            mScanView = mViewGroup.findViewById(LTRhelperUtil.getIdResIDByName(mContext, "zenmelin_mScan"));
            mScanView.setBackgroundResource((LTRhelperUtil.getDrawableResIDByName(mContext, "ltbase_floatview_scan") == 0) ? LTRhelperUtil.getDrawableResIDByName(mContext, "ltbase_floatview_default_scan") : (LTRhelperUtil.getDrawableResIDByName(mContext, "ltbase_floatview_scan")));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mScanView.getLayoutParams();
            if (viewOrientation == 1) {
                params.bottomMargin = LTSDKUtils.dip2px(mContext, spacing);
                setParamsIcon(params);
            } else {
                if (viewLeftOrRight == 0) {
                    params.rightMargin = LTSDKUtils.dip2px(mContext, spacing);
                    setParamsIcon(params);
                } else {
                    params.leftMargin = LTSDKUtils.dip2px(mContext, spacing);
                    setParamsIcon(params);
                }
            }
            // Hidden until updateViewCustomerView sees the scan switch on and a logged-in user.
            mScanView.setVisibility(View.GONE);
            mScanView.setLayoutParams(params);
            mScanView.setOnClickListener(this);
        }
        return customFloatView;
    }

    /**
     * 更新隐私协议按钮
     */
    public void updateViewAgreement(){
        // Recomputes agreement visibility from the config flag and the current server switch; a
        // null button is skipped, so calling this before show() changes nothing.
        if (mAgreement == 1&&"1".equals(LTBaseDataCollector.getInstance().getNetInitData().getAgreementSwitch())) {
            if(mAgreementView!=null) {
                mAgreementView.setVisibility(View.VISIBLE);
            }
        }else{
            if(mAgreementView!=null) {
                mAgreementView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新客服反馈按钮和扫码登陆按钮
     */
    public void updateViewCustomerView(){

        Logs.i("LTBaseSDKLog", " updateViewCustomerView start CustomerView:" + CustomerView+" getFloat_customer:"+LTBaseDataCollector.getInstance().getNetInitData().getFloat_customer());
        // Customer feedback needs both the config flag and the server float_customer switch at
        // "1"; it does not depend on login.
        if (CustomerView == 1&&"1".equals(LTBaseDataCollector.getInstance().getNetInitData().getFloat_customer())) {
            if(mCustomerView!=null) {
                mCustomerView.setVisibility(View.VISIBLE);
            }
        }else{
            if(mCustomerView!=null) {
                mCustomerView.setVisibility(View.GONE);
            }
        }

        // Scan login needs three things: the config flag, the server scan switch at "1", and
        // isLogin. For example, with the switch on but no user logged in, the button is hidden.
        if (mScan == 1&&"1".equals(LTBaseDataCollector.getInstance().getNetInitData().getScanCodeSwitch())) {
            if(mScanView!=null) {
                if(isLogin) {
                    mScanView.setVisibility(View.VISIBLE);
                }else{
                    mScanView.setVisibility(View.GONE);
                }
            }
        }else{
            if(mScanView!=null) {
                mScanView.setVisibility(View.GONE);
            }
        }


    }

    /**
     * 更新悬浮按钮展示
     */
    private void updateViewstate() {
        Logs.i("LTBaseSDKLog", "updateViewstateupdateViewstate start");
        // Switch, logout and user center each need their config flag, the matching SDK enable
        // check and isLogin. The SDK is asked on every refresh, so a changed enable flag takes
        // effect the next time this runs.
        if (SwitchView == 1&& LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).isSwitchAccountEnable()) {
            if (isLogin) {
                // No null check here: a flag of 1 means createHandleView already assigned this
                // button, and this method is reached only after show() has built mView.
                mSwitchView.setVisibility(View.VISIBLE);
            } else {
                mSwitchView.setVisibility(View.GONE);
            }
        }else{
            if(mSwitchView!=null) {
                mSwitchView.setVisibility(View.GONE);
            }
        }

        if (LogoutView == 1&& LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).isLogoutEnable()) {
            if (isLogin) {
                mLogoutView.setVisibility(View.VISIBLE);
            } else {
                mLogoutView.setVisibility(View.GONE);
            }
        }else{
            if(mLogoutView!=null) {
                mLogoutView.setVisibility(View.GONE);
            }
        }

        if (AccountView == 1&& LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).isUserCenterEnable()) {
            if (isLogin) {
                mAccountView.setVisibility(View.VISIBLE);
            } else {
                mAccountView.setVisibility(View.GONE);
            }
        }else{
            if(mAccountView!=null) {
                mAccountView.setVisibility(View.GONE);
            }
        }
        // Customer feedback and scan are refreshed as well, so a login change also re-evaluates
        // scan visibility.
        updateViewCustomerView();
    }




    @Override
    public void onClick(View view) {
        // The debounce runs before the view is identified, so a rejected click is dropped
        // whichever button it hit.
        if (isFastDoubleClick()) {
            Logs.i("LTBaseSDKLog", "连点了");
            return;
        } else {
            // Buttons are matched by reference to the fields set in createHandleView; a view that
            // matches no branch is ignored.
            if (view == mScanView) {  //扫码
                Logs.i("LTBaseSDKLog", "mScanView onclick come in");
                LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseOpenScan();
            } else if (view == mNoticeView) { //公告
                Logs.d("LTBaseSDKLog", "imageNotice onclick come in");
                LTBaseNativeNoticeManage.getInstance().showNotice();

            } else if(view==mAgreementView){ //隐私
                Logs.i("LTBaseSDKLog", "mAgreementView onclick come in");
                LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseOpenAgreement();
            }else if (view == mForumView) { //游戏社区
                Logs.d("LTBaseSDKLog", "mForumView onclick come in");
                LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseOpenForum();

            } else if (view == mCustomerView) { //客服反馈
                LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKFeedback();

            } else if (view == mAccountView) { //用户中心
                Logs.d("LTBaseSDKLog", "mAccountView onclick come in");

                // Enable flags are checked again at click time because they can change after the
                // button was laid out.
                if (LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).isUserCenterEnable()) {
                    LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKShowUserCenter();
                }

            } else if (view == mLogoutView) { //登出
                Logs.d("LTBaseSDKLog", "mLogoutView onclick come in");

                if (LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).isLogoutEnable()) {
                    // Only the local flag is cleared; this branch does not refresh the buttons
                    // itself.
                    isLogin = false;
                    LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKLogout();
                }

            } else if (view == mSwitchView) { //帐号切换
                Logs.d("LTBaseSDKLog", "mSwitchView onclick come in");
                if (LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).isSwitchAccountEnable()) {
                    // Both tracking calls happen before the switch flow in LTAccountEntry starts.
                    LTStatisticsEntry.getInstance().sendSdkEventLog("3004","sdk-login-start",null);
                    LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_login_call","游戏调用登录","注册登录",
                            "注册登录"," 悬浮按钮调用切换登录接口");
                    LTAccountEntry.getInstance().LTAccountSwitchAccount();
                }
            }
        }
    }

    /**
     * 防止快速连点
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // A zero timestamp means no click has been accepted yet, and a stored time later than now
        // (clock moved back) skips the check; in both cases the click is accepted and the new time
        // stored.
        if (lastClickTime != 0 && lastClickTime <= time) {
            long timeD = time - lastClickTime;
            // Within 500 ms the click is rejected without updating lastClickTime, so the window
            // counts from the last accepted click: clicks at 1000, 1300 and 1600 ms give accept,
            // reject, accept.
            if (Math.abs(timeD) < 500) {
                return true;
            }
        }
        lastClickTime = time;
        return false;
    }

    //1 竖屏 0 横屏
    public int GetScreenOrientation(Activity activity) {
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Reads the ltbase_screenOrientation meta-data from the manifest: "landscape" gives 0,
            // "portrait" gives 1, and any other value falls through to 0.
            if ("landscape".equals(info.metaData.getString("ltbase_screenOrientation"))) {
                Logs.i("LTBaseSDKLog", " GetScreenOrientation: landscape");
                return 0;
            } else if ("portrait".equals(info.metaData.getString("ltbase_screenOrientation"))) {
                Logs.i("LTBaseSDKLog", " GetScreenOrientation: portrait");
                return 1;
            }
        } catch (Exception e) {
            // Failures, including an application with no meta-data bundle where metaData is null,
            // are logged and also yield 0, so an unconfigured app is treated as landscape.
            Logs.i("LTBaseSDKLog", "GetScreenOrientation e = " + e.getMessage());
        }
        return 0;
    }
    /**
     * Real display height in pixels, including system decorations, taken from the collector's
     * Activity rather than mContext; the sizing methods call it again for each comparison.
     */
    public int getScreenSizeOfHeigth() {
        Logs.i("LTBaseSDKLog"," getScreenSize ScreenSize: start");
        DisplayMetrics metrics = new DisplayMetrics();
        LTBaseDataCollector.getInstance().getmActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        Logs.i("LTBaseSDKLog"," getScreenSize ScreenSize widthPixels :"+widthPixels+"  heightPixels:"+heightPixels);
        return heightPixels;

    }
    /**
     * Same as getScreenSizeOfHeigth but returns the real width.
     */
    public int getScreenSizeOfWidth() {
        Logs.i("LTBaseSDKLog"," getScreenSize ScreenSize: start");
        DisplayMetrics metrics = new DisplayMetrics();
        LTBaseDataCollector.getInstance().getmActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        Logs.i("LTBaseSDKLog"," getScreenSize ScreenSize widthPixels :"+widthPixels+"  heightPixels:"+heightPixels);
        return widthPixels;

    }
    /**
     * Side outputs of setIconSizeOfPortrait and setIconSizeOfLandscape: width is written by their
     * vertical branches and heigth by their horizontal ones, then read by setParamsIcon right
     * after the call.
     */
    private int width=0;
    private int heigth=0;
    /**
     * The axis along the strip gets the size the table returns, and the cross axis gets the side
     * value: a column's width is 0.7 of its height, and a row's height is 1.4 of its width.
     */
    private  void setParamsIcon(LinearLayout.LayoutParams params) {

        // The orientation comes from manifest meta-data, not from the current device rotation, so
        // the chosen table does not change when the device turns.
        if (GetScreenOrientation(LTBaseDataCollector.getInstance().getmActivity())==1) {
            if (viewOrientation==1) {
                // The call must come first because it sets the width field that the next line
                // reads; reversing the two lines would use the value left by the previous call.
                params.height=setIconSizeOfPortrait();
                params.width=width;
            }else{
                params.width=setIconSizeOfPortrait();
                params.height=heigth;
            }
        }else{
            if (viewOrientation==1) {
                params.height=setIconSizeOfLandscape();
                params.width=width;
            }else{
                params.width=setIconSizeOfLandscape();
                params.height=heigth;
            }
        }
    }
    private int screenScale=0;
    /**
     * Portrait table. A column divides the real height by a divisor that grows with the height
     * band; for example, 2400 px falls in the band up to 2560, so 2400/17 = 141 and width =
     * (int)(141*0.7) = 98.
     */
    public int setIconSizeOfPortrait(){
        Logs.i("LTBaseSDKLog","setIconSize....");
        if (viewOrientation==1) {
            if(getScreenSizeOfHeigth()<=960) {
                // Integer division truncates, and the first band that contains the size wins, so
                // the checks must stay in ascending order.
                int screenScale = getScreenSizeOfHeigth() / 12;
                Logs.i("LTBaseSDKLog", "setIconSize960...value=" + screenScale);
                width = (int) (screenScale*0.7);
                return screenScale;
            }
            if(getScreenSizeOfHeigth()<=1280) {
                int screenScale = getScreenSizeOfHeigth() / 14;
                Logs.i("LTBaseSDKLog", "setIconSize1280...value=" + screenScale);
                width = (int) (screenScale*0.7);
                return screenScale;
            }
            if(getScreenSizeOfHeigth()<=1600) {
                int screenScale = getScreenSizeOfHeigth() / 15;
                Logs.i("LTBaseSDKLog", "setIconSize1600...value=" + screenScale);
                width = (int) (screenScale*0.7);
                return screenScale;
            }
            if(getScreenSizeOfHeigth()<=1920) {
                int screenScale = getScreenSizeOfHeigth() / 16;
                Logs.i("LTBaseSDKLog", "setIconSize1920...value=" + screenScale);
                width=(int)(screenScale*0.7);
                return screenScale;
            }
            if(getScreenSizeOfHeigth()<=2240) {
                int screenScale = getScreenSizeOfHeigth() / 17;
                Logs.i("LTBaseSDKLog", "setIconSize2240...value=" + screenScale);
                width=(int)(screenScale*0.7);
                return screenScale;
            }
            if(getScreenSizeOfHeigth()<=2560) {
                int screenScale = getScreenSizeOfHeigth() / 17;
                Logs.i("LTBaseSDKLog", "setIconSize2560...value=" + screenScale);
                width=(int)(screenScale*0.7);
                return screenScale;
            }
            if(getScreenSizeOfHeigth()<=2880) {
                int screenScale = getScreenSizeOfHeigth() / 18;
                Logs.i("LTBaseSDKLog", "setIconSize2880...value=" + screenScale);
                width=(int)(screenScale*0.7);
                return screenScale;
            }
            if(getScreenSizeOfHeigth()<=3200) {
                int screenScale = getScreenSizeOfHeigth() / 19;
                Logs.i("LTBaseSDKLog", "setIconSize3200...value=" + screenScale);
                width=(int)(screenScale*0.7);
                return screenScale;
            }

            if(getScreenSizeOfHeigth()<=3840) {
                int screenScale = getScreenSizeOfHeigth() / 20;
                Logs.i("LTBaseSDKLog", "setIconSize3840...value=" + screenScale);
                width=(int)(screenScale*0.7);
                return screenScale;
            }

            if(getScreenSizeOfHeigth()<=4480) {
                int screenScale = getScreenSizeOfHeigth() / 21;
                Logs.i("LTBaseSDKLog", "setIconSize4480...value=" + screenScale);
                width=(int)(screenScale*0.7);
                return screenScale;
            }

            if(getScreenSizeOfHeigth()<=5120) {
                int screenScale = getScreenSizeOfHeigth() / 22;
                Logs.i("LTBaseSDKLog", "setIconSize5120...value=" + screenScale);
                width=(int)(screenScale*0.7);
                return screenScale;
            }

            if(getScreenSizeOfHeigth()<=5760) {
                int screenScale = getScreenSizeOfHeigth() / 23;
                Logs.i("LTBaseSDKLog", "setIconSize5760...value=" + screenScale);
                width=(int)(screenScale*0.7);
                return screenScale;
            }

            // Heights above 5760 px use the final divisor 24.
            int screenScale = getScreenSizeOfHeigth() / 24;
            Logs.i("LTBaseSDKLog", "setIconSizeelse...value=" + screenScale);
            width=(int)(screenScale*0.7);
            return screenScale;
        }
        // A row divides the real width instead and sets heigth to 1.4 times the result; for
        // example, 1080 px wide gives 1080/11 = 98 and heigth = (int)(98*1.4) = 137.
        if(getScreenSizeOfWidth()<=540) {
            int screenScale = getScreenSizeOfWidth() / 10;
            Logs.i("LTBaseSDKLog", "setIconSize540...value=" + screenScale);
            heigth=(int)(screenScale*1.4);
            return screenScale;
        }
        if(getScreenSizeOfWidth()<=720) {
            int screenScale = getScreenSizeOfWidth() / 10;
            Logs.i("LTBaseSDKLog", "setIconSize720...value=" + screenScale);
            heigth=(int)(screenScale*1.4);
            return screenScale;
        }
        if(getScreenSizeOfWidth()<=900) {
            int screenScale = getScreenSizeOfWidth() / 11;
            Logs.i("LTBaseSDKLog", "setIconSize900...value=" + screenScale);
            heigth=(int)(screenScale*1.4);
            return screenScale;
        }
        if(getScreenSizeOfWidth()<=1080) {
            int screenScale = getScreenSizeOfWidth() / 11;
            Logs.i("LTBaseSDKLog", "setIconSize1080...value=" + screenScale);
            heigth=(int)(screenScale*1.4);
            return screenScale;
        }
        if(getScreenSizeOfWidth()<=1440) {
            int screenScale = getScreenSizeOfWidth() / 12;
            Logs.i("LTBaseSDKLog", "setIconSize1440...value=" + screenScale);
            heigth=(int)(screenScale*1.4);
            return screenScale;
        }
        if(getScreenSizeOfWidth()<=1800) {
            int screenScale = getScreenSizeOfWidth() / 12;
            Logs.i("LTBaseSDKLog", "setIconSize1800...value=" + screenScale);
            heigth=(int)(screenScale*1.4);
            return screenScale;
        }
        if(getScreenSizeOfWidth()<=2160) {
            int screenScale = getScreenSizeOfWidth() / 13;
            Logs.i("LTBaseSDKLog", "setIconSize2160...value=" + screenScale);
            heigth=(int)(screenScale*1.4);
            return screenScale;
        }
        if(getScreenSizeOfWidth()<=2520) {
            int screenScale = getScreenSizeOfWidth() / 13;
            Logs.i("LTBaseSDKLog", "setIconSize2520...value=" + screenScale);
            heigth=(int)(screenScale*1.4);
            return screenScale;
        }
        if(getScreenSizeOfWidth()<=2880) {
            int screenScale = getScreenSizeOfWidth() / 14;
            Logs.i("LTBaseSDKLog", "setIconSize2880...value=" + screenScale);
            heigth=(int)(screenScale*1.4);
            return screenScale;
        }
        if(getScreenSizeOfWidth()<=3240) {
            int screenScale = getScreenSizeOfWidth() / 14;
            Logs.i("LTBaseSDKLog", "setIconSize3240...value=" + screenScale);
            heigth=(int)(screenScale*1.4);
            return screenScale;
        }

        // Widths above 3240 px use the final divisor 15.
        int screenScale = getScreenSizeOfWidth() / 15;
        Logs.i("LTBaseSDKLog", "setIconSizeelse...value=" + screenScale);
        heigth=(int)(screenScale*1.4);
        return screenScale;
    }
    /**
     * Landscape table. A column applies the same bands to the height that the portrait table
     * applies to a row's width; for example, 1080 px high gives 1080/11 = 98 and width =
     * (int)(98*0.7) = 68.
     */
    public int setIconSizeOfLandscape(){
        Logs.i("LTBaseSDKLog","setIconSizeLandscape....");
        if (viewOrientation==1) {

            if(getScreenSizeOfHeigth()<=540) {
                int screenScale = getScreenSizeOfHeigth() / 10;
                Logs.i("LTBaseSDKLog", "setIconSize540...value=" + screenScale);
                width=(int)(screenScale*0.7);
                return screenScale;
            }
            if(getScreenSizeOfHeigth()<=720) {
                int screenScale = getScreenSizeOfHeigth() / 10;
                Logs.i("LTBaseSDKLog", "setIconSize720...value=" + screenScale);
                width=(int)(screenScale*0.7);
                return screenScale;
            }
            if(getScreenSizeOfHeigth()<=900) {
                int screenScale = getScreenSizeOfHeigth() / 11;
                Logs.i("LTBaseSDKLog", "setIconSize900...value=" + screenScale);
                width=(int)(screenScale*0.7);
                return screenScale;
            }
            if(getScreenSizeOfHeigth()<=1080) {
                int screenScale = getScreenSizeOfHeigth() / 11;
                Logs.i("LTBaseSDKLog", "setIconSize1080...value=" + screenScale);
                width=(int)(screenScale*0.7);
                return screenScale;
            }
            if(getScreenSizeOfHeigth()<=1440) {
                int screenScale = getScreenSizeOfHeigth() / 12;
                Logs.i("LTBaseSDKLog", "setIconSize1440...value=" + screenScale);
                width=(int)(screenScale*0.7);
                return screenScale;
            }
            if(getScreenSizeOfHeigth()<=1800) {
                int screenScale = getScreenSizeOfHeigth() / 12;
                Logs.i("LTBaseSDKLog", "setIconSize1800...value=" + screenScale);
                width=(int)(screenScale*0.7);
                return screenScale;
            }
            if(getScreenSizeOfHeigth()<=2160) {
                int screenScale = getScreenSizeOfHeigth() / 13;
                Logs.i("LTBaseSDKLog", "setIconSize2160...value=" + screenScale);
                width=(int)(screenScale*0.7);
                return screenScale;
            }
            if(getScreenSizeOfHeigth()<=2520) {
                int screenScale = getScreenSizeOfHeigth() / 13;
                Logs.i("LTBaseSDKLog", "setIconSize2520...value=" + screenScale);
                width=(int)(screenScale*0.7);
                return screenScale;
            }
            if(getScreenSizeOfHeigth()<=2880) {
                int screenScale = getScreenSizeOfHeigth() / 14;
                Logs.i("LTBaseSDKLog", "setIconSize2880...value=" + screenScale);
                width=(int)(screenScale*0.7);
                return screenScale;
            }
            if(getScreenSizeOfHeigth()<=3240) {
                int screenScale = getScreenSizeOfHeigth() / 14;
                Logs.i("LTBaseSDKLog", "setIconSize3240...value=" + screenScale);
                width=(int)(screenScale*0.7);
                return screenScale;
            }

            int screenScale = getScreenSizeOfHeigth() / 15;
            Logs.i("LTBaseSDKLog", "setIconSizeelse...value=" + screenScale);
            width=(int)(screenScale*0.7);
            return screenScale;

        }
        // A row uses the portrait column's divisors on the width up to 3200 px, then larger ones
        // from 21 to 28; for example, 2400 px wide gives 2400/17 = 141 and heigth = (int)(141*1.4)
        // = 197.
        if(getScreenSizeOfWidth()<=960) {
            int screenScale = getScreenSizeOfWidth() / 12;
            Logs.i("LTBaseSDKLog", "setIconSize960...value=" + screenScale);
            heigth=(int)(screenScale*1.4);
            return screenScale;
        }
        if(getScreenSizeOfWidth()<=1280) {
            int screenScale = getScreenSizeOfWidth() / 14;
            Logs.i("LTBaseSDKLog", "setIconSize1280...value=" + screenScale);
            heigth=(int)(screenScale*1.4);
            return screenScale;
        }
        if(getScreenSizeOfWidth()<=1600) {
            int screenScale = getScreenSizeOfWidth() / 15;
            Logs.i("LTBaseSDKLog", "setIconSize1600...value=" + screenScale);
            heigth=(int)(screenScale*1.4);
            return screenScale;
        }
        if(getScreenSizeOfWidth()<=1920) {
            int screenScale = getScreenSizeOfWidth() / 16;
            Logs.i("LTBaseSDKLog", "setIconSize1920...value=" + screenScale);
            heigth=(int)(screenScale*1.4);
            return screenScale;
        }
        if(getScreenSizeOfWidth()<=2240) {
            int screenScale = getScreenSizeOfWidth() / 17;
            Logs.i("LTBaseSDKLog", "setIconSize2240...value=" + screenScale);
            heigth=(int)(screenScale*1.4);
            return screenScale;
        }
        if(getScreenSizeOfWidth()<=2560) {
            int screenScale = getScreenSizeOfWidth() / 17;
            Logs.i("LTBaseSDKLog", "setIconSize2560...value=" + screenScale);
            heigth=(int)(screenScale*1.4);
            return screenScale;
        }
        if(getScreenSizeOfWidth()<=2880) {
            int screenScale = getScreenSizeOfWidth() / 18;
            Logs.i("LTBaseSDKLog", "setIconSize2880...value=" + screenScale);
            heigth=(int)(screenScale*1.4);
            return screenScale;
        }
        if(getScreenSizeOfWidth()<=3200) {
            int screenScale = getScreenSizeOfWidth() / 19;
            Logs.i("LTBaseSDKLog", "setIconSize3200...value=" + screenScale);
            heigth=(int)(screenScale*1.4);
            return screenScale;
        }
        if(getScreenSizeOfWidth()<=3840) {
            int screenScale = getScreenSizeOfWidth() / 21;
            Logs.i("LTBaseSDKLog", "setIconSize3840...value=" + screenScale);
            heigth=(int)(screenScale*1.4);
            return screenScale;
        }
        if(getScreenSizeOfWidth()<=4480) {
            int screenScale = getScreenSizeOfWidth() / 23;
            Logs.i("LTBaseSDKLog", "setIconSize4480...value=" + screenScale);
            heigth=(int)(screenScale*1.4);
            return screenScale;
        }
        if(getScreenSizeOfWidth()<=5120) {
            int screenScale = getScreenSizeOfWidth() / 25;
            Logs.i("LTBaseSDKLog", "setIconSize5120...value=" + screenScale);
            heigth=(int)(screenScale*1.4);
            return screenScale;
        }
        if(getScreenSizeOfWidth()<=5760) {
            int screenScale = getScreenSizeOfWidth() / 27;
            Logs.i("LTBaseSDKLog", "setIconSize5760...value=" + screenScale);
            heigth=(int)(screenScale*1.4);
            return screenScale;
        }

        // Widths above 5760 px use the final divisor 28.
        int screenScale = getScreenSizeOfWidth() / 28;
        Logs.i("LTBaseSDKLog", "setIconSizeelse...value=" + screenScale);
        heigth=(int)(screenScale*1.4);
        return screenScale;
    }

}
