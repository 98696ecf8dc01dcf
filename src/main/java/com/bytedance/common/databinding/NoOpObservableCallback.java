/*
 * Observer adapter whose notification callback ignores every event it receives.
 */
package com.bytedance.common.databinding;

final class NoOpObservableCallback extends ObservableCallback.ObservableCallbackAdapter {
  @Override
  public final void onNotifyCallback(Object object, Object property, int n) {
  }
}
