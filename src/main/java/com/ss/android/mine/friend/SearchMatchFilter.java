/*
 * Item filter that picks list items whose user-card model belongs to either of two user ids. The
 * search view's updateFollowState uses it to find the cards whose follow state has changed.
 */
package com.ss.android.mine.friend;

import com.ss.android.basicapi.ui.simpleadapter.recycler.ItemFilter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.globalcard.simplemodel.ugc.UgcFindUserContentModel;

final class SearchMatchFilter implements ItemFilter {
    private final UgcFindUserSearchView searchView;
    private final String targetUserId;
    private final String otherUserId;

    SearchMatchFilter(UgcFindUserSearchView searchView, String targetUserId, String otherUserId) {

        this.searchView = searchView;
        this.targetUserId = targetUserId;
        this.otherUserId = otherUserId;
    }

    @Override
    public final boolean matches(SimpleItem item) {
        // Null items and items without a model never match.
        if (item == null || item.getModel() == null) {
            return false;
        }
        SimpleModel model = item.getModel();
        // Any model other than a user card, such as a footer, is rejected before the cast.
        if (!(model instanceof UgcFindUserContentModel)) {
            return false;
        }
        UgcFindUserContentModel userCard = (UgcFindUserContentModel) model;
        // Matching uses exact string equality. For example, with ids "12" and "34", a card whose
        // user_id is "34" matches, while one with "12 " does not.
        return userCard.user_id.equals(targetUserId) || userCard.user_id.equals(otherUserId);
    }
}
