/*
 * Bridges visibility changes of an ad car view to NewCarSingleItem.reportSeriesShow, passing the
 * bean captured when the listener was attached at bind time.
 */
package com.ss.android.globalcard.holder;

import android.view.View;

import com.ss.android.globalcard.bean.FeedNewCarRecommendSingleBean;
import com.ss.android.view.VisibilityDetectableView;

final class NewCarSingleVisibilityListener implements VisibilityDetectableView.OnVisibilityChangedListener {
    private final NewCarSingleItem owner;
    private final FeedNewCarRecommendSingleBean bean;

    NewCarSingleVisibilityListener(NewCarSingleItem owner, FeedNewCarRecommendSingleBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public final void onVisibilityChanged(View view, boolean visible) {
        owner.reportSeriesShow(bean, visible);
    }
}
