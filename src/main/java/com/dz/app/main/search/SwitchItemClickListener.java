package com.dz.app.main.search;

import android.view.View;
import android.widget.AdapterView;

import com.dz.common.DzWigetExtKt;

import java.util.List;

/**
 * The two fields are untyped; what they must hold depends on mode.
 */
public final class SwitchItemClickListener implements AdapterView.OnItemClickListener {
   public final int mode;
   public final Object first;
   public final Object second;

   public SwitchItemClickListener(Object context, Object boolean1, int switchClickIndex) {
      this.mode = switchClickIndex;
      this.first = context;
      this.second = boolean1;
   }

   @Override
   public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
      // Mode 0 needs first to be the fragment's adapter and second the fragment. Any other mode
      // needs a View and a List for callSelectedTel. A mismatch throws ClassCastException on
      // click.
      switch (this.mode) {
         case 0:
            // first is the recommendation grid's adapter: open the clicked stock.
            ((GlobalHistorySearchFragment)this.second).onItemClicked(((GlobalHistorySearchAdapter)this.first).getItem(i));
            return;
         default:
            DzWigetExtKt.callSelectedTel((View)this.first, (List)this.second, adapterView, view, i, l);
      }
   }
}
