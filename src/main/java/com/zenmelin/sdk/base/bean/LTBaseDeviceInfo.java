/*
 * Holds one device's brand, model, pixel size, screen name and screen type. The fields are filled
 * through setters. Only the screen type can be read back; the other fields appear only in
 * toString, which makes it the way to inspect them in logs.
 */
package com.zenmelin.sdk.base.bean;

/** The device's brand, model, pixels and screen kind (from assets/LTBasedevicesinfo.ini). */
public class LTBaseDeviceInfo {
    private String deviceBrand;
    private String deviceModel;
    private int widthPixels;
    private int heightPixels;
    private String deviceScreenName;
    private int deviceScreenType = -1; // no notch, unless the list or the screen says otherwise

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setWidthPixels(int widthPixels) {
        this.widthPixels = widthPixels;
    }

    public void setHeightPixels(int heightPixels) {
        this.heightPixels = heightPixels;
    }

    public void setDeviceScreenName(String deviceScreenName) {
        this.deviceScreenName = deviceScreenName;
    }

    /**
     * Stays -1 unless setDeviceScreenType is called.
     */
    public int getDeviceScreenType() {
        return deviceScreenType;
    }

    public void setDeviceScreenType(int deviceScreenType) {
        this.deviceScreenType = deviceScreenType;
    }

    @Override
    public String toString() {
        return "LTBaseDeviceInfo{deviceBrand=" + deviceBrand + ", deviceModel=" + deviceModel + ", widthPixels=" + widthPixels + ", heightPixels=" + heightPixels + ", deviceScreenName=" + deviceScreenName + ", deviceScreenType=" + deviceScreenType + "}";
    }
}
