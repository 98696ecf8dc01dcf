/*
 * Moves the cover pager back one page with animation and reports a left_button click; on the first
 * page, or without an image list, it does nothing and reports nothing.
 */
package com.ss.android.auto.view.car;

import android.view.View;

final class LeftArrowClickListener implements View.OnClickListener {
    final CoverHeaderFragment owner;

    LeftArrowClickListener(CoverHeaderFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.coverModel == null || owner.coverModel.cover_img_list == null) {
            return;
        }
        int pos = owner.coverPager.getCurrentItem();
        if (pos == 0) {
            return;
        }
        owner.coverPager.setCurrentItem(pos - 1, true);
        owner.onClickReport("left_button");
    }
}
