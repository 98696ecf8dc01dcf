/*
 * Moves the cover pager forward one page with animation and reports a right_button click; on the
 * last page, or without an image list, it does nothing and reports nothing.
 */
package com.ss.android.auto.view.car;

import android.view.View;

final class RightArrowClickListener implements View.OnClickListener {
    final CoverHeaderFragment owner;

    RightArrowClickListener(CoverHeaderFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.coverModel == null || owner.coverModel.cover_img_list == null) {
            return;
        }
        int pos = owner.coverPager.getCurrentItem();
        if (pos == owner.coverModel.cover_img_list.size() - 1) {
            return;
        }
        owner.coverPager.setCurrentItem(pos + 1, true);
        owner.onClickReport("right_button");
    }
}
