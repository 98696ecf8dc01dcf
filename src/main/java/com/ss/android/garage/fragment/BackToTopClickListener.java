package com.ss.android.garage.fragment;

import android.view.View;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;

/**
 * Jumps back to the top of the list and hides the letter bar.
 */
final class BackToTopClickListener implements View.OnClickListener {
    final GreenCarFragment fragment;

    BackToTopClickListener(GreenCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Scrolling by the screen's long side is enough to reach the limit.
        fragment.mHeaderViewPager.scrollTo(0, LayoutUtils.getLongSide());
        UiUtils.setVisibilityIfChanged(fragment.mLetterBarView, View.GONE);
    }
}
