/*
 * Click handler for WarrantSearchActivity controls. Mode 0 opens the keyboard, 1 runs back
 * navigation and any other value shows all warrants.
 */
package com.dz.app.main.search;

import android.view.View;

public final class WarrantSearchClickListener implements View.OnClickListener {
   public final int mode;
   public final WarrantSearchActivity activity;

   public WarrantSearchClickListener(int switchClickIndex, WarrantSearchActivity activity) {
      // This constructor takes the mode first, while the search listeners take it last.
      this.mode = switchClickIndex;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.mode) {
         case 0:
            this.activity.clickKeyboard();
            break;
         case 1:
            this.activity.onBackClick(view);
            break;
         default:
            this.activity.onShowAllWarrantsClick(view);
      }

   }
}
