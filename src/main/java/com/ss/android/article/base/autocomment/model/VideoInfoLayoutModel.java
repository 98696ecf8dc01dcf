/*
 * Holds an existing View so a recycler list can show it as one of its rows; createItem passes the
 * model, and the view it holds, to a new VideoInfoLayoutItem.
 */
package com.ss.android.article.base.autocomment.model;

import android.view.View;

import com.ss.android.article.base.autocomment.comment.VideoInfoLayoutItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

public class VideoInfoLayoutModel extends SimpleModel {

    public View videoContentLayout;

    public VideoInfoLayoutModel(View videoContentLayout) {
        this.videoContentLayout = videoContentLayout;
    }

    @Override
    public SimpleItem createItem(boolean strong) {
        return new VideoInfoLayoutItem(this, strong);
    }
}
