/*
 * Task that runs one WarrantSearchActivity action when it runs. The mode given at construction
 * picks the action.
 */
package com.dz.app.main.search;

public final class WarrantSearchRunnable implements Runnable {
   public final int mode;
   public final WarrantSearchActivity activity;

   public WarrantSearchRunnable(int switchClickIndex, WarrantSearchActivity activity) {
      this.mode = switchClickIndex;
      this.activity = activity;
   }

   @Override
   public final void run() {
      // Mode 0 opens the keyboard. Any other value hides the add-success hint.
      switch (this.mode) {
         case 0:
            this.activity.clickKeyboard();
            break;
         default:
            // A static helper that takes the activity as an argument, while the keyboard action is
            // an instance method.
            WarrantSearchActivity.hideAddSuccessHint(this.activity);
      }

   }
}
