/*
 * Describes the impression group for UGC cards, with a fixed list type of 1 and the fragment's
 * shared extra JSON; its key name depends on the sub tab.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.text.TextUtils;

import com.bytedance.article.common.impression.ImpressionGroup;

import org.json.JSONObject;

final class FeedUgcImpressionGroup implements ImpressionGroup {
    final FeedFragment feedFragment;

    FeedUgcImpressionGroup(FeedFragment fragment) {
        feedFragment = fragment;
    }

    @Override
    public final String getKeyName() {
        // A sub tab of "car" gives "car_ugc_card", while a null or empty sub tab gives plain
        // "ugc_card".
        if (!TextUtils.isEmpty(feedFragment.getSubTab())) {
            return feedFragment.getSubTab() + "_ugc_card";
        }
        return "ugc_card";
    }

    @Override
    public final JSONObject getExtra() {
        return feedFragment.getImpressionGroupExtra();
    }

    @Override
    public final int getListType() {
        return 1;
    }
}
