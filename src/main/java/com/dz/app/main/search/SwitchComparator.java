/*
 * One comparator whose mode picks the kind of value it orders. Mode 0 orders stocks by history
 * time and mode 1 orders Doubles. The other modes order the SDK's instrument report types through
 * their own compareTo. Each mode casts both arguments, so passing values of another type throws
 * ClassCastException.
 */
package com.dz.app.main.search;

import com.dz.app.base.BaseStock;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.errorreport.ErrorReportData;

import java.util.Comparator;

public final class SwitchComparator implements Comparator {
   public final int mode;

   public SwitchComparator(int mode) {
      this.mode = mode;
   }

   @Override
   public final int compare(Object value1, Object value2) {
      switch (this.mode) {
         case 0:
            // Delegates to SearchUtil's ascending time order.
            return SearchUtil.compareByTime((BaseStock)value1, (BaseStock)value2);
         case 1:
            // Natural Double order, so 1.5 comes before 2.0.
            return ((Double)value1).compareTo((Double)value2);
         // Modes 2 to 4: the report sort orders of the SDK's ANR, crash and error report handlers.
         case 2:
            return ((InstrumentData)value1).compareTo((InstrumentData)value2);
         case 3:
            return ((InstrumentData)value1).compareTo((InstrumentData)value2);
         default:
            return ((ErrorReportData)value1).compareTo((ErrorReportData)value2);
      }
   }
}
