/*
 * Forwards clicks only while the view's rootClickEnabled is true, read at each click, so later
 * setEnableRootClick calls also affect listeners already set.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.view.View;

final class RootClickListener implements View.OnClickListener {

    final CommonEmptyView view;
    final View.OnClickListener clickListener;

    RootClickListener(CommonEmptyView v, View.OnClickListener clicklistener) {
        view = v;
        clickListener = clicklistener;
    }

    @Override
    public final void onClick(View v) {
        if (clickListener != null && view.rootClickEnabled) {
            clickListener.onClick(v);
        }
    }
}
