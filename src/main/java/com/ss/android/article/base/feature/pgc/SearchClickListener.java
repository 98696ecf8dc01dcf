/*
 * Routes the tap straight to the activity's openSearch, whichever view was tapped.
 */
package com.ss.android.article.base.feature.pgc;

import android.view.View;

/**
 * The title bar's search button of the PGC list: opens the PGC search.
 */
final class SearchClickListener implements View.OnClickListener {
    final PgcListActivity activity;

    SearchClickListener(PgcListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.openSearch();
    }
}
