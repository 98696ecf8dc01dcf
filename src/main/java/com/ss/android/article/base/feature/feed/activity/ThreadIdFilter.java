/*
 * Matches feed items whose model is a MotorThreadCellModel with a thread id equal to the given
 * one. Null items, null models and other model types never match.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.basicapi.ui.simpleadapter.recycler.ItemFilter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;

final class ThreadIdFilter implements ItemFilter {
    final FeedFragment fragment;
    final String threadId;

    ThreadIdFilter(FeedFragment fragment, String threadId) {
        this.fragment = fragment;
        this.threadId = threadId;
    }

    @Override
    public boolean matches(SimpleItem item) {
        if (item != null && item.getModel() != null) {
            SimpleModel model = item.getModel();
            if (!(model instanceof MotorThreadCellModel)) {
                return false;
            }
            // equals is called on the filter's id, so a null model thread id fails to match, while
            // the filter's own id must not be null.
            return this.threadId.equals(((MotorThreadCellModel) model).thread_id);
        }
        return false;
    }
}
