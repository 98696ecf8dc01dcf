/*
 * Text watcher that copies the debug host input into the app data on every change.
 */
package com.ss.android.mine;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Every edit of the debug host input is stored as the debug host, trimmed.
 */
final class DebugHostWatcher implements TextWatcher {
    final MineFragment fragment;

    DebugHostWatcher(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The value is stored on each keystroke and trimmed. For example, " host " is stored as
        // "host".
        fragment.mAppData.setDebugHost(s.toString().trim());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
