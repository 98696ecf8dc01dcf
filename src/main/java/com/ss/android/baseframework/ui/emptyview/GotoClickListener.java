/*
 * Forwards clicks on the goto text to the supplied listener and ignores a null listener. Unlike
 * root clicks, these are not gated by rootClickEnabled.
 */
package com.ss.android.baseframework.ui.emptyview;

import android.view.View;

final class GotoClickListener implements View.OnClickListener {
    final BasicCommonEmptyView view;
    final View.OnClickListener listener;

    GotoClickListener(BasicCommonEmptyView view, View.OnClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
