package com.dz.app.main.search;

import android.view.View;

/**
 * One listener class serves two fragment click handlers, chosen by mode.
 */
public final class GlobalHistoryClickListener implements View.OnClickListener {
   public final int mode;
   public final GlobalHistorySearchFragment fragment;

   public GlobalHistoryClickListener(GlobalHistorySearchFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // Mode 0 reloads the recommendations. Every other value, not only 1, expands or collapses them.
      switch (this.mode) {
         case 0:
            this.fragment.recommend();
            break;
         default:
            this.fragment.expandOrPickUp();
      }

   }
}
