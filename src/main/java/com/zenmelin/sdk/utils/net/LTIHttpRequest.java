package com.zenmelin.sdk.utils.net;

import java.util.HashMap;

/** A request the SDK's thread pool runs; execute throws to ask for a retry. */
public interface LTIHttpRequest {
    void setHeader(HashMap<String, String> headerMap);

    void execute(int retryCount);
}
