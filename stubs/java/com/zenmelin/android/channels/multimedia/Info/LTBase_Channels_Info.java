// Stand-in for the voice-chat plug-in's info class: names the plug-in class LTMultiMediaChannelsManage loads.
package com.zenmelin.android.channels.multimedia.Info;

public class LTBase_Channels_Info {
    public String getPackageName() {
        return "com.zenmelin.android.channels.multimedia";
    }

    public String getClassName() {
        return "LTBase_MultiMedia_Voice";
    }
}
