/*
 * Callbacks for the controls of a detail page: back, more, favourite, repost, comment,
 * write-comment and close-all-webpages; implementers supply each handler.
 */
package com.ss.android.article.base.feature.detail2.widget;

/**
 * 详情页通用操作监听器
 */
public interface DetailActionListener {
    void handleInfoBackBtnClicked();
    void handleMoreBtnClicked();
    void handleFavorBtnClicked();
    void handleRepostBtnClicked();
    void handleCommentBtnClicked();
    void handleWriteCommentClicked();
    void handleBackBtnClicked();
    void handleCloseAllWebpageBtnClicked();
}
