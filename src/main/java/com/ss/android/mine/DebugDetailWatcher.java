/*
 * Text watcher that copies the debug detail input into the app data on every change.
 */
package com.ss.android.mine;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Every edit of the debug detail input is stored as the debug detail, trimmed.
 */
final class DebugDetailWatcher implements TextWatcher {
    final MineFragment fragment;

    DebugDetailWatcher(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The value is stored on each keystroke rather than on save, and surrounding spaces are
        // removed. For example, " abc " is stored as "abc".
        fragment.mAppData.setDebugDetail(s.toString().trim());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
