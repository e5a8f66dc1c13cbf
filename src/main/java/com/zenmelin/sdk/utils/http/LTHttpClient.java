package com.zenmelin.sdk.utils.http;

import android.os.Handler;

import java.io.File;

/**
 * An HTTP client of the SDK (plain-socket or TLS): set the address, body or GET, headers,
 * timeout and proxy, then call for the reply body or to save it into a file.
 */
public abstract class LTHttpClient {

    public abstract void update(String url);

    public abstract void setPostValue(byte[] data);

    public abstract void SetGet();

    public abstract void SetTimeOut(int timeOut);

    public abstract void setProxy(String proxy, int port);

    public abstract void setHeader(String name, String value);

    public abstract void isClose();

    public abstract byte[] call() throws Exception;

    public abstract void call(File saveFile, Handler handler) throws Exception;
}
