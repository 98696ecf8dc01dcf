/*
 * Reacts to touches on GreenCarFragment's letter bar. A selected letter is looked up in
 * mTitleIndexMap, and the header and the list are scrolled to the matching section. A floating
 * title view shows the letter at the finger's height while the bar is touched, and each accepted
 * letter reports a click event.
 */
package com.ss.android.garage.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.basicapi.ui.pinnedsection.LetterBarView;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.event.EventClick;

final class LetterBarListener implements LetterBarView.Listener {
    final GreenCarFragment fragment;
    final TextView titleView;

    LetterBarListener(GreenCarFragment fragment, TextView titleView) {
        this.fragment = fragment;
        this.titleView = titleView;
    }


    @Override
    public void onLetterSelected(String letter, float y) {
        // Empty letters and letters without an entry in the map return here, so the floating title
        // is not updated and no event is sent.
        if (TextUtils.isEmpty(letter)) {
            return;
        }

        if (!fragment.mTitleIndexMap.containsKey(letter)) {
            return;
        }

        Integer index = fragment.mTitleIndexMap.get(letter);
        if (index != null) {
            // For a non-negative index, the header pager is scrolled to a y of
            // LayoutUtils.getLongSide(), and the section is placed at the top of the list with
            // offset 0.
            if (index >= 0) {
                fragment.mHeaderViewPager.scrollTo(0, LayoutUtils.getLongSide());
                ((LinearLayoutManager) fragment.mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
            } else {
                // For a negative index, the header is scrolled down by the combined heights of the
                // search and entrance layouts, and the list goes back to its first item.
                int offset = fragment.mRlSearchLayout.getHeight()
                        + fragment.mLLEntranceLayout.getHeight();
                fragment.mHeaderViewPager.scrollTo(0, offset);
                fragment.mRecyclerView.getLayoutManager().scrollToPosition(0);
            }
        }
        titleView.setText(letter);
        // Centres the title on the touch point. Example: y 300 and a title height of 40 move it to
        // 280.
        titleView.setTranslationY(y - titleView.getHeight() / 2);
        new EventClick().page_id(fragment.getPageId())
                .obj_id("brand_list_index_touch")
                .sub_tab("nev")
                .demand_id("100405").report();
    }

    @Override
    public void onTouchChanged(boolean isTouching) {
        // The floating title is visible only while the finger is on the bar.
        titleView.setVisibility(isTouching ? View.VISIBLE : View.GONE);
    }
}
