/*
 * Receives the new scroll position (l, t) and the previous one (oldl, oldt).
 */
package com.velvono.quote.list;

/**
 * 滚动位置改变的监听
 */
public interface OnScrollChangeListener2 {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
