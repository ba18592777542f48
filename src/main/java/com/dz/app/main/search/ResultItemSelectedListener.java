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
      // Mode 0 calls the primary handler and any other value the secondary. The item must be a
      // ViewSymbol, or the cast throws.
      switch (this.mode) {
         case 0:
            GlobalResultSearchFragment.onPrimaryItemSelected(this.fragment, view, (ViewSymbol)item, position);
            break;
         default:
            GlobalResultSearchFragment.onSecondaryItemSelected(this.fragment, view, (ViewSymbol)item, position);
      }

   }
}
