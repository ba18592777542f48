/*
 * Builds a key=value&key=value string in one buffer. Each put adds a separator only when the
 * buffer already holds something, and build, get and toString all return the same text. Keys and
 * values are appended as given, with no URL encoding, and a repeated key is written again rather
 * than replaced.
 */
package com.velvono.http;

/**
 * @describe 以 key=value&key=value 形式拼接请求内容的参数
 */

public class HttpFormParams {

    private final StringBuilder mBuffer;

    public HttpFormParams(){
        mBuffer = new StringBuilder();
    }

    private boolean isEmpty() {
        return mBuffer.length() == 0;
    }

    /**
     * Writes the separator before every pair except the first: put("a", 1) followed by put("b",
     * true) gives "a=1&b=true".
     */
    private void putHeader() {
        if (!isEmpty()) {
            mBuffer.append("&");
        }
    }

    public String build() {
        return mBuffer.toString();
    }

    public void clear() {
        // Emptying the buffer means the next put starts without a leading separator.
        if (!isEmpty()) {
            mBuffer.delete(0, mBuffer.length());
        }
    }

    public String get(){
        return mBuffer.toString();
    }

    public void put(String key, String value) {
        putHeader();
        mBuffer.append(key).append("=").append(value);
    }

    public void put(String key, int value) {
        putHeader();
        mBuffer.append(key).append("=").append(value);
    }

    public void put(String key, double value) {
        putHeader();
        mBuffer.append(key).append("=").append(value);
    }

    public void put(String key, boolean value) {
        putHeader();
        mBuffer.append(key).append("=").append(value);
    }

    public void put(String key, Object value) {
        putHeader();
        // A null value is written as the text "null", as StringBuilder.append does for a null
        // object.
        mBuffer.append(key).append("=").append(value);
    }

    public void put(String key, float value) {
        putHeader();
        mBuffer.append(key).append("=").append(value);
    }

    public void put(String key, long value) {
        putHeader();
        mBuffer.append(key).append("=").append(value);
    }

    @Override
    public String toString() {
        return build();
    }

}
