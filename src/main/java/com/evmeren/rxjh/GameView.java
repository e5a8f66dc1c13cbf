package com.evmeren.rxjh;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The engine's view. Everything the native engine does runs on this view's GL thread: init once
 * the surface has a size, one step per frame, and the events queued through queueEvent (touches,
 * keys, input text, pause/resume, back, exit). After the first frame the init view is hidden.
 * The engine's exit and an unconsumed back key go back to the activity through
 * MainActivity.sHandlerMain.
 */
public class GameView extends GLSurfaceView {
	public static final String TAG = "rxjh";

	// Messages from MainActivity (MSG_PAUSE, MSG_RESUME, MSG_IME_CHANGED, MSG_SHOW_INPUTVIEW,
	// MSG_HIDE_INPUTVIEW, MSG_SNAPSHOT, MSG_BACK); null while no game view exists.
	static Handler sHandlerGameView;

	// Minimum time between two engine steps in ns; 0 means no limit.
	private static volatile long sFrameNanos = 0;

	// Server list order of the per-language server names (XMLHandler): zh-hans, en, th, zh-hant, ko.
	private static final String[] LANGUAGES = { "zh-CN", "en", "th", "zh", "ko" };

	final MainActivity mActivity;
	final Renderer mRenderer = new EngineRenderer();
	private final Handler mHandler;
	private volatile boolean mExiting = false;

	public GameView(MainActivity activity) {
		super(activity);
		mActivity = activity;
		setEGLContextClientVersion(2);
		setFocusableInTouchMode(true);
		setRenderer(mRenderer);
		mHandler = new GameViewHandler(this);
		sHandlerGameView = mHandler;
	}

	public static void setFPSLimitValue(int fps) {
		sFrameNanos = fps > 0 ? 1000000000L / fps : 0;
	}

	/**
	 * Ends the engine on the GL thread, then tells the activity: intent 0 exits the app, any other
	 * value (5 login, 6 switch) returns to the init view.
	 */
	public void onMsgExit(final int intent) {
		Log.i(TAG, "GameView.onMsgExit " + intent);
		if (mExiting) {
			return;
		}
		mExiting = true;
		queueEvent(() -> {
			ModMudEngine.exit();
			Message.obtain(MainActivity.sHandlerMain, MainActivity.MSG_GAMEVIEW_EXIT, intent, 0).sendToTarget();
		});
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (sHandlerGameView == mHandler) {
			sHandlerGameView = null;
		}
	}

	class EngineRenderer implements Renderer {
		private boolean mStarted = false;
		private boolean mFirstFrame = true;
		private long mLastFrame = 0;

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int w, int h) {
			if (mStarted) {
				return;
			}
			mStarted = true;
			int serverId = MainActivity.sServerList.serverList.isEmpty() ? 0 : MainActivity.sServerList.serverList.get(0).m_id;
			int lang = Arrays.asList(LANGUAGES).indexOf(MainActivity.GetCurLanguage());
			if (lang < 0) {
				lang = 1;
			}
			int ret = ModMudEngine.init(w, h, InitresView.getResDir(), mActivity.getCacheDir().getAbsolutePath(), serverId, lang);
			Log.i(TAG, "engine init " + w + "x" + h + " server=" + serverId + " language=" + lang + " ret=" + ret);
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			if (!mStarted || mExiting) {
				return;
			}
			long wait = mLastFrame + sFrameNanos - System.nanoTime();
			if (sFrameNanos > 0 && wait > 0) {
				try {
					Thread.sleep(wait / 1000000, (int) (wait % 1000000));
				} catch (InterruptedException e) {
				}
			}
			mLastFrame = System.nanoTime();
			ModMudEngine.step();
			if (mFirstFrame) {
				mFirstFrame = false;
				MainActivity.triggerHideInitView();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		final int n = e.getPointerCount();
		final int[] ids = new int[n];
		final float[] xs = new float[n];
		final float[] ys = new float[n];
		for (int i = 0; i < n; i++) {
			ids[i] = e.getPointerId(i);
			xs[i] = e.getX(i);
			ys[i] = e.getY(i);
		}
		final int i = e.getActionIndex();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			queueEvent(() -> ModMudEngine.nativeTouchesBegin(ids[i], xs[i], ys[i]));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			queueEvent(() -> ModMudEngine.nativeTouchesEnd(ids[i], xs[i], ys[i]));
			break;
		case MotionEvent.ACTION_MOVE:
			queueEvent(() -> ModMudEngine.nativeTouchesMove(ids, xs, ys));
			break;
		case MotionEvent.ACTION_CANCEL:
			queueEvent(() -> ModMudEngine.nativeTouchesCancel(ids, xs, ys));
			break;
		}
		return true;
	}

	// The back key stays with MainActivity.onKeyDown, which sends MSG_BACK here.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return sendKey(keyCode, event, 1) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return sendKey(keyCode, event, 0) || super.onKeyUp(keyCode, event);
	}

	private boolean sendKey(final int keyCode, KeyEvent event, final int press) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		final int value = event.getUnicodeChar();
		queueEvent(() -> ModMudEngine.keyEvent(keyCode, value, press));
		return true;
	}

	@Override
	public boolean onCheckIsTextEditor() {
		return true;
	}

	// Text from the soft keyboard shown by MSG_SHOW_INPUTVIEW goes to the engine as input text.
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		outAttrs.inputType = InputType.TYPE_CLASS_TEXT;
		outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE;
		return new BaseInputConnection(this, false) {
			@Override
			public boolean commitText(CharSequence text, int newCursorPosition) {
				final String s = text.toString();
				queueEvent(() -> ModMudEngine.setInputString(s));
				return true;
			}

			@Override
			public boolean deleteSurroundingText(int beforeLength, int afterLength) {
				queueEvent(() -> {
					ModMudEngine.keyEvent(KeyEvent.KEYCODE_DEL, 0, 1);
					ModMudEngine.keyEvent(KeyEvent.KEYCODE_DEL, 0, 0);
				});
				return true;
			}
		};
	}

	private void showInput(boolean show) {
		InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (show) {
			requestFocus();
			imm.showSoftInput(this, 0);
		} else {
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
		}
	}

	static class GameViewHandler extends Handler {
		private final java.lang.ref.WeakReference<GameView> mView;

		GameViewHandler(GameView view) {
			super(Looper.getMainLooper());
			mView = new java.lang.ref.WeakReference<GameView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			final GameView v = mView.get();
			if (v == null) {
				return;
			}
			switch (msg.what) {
			case MainActivity.MSG_PAUSE:
				// arg1 1: paused by a payment; the engine keeps running so the order's result can
				// still arrive, only the music stops.
				final boolean paying = msg.arg1 == 1;
				v.queueEvent(() -> {
					ModMudEngine.stopMusic();
					if (!paying) {
						ModMudEngine.pause();
					}
				});
				if (!paying) {
					v.onPause();
				}
				break;
			case MainActivity.MSG_RESUME:
				v.onResume();
				v.queueEvent(() -> {
					ModMudEngine.resume();
					ModMudEngine.startMusic();
				});
				break;
			case MainActivity.MSG_IME_CHANGED:
				Log.i(TAG, "GameView IME height " + msg.arg1);
				break;
			case MainActivity.MSG_SHOW_INPUTVIEW:
				v.showInput(true);
				break;
			case MainActivity.MSG_HIDE_INPUTVIEW:
				v.showInput(false);
				break;
			case MainActivity.MSG_SNAPSHOT:
				// MainActivity.copySnapShot keeps the name from "screenshot" on.
				final String path = InitresView.getResDir() + "/screenshot" + System.currentTimeMillis() + ".png";
				v.queueEvent(() -> ModMudEngine.snapshotScreen(path));
				break;
			case MainActivity.MSG_BACK:
				// 0: the engine did not use the key, so the SDK's exit flow takes it.
				v.queueEvent(() -> {
					if (ModMudEngine.back() == 0) {
						MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_SDK_BACK);
					}
				});
				break;
			}
		}
	}
}
