/*
 * Runs a binder's deferred dispatch: it clears frameScheduled, and on API 19+ with a detached view
 * it registers attachListener and waits for attach instead of dispatching.
 */
package com.bytedance.common.databinding;

import android.os.Build;

final class BindingRunnable implements Runnable {
  final ViewDataBinder binding;

  BindingRunnable(ViewDataBinder binding) {
    this.binding = binding;
  }

  @Override
  public final void run() {
    synchronized (this) {
      this.binding.frameScheduled = false;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !this.binding.view.isAttachedToWindow()) {
      // Removing first keeps repeated detached runs from stacking duplicate listeners.
      this.binding.view.removeOnAttachStateChangeListener(ViewDataBinder.attachListener);
      this.binding.view.addOnAttachStateChangeListener(ViewDataBinder.attachListener);
      return;
    }
    this.binding.executePendingBindings();
  }
}
