/*
 * Routes a click to one of two HistorySearchFragment actions. The mode is fixed at construction,
 * so one class can back several views.
 */
package com.dz.app.main.search;

import android.view.View;

public final class HistorySearchClickListener implements View.OnClickListener {
   /**
    * Set once in the constructor and read on every click to pick the fragment action.
    */
   public final int mode;
   public final HistorySearchFragment fragment;

   public HistorySearchClickListener(HistorySearchFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // Mode 0 clears the history. Every other value expands or collapses it.
      switch (this.mode) {
         case 0:
            this.fragment.clearHistorySearchRecord();
            break;
         default:
            this.fragment.clickExpandView();
      }

   }
}
