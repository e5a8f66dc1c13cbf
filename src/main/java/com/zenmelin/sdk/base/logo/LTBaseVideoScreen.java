/*
 * show lays a black full-screen layer holding a VideoView over the activity's content and starts
 * the raw video. Completion, a playback error or a missing resource all end in finish, which
 * removes the layer and calls refreshActivity(1). The mFinished flag and the nulled view stop
 * finish from running twice and turn later onPause/onResume calls into no-ops. The host activity
 * must forward its own onPause/onResume so the position is kept across pauses.
 */
package com.zenmelin.sdk.base.logo;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

/**
 * Plays the raw resource ltbase_logovideo full screen over the logo activity. When the video ends,
 * fails or cannot be found, the callback's refreshActivity runs once.
 */
public class LTBaseVideoScreen {
    private final Activity mActivity;
    private final LTBaseLogoCallBack mCallBack;
    private FrameLayout mLayout;
    private VideoView mVideoView;
    /**
     * Playback position in ms, saved by onPause and restored by onResume; it stays 0 until the
     * first pause.
     */
    private int mPosition;
    private boolean mFinished;

    public LTBaseVideoScreen(Activity activity, LTBaseLogoCallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
    }

    public void show() {
        int id = LTRhelperUtil.getRawResIDByName(mActivity, "ltbase_logovideo");
        Logs.i("LTBaseSDKLog", "LTBaseVideoScreen show rawid = " + id);
        // 0 means no raw resource of that name, so the callback runs synchronously inside show.
        if (id == 0) {
            finish();
            return;
        }
        mLayout = new FrameLayout(mActivity);
        mLayout.setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(mActivity);
        mLayout.addView(mVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mActivity.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mVideoView.setOnCompletionListener(mp -> finish());
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            Logs.i("LTBaseSDKLog", "LTBaseVideoScreen error what = " + what + " extra = " + extra);
            finish();
            // Returning true marks the error as handled, so VideoView shows no error dialog and
            // does not also call the completion listener.
            return true;
        });
        // An android.resource URI with the numeric raw id, in the form package/id.
        mVideoView.setVideoURI(Uri.parse("android.resource://" + mActivity.getPackageName() + "/" + id));
        mVideoView.start();
    }

    public void onPause() {
        if (mVideoView != null && !mFinished) {
            mPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    public void onResume() {
        if (mVideoView != null && !mFinished) {
            mVideoView.seekTo(mPosition);
            mVideoView.start();
        }
    }

    private void finish() {
        if (mFinished) {
            return;
        }
        mFinished = true;
        // The layer is detached only if it was attached; when the resource was missing, mLayout is
        // still null.
        if (mLayout != null && mLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) mLayout.getParent()).removeView(mLayout);
        }
        // With the view null, onPause and onResume skip the player even if the activity keeps
        // calling them.
        mVideoView = null;
        mCallBack.refreshActivity(1);
    }
}
