/*
 * Forwards each WebView download request to the fragment's handleDownload unchanged, passing URL,
 * user agent, content disposition, MIME type and content length in DownloadListener's order.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.webkit.DownloadListener;

final class DownloadStartListener implements DownloadListener {
    final NewArticleDetailFragment fragment;

    DownloadStartListener(NewArticleDetailFragment newArticleDetailFragment) {
        this.fragment = newArticleDetailFragment;
    }

    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String str, String str2, String str3, String str4, long j) {
        this.fragment.handleDownload(str, str2, str3, str4, j);
    }
}
