/*
 * Copies the app-data edit field into the fragment's shared mAppData object: on every text change,
 * the trimmed text becomes the debug detail, even when it is empty.
 */
package com.ss.android.mine;

import android.text.Editable;
import android.text.TextWatcher;

final class MineAppDataTextWatcher implements TextWatcher {
    final MineFragmentV2 fragment;

    MineAppDataTextWatcher(MineFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String appData = s.toString().trim();
        fragment.mAppData.setDebugDetail(appData);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
