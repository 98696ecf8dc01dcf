package com.ss.android.auto.flyanim;

import android.view.View;
import android.view.ViewGroup;

/**
 * Host that supplies the container FlyAnimator draws into and is told when a flight ends.
 */
public interface FlyAnimationHost {
  View getEndLocView();
  ViewGroup getRootView();
  void notifyAnimationEnd();
}
