package com.ss.android.article.base.feature.feed.helper;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.List;

/**
 * Callbacks of the feed header request and of the feed DB cache.
 */
public interface FeedListener {

    void onHeaderLoadSuccess(List<SimpleModel> models);

    void onHeaderLoadFailed();

    void onCacheDBSuccess();

    void doCacheDB();

    void doCacheDBForHeader();
}
