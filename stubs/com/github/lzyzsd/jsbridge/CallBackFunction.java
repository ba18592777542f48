/*
 * Stand-in for CallBackFunction of the JsBridge library (com.github.lzyzsd.jsbridge), which no
 * registry serves. Only what the app calls: the answer a handler sends back to the other side.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
