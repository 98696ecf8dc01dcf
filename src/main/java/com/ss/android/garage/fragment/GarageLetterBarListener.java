/*
 * Reacts to the alphabet side bar. Choosing a letter scrolls the list so that letter's group
 * starts at the top, using group start positions from the fragment's mGroupPosMap. A floating
 * label shows the chosen letter beside the touch point while the bar is being touched.
 */
package com.ss.android.garage.fragment;

import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ss.android.basicapi.ui.pinnedsection.LetterBarView;

final class GarageLetterBarListener implements LetterBarView.Listener {
    final TextView letterView;
    final GarageFragment fragment;

    GarageLetterBarListener(GarageFragment fragment, TextView letterView) {
        this.fragment = fragment;
        this.letterView = letterView;
    }

    @Override
    public final void onLetterSelected(String letter, float y) {
        String selectLetter = letter;
        // Empty letters and letters with no group are ignored, and the label is left unchanged.
        if (TextUtils.isEmpty(selectLetter)) return;
        if (!this.fragment.mGroupPosMap.containsKey(selectLetter)) return;
        Integer position = this.fragment.mGroupPosMap.get(selectLetter);
        // A letter mapped to a null position skips the jump but still updates the label.
        if (position != null) {
            // Stop any running fling before jumping to the group
            try {
                // Any exception from these synthetic events is ignored, so the jump below still
                // runs.
                MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent
                        .ACTION_DOWN, 0, 0, 0);
                MotionEvent cancel = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent
                        .ACTION_CANCEL, 0, 0, 0);
                this.fragment.mRecyclerView.onTouchEvent(down);
                this.fragment.mRecyclerView.onTouchEvent(cancel);
            } catch (Exception ignored) {}
            ((LinearLayoutManager) this.fragment.mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position.intValue(), 0);
        }
        this.letterView.setText(letter);
        // Centers the label vertically on the touch point; for y 200 and a label height of 61, the
        // integer half is 30, so the label moves to 170.
        this.letterView.setTranslationY(y - this.letterView.getHeight() / 2);
    }

    @Override
    public final void onTouchChanged(boolean start) {
        // The label is visible only while a touch on the bar is in progress.
        this.letterView.setVisibility((start) ? View.VISIBLE : View.GONE);
    }
}
