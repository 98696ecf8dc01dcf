/*
 * Moves the pager, with a smooth scroll, to the page whose index is stored as the clicked view's
 * tag.
 */
package com.ss.android.article.base.feature.message;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    TabClickListener(final MessageTabActvity activity) {
        this.activity = activity;
    }

    final MessageTabActvity activity;

    @Override
    public final void onClick(final View view) {
        // Views without an Integer tag keep -1 and are ignored, and clicking the page already
        // shown does nothing.
        int index = -1;
        final Object tag = view.getTag();
        if (tag instanceof Integer) {
            index = (Integer) tag;
        }

        if (index != -1) {
            if (index != this.activity.viewPager.getCurrentItem()) {
                this.activity.viewPager.setCurrentItem(index, true);
            }
        }
    }
}
