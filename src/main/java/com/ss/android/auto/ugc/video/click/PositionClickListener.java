/*
 * Ties a fixed list position to a view click: each click passes the position given at construction
 * to the callback, so one callback can serve many rows.
 */
package com.ss.android.auto.ugc.video.click;

import android.view.View;

/**
 * 点击时把绑定的位置回调出去
 */
public final class PositionClickListener implements View.OnClickListener {
    final PositionCallback callback;

    final int position;

    public PositionClickListener(PositionCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        callback.onPositionSelected(position);
    }

    public interface PositionCallback {
        void onPositionSelected(int position);
    }
}
