/*
 * Carries no data of its own; its one job is to produce an EmptyAdapter item when the list calls
 * createItem.
 */
package com.ss.android.article.base.autocomment.model;

import com.ss.android.article.base.autocomment.comment.EmptyAdapter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

public class EmptyModel extends SimpleModel {

    @Override
    public SimpleItem createItem(boolean strong) {
        return new EmptyAdapter(this, strong);
    }
}
