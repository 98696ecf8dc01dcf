/*
 * Declares what a presenter may ask of the comment detail list, grouped as header setup, like
 * animation and refresh, edits to the reply list, syncing follow state and list data, and delivery
 * of loaded pages. Only the contract is fixed here; the behaviour lives in the implementations.
 */
package com.ss.android.comment.view;

import com.bytedance.frameworks.base.mvp.MvpView;
import com.ss.android.account.model.BaseUser;
import com.ss.android.article.base.autocomment.util.SyncCommentData;
import com.ss.android.article.base.feature.update.model.Comment2;
import com.ss.android.article.base.feature.update.model.CommentDigger;
import com.ss.android.article.base.feature.update.model.UpdateFeedItem;
import com.ss.android.comment.model.CommentListResult;

/**
 * The comment detail list as its presenter sees it: the header comment, its likers and the
 * replies below.
 */
public interface CommentDetailView extends MvpView {
    void initHeaderViewData(UpdateFeedItem updateItem, boolean isSimpleComment);

    void initHeaderViewData(UpdateFeedItem updateItem);

    void startDiggAnim();

    void updateDiggAvatarUI();

    void updateDiggFragmentList(CommentDigger digger);

    void addNewComment(Comment2 comment);

    void deleteComment(long commentId);

    void syncCommentListFollowStatus(int resultType, BaseUser user);

    void onCommentDeleted(long commentId);

    void syncDetailCommentFragment(SyncCommentData data);

    /**
     * isSuccess is a boxed Boolean, so an implementation may receive null as well as true or
     * false.
     */
    void onCommentLoaded(CommentListResult commentListResult, Boolean isSuccess);

    void setReplyComment(Comment2 comment);

    void showDeleteView();
}
