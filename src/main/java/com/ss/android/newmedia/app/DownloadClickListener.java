/*
 * Click handler for the browser download button that picks one of three paths from the fragment's
 * state. If the web download setting is zero or below, or no short download info exists yet, it
 * builds download metadata and requests storage permissions. It then hands that metadata to one of
 * two permission callbacks that start the download. Otherwise it forwards the click to the
 * download helper for the current status, logs a matching ad event and, for a non-negative id,
 * rebinds the download listener.
 */
package com.ss.android.newmedia.app;

import com.ss.android.common.event.EventLogger;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.download.DownloadInitializer;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.messagebus.EventBus;
import com.ss.android.permission.PermissionManager;
import com.ss.android.upload.event.TimestampEvent;

import org.json.JSONException;
import org.json.JSONObject;

final class DownloadClickListener implements View.OnClickListener {
    final BrowserFragment fragment;

    DownloadClickListener(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    @Override
    public final void onClick(View view) {
        String referUrl;
        JSONObject extJson;
        // Both permission branches build the same metadata: label "browser" plus ext_json with the
        // download URL, the WebView's current URL as referer, the first loaded URL when it
        // differs, and the ad id. Only the callback differs: this one just starts the download,
        // while DownloadShortPermissionCallback also binds and logs it.
        if (this.fragment.mIns.webDownloadSetting.value.intValue() <= 0) {
            JSONObject downloadMeta = new JSONObject();
            extJson = new JSONObject();
            try {
                extJson.put("url", this.fragment.mDownloadUrl);
                if (this.fragment.mWebview != null) {
                    referUrl = this.fragment.mWebview.getUrl();
                    extJson.put("referer_url", referUrl);
                } else {
                    referUrl = null;
                }
                // init_url is added only when a referer exists and differs from mUrl. For example,
                // a page that moved from mUrl to another address records both URLs, while an
                // unchanged page records only the referer.
                if (!StringUtils.isEmpty(referUrl) && !referUrl.equals(this.fragment.mUrl)) {
                    extJson.put("init_url", this.fragment.mUrl);
                }
                extJson.put("ad_id", this.fragment.mAdId);
                downloadMeta.put("label", "browser");
                downloadMeta.put("ext_json", extJson);
            } catch (JSONException e) {
            }
            PermissionManager.getInstance().requestPermissionsFromFragment(this.fragment, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, new DownloadPermissionCallback(this, downloadMeta));
        } else if (this.fragment.mDownloadShortInfo == null) {
            JSONObject downloadMeta = new JSONObject();
            extJson = new JSONObject();
            try {
                extJson.put("url", this.fragment.mDownloadUrl);
                if (this.fragment.mWebview != null) {
                    referUrl = this.fragment.mWebview.getUrl();
                    extJson.put("referer_url", referUrl);
                } else {
                    referUrl = null;
                }
                if (!StringUtils.isEmpty(referUrl) && !referUrl.equals(this.fragment.mUrl)) {
                    extJson.put("init_url", this.fragment.mUrl);
                }
                extJson.put("ad_id", this.fragment.mAdId);
                downloadMeta.put("label", "browser");
                downloadMeta.put("ext_json", extJson);
            } catch (JSONException e2) {
            }
            PermissionManager.getInstance().requestPermissionsFromFragment(this.fragment, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, new DownloadShortPermissionCallback(this, downloadMeta));
        } else {
            DownloadInitializer.getDownloadManager().getDownloadHelper().handleStatusClick(this.fragment.mContext, this.fragment.mDownloadShortInfo.status, this.fragment.mDownloadShortInfo.id, this.fragment.mPackageName);
            try {
                // Status 1 or 2 logs click_pause_detail and 4 logs click_continue_detail. Status 8
                // logs click_install_detail or click_open_detail, depending on whether the package
                // is installed. Other codes log nothing. Any exception, such as mDownloadAppExtra
                // not parsing as a long, silently drops the event.
                switch (this.fragment.mDownloadShortInfo.status) {
                    case 1:
                    case 2:
                        EventLogger.onAdEvent(this.fragment.mContext, this.fragment.mAppadEvent, "click_pause_detail", Long.parseLong(this.fragment.mDownloadAppExtra), 0, this.fragment.extJson);
                        break;
                    case 4:
                        EventLogger.onAdEvent(this.fragment.mContext, this.fragment.mAppadEvent, "click_continue_detail", Long.parseLong(this.fragment.mDownloadAppExtra), 0, this.fragment.extJson);
                        break;
                    case 8:
                        if (!PackageUtils.isAppInstalled(this.fragment.mContext, this.fragment.mPackageName)) {
                            EventLogger.onAdEvent(this.fragment.mContext, this.fragment.mAppadEvent, "click_install_detail", Long.parseLong(this.fragment.mDownloadAppExtra), 0, this.fragment.extJson);
                            break;
                        }
                        EventLogger.onAdEvent(this.fragment.mContext, this.fragment.mAppadEvent, "click_open_detail", Long.parseLong(this.fragment.mDownloadAppExtra), 0, this.fragment.extJson);
                        break;
                }
            } catch (Exception e3) {
            }
            // A negative id or a missing listener skips both the timestamp event and the
            // rebinding.
            if (this.fragment.mDownloadShortInfo.id >= 0 && this.fragment.mDownloadInfoListener != null) {
                EventBus.post(new TimestampEvent(this.fragment.mDownloadShortInfo.id));
                DownloadInitializer.getDownloadManager().getDownloadHelper().bind(Long.valueOf(this.fragment.mDownloadShortInfo.id), this.fragment.mDownloadInfoListener, this.fragment.mDownloadAppExtra, this.fragment.mAppAdFrom, this.fragment.mLogExtra);
            }
        }
    }
}
