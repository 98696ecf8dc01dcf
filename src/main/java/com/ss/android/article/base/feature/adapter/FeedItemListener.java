/*
 * Connects feed rows to their page. Taps on the row, on the more button, on the pop icon and on
 * the comment arrive with the row position and view. Panel dislike and refresh arrive with a panel
 * id, and the favourite delete arrives with the cell itself.
 */
package com.ss.android.article.base.feature.adapter;

import android.view.View;

import com.ss.android.article.base.feature.model.CellRef;

/**
 * What the rows of a feed list ask of the page that shows them: taps on a row and on its parts,
 * the page's context, and which actions were already sent for a cell.
 */
public interface FeedItemListener {

    /**
     * Pairs with setSendActionState, which records per action category and cell whether the action
     * was already sent.
     */
    boolean hasSendAction(int category, CellRef item);

    void setSendActionState(int category, CellRef item, boolean sent);

    boolean isPrimaryPage();

    int contextType();

    String getCategoryName();

    void handleItemClick(int position, View view, Object... extra);

    void handleMoreActionClick(int position, View view, Object... extra);

    void handlePopIconClick(int position, View view, int type);

    void handleCommentClick(int position, View view);

    void onPanelDislike(long panelId, boolean needHideNotify);

    void onPanelRefresh(long panelId);

    void onDeleteFavorClick(CellRef item);
}
