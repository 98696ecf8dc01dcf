/*
 * Forwards debounced single clicks to MineAccountView.onClick, so all of the account module's
 * clickable views share one handler.
 */
package com.ss.android.mine.account;

import android.view.View;

import com.ss.android.globalcard.util.DebouncedClickListener;

final class ClickDelegate extends DebouncedClickListener {

    final MineAccountView owner;

    ClickDelegate(MineAccountView owner) {
        this.owner = owner;
    }

    @Override
    public final void onSingleClick(View v) {
        owner.onClick(v);
    }
}
