/*
 * Click handler bound to one symbol and its list index. Each click is forwarded, with the listener
 * given at construction, to one of GlobalSearchAdapter's static dispatchers.
 */
package com.dz.app.main.search;

import android.view.View;

import com.velvono.common.OnItemSelectedListener;
import com.velvono.quote.entity.ViewSymbol;

public final class SymbolClickListener implements View.OnClickListener {
   public final int mode;
   public final OnItemSelectedListener listener;
   public final ViewSymbol symbol;
   public final int index;

   public SymbolClickListener(OnItemSelectedListener onItemSelectedListener, ViewSymbol symbol, int index, int mode) {
      this.mode = mode;
      this.listener = onItemSelectedListener;
      this.symbol = symbol;
      this.index = index;
   }

   @Override
   public final void onClick(View view) {
      switch (this.mode) {
         case 0:
            // Mode 0 dispatches the click as an item click and any other value as an item
            // selection. Both calls get the same symbol, index and clicked view.
            GlobalSearchAdapter.dispatchItemClicked(this.listener, this.symbol, this.index, view);
            break;
         default:
            GlobalSearchAdapter.dispatchItemSelected(this.listener, this.symbol, this.index, view);
      }

   }
}
