package com.zenmelin.sdk.base.callback;

import android.net.Uri;

import java.io.InputStream;

/** Answers of the pre-download queries: the resource list (JSON) and an opened resource stream. */
public interface LTPreDownloadCallBack {
    void LTPreDownloadQueryList(boolean isSuccess, String list);

    void LTPreDownloadInputStreamBegin(Uri resUri, InputStream inputStream, String msg);
}
