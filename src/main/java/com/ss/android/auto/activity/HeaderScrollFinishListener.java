/*
 * Reports a PageTopScrollEvent when the header pager stops scrolling, carrying the series id and
 * name, the pager's scroll state and the final y offset.
 */
package com.ss.android.auto.activity;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.ss.android.auto.exhibit.PageTopScrollEvent;
import com.ss.android.basicapi.ui.view.HeaderViewPager;

final class HeaderScrollFinishListener implements HeaderViewPager.ScrollFinishListener {
    final ConcernDetailFragment fragment;

    HeaderScrollFinishListener(ConcernDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollFinish(int lastY) {
        // Both the series id and the series name must be non-empty; otherwise only a warning is
        // logged and nothing is reported.
        if (TextUtils.isEmpty(fragment.mSeriesId) || TextUtils.isEmpty(fragment.mSeriesName)) {
            Logger.w("mSeriesId or mSeriesName is null. trigger by onScrollFinish");
            return;
        }
        PageTopScrollEvent event = new PageTopScrollEvent();
        event.setSeriesId(fragment.mSeriesId);
        event.setSeriesName(fragment.mSeriesName);
        event.setScrollState(fragment.mHeaderViewPager.getScrollState());
        event.setLastY(lastY);
        event.report();
    }
}
