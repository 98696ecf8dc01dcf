/*
 * Receives one request's outcome as onSuccess or onError, and holds the adapter that AccountApi
 * registered until a delivery or cancel drops it.
 */
package com.ss.android.account.v2.b;

import com.bytedance.common.utility.collection.WeakHandler.WeakHandlerCallback;

public abstract class ResultCallback<T> {
   private WeakHandlerCallback listener;
   
   private boolean cancelled;
   
   public final void setListener(WeakHandlerCallback WeakHandlerCallback) {
      this.listener = WeakHandlerCallback;
   }
   
   public final void cancel() {
      // Once cancelled, both deliver methods return at once, so neither abstract method runs.
      this.cancelled = true;
      this.listener = null;
   }
   
   @Deprecated
   public final void deliverResult(T result) {
      if (cancelled) {
         return;
      }
      // Clearing listener does not stop a later delivery; only the cancelled flag does.
      this.listener = null;
      onSuccess(result);
   }
   
   @Deprecated
   public final void deliverError(int errorCode, String errorMessage, Object detailInfo) {
      if (cancelled) {
         return;
      }
      this.listener = null;
      onError(errorCode, errorMessage, detailInfo);
   }
   
   abstract public void onSuccess(T result);
   
   abstract public void onError(int errorCode, String errorMessage, Object detailInfo);
}
