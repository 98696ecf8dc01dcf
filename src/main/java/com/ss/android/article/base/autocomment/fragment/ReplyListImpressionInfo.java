/*
 * Impression group for the reply list. It passes each of list type, key name and extra JSON to the
 * matching getImpressionGroup method on the fragment, so each value is read fresh on every call.
 */
package com.ss.android.article.base.autocomment.fragment;

import com.bytedance.article.common.impression.ImpressionGroup;

import org.json.JSONObject;

final class ReplyListImpressionInfo implements ImpressionGroup {
    final ReplyListFragment fragment;

    ReplyListImpressionInfo(ReplyListFragment replyListFragment) {
        fragment = replyListFragment;
    }

    @Override
    public final int getListType() {
        return fragment.getImpressionGroupListType();
    }

    @Override
    public final String getKeyName() {
        return fragment.getImpressionGroupKeyName();
    }

    @Override
    public final JSONObject getExtra() {
        return fragment.getImpressionGroupExtra();
    }
}
