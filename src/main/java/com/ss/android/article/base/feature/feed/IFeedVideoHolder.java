/*
 * Has the same shape as IFeedVideoDocker under other names. Callers read the cell and video view,
 * and push the out-of-screen flag through setOutOfScreen.
 */
package com.ss.android.article.base.feature.feed;

import android.view.View;

import com.ss.android.article.base.feature.model.CellRef;

/**
 * Tag of a feed row that can play its video in the list: the cell it shows, the view the video
 * plays in, and whether that view has scrolled out of the screen.
 */
public interface IFeedVideoHolder {
    CellRef getCellRef();

    View getVideoView();

    void setOutOfScreen(boolean outOfScreen);
}
