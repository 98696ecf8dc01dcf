/*
 * Holds a single static flag, and the private constructor stops the class from being instantiated;
 * the flag is volatile so a write on one thread is seen by the others.
 */
package com.ss.android.startup;

/**
 * Process-wide mark that the delayed start-up tasks have been handed to the DelayTaskRunner, so
 * the first screen drawn posts them once. The main screen clears it when it is destroyed.
 */
public final class DelayTaskState {
    public static volatile boolean hasRun;

    private DelayTaskState() {
    }
}
