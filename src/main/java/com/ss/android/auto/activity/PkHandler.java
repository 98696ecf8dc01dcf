/*
 * Handler bound to the given Looper. It reacts only to message code 1 by calling the PK activity's
 * requestData(true), and ignores other codes.
 */
package com.ss.android.auto.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class PkHandler extends Handler {
   final CarStylePKActivity activity;

   PkHandler(CarStylePKActivity activity, Looper looper) {
      super(looper);
      this.activity = activity;
   }

   public final void handleMessage(Message message) {
      super.handleMessage(message);
      if (1 == message.what) {
         this.activity.requestData(true);
      }

   }
}
