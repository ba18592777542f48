/*
 * Tracks a finger gesture over down, move and up events to decide whether a move counts as a
 * horizontal slide. onDown records the start point. Each onMove compares the event with the
 * previous move point and then stores the new position. up clears both points, so hasMove is true
 * only between the first move and release.
 */
package com.dz.app.main.trade.view.help;

import android.view.MotionEvent;

import androidx.annotation.Nullable;

public class OnTouchHelp {

    private @Nullable Point mDownPoint; // 按下时的点位
    private @Nullable Point mMovePoint; // 移动时的点位

    // 判断是否移动了视图
    public boolean hasMove() {
        return mMovePoint != null;
    }

    // 当手指按下时
    public void onDown(MotionEvent event) {
        mDownPoint = new Point(event.getX(), event.getY());
    }

    // 当手指移动时(判断是否滑动，并生成新的点位)
    public boolean onMove(MotionEvent event) {
        // Example: previous move (0,0) and event (15,20) give dx 15 > 10 and dy 20 < 100, so it
        // returns true. The first move after a down always returns false, because there is no
        // earlier move point yet.
        if (mMovePoint == null || Math.abs(event.getX() - Point.getX(mMovePoint)) <= 10 || Math.abs(event.getY() - Point.getY(mMovePoint)) >= 100) {
            mMovePoint = new Point(event.getX(), event.getY());
            return false;
        } else {
            mMovePoint = new Point(event.getX(), event.getY());
            return true;
        }
    }

    // 手抬起时，都置空
    public void up(MotionEvent event) {
        mMovePoint = null;
        mDownPoint = null;
    }

    // 移动点位（x,y）
    public static class Point {
        private float x;
        private float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public static float getX(Point p) {
            return p.x;
        }

        public static float getY(Point p) {
            return p.y;
        }
    }

}
