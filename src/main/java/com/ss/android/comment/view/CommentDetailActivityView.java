package com.ss.android.comment.view;

import com.bytedance.frameworks.base.mvp.MvpView;

/**
 * The comment detail page as its presenter sees it.
 */
public interface CommentDetailActivityView extends MvpView {
}
