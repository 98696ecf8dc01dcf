/*
 * Click listener that calls refresh on its StateViewHolder, the same action as OuterClickListener.
 */
package com.ss.android.newmedia.app;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final StateViewHolder outer;

    RetryClickListener(StateViewHolder stateViewHolder) {
        this.outer = stateViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.outer.refresh();
    }
}
