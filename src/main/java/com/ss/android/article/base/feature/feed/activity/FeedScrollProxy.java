/*
 * Plugs into item parsing as an ItemFactory. It returns the very bean it was given, after writing
 * FeedFragment.getFeedType into it when the bean is a FeedBaseModel; other beans pass through
 * untouched.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.datarefresh.api.ItemFactory;
import com.ss.android.basicapi.ui.simpleadapter.recycler.ServerBean;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

/**
 * Stamps each parsed feed card with the fragment's feed type.
 */
final class FeedScrollProxy implements ItemFactory {
    final FeedFragment fragment;

    FeedScrollProxy(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object createItem(String str, ServerBean serverBean) {
        // A null raw string or bean returns the bean as given.
        if (str == null || serverBean == null) {
            return serverBean;
        }
        // A failure while stamping is printed and swallowed, so the card is still returned, just
        // without the feed type.
        try {
            if (serverBean instanceof FeedBaseModel) {
                ((FeedBaseModel) serverBean).setFeedType(fragment.getFeedType());
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return serverBean;
    }
}
