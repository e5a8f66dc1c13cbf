package com.zenmelin.sdk.base.Listener;

import org.json.JSONObject;

/** CDN path list ({"sourceDomain","domainList"}) or a failure code. */
public interface LTBaseUpdatePCDNPathListener {
    void getPathSuccess(JSONObject path);

    void getPathFail(int code);
}
