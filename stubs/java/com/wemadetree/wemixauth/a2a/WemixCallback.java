// Stand-in for the WEMIX auth SDK (com.wemadetree.wemixauth.a2a.WemixCallback).
package com.wemadetree.wemixauth.a2a;

public interface WemixCallback<T> {
    void onSuccess(T data);

    void onError(WemixError error);
}
