/*
 * Forwards any click on the view it is attached to, unchanged, to handleSearchCancel on the
 * fragment it holds.
 */
package com.ss.android.article.base.feature.search;

import android.view.View;

final class CancelButtonClickListener implements View.OnClickListener {
    final BaseSearchFragment fragment;

    CancelButtonClickListener(BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.handleSearchCancel();
    }
}
