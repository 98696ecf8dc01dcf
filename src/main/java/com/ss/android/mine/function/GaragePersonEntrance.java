/*
 * Function entrance that, after the base click handling, logs a mine tab event and opens the
 * garage person scheme from the auth view's activity.
 */
package com.ss.android.mine.function;

import com.ss.android.common.event.EventLogger;

import android.app.Activity;

import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.mine.MineAuthView;

/**
 * Entrance that logs a click and opens the garage person scheme.
 */
public final class GaragePersonEntrance extends FunctionEntrance {
    @Override
    protected final void onEntranceClick(FunctionViewHolder cardViewHolder) {
        // The base handling always runs first, even when there is no auth view or activity below.
        super.onEntranceClick(cardViewHolder);
        // mineContext can be null, in which case only the base handling happens.
        MineAuthView mineAuthView = this.mineContext;
        if (mineAuthView != null) {
            Activity activity = mineAuthView.getActivity();
            // Both the event and the navigation need a live activity, so neither runs without one.
            if (activity != null) {
                EventLogger.onEvent(activity, "mine_tab", "garage_person");
                SchemaRouter.open(activity, "sslocal://garage_person?", null, null);
            }
        }
    }
}
