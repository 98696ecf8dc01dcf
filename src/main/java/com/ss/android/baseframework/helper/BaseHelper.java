/*
 * Base for helpers tied to one BaseActivity. The constructor registers the helper as a lifecycle
 * observer. ON_CREATE then calls onAttach, and ON_DESTROY calls onDetach and drops the activity
 * reference. Subclasses override the two hooks and may add their own lifecycle-annotated methods.
 */
package com.ss.android.baseframework.helper;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

import com.ss.android.baseframework.activity.BaseActivity;

public class BaseHelper implements LifecycleObserver {
  public BaseActivity host;

  public BaseHelper(@NonNull BaseActivity baseActivity) {
    this.host = baseActivity;
    // A newly added observer is brought up to the owner's current state, so a helper created after
    // ON_CREATE still gets onAttach.
    this.host.getLifecycle().addObserver(this);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  public void onCreate() {
    if (host != null) {
      onAttach();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
    if (host != null) {
      onDetach();
      // Cleared only after onDetach, so subclasses can still use host there; the null check makes
      // a repeated destroy do nothing.
      host = null;
    }
  }

  protected void onAttach() {
  }

  protected void onDetach() {
  }
}
