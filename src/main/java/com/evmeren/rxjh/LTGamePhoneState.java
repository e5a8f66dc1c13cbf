/*
 * Collects device descriptors as strings: screen size, build properties, telephony type,
 * ANDROID_ID and a MAC address. Most getters read android.os.Build or a system service directly.
 * The MAC lookup is a chain of fallbacks: getNewMac tries the WifiManager value, then
 * getlinuxMacAddress (wlan0, then eth0, under /sys/class/net), then getNewMaclt, which enumerates
 * network interfaces for wlan0. Only when that chain throws does it return an all-zero
 * placeholder. Apart from the shared instance from getInstance, the class keeps no state.
 */
package com.evmeren.rxjh;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class LTGamePhoneState {
    private static volatile LTGamePhoneState instance;

    /**
     * Creates the instance when none is stored yet and otherwise returns the stored one.
     */
    public static LTGamePhoneState getInstance() {
        if (instance == null) {
            synchronized (LTGamePhoneState.class) {
                instance = new LTGamePhoneState();
            }
        }

        return instance;
    }

    //  获取屏幕分辨率
    public String getdisplay(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;      //定义宽度变量
        int screenHeight = dm.heightPixels;    //定义高度变量
        // Width comes first, e.g. 1080 by 2340 pixels gives "1080*2340".
        return screenWidth + "*" + screenHeight;
    }

    // 获取手机品牌
    public String getPhoneBrand() {
        return android.os.Build.BRAND;
    }

    // 获取手机型号
    public String getPhoneModel() {
        return android.os.Build.MODEL;
    }

    // 获取Android API版本
    public String getAndroidVersion() {
        // SDK_INT as text, e.g. "29", while getFirmwareOS and getDeviceRelease return the release
        // name such as "10".
        return android.os.Build.VERSION.SDK_INT+"";
    }

    // 获取固件版本
    public String getFirmwareOS() {
        return Build.VERSION.RELEASE;
    }

    //手机系统版本号 ：4.4.0
    public String getDeviceRelease(){
        String info = "";
        try{
            info = android.os.Build.VERSION.RELEASE;
        }catch (Exception e){
            info = "";
        }
        return info;
    }

    //手机制造商 XIAOMI
    public String getPhoneManufacturer(){
        String info;
        try{
            info = Build.MANUFACTURER;
        }catch (Exception e){
            info = "";
        }
        return info;
    }


    //deviceType  0 未知（无TelephonyManager）， 1 有通话功能， 2 无通话功能(PHONE_TYPE_NONE)
    public String getDeviceType(Context context) {


        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceType = "0";
        if (telephony != null) {
            try {
                int netType = telephony.getPhoneType();
                // 0 is TelephonyManager.PHONE_TYPE_NONE; any other phone type maps to "1", while a
                // missing service or a thrown exception leaves "0".
                if (0 == netType) {
                    deviceType = "2";
                } else {
                    deviceType = "1";
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        return deviceType;
    }

    //mac地址
    public String getMacAddress(Context context) {
        return getNewMac(context);
    }

    public String getAndroidId(Context context) {
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        return android_id;
    }

    private String getNewMac(Context context) {
        String macSerial = null;
        try {
            WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wifiMan.getConnectionInfo();
            macSerial = wi.getMacAddress();
            // A usable address has 17 characters (six hex pairs, five colons) and is neither all
            // zeros nor 02:00:00:00:00:00, the value newer Android versions report when the real
            // address is withheld.
            if (macSerial != null && macSerial.length() == 17 && !("00:00:00:00:00:00").equals(macSerial)
                    && !("02:00:00:00:00:00").equals(macSerial)) {
                return macSerial;
            }
            // 通过linux方式获取mac地址
            macSerial = getlinuxMacAddress();
            if (macSerial != null && macSerial.length() == 17 && !("00:00:00:00:00:00").equals(macSerial)
                    && !("02:00:00:00:00:00").equals(macSerial)) {
                return macSerial;
            }
            // This last result goes back unchecked, so it may be null.
            return getNewMaclt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "00:00:00:00:00:00";
    }

    private String getNewMaclt() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, in any letter case, is considered.
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                // If wlan0 has no hardware address the search ends with null, and no other
                // interface is tried.
                if (macBytes == null) {
                    return null;
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, e.g. 0x1A, 0xAB
                    // gives "1A:AB:" before the trailing colon is removed.
                    res1.append(String.format("%02X:", b));
                }
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getlinuxMacAddress() {
        String macSerial = null;
        String str = "";
        Process pp = null;
        InputStreamReader ir = null;
        LineNumberReader input = null;
        try {
            // Runs cat in a child process and keeps only the first line, trimmed; this value keeps
            // the case the file uses.
            pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);

            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (ir != null) {
                    ir.close();
                }
                if (pp != null) {
                    // The readers are closed first, then waitFor lets the child exit before
                    // destroy.
                    pp.waitFor();
                    pp.destroy();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // An empty, all-zero or withheld-value result falls back to eth0's address file.
        if (macSerial == null || "".equals(macSerial) || "00:00:00:00:00:00".equals(macSerial)
                || "02:00:00:00:00:00".equals(macSerial)) {
            // 其他的网络
            try {
                String fileName = "/sys/class/net/eth0/address";
                String linuxEthFile = loadFileAsString(fileName);
                // Upper-cased and cut to 17 characters, which drops the trailing newline; a
                // shorter file throws, and macSerial keeps its earlier value.
                linuxEthFile = linuxEthFile.toUpperCase().substring(0, 17);
                macSerial = linuxEthFile;
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return macSerial;
    }

    private String loadFileAsString(String fileName) throws IOException {
        BufferedReader reader = null;
        // Reads the whole file in 1024-character chunks and returns it as one string, line breaks
        // included.
        StringBuffer result = new StringBuffer(1000);
        String data = "";
        reader = new BufferedReader(new FileReader(fileName));
        char c[] = new char[1024];
        int i;
        while ((i = reader.read(c)) != -1) {
            data = String.valueOf(c, 0, i);
            result.append(data);
        }
        reader.close();
        data = result.toString();
        result = null;
        return data;
    }

}
