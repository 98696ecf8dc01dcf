/*
 * Supplies the feed list's impression group by delegating list type, key name and extra JSON to
 * the fragment, so each value is read from the fragment on every call rather than fixed at
 * construction.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.bytedance.article.common.impression.ImpressionGroup;

import org.json.JSONObject;

final class FeedImpressionGroupListener implements ImpressionGroup {
    final FeedFragment feedFragment;

    FeedImpressionGroupListener(FeedFragment fragment) {
        feedFragment = fragment;
    }

    @Override
    public final int getListType() {
        return feedFragment.getImpressionGroupListType();
    }

    @Override
    public final String getKeyName() {
        return feedFragment.getImpressionGroupKeyName();
    }

    @Override
    public final JSONObject getExtra() {
        return feedFragment.getImpressionGroupExtra();
    }
}
