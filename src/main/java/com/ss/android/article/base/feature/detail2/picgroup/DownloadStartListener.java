/*
 * Forwards WebView download requests unchanged to the fragment's handleDownload: URL, user agent,
 * content disposition, MIME type and content length, in that order.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.webkit.DownloadListener;

final class DownloadStartListener implements DownloadListener {
    final NewPicGroupDetailFragment fragment;

    DownloadStartListener(NewPicGroupDetailFragment fa) {
      this.fragment = fa;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
      this.fragment.handleDownload(url, userAgent, contentDisposition, mimeType, contentLength);
    }
  }
