package com.dz.app.main.search;

import android.view.View;

import com.velvono.common.OnItemSelectedListener;
import com.velvono.quote.entity.ViewSymbol;

/**
 * Selection listener for GlobalResultSearchFragment, routing to one of two handlers by mode.
 */
public final class ResultItemSelectedListener implements OnItemSelectedListener {
   public final int mode;
   public final GlobalResultSearchFragment fragment;

   public ResultItemSelectedListener(GlobalResultSearchFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final void onItemSelected(View view, Object item, int position) {
      // Mode 0 opens the item and any other value adds or removes it as optional. The item must be a
      // ViewSymbol, or the cast throws.
      switch (this.mode) {
         case 0:
            this.fragment.onItemClicked((ViewSymbol)item);
            break;
         default:
            this.fragment.doAddingOptional((ViewSymbol)item, position);
      }

   }
}
