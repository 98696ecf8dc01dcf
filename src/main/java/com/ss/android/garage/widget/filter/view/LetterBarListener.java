/*
 * Reacts to the letter bar. A touched letter scrolls the list so that letter's position sits at
 * the top, and moves the hint bubble to show the letter. The bubble is visible only while the bar
 * is being touched.
 */
package com.ss.android.garage.widget.filter.view;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.basicapi.ui.pinnedsection.LetterBarView;

final class LetterBarListener implements LetterBarView.Listener {

    final GarageFilterView owner;
    final TextView hintView;

    LetterBarListener(GarageFilterView owner, TextView hintView) {
        this.owner = owner;
        this.hintView = hintView;
    }

    @Override
    public final void onLetterSelected(String key, float posY) {
        if(!TextUtils.isEmpty(key) && owner.letterIndex.containsKey(key)) {
            Integer adapterPosition = owner.letterIndex.get(key);
            if (adapterPosition != null) {
                ((LinearLayoutManager) owner.recyclerView.getLayoutManager())
                        .scrollToPositionWithOffset(adapterPosition, 0);
            }
            hintView.setText(key);
            // Centers the hint on the touch point: posY 300 with a hint 80 pixels tall gives a
            // translation of 260.
            hintView.setTranslationY(posY - hintView.getHeight() / 2);
        }
    }

    @Override
    public final void onTouchChanged(boolean isTouching) {
        hintView.setVisibility(isTouching ? View.VISIBLE : View.GONE);
    }
}
