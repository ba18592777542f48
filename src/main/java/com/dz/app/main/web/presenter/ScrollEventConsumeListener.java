package com.dz.app.main.web.presenter;

/**
 * Told by a child page whether it consumed a scroll, so the parent knows whether to take the
 * touch back. direction is positive for one way and negative for the other.
 */
public interface ScrollEventConsumeListener {
    void onScrollingConsumed(boolean isConsumed, int direction);
}
