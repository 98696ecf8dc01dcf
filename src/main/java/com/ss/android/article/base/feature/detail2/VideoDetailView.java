/*
 * Declares what the video detail page's view must provide: page reloads for an article, stay time,
 * read percentage and video height, plus a hook for full-screen video listeners.
 */
package com.ss.android.article.base.feature.detail2;

import com.ss.android.article.base.feature.detail.presenter.DetailBottomBarPresenter;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.auto.videosupport.visibility.VisibilityListener;
import com.ss.android.comment.dialog.CommentWriteDialog;

/**
 * 视频详情页视图层接口
 */
public interface VideoDetailView extends DetailBottomBarPresenter.ItemProvider, CommentWriteDialog.PostSuccessListener {
    /**
     * 加载视频数据
     */
    boolean tryReloadVideoPage(Article article);

    /**
     * Overload that also passes an image count along with the article.
     */
    boolean tryReloadVideoPage(Article article, int imageCount);

    /**
     * Stay time and read percentage are returned as plain numbers; their units are left to the
     * implementation.
     */
    long getStaytime();

    int getReadPct();

    /**
     * 获取视频高度
     */
    int getVideoHeight();

    /**
     * 添加监听
     */
    void addVideoFullListener(VisibilityListener impressionListener);


}
