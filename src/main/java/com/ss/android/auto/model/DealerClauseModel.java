/*
 * Model for the clause row; createItem wraps it in a DealerClauseItem, which reads its text from a
 * string resource.
 */
package com.ss.android.auto.model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class DealerClauseModel extends SimpleModel {
    public String clause;


    @Override
    public SimpleItem createItem(boolean isPinned) {
        return new DealerClauseItem(this, isPinned);
    }
}
