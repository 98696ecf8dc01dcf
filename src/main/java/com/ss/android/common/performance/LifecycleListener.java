package com.ss.android.common.performance;

/**
 * Hears the lifecycle of the page (activity or fragment) it is registered with.
 */
public interface LifecycleListener {
    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }
}
