// Stand-in for the repackaged JS-bridge library (com.zenmelin.utils.jsbridge): a handler the page can call by name.
package com.zenmelin.utils.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
