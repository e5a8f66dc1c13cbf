// Stand-in for the repackaged JS-bridge library (com.zenmelin.utils.jsbridge): the reply path of a bridge call.
package com.zenmelin.utils.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
