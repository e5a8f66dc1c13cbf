// Stand-in for the WEMIX auth SDK (com.wemadetree.wemixauth.a2a.data.SignResult).
package com.wemadetree.wemixauth.a2a.data;

import org.json.JSONArray;

import java.util.List;

public class SignResult {
    private final List<String> signatures;

    public SignResult(List<String> signatures) {
        this.signatures = signatures;
    }

    public List getSignatures() {
        return signatures;
    }

    public String toJson() {
        return "{\"signatures\":" + new JSONArray(signatures) + "}";
    }
}
