/*
 * Kotlin two-argument function that writes a name and a code into a pair of TextViews. It can
 * therefore stand in where a two-argument Kotlin lambda is expected.
 */
package com.dz.app.main.search;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextPairFunction implements Function2 {
   public final int mode;
   public final TextView nameView;
   public final TextView codeView;

   public TextPairFunction(TextView name, TextView code, int mode) {
      this.mode = mode;
      this.nameView = name;
      this.codeView = code;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      int mode = this.mode;
      // Both arguments must be CharSequence or the casts throw. In both branches the first is
      // passed alongside nameView and the second alongside codeView.
      CharSequence first = (CharSequence)p1;
      CharSequence second = (CharSequence)p2;
      // Mode 0 uses GlobalSearchAdapter's formatting and any other value WarrantSearchAdapter's.
      // Both return nothing, so Unit is returned.
      switch (mode) {
         case 0:
            GlobalSearchAdapter.updateNameAndCode(this.nameView, this.codeView, first, second);
            return Unit.INSTANCE;
         default:
            WarrantSearchAdapter.setSpanText(this.nameView, this.codeView, first, second);
            return Unit.INSTANCE;
      }
   }
}
