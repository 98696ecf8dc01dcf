/*
 * Watches the search input for suggestions. On each change it shows the clear button only when the
 * field has text and stores the trimmed text as mSugKeyword. It then either hides the suggestion
 * list when that text is blank or requests suggestions for it.
 */
package com.ss.android.garage.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SugTextWatcher implements TextWatcher {
    final SeriesSearchFragment fragment;

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    SugTextWatcher(SeriesSearchFragment seriesSearchFragment) {
        this.fragment = seriesSearchFragment;
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Visibility uses the raw length, so input of spaces alone shows the clear button while
        // the trimmed check below hides the suggestions.
        this.fragment.mClearView.setVisibility(charSequence.length() == 0 ? View.GONE : View.VISIBLE);
        this.fragment.mSugKeyword = charSequence.toString().trim();
        if (TextUtils.isEmpty(this.fragment.mSugKeyword)) {
            this.fragment.mSugRecyclerView.setVisibility(View.GONE);
        } else {
            this.fragment.querySug(this.fragment.mSugKeyword);
        }
    }
}
