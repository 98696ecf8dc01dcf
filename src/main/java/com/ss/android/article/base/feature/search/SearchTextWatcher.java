/*
 * Reacts to edits of a text field: after every change it logs the new text when debug logging is
 * on, then asks the fragment to update its status.
 */
package com.ss.android.article.base.feature.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.bytedance.common.utility.Logger;

final class SearchTextWatcher implements TextWatcher {
    final BaseSearchFragment fragment;

    SearchTextWatcher(BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (Logger.debug()) {
            Logger.d("suggestion", "afterTextChanged Editable = " + (editable == null ? "null" : editable.toString()));
        }

        this.fragment.updateStatus();
    }

    /**
     * Only afterTextChanged acts, so updateStatus always sees the text after the edit is applied.
     */
    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
