/*
 * Application subclass whose onCreate passes itself to init, which at present only writes a start
 * entry to the log under LogTag.
 */
package com.zenmelin.android.channels.Firebase;

import android.app.Application;
import android.content.Context;

import com.zenmelin.sdk.utils.Log.Logs;

public class Zenmelin_Firebase_GlobalApplication  extends Application {

    private final String LogTag = "LT_Analytics_Firebase >> ";

    @Override
    public void onCreate() {
        super.onCreate();
        init(this);
    }

    public void init(Context mContext){

        Logs.fi( LogTag ,LogTag + "  init start");

    }


}
