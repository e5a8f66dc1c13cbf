package com.zenmelin.sdk.base.opservice;

import com.zenmelin.utils.jsbridge.CallBackFunction;

/**
 * The image upload the customer-service page asked for (invokeSdkUploadImg): where to send it,
 * the largest size allowed, and the page's callback that gets the upload's answer.
 */
public class LTOpServiceUpdateImageModel {
    private static LTOpServiceUpdateImageModel instance;

    private String mUploadUrl;
    private String mFileSize;
    private CallBackFunction mCallBack;
    private boolean mOpServiceActFlag;

    public static synchronized LTOpServiceUpdateImageModel getInstance() {
        if (instance == null) {
            instance = new LTOpServiceUpdateImageModel();
        }
        return instance;
    }

    public synchronized void setUpdateImageInfo(String uploadUrl, String fileSize, CallBackFunction function) {
        mUploadUrl = uploadUrl;
        mFileSize = fileSize;
        mCallBack = function;
    }

    public synchronized void cleanUpdateImageModel() {
        mUploadUrl = null;
        mFileSize = null;
        mCallBack = null;
    }

    public synchronized String getUploadUrl() {
        return mUploadUrl;
    }

    /** Largest file in bytes the page accepts; 0 when it gave none. */
    public synchronized long getMaxFileSize() {
        try {
            return mFileSize == null ? 0 : Long.parseLong(mFileSize.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Hands the answer to the page once; later answers are dropped. */
    public void callBack(String data) {
        CallBackFunction f;
        synchronized (this) {
            f = mCallBack;
            mCallBack = null;
        }
        if (f != null) {
            f.onCallBack(data);
        }
    }

    public synchronized void setOpServiceActFlag(boolean flag) {
        mOpServiceActFlag = flag;
    }

    public synchronized boolean getOpServiceActFlag() {
        return mOpServiceActFlag;
    }
}
