/*
 * Wraps one image bean so the simple adapter can create a UgcCommentDetailImageItem for it. The
 * image may be null, in which case the item binds nothing.
 */
package com.ss.android.article.base.feature.feed.ugcmodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.globalcard.bean.ImageUrlBean;

/**
 * One picture of a ugc comment detail header.
 */
public class UgcCommentDetailImageModel extends SimpleModel {
    public ImageUrlBean image;

    public UgcCommentDetailImageModel(ImageUrlBean image) {
        this.image = image;
    }

    @Override
    public SimpleItem createItem(boolean preload) {
        return new UgcCommentDetailImageItem(this, preload);
    }
}
