// Stand-in for the WEMIX auth SDK (com.wemadetree.wemixauth.a2a.data.SignData): one signing request.
package com.wemadetree.wemixauth.a2a.data;

public class SignData {
    private final SignType type;
    private final HashData hashData;
    private final Memo memo;

    public SignData(SignType type, HashData hashData, Memo memo) {
        this.type = type;
        this.hashData = hashData;
        this.memo = memo;
    }

    /** The text the signature is computed from. */
    public String message() {
        return type + "|" + hashData.text();
    }
}
