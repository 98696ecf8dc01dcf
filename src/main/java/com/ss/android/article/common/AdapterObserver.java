/*
 * Refreshes the preview activity's page counter whenever the pager adapter reports a data change,
 * using the activity's current index.
 */
package com.ss.android.article.common;

import android.database.DataSetObserver;

final class AdapterObserver extends DataSetObserver {
    final ThumbPreviewActivity activity;

    AdapterObserver(ThumbPreviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        activity.updateCounter(activity.currentIndex);
    }
}
