/*
 * Holds one open/close pair behind IOCTime, and toString renders it as a JSON-style object with
 * open and close keys.
 */
package com.velvono.quote.entity2;

import org.jetbrains.annotations.NotNull;

public class OCTime implements IOCTime {
    public int open;
    public int close;

    public OCTime() {

    }

    public OCTime(int open, int close) {
        this.open = open;
        this.close = close;
    }

    @Override
    public int getClose() {
        return close;
    }

    @Override
    public int getOpen() {
        return open;
    }

    @NotNull
    @Override
    public String toString() {
        String var = "{\"open\":" + open + ",\"close\":";
        return var + close + "}";
    }
}
