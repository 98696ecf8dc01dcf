/*
 * Downloads web content for a URL in the background and passes the response to the loader's
 * Listener with the group id. The request headers are built from the loader's source and extra at
 * the moment the task runs, so later setSource or setExtra calls affect only tasks not yet
 * started.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.ss.android.http.legacy.HttpHeader;
import com.ss.android.http.legacy.message.BasicHeader;
import com.ss.android.newmedia.model.ArticleCacheResponse;
import com.ss.android.common.task.TaskExecutor;
import com.ss.android.newmedia.util.WebDownloadUtils;

import java.util.ArrayList;
import java.util.List;

final class WapContentCallback implements TaskExecutor.TaskCallback {
    final ArticleDetailLoader loader;

    WapContentCallback(ArticleDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public final Object doInBackground(Object url, Object v, Object v1) {
        // WebDownloadUtils.addHeaders appends to this list using the loader's current source and
        // extra.
        List<HttpHeader> headers = new ArrayList<>();
        headers.add(new BasicHeader("", ""));
        WebDownloadUtils.addHeaders(headers, loader.source, loader.extra);
        return WebDownloadUtils.fetchUrlContent((String) url, headers);
    }

    @Override
    public final void onPostExecute(Object url, Object groupId, Object v1, Object v2, Object cache) {
        // The group id comes back boxed, as requestWapContent passed it to execute.
        String addressUrl = (String) url;
        ArticleCacheResponse cacheResponse = (ArticleCacheResponse) cache;
        ArticleDetailLoader.Listener cb = loader.listenerRef.get();
        if (cb != null) {
            cb.onWapContentLoaded(addressUrl, (Long) groupId, cacheResponse);
        }
    }
}
