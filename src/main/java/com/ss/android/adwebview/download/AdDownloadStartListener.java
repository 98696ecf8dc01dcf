/*
 * Receives WebView download requests for AdDownloadFragment and starts the download. App ads with
 * a model download their own ad URL through downloadManager and ignore the page's URL. Other ads
 * go to the download controller with a request carrying the page URL, MIME type, User-Agent and
 * extra data. Any exception is swallowed.
 */
package com.ss.android.adwebview.download;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import java.util.HashMap;

import org.json.JSONObject;

final class AdDownloadStartListener implements DownloadListener {

    final AdDownloadFragment owner;

    AdDownloadStartListener(AdDownloadFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onDownloadStart(String url, final String userAgent,
            String contentDisposition, String mimeType, long contentLength) {
        try {
            // Recorded before any check, so onPause and the game callbacks see this URL even if
            // the method stops early.
            owner.downloadUrl = url;
            Activity activity = owner.getActivity();
            if (activity == null) {
                return;
            }

            String originReferer = null;
            if (owner.mWebView != null) {
                originReferer = owner.mWebView.getUrl();
            }
            JSONObject extras = AdDownloadExtras.create(activity,
                    owner.mAdId, owner.downloadAppLogExtra,
                    url, originReferer, owner.mUrl);

            if (owner.mFromAppAd && owner.adModel != null) {
                owner.downloadManager.download(owner.adModel.getDownloadUrl(),
                        owner.linkModel, owner.downloadModel);
            } else {
                // The ad model's source takes priority over the fragment's bundle_source value.
                String eventTag = owner.adModel != null ? owner.adModel.getSource() : owner.source;

                Dialog dlg = owner.getDownloadController().startDownload(
                        activity, userAgent,
                        owner.disableDownloadDialog,
                        new com.ss.android.downloadad.api.model.DownloadRequest.Builder()
                                .setAdId(owner.mAdId)
                                .setLogExtra(owner.downloadAppLogExtra)
                                .setDownloadUrl(url)
                                .setSource(eventTag)
                                .setMimeType(mimeType)
                                .setHeaders((TextUtils.isEmpty(userAgent) ? null : new HashMap<String, String>() {
                                    {
                                        put("User-Agent", userAgent);
                                    }
                                }))
                                .setExtra(extras)
                                .build(),
                        owner.getClickListener(), owner.downloadBar.hashCode()
                );
                if (!owner.disableDownloadDialog) {
                    // When the dialog is enabled, a null dialog means none was shown. If the
                    // WebView client isn't ready and the activity isn't already finishing, the
                    // page is then closed.
                    if (null == dlg && !owner.mWebView.isWebViewClientReady() && !activity.isFinishing()) {
                        // 未弹出下载对话框时关闭当前页面
                        activity.finish();
                    }
                }
            }
        } catch (Exception e) {
            // Do nothing
        }

    }

}
