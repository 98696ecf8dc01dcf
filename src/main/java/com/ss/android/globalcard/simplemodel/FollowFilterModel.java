/*
 * Models a filter bar for the follow feed. Its card content carries a list of sort options, each a
 * sort_type with a display name, and it builds a FollowFilterItem.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.holder.FollowFilterItem;

import java.io.Serializable;
import java.util.List;

public class FollowFilterModel extends FeedBaseModel {
    /**
     * Transient, so it is left out of serialization.
     */
    public transient boolean mIsShow;
    public CardContent card_content;
    public class CardContent implements Serializable {
        public List<SortModel> sort_list;
    }

    public class SortModel {
        public String sort_type;
        public String name;
    }

    @Override
    public SimpleItem createItem(boolean shouldShowSkeleton) {
        return new FollowFilterItem(this, shouldShowSkeleton);
    }

}
