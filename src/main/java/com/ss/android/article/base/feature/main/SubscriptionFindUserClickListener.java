/*
 * Handles a click on the find-user view: opens the find-user schema route from the activity, then
 * reports a click event tagged with the activity's page id.
 */
package com.ss.android.article.base.feature.main;

import android.view.View;

import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.event.EventClick;
import com.ss.android.globalcard.util.DebouncedClickListener;

final class SubscriptionFindUserClickListener extends DebouncedClickListener {
    final SubscriptionActivity activity;

    SubscriptionFindUserClickListener(SubscriptionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSingleClick(View v) {
        SchemaRouter.open(this.activity, "sslocal://ugc_find_user", null, null);
        (new EventClick()).obj_id("find_more_user").page_id(this.activity.getPageId()).demand_id("102116").report();
    }
}
