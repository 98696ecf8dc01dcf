/*
 * Callback called with a clicked share panel item and its view, returning a boolean.
 */
package com.ss.android.article.share.api;

import android.view.View;

import com.ss.android.article.share.entity.SharePanelItem;

public interface ShareItemClickListener {
    public boolean onItemClick(SharePanelItem data, View v);
}
