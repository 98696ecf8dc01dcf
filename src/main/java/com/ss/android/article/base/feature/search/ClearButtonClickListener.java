/*
 * Forwards any click on the view it is attached to, unchanged, to handleClearClick on the fragment
 * it holds.
 */
package com.ss.android.article.base.feature.search;

import android.view.View;

final class ClearButtonClickListener implements View.OnClickListener {
    final BaseSearchFragment fragment;

    ClearButtonClickListener(BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.handleClearClick();
    }
}
