/*
 * Touch listener placed on the suggestion list's parent that calls the adapter's
 * TouchCallback.onMove on each move event. It always returns false, so the touch is never consumed
 * here.
 */
package com.ss.android.article.base.feature.search;

import android.view.MotionEvent;
import android.view.View;

final class SuggestionTouchListener implements View.OnTouchListener {
    final SuggestionAdapter adapter;

    SuggestionTouchListener(SuggestionAdapter i) {
        adapter = i;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == MotionEvent.ACTION_MOVE && adapter.touchCallback != null) {
            adapter.touchCallback.onMove();
        }
        return false;
    }
}
