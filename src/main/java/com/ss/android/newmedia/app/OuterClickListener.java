/*
 * Click listener that refreshes its StateViewHolder on any click, whichever view was tapped.
 */
package com.ss.android.newmedia.app;

import android.view.View;

final class OuterClickListener implements View.OnClickListener {
    final StateViewHolder outer;

    OuterClickListener(StateViewHolder stateViewHolder) {
        this.outer = stateViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.outer.refresh();
    }
}
