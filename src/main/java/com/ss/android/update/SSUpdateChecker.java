/*
 * Implements IUpdateChecker by forwarding each query and the startUpdate call unchanged to the
 * UpdateManager singleton, which is fetched once when the checker is constructed and then held for
 * every later call.
 */
package com.ss.android.update;

import android.content.Context;

public class SSUpdateChecker implements IUpdateChecker {
   private UpdateManager updateManager = UpdateManager.getInstance();

   public SSUpdateChecker() {
   }

   @Override
   public boolean isUpdateEnabled() {
      return this.updateManager.isUpdateEnabled();
   }

   @Override
   public boolean isUpdateReady() {
      return this.updateManager.isUpdateReady();
   }

   @Override
   public boolean hasNewVersion() {
      return this.updateManager.hasNewVersion();
   }

   @Override
   public void startUpdate(Context context, String text, String extra) {
      this.updateManager.startUpdate(context, text, extra);
   }
}
