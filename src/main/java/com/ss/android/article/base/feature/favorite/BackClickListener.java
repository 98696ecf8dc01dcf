/*
 * Holds a FavoriteActivity; a click runs its onBackPressed(), so any back handling the activity
 * overrides applies here too.
 */
package com.ss.android.article.base.feature.favorite;

import android.view.View;

/**
 * The title bar's back button: leaves as the back key does.
 */
final class BackClickListener implements View.OnClickListener {
    final FavoriteActivity activity;

    BackClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
