/*
 * Item filter that matches list items whose user-card model has a user_id equal to either of two
 * given ids. It applies the same check as SearchMatchFilter but is built with the fragment instead
 * of the search view.
 */
package com.ss.android.mine.friend;

import com.ss.android.basicapi.ui.simpleadapter.recycler.ItemFilter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.globalcard.simplemodel.ugc.UgcFindUserContentModel;

final class UserIdMatchFilter implements ItemFilter {
    private final UgcFindUserFragment fragment;
    private final String targetUserId;
    private final String otherUserId;

    UserIdMatchFilter(UgcFindUserFragment fragment, String targetUserId, String otherUserId) {

        this.fragment = fragment;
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
        // Models of any other type, such as footers, are rejected before the cast.
        if (!(model instanceof UgcFindUserContentModel)) {
            return false;
        }
        UgcFindUserContentModel userCard = (UgcFindUserContentModel) model;
        // Both ids are compared with exact equality. For example, with ids "7" and "9", a card
        // whose user_id is "9" matches and one with "97" does not.
        return userCard.user_id.equals(targetUserId) || userCard.user_id.equals(otherUserId);
    }
}
