/*
 * Receives a CellRef and a FeedActionItem from the row listener of the "more" pop-up. It records
 * the cell as the fragment's pending item, then branches on the action code.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.article.base.feature.feed.model.FeedActionItem;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.common.event.EventCallback;

/**
 * Carries out the action chosen in the "more" pop-up of a cell. The action codes are those of the
 * item actions (SpipeData's action names): 4 and 5 favour and unfavour, 9 dislikes; any other
 * action is sent for the cell's item as it is.
 */
final class MoreActionCallback implements EventCallback {
    final ArticleListFragment fragment;

    MoreActionCallback(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object onCallback(Object... params) {
        // Any other call shape, with fewer than two arguments or the wrong types or order, is
        // ignored and returns null.
        if (params == null || params.length < 2 || !(params[0] instanceof CellRef) || !(params[1] instanceof FeedActionItem)) {
            return null;
        }
        CellRef cellRef = (CellRef) params[0];
        FeedActionItem item = (FeedActionItem) params[1];
        // Set before the branch. onFavorClick and onDislikeClick take no item argument, so this
        // assignment is how the chosen cell reaches them.
        fragment.mPendingItem = cellRef;
        switch (item.action) {
            case 4:
            case 5:
                fragment.onFavorClick();
                break;
            case 9:
                fragment.onDislikeClick(true);
                break;
            default:
                // Sent only when the fragment has an action helper and the cell carries an item;
                // otherwise the choice is dropped. The cell's adId goes along with it.
                if (fragment.mActionHelper != null && cellRef.getSpipeItem() != null) {
                    fragment.mActionHelper.sendActionWithTime(item.action, cellRef.getSpipeItem(), cellRef.adId);
                }
                break;
        }
        // Always null; callers get no result.
        return null;
    }
}
