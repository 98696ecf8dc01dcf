package com.ss.android.article.share.api;

import android.view.View;

import com.ss.android.article.share.entity.ShareData2;

/**
 * Returns whether the click was handled.
 */
public interface ShareItemClickListener {
    public boolean onItemClick(ShareData2 data, View v);
}
