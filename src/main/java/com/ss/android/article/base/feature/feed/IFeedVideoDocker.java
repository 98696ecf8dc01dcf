/*
 * Has two getters and one boolean setter and holds no state, so implementers keep the bound cell,
 * the player view and the out-of-screen flag themselves.
 */
package com.ss.android.article.base.feature.feed;

import android.view.View;

import com.ss.android.article.base.feature.model.CellRef;

/**
 * Tag of a feed row built by a docker that holds a video player: the cell bound to it, its player
 * view, and whether that player has scrolled out of the screen.
 */
public interface IFeedVideoDocker {
    CellRef getBoundCellRef();

    View getPlayerView();

    void setPlayerOutOfScreen(boolean outOfScreen);
}
