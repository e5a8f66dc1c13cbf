/*
 * Root FrameLayout that logs size changes and, after each layout pass, posts its new bottom-right
 * corner to the main handler and notifies its activity. The constructor casts the context to
 * MainActivity, so it must be built with that activity.
 */
package com.evmeren.rxjh;

import android.content.Context;
import android.graphics.Point;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;

public class MainLayout extends FrameLayout {
	private MainActivity mContext = null;

	public MainLayout(Context context) {
		super(context);
		mContext = (MainActivity) context;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Log.i(GameView.TAG, "OnSizeChanged: w=" + w + ", h=" + h + ", oldw=" + oldw
				+ ", oldh=" + oldh);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Log.i(GameView.TAG, "OnLayout: l=" + left + ", t=" + top + ", r=" + right
				+ ", b=" + bottom);
		// 把新的右下角坐标发送给主线程处理
		Message localMessage = new Message();
		localMessage.what = MainActivity.MSG_SET_LAYOUT_SIZE;
		localMessage.obj = new Point(right, bottom);
		// The Point holds right and bottom, which are width and height only when left and top are
		// 0; the message is queued, while onLayoutChanged runs at once.
		MainActivity.sHandlerMain.sendMessage(localMessage);
		mContext.onLayoutChanged();
	}
}
