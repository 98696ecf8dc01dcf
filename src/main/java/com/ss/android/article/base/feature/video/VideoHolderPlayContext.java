/*
 * A plain holder grouping an article, its large image view, the related-video container and the
 * cell reference, with public fields and no behaviour.
 */
package com.ss.android.article.base.feature.video;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;

public class VideoHolderPlayContext {

    public Article item;
    public ImageView large_image;
    public ViewGroup related_video_container;
    public CellRef mCellRef;

}
