/*
 * Matches feed items whose model server id equals the decimal string of the timestamp's
 * timeMillis.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.account.model2.AccountTimestamp;
import com.ss.android.basicapi.ui.simpleadapter.recycler.ItemFilter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

final class TimestampItemFilter implements ItemFilter {
    final FeedFragment fragment;
    final AccountTimestamp timestamp;

    TimestampItemFilter(FeedFragment fragment, AccountTimestamp timestamp) {
        this.fragment = fragment;
        this.timestamp = timestamp;
    }

    @Override
    public boolean matches(SimpleItem item) {
        if (item == null) return false;
        SimpleModel model = item.getModel();
        // For example, timeMillis 1500 matches a server id of "1500". A null model or null server
        // id never matches.
        return model != null && String.valueOf(this.timestamp.timeMillis).equals(model.getServerId());
    }
}
