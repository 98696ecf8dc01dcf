/*
 * Bundles the views and state flags of a picture-group detail page into one holder with public
 * fields and no behavior, so the code that owns it reads and writes each field directly.
 */
package com.ss.android.article.base.feature.detail2.picgroup.panel;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.feature.detail.presenter.CommentGroup;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.ui.ScrollWebView;
import com.ss.android.article.base.ui.SwipeBackLayout;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.newmedia.app.StateViewHolder;
import com.ss.android.newmedia.helper.WapStatHelper;

/**
 * 图片组详情页的 View 与状态集合
 */
public final class PicGroupViews {
    public LoadingFlashView loadingView;
    public ListView listView;
    public View headerView;
    public TextLinkController textLinkController;
    public PicGroupPanel picGroupPanel;
    public View footerView;
    public TextView titleText;
    public CommentListAdapter commentBar;
    public StateViewHolder menuHelper;
    public SwipeBackLayout swipeBackLayout;
    public boolean commentEnabled = false;
    public boolean loaded = false;
    /**
     * The only field created eagerly; every other reference starts null, and every flag and
     * counter starts false or zero.
     */
    public WapStatHelper touchHelper = new WapStatHelper();
    public int pageIndex = 0;
    public boolean finished = false;
    public boolean refreshing = false;
    public boolean hasMore = false;
    public boolean pendingShare;
    public boolean pendingComment;
    public CommentGroup presenter;
    public ScrollWebView titleBar;
}
