/*
 * Exposes a scrollable view and its horizontal offset; ARecyclerView implements it.
 */
package com.dz.app.main.trade.view;

import android.view.View;

import androidx.annotation.Nullable;

public interface AnimationHelpListener {
    @Nullable
    View getAnimationView();

    int getViewScrollX();
}
