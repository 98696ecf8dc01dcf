/*
 * Forwards root clicks only while the empty view's rootClickEnabled flag is true. It reads the
 * flag on every click, so later setEnableRootClick calls take effect without rewrapping.
 */
package com.ss.android.baseframework.ui.emptyview;

import android.view.View;

final class RootClickListener implements View.OnClickListener {
    final BasicCommonEmptyView view;
    final View.OnClickListener listener;

    RootClickListener(BasicCommonEmptyView view, View.OnClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (listener != null && view.rootClickEnabled) {
            listener.onClick(v);
        }
    }
}
