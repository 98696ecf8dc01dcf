/*
 * Click listener that hands each click on its view to PgcRepostActivity.sendRepost for the
 * activity it was built with.
 */
package com.ss.android.article.base.feature.pgc;

import android.view.View;

final class RepostClickListener implements View.OnClickListener {
    final PgcRepostActivity activity;

    RepostClickListener(PgcRepostActivity repostActivity) {
        this.activity = repostActivity;
    }

    @Override
    public final void onClick(View view) {
        PgcRepostActivity.sendRepost(this.activity);
    }
}
