/*
 * Forwards each click on the view it is set on to FavoriteActivity.toggleEditMode, and holds no
 * state besides the activity reference.
 */
package com.ss.android.article.base.feature.favorite;

import android.view.View;

/**
 * Switches the favorites list in and out of edit mode.
 */
final class ManageClickListener implements View.OnClickListener {
    final FavoriteActivity activity;

    ManageClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.toggleEditMode();
    }
}
