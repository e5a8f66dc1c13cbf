/*
 * Turns the engine's edit-box requests into a dialog on the main thread. Every incoming message
 * first closes any open dialog, so at most one box exists at a time. A show message builds an
 * EditText from the box's mode, flag, hint, text, length and size. Only the OK button sends text
 * back, and it is posted to the GL thread.
 */
package com.evmeren.rxjh;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * The engine's edit box: what 2 shows it (obj = EditBoxMessage), what 3 closes it. The text the
 * player confirms goes to the engine on the GL thread.
 */
public class MsgHandler extends Handler {
	/**
	 * Only this value builds a dialog. The close value and any other what only dismiss the current
	 * one.
	 */
	static final int MSG_SHOW_EDITBOX = 2;
	static final int MSG_CLOSE_EDITBOX = 3;

	// Engine input modes: any, email, numeric, phone, url, decimal, single line.
	private static final int[] MODES = {
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE,
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
			InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED,
			InputType.TYPE_CLASS_PHONE,
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI,
			InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED,
			InputType.TYPE_CLASS_TEXT };
	// Engine input flags: password, sensitive, caps words, caps sentences, all caps.
	private static final int[] FLAGS = {
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
			InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
			InputType.TYPE_TEXT_FLAG_CAP_WORDS,
			InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
			InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS };

	/**
	 * Held weakly so that a queued message does not keep a finished activity alive; once the
	 * activity is gone, messages are dropped.
	 */
	private final WeakReference<MainActivity> mActivity;
	private AlertDialog mDialog;

	public MsgHandler(MainActivity activity) {
		super(Looper.getMainLooper());
		mActivity = new WeakReference<MainActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		final MainActivity activity = mActivity.get();
		if (activity == null) {
			return;
		}
		// Runs before the what check, so a second show replaces the open box instead of stacking
		// on top of it.
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
		if (msg.what != MSG_SHOW_EDITBOX) {
			return;
		}
		EditBoxMessage box = (EditBoxMessage) msg.obj;
		final EditText edit = new EditText(activity);
		// An out-of-range mode falls back to plain text. Mode 2 gives a signed number field, while
		// mode 9 or -1 gives TYPE_CLASS_TEXT.
		int type = box.inputMode >= 0 && box.inputMode < MODES.length ? MODES[box.inputMode] : InputType.TYPE_CLASS_TEXT;
		// A valid flag is OR'd onto the mode's bits. For example, mode 6 with flag 4 gives a
		// single-line text field in all caps.
		if (box.inputFlag >= 0 && box.inputFlag < FLAGS.length) {
			type |= FLAGS[box.inputFlag];
		}
		edit.setInputType(type);
		edit.setHint(box.placeholder);
		edit.setText(box.content);
		// A maxLen of 0 or less means no length filter.
		if (box.maxLen > 0) {
			edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(box.maxLen) });
		}
		// The size is taken in raw pixels; a value of 0 or less keeps the default size.
		if (box.textSize > 0) {
			edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, box.textSize);
		}
		// The dialog has only a positive button. Cancelling it or dismissing it by a later message
		// sends nothing to the engine.
		mDialog = new AlertDialog.Builder(activity).setView(edit)
				.setPositiveButton(GlobalSettings.GetStr(activity, "btn_ok"), (d, w) -> {
					final String text = edit.getText().toString();
					// The text is read on the main thread but handed to the engine on the GL
					// thread, where the engine runs.
					activity.runOnGLThread(() -> ModMudEngine.setInputString(text));
				}).create();
		mDialog.show();
	}

	/**
	 * An immutable carrier for one show request; it is passed as msg.obj.
	 */
	public static class EditBoxMessage {
		final String content;
		final String placeholder;
		final int maxLen;
		final int inputMode;
		final int textSize;
		final int inputFlag;

		public EditBoxMessage(String content, String placeholder, int maxLen, int inputMode, int textSize, int inputFlag) {
			this.content = content;
			this.placeholder = placeholder;
			this.maxLen = maxLen;
			this.inputMode = inputMode;
			this.textSize = textSize;
			this.inputFlag = inputFlag;
		}
	}
}
