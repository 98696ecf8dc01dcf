/*
 * Groups the views, helpers and state flags of one article detail page in a single object. Every
 * field is public and mutable, and the class has no behavior of its own, so other code reads and
 * writes the fields directly and decides when each one is set.
 */
package com.ss.android.article.base.feature.detail2.article.detailsections;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.article.base.feature.detail.presenter.CommentGroup;
import com.ss.android.article.base.feature.detail.view.DetailScrollView;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.ui.ScrollWebView;
import com.ss.android.newmedia.app.StateViewHolder;
import com.ss.android.newmedia.helper.WapStatHelper;

/**
 * Every field starts as null, false or 0, except visibilityHelper, which is created with the
 * object, so callers must assign the views before using them.
 */
public final class ArticleDetailViews {

    public ListView listView;

    public RelativeLayout containerLayout;

    public DetailScrollView scrollView;

    public View headerView;

    public boolean hasFooter;

    public ScrollWebView toolbar;

    public TextView statusText;

    public ArticleInfoSection infoSection;

    public CommentListAdapter footerSection;

    public boolean hasCommentBar;

    public CommentGroup presenter;

    public boolean paused = false;

    public boolean initialized = false;

    public WapStatHelper visibilityHelper = new WapStatHelper();

    public StateViewHolder shareHelper;

    /**
     * Starts at 0, and nothing in this class ever changes it.
     */
    public int scrollState = 0;

    public boolean isFullscreen = false;

    public boolean isCollapsed = false;

    public boolean isShowingComments = false;

    public boolean isRefreshing = false;

    public boolean isNightMode = false;

    public boolean isPlaying = false;

    /**
     * Whether the comments were fetched for this page; they are fetched once.
     */
    public boolean commentsLoaded = false;

    /**
     * Shows the comment cells even when the article asks for no comments.
     */
    public boolean forceShowComment = false;

    public ArticleDetailViews() {
    }
}
