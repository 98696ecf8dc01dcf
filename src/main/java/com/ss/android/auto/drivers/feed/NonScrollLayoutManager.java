/*
 * A vertical, non-reversed linear layout manager that refuses horizontal scrolling; the 1 passed
 * as orientation is LinearLayoutManager.VERTICAL.
 */
package com.ss.android.auto.drivers.feed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

final class NonScrollLayoutManager extends LinearLayoutManager {
    final MotorFeedBaseFragment host;

    @Override
    public final boolean canScrollHorizontally() {
        return false;
    }

    NonScrollLayoutManager(MotorFeedBaseFragment motorFeedBaseFragment, Context context) {
        super(context, 1, false);
        this.host = motorFeedBaseFragment;
    }
}
