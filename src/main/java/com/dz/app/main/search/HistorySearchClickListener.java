package com.dz.app.main.search;

import android.view.View;

/**
 * Click listener for HistorySearchFragment, routing to one of two handlers by mode.
 */
public final class HistorySearchClickListener implements View.OnClickListener {
   public final int mode;
   public final HistorySearchFragment fragment;

   public HistorySearchClickListener(HistorySearchFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // Mode 0 goes to onPrimaryClick. Every other value goes to onSecondaryClick.
      switch (this.mode) {
         case 0:
            HistorySearchFragment.onPrimaryClick(this.fragment, view);
            break;
         default:
            HistorySearchFragment.onSecondaryClick(this.fragment, view);
      }

   }
}
