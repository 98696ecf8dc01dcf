/*
 * Redirects every touch on the view it is attached to into GreenCarFragment's RecyclerView and
 * returns whether the list consumed it. The event's coordinates are passed unchanged, so the list
 * reads them as its own.
 */
package com.ss.android.garage.fragment;

import android.view.MotionEvent;
import android.view.View;

final class TouchDispatchListener implements View.OnTouchListener {
    final GreenCarFragment fragment;

    TouchDispatchListener(GreenCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return fragment.mRecyclerView.dispatchTouchEvent(event);
    }
}
