package com.zenmelin.sdk.base.channels;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Base of the optional channel modules a channel loads by class name (e.g. the Tapjoy ad module):
 * init plus the lifecycle calls the channel hands on; a module overrides what it needs.
 */
public abstract class LTBaseInterfaceClass {

    public abstract void Init(Activity activity);

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
