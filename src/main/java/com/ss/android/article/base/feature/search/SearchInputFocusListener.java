/*
 * When a search box that holds text is clicked, makes it focusable, focuses it, places the cursor
 * and shows the keyboard. An empty box is left as it is.
 */
package com.ss.android.article.base.feature.search;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.utils.SoftInputUtils;

final class SearchInputFocusListener implements View.OnClickListener {
    final BaseSearchFragment fragment;

    SearchInputFocusListener(BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String text = this.fragment.mSearchInput.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            // setText resets the cursor, which is why the selection is set again below.
            this.fragment.mSearchInput.setText(text);
            this.fragment.mSearchInput.setFocusable(true);
            this.fragment.mSearchInput.setFocusableInTouchMode(true);
            this.fragment.mSearchInput.requestFocus();
            // The cursor goes back where the box was touched, e.g. 30 characters touched at 20 puts
            // it at 20.
            if (text.length() >= this.fragment.mSearchInput.lastTouchOffset) {
                this.fragment.mSearchInput.setSelection(this.fragment.mSearchInput.lastTouchOffset);
            } else {
                // A touch offset past the end is clamped; e.g. 5 characters touched at offset 8
                // puts the cursor at 5.
                this.fragment.mSearchInput.setSelection(text.length());
            }

            SoftInputUtils.showSoftInput2(this.fragment.mContext, this.fragment.mSearchInput);
        }

    }
}
