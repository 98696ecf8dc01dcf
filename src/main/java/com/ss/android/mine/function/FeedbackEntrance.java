/*
 * Feedback entrance that keeps the base binding. After the shared click handling, it logs a
 * feedback event and routes to the feedback scheme through the host activity.
 */
package com.ss.android.mine.function;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.event.EventLogger;
import com.ss.android.mine.MineAuthView;

public final class FeedbackEntrance extends FunctionEntrance {

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder) {
        super.bindViewHolder(holder);
    }

    @Override
    protected final void onEntranceClick(FunctionViewHolder holder) {
        super.onEntranceClick(holder);

        MineAuthView mineAuthView = this.mineContext;;
        // Both the auth view and its activity must be present; otherwise the click gets only the
        // base handling.
        if (mineAuthView != null) {
            Activity host = mineAuthView.getActivity();
            if (host != null) {
                EventLogger.onEvent(host, "mine_tab", "enter_feedback");
                SchemaRouter.open(host, "sslocal://feed_back?slide_out_left=false", null, null);
            }
        }
    }
}
