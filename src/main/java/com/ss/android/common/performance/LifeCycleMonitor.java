/*
 * Callbacks that BaseActivity sends to registered monitors. The adapter makes three no-ops final,
 * so subclasses can override only onDestroyed.
 */
package com.ss.android.common.performance;

public interface LifeCycleMonitor {
    void onDestroyed();

    void onPaused();

    void onResumed();

    void onStopped();

    class LifeCycleMonitorAdapter implements LifeCycleMonitor {

        @Override
        public final void onResumed() {
        }

        @Override
        public final void onStopped() {
        }

        @Override
        public final void onPaused() {
        }

        @Override
        public void onDestroyed() {
        }
    }

}
