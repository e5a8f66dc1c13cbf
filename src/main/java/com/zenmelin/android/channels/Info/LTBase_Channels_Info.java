package com.zenmelin.android.channels.Info;

/**
 * Names the channel this app ships; LTChannelsManage loads packageName + "." + className.
 */
public class LTBase_Channels_Info {

    public String getPackageName() {
        return "com.zenmelin.android.channels.OverseaGlobal";
    }

    public String getClassName() {
        return "LTBase_OverseaGlobal_Charging";
    }

    public String getChannelsVer() {
        return "10050.003";
    }
}
