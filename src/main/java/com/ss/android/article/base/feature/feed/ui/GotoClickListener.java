/*
 * Forwards goto-text clicks to the caller's listener, does nothing when that listener is null, and
 * ignores rootClickEnabled.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.view.View;

final class GotoClickListener implements View.OnClickListener {

    final CommonEmptyView view;
    final View.OnClickListener clickListener;

    GotoClickListener(CommonEmptyView v, View.OnClickListener clicklistener) {
        view = v;
        clickListener = clicklistener;
    }

    @Override
    public final void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

}
