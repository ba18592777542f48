/*
 * Stand-in for the handler type of the JsBridge library (com.github.lzyzsd.jsbridge), which no
 * registry serves: what BridgeWebView.registerHandler takes. The app passes it as a lambda.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handle(String data, CallBackFunction function);
}
