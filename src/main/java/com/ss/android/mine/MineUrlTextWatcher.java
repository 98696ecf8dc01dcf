/*
 * Keeps the fragment's mUrl in step with the debug URL field, for MineSaveClickListener to read on
 * save. Empty text is not stored, so clearing the field leaves the last non-empty value in place.
 */
package com.ss.android.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class MineUrlTextWatcher implements TextWatcher {
    final MineFragmentV2 fragment;

    MineUrlTextWatcher(MineFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence content, int start, int before, int count) {
        if (!TextUtils.isEmpty(content)) {
            fragment.mUrl = content;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }
}
