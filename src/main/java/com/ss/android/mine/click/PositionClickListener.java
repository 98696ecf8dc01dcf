/*
 * Turns a View click into a callback that receives the list position fixed when the listener was
 * built, so one callback can serve many rows.
 */
package com.ss.android.mine.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    final PositionClickCallback callback;
    final int position;

    public PositionClickListener(PositionClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }
    @Override
    public final void onClick(View v) {
        callback.onPositionClick(position);
    }

    public interface PositionClickCallback {

        void onPositionClick(int position);
    }

}
