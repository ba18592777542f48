/*
 * Declares one touch-event callback that returns a boolean result.
 */
package com.dz.app.main.trade.view.help;

import android.view.MotionEvent;

/**
 * 事件管理者
 *
 */
public interface IEventManager {

    boolean onTouchEvent(MotionEvent event); // 触摸事件
}
