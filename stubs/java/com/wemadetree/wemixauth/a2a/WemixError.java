// Stand-in for the WEMIX auth SDK (com.wemadetree.wemixauth.a2a.WemixError).
package com.wemadetree.wemixauth.a2a;

import org.json.JSONObject;

public class WemixError {
    private final ErrorCause reason;
    private final String message;

    public WemixError(ErrorCause reason, String message) {
        this.reason = reason;
        this.message = message;
    }

    public ErrorCause getReason() {
        return reason;
    }

    public String getMessage() {
        return message;
    }

    public String toJson() {
        try {
            return new JSONObject().put("reason", reason.name()).put("message", message).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
