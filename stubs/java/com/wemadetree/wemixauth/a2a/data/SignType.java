// Stand-in for the WEMIX auth SDK (com.wemadetree.wemixauth.a2a.data.SignType).
package com.wemadetree.wemixauth.a2a.data;

public enum SignType {
    MESSAGE
}
