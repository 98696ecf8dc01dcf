/*
 * Callback invoked when the favorite button is clicked.
 */
package com.ss.android.article.base.feature.detail2;

public interface FavoriteClickListener {
    public void handleFavoriteBtnClickEvent();
}
