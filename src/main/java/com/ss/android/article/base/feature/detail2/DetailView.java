/*
 * Declares the contract the article detail page's view fulfils, merging the video detail view,
 * bottom-bar item provider, article loader listener, detail action listener and comment
 * post-success callbacks with page-level hooks for visibility, item clicks, back presses, H5
 * follow state and post-login scoring.
 */
package com.ss.android.article.base.feature.detail2;

import android.view.View;

import com.ss.android.article.base.feature.detail.presenter.ArticleDetailLoader;
import com.ss.android.article.base.feature.detail.presenter.DetailBottomBarPresenter;
import com.ss.android.article.base.feature.detail2.widget.DetailActionListener;
import com.ss.android.comment.dialog.CommentWriteDialog;

/**
 * 文章详情页视图层对外接口
 */
public interface DetailView extends com.bytedance.common.utility.collection.e.a, DetailBottomBarPresenter.ItemProvider,
        ArticleDetailLoader.Listener, VideoDetailView, DetailActionListener, CommentWriteDialog.PostSuccessListener {

    /**
     * 获取是否可见
     */
    boolean isVisible();

    void onItemClick(View view, int i);

    /**
     * 处理返回事件
     */
    void onBackPressed();

    /**
     * 刷新H5关注状态
     */
    void refreshH5FollowState(String buttonStyle, String followCount, boolean isFollowed);

    void doReceiveScoreAfterLogin();
}
