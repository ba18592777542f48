/*
 * Deferred task that reports, for the stored name, that adding or removing an optional entry
 * failed, using SimpleGlobalSearchListHandler.
 */
package com.dz.app.main.search;

public final class SearchListRunnable implements Runnable {
   public final int mode;
   public final SimpleGlobalSearchListHandler handler;
   public final String name;

   public SearchListRunnable(SimpleGlobalSearchListHandler simpleGlobalSearchListHandler, String name, int mode) {
      this.mode = mode;
      this.handler = simpleGlobalSearchListHandler;
      this.name = name;
   }

   @Override
   public final void run() {
      // Mode 0 reports an add failure. Every other value reports a delete failure.
      switch (this.mode) {
         case 0:
            this.handler.invokeAddOptionalFailed(this.name);
            break;
         default:
            this.handler.invokeDeleteOptionalFailed(this.name);
      }

   }
}
