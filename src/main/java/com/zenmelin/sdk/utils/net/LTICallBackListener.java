package com.zenmelin.sdk.utils.net;

import java.io.InputStream;

/** Result of a request: the reply body, or the HTTP code it failed with. */
public interface LTICallBackListener {
    void onSuccess(InputStream is);

    void onFailure(int httpCode);
}
