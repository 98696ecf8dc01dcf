package com.ss.android.utils;

import android.view.View;

/**
 * Click listener that ignores further clicks until a short delay has passed.
 * The enabled flag is shared by all instances.
 */
public abstract class ThrottledClickListener implements View.OnClickListener {

    final static private Runnable resetTask = new ClickResetTask();

    /**
     * Static, so one accepted click blocks all throttled listeners until the reset task runs.
     */
    static boolean clickEnabled = true;
    private long delayMillis = 500;

    /**
     * The no-argument constructor uses a 700 ms delay and the byte constructor 500 ms.
     */
    public ThrottledClickListener() {
        this.delayMillis = 700;
    }

    public ThrottledClickListener(byte ignored) {
        this.delayMillis = 500;
    }


    @Override
    public final void onClick(View v) {
        if (clickEnabled) {
            clickEnabled = false;
            // The shared reset task re-enables clicks for every instance; posting it on this view
            // means clicks stay blocked until it runs.
            v.postDelayed(resetTask, delayMillis);
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
