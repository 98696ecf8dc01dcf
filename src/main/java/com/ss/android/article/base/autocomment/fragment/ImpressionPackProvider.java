/*
 * Supplies recorded impressions from the owner's impressionManager. When visibility changed it
 * takes them with consumeItems; otherwise it uses getItems. It returns null while there is no
 * manager.
 */
package com.ss.android.article.base.autocomment.fragment;

import com.ss.android.impression.Impression;
import com.ss.android.impression.OnPackImpressionsListener;

import java.util.List;

final class ImpressionPackProvider implements OnPackImpressionsListener {
    final DetailCommentFragment owner;

    ImpressionPackProvider(DetailCommentFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final List<Impression> onPackImpressions(long groupId, boolean visibilityChanged) {
        // The manager is read from the owner on each call, so one set after this provider was
        // created is still found.
        if(owner.impressionManager != null) {
            if(visibilityChanged) {
                return owner.impressionManager.consumeItems();
            }else {
                return owner.impressionManager.getItems();
            }
        }
        return null;
    }
}
