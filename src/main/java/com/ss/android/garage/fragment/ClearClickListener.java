/*
 * Clear-button handler for the series search box. It resets the suggestion keyword and the input
 * text, then hides both the clear button and the suggestion list.
 */
package com.ss.android.garage.fragment;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
    final SeriesSearchFragment fragment;

    ClearClickListener(SeriesSearchFragment seriesSearchFragment) {
        this.fragment = seriesSearchFragment;
    }

    public final void onClick(View view) {
        this.fragment.mSugKeyword = "";
        this.fragment.mEditText.setText("");
        this.fragment.mClearView.setVisibility(View.GONE);
        this.fragment.mSugRecyclerView.setVisibility(View.GONE);
    }
}
