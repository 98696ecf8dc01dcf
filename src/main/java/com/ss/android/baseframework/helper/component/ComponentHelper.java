/*
 * Tracks whether its owner is resumed or destroyed by observing the owner's lifecycle, and answers
 * the ActivityState queries from those two flags.
 */
package com.ss.android.baseframework.helper.component;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

import com.ss.android.common.performance.ActivityState;

public class ComponentHelper implements LifecycleObserver, ActivityState {

  private boolean resumed = false;
  private boolean destroyed = false;
  private ActivityState owner;

  public ComponentHelper(@NonNull ActivityState owner) {
    this.owner = owner;
    // An owner that is not a LifecycleOwner is never observed, so the flags keep their initial
    // values: isActive stays false and isViewValid stays true.
    if (this.owner instanceof LifecycleOwner) {
      ((LifecycleOwner) this.owner).getLifecycle().addObserver(this);
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onResume() {
    resumed = true;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public void onPause() {
    resumed = false;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public void onStop() {
    resumed = false;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
    destroyed = true;
  }

  @Override
  public boolean isViewValid() {
    // The view counts as valid until ON_DESTROY, including before the owner is created or resumed.
    return !destroyed;
  }

  @Override
  public boolean isActive() {
    return resumed;
  }

  @Override
  public boolean isDestroyed() {
    return destroyed;
  }
}
