/*
 * Item factory for the header fragment's list that returns each parsed server bean unchanged,
 * except that feed models get their feed type reset to 0.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.datarefresh.api.ItemFactory;
import com.ss.android.basicapi.ui.simpleadapter.recycler.ServerBean;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

final class FeedHeaderModelProcessor implements ItemFactory {
    final FeedHeaderImplFragment fragment;

    FeedHeaderModelProcessor(FeedHeaderImplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object createItem(String str, ServerBean serverBean) {
        // With no raw string or no bean, the bean (possibly null) is returned as is and its feed
        // type is left alone.
        if (str == null || serverBean == null) {
            return serverBean;
        }
        // An exception from setFeedType is printed and swallowed, so the bean is still returned.
        try {
            if (serverBean instanceof FeedBaseModel) {
                ((FeedBaseModel) serverBean).setFeedType(0);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return serverBean;
    }
}
