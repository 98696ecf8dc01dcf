/*
 * A feed model carrying only a section title string, which it hands to a UgcFindUserTitleItem when
 * the list asks for a view item.
 */
package com.ss.android.globalcard.simplemodel.ugc;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;
import com.ss.android.globalcard.ugcfind.UgcFindUserTitleItem;

public class UgcFindUserTitleModel extends FeedBaseModel {

    public String title;

    public UgcFindUserTitleModel(String title) {
        this.title = title;
    }

    @Override
    public SimpleItem createItem(boolean b) {
        return new UgcFindUserTitleItem(this, b);
    }
}
