/*
 * Plain View.OnClickListener that passes every click straight to MineMessageView.onClick with the
 * clicked view.
 */
package com.ss.android.mine.message;

import android.view.View;

final class MineMessageClickListener implements View.OnClickListener {
    final MineMessageView view;

    MineMessageClickListener(MineMessageView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.onClick(v);
    }
}
