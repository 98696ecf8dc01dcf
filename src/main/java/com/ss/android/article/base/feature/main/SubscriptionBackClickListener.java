/*
 * Closes the SubscriptionActivity when the back view is clicked; DebouncedClickListener routes
 * clicks through onSingleClick.
 */
package com.ss.android.article.base.feature.main;

import android.view.View;

import com.ss.android.globalcard.util.DebouncedClickListener;

final class SubscriptionBackClickListener extends DebouncedClickListener {
    final SubscriptionActivity activity;

    SubscriptionBackClickListener(SubscriptionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSingleClick(View v) {
        this.activity.finish();
    }
}
