/*
 * Hands the reply list's impressions to the impression packer. It uses consumeItems when
 * visibility changed and getItems otherwise, and returns null while the fragment's
 * mImpressionManager is null.
 */
package com.ss.android.article.base.autocomment.fragment;

import com.ss.android.impression.Impression;
import com.ss.android.impression.OnPackImpressionsListener;

import java.util.List;

final class ReplyListImpressionProvider implements OnPackImpressionsListener {
    final ReplyListFragment fragment;

    ReplyListImpressionProvider(ReplyListFragment replyListFragment) {
        fragment = replyListFragment;
    }

    @Override
    public final List<Impression> onPackImpressions(long groupId, boolean visibilityChanged) {
        if (fragment.mImpressionManager != null) {
            if (visibilityChanged) {
                return fragment.mImpressionManager.consumeItems();
            } else {
                return fragment.mImpressionManager.getItems();
            }
        } else {
            return null;
        }
    }
}
