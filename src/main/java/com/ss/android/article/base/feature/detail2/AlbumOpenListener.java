/*
 * Receives a boolean each time an album's open state changes.
 */
package com.ss.android.article.base.feature.detail2;

public interface AlbumOpenListener {
    public void handleAlbumOpenStatusChanged(boolean open);
}
