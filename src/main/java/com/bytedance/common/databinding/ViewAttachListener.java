/*
 * When a detached binder's view attaches, runs that view's binder dispatch through bind(view),
 * then unregisters itself from the view.
 */
package com.bytedance.common.databinding;

import android.annotation.TargetApi;
import android.view.View;

final class ViewAttachListener implements View.OnAttachStateChangeListener {
  @TargetApi(19)
  @Override
  public final void onViewAttachedToWindow(View view) {
    ViewDataBinder.bind(view).commitRunnable.run();
    view.removeOnAttachStateChangeListener(this);
  }

  @Override
  public final void onViewDetachedFromWindow(View view) {
  }
}
