/*
 * Routes a click on the back view to the detail fragment's back handling, but skips it once the
 * fragment is finishing.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final NewVideoDetailFragment fragment;

    BackClickListener(NewVideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.isFinishing()) {
            fragment.onBackPressed();
        }
    }
}
