// Stand-in for the cocos2d-x engine helper (org.cocos2dx.lib.Cocos2dxHelper), which is not
// available here: it only keeps the activity and its listener, the part the game calls.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
	private static Activity sActivity;
	private static Cocos2dxHelperListener sListener;

	public static void init(Activity activity) {
		sActivity = activity;
		sListener = (Cocos2dxHelperListener) activity;
	}

	public interface Cocos2dxHelperListener {
		void showDialog(String title, String message);

		void showEditTextDialog(String content, String placeholder, int maxLen, int inputMode, int textSize, int inputFlag);

		void closeEditTextDialog();

		void runOnGLThread(Runnable r);
	}
}
