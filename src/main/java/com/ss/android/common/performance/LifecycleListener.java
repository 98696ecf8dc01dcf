/*
 * Each LifeCycleMonitor callback forwards to a same-named present-tense default, and all of those
 * are empty. Implementers override only the steps they need; overriding a past-tense method skips
 * its forward.
 */
package com.ss.android.common.performance;

/**
 * Hears the lifecycle of the page (activity or fragment) it is registered with. It is also a
 * LifeCycleMonitor, so pages that take monitors hand it on.
 */
public interface LifecycleListener extends LifeCycleMonitor {
    @Override
    default void onResumed() {
        onResume();
    }

    @Override
    default void onPaused() {
        onPause();
    }

    @Override
    default void onStopped() {
        onStop();
    }

    @Override
    default void onDestroyed() {
        onDestroy();
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }
}
