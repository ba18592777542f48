/*
 * Item-click handler whose two untyped fields mean different things per mode. Mode 0 expects an
 * adapter and a GlobalHistorySearchFragment. Other modes expect a View and a List, which are
 * passed on to callSelectedTel. Fields of the wrong type for the mode fail with ClassCastException
 * when the item is clicked.
 */
package com.dz.app.main.search;

import android.view.View;
import android.widget.AdapterView;

import com.dz.common.DzWigetExtKt;

import java.util.List;

public final class SwitchItemClickListener implements AdapterView.OnItemClickListener {
   public final int mode;
   /**
    * Untyped here and cast only in onItemClick, according to the mode.
    */
   public final Object first;
   public final Object second;

   public SwitchItemClickListener(Object first, Object second, int mode) {
      this.mode = mode;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
      switch (this.mode) {
         case 0:
            // first is the recommendation grid's adapter: open the clicked stock.
            ((GlobalHistorySearchFragment)this.second).onItemClicked(((GlobalHistorySearchAdapter)this.first).getItem(position));
            return;
         default:
            DzWigetExtKt.callSelectedTel((View)this.first, (List)this.second, adapterView, view, position, id);
      }
   }
}
