/*
 * Hides SeriesSearchFragment's keyboard on every touch of the view it is attached to. It returns
 * false so the touch still reaches that view.
 */
package com.ss.android.garage.fragment;

import android.view.MotionEvent;
import android.view.View;

final class SeriesSearchTouchListener implements View.OnTouchListener {
    final SeriesSearchFragment fragment;

    SeriesSearchTouchListener(SeriesSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.hideKeyBoard();
        return false;
    }
}
