package com.joypie.operators;

import android.app.Activity;

/**
 * An operator's user center that the game shows over its own view.
 */
public interface IUserCenter {
	void create(Activity activity);

	void show();

	void hide();

	void showPausePage(Activity activity);

	boolean showExitPage(Activity activity);

	void pushGameRoleInfo(GameRole role);

	void destroy();
}
