/*
 * Holds no data and serves only as the title row of a question-and-answer detail comment list,
 * which createItem renders as a WenDaCommentTitleItem.
 */
package com.ss.android.article.base.autocomment.model;

import com.ss.android.article.base.autocomment.comment.WenDaCommentTitleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

public class WenDaDetailCommentListTitleModel extends SimpleModel {

    public WenDaDetailCommentListTitleModel() {
        super();
    }

    @Override
    public SimpleItem createItem(boolean strong) {
        return new WenDaCommentTitleItem(this, strong);
    }
}
