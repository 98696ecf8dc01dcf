/*
 * Models an app-install ad: it is filled from a JSON object, then turns feed, detail and comment
 * clicks into a deep-link open, a detail web page, a confirmation dialog or a download, and
 * reports ad events along the way. handleAdClick is the entry point; it picks a path from the
 * action type and the current DownloadModel status, and passes download work to handleButtonClick,
 * either at once or through AppAdDialogCallback after the user confirms. setEventPosition runs at
 * the start of both click methods and stores mEventPosition, which every later report of that
 * click reads, including those from the dialog callback. The mHasShowDialog and
 * mHasSendButtonClick flags persist on the instance across clicks.
 */
package com.ss.android.article.base.feature.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.adnroid.common.ad.AdEventReporter;
import com.ss.android.ad.action.AdAction;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.download.DownloadInitializer;
import com.ss.android.article.base.feature.download.AppDownloadInfoManager;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.download.api.callback.status.DownloadInfoListener;
import com.ss.android.download.api.model.DownloadModel;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.util.WebDownloadUtils;
import com.ss.android.permission.PermissionCallback;
import com.ss.android.permission.PermissionManager;
import com.ss.android.common.util.UrlUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppAd extends com.ss.android.ad.model.AdModel {
    /**
     * Once true it stays true for this instance, and later type-1 clicks skip the click report and
     * the dialog and only report pause or continue. It is set when a click arrives with download
     * info and alert text, or after a download starts while alert text is non-empty.
     */
    public boolean mHasShowDialog;
    public String mSource;
    public String mDesc;
    public int mDisplayType;
    /**
     * Makes the button "click" event for from == 2 go out at most once per instance.
     */
    private boolean mHasSendButtonClick;
    /**
     * Event position code derived from the click source by setEventPosition; it is 0 until the
     * first click.
     */
    protected int mEventPosition;

    public AppAd(int mDisplayType) {
        this.mDisplayType = 0;
        this.mHasShowDialog = false;
        this.mHasSendButtonClick = false;
        this.mEventPosition = 0;
        this.mDisplayType = mDisplayType;
    }

    @Override
    public void extractFields(JSONObject jSONObject) {
        // The superclass fills the shared ad fields first; the null check below only guards this
        // class's own reads.
        super.extractFields(jSONObject);
        if (jSONObject == null) {
            return;
        }
        // optString turns a missing key into an empty string, not null, so these fields are never
        // null after a non-null object.
        this.mSource = jSONObject.optString("source");
        this.mLabel = jSONObject.optString("label");
        this.mDesc = jSONObject.optString("description");
        this.mTitle = jSONObject.optString("title");
        // Display type 2 is passed to ImageInfo.fromJson as its boolean flag.
        this.mImgInfo = ImageInfo.fromJson(jSONObject.optJSONObject("image"), this.mDisplayType == 2);
        parseImageList(jSONObject.optJSONArray("image_list"));
        this.mWebUrl = jSONObject.optString("web_url");
        this.mWebTitle = jSONObject.optString("web_title");
    }

    private void parseImageList(JSONArray jSONArray) {
        // Cleared first so an absent, null or empty "image_list" leaves mImgInfoList null rather
        // than an empty list or a previous value.
        this.mImgInfoList = null;
        List<ImageInfo> optImageList = ImageInfo.parseImageList(jSONArray, false);
        if (optImageList != null && !optImageList.isEmpty()) {
            this.mImgInfoList = optImageList;
        }
    }

    /**
     * An app ad that asks to be hidden once its app is installed hides when it is.
     */
    public boolean checkHide(Context context) {
        // True only when the flag is set, a package name is present and that package is installed
        // on the device.
        return mHideIfExists && !StringUtils.isEmpty(mPackage) && PackageUtils.isInstalledApp(context, mPackage);
    }

    @Override
    public boolean isValid() {
        // Only ad type 1 counts as an app ad here; any other type is invalid before the superclass
        // checks run.
        if (this.mType != 1) {
            return false;
        }
        return super.isValid();
    }

    /**
     * Entry point for a click: action_type 1 takes the ad-body path, 2 goes straight to the
     * download button path, and any other value does nothing after the deep-link attempts. from is
     * the placement code that picks event tags and the event position. A null context returns with
     * no effect.
     */
    public void handleAdClick(Context context, boolean enableAction, int action_type, DownloadModel downloadShortInfo, final DownloadInfoListener downloadInfoListener, int from) {
        if (context == null) {
            return;
        }
        String refer;
        String model;
        String event;
        // Placement codes 1 to 4 report "open" and 5 to 7 "click_open"; refer is empty for codes 1
        // to 7, and any other code leaves both refer and model null.
        switch (from) {
            case 1:
                refer = "";
                model = "embeded_ad";
                event = "open";
                break;
            case 2:
                refer = "";
                model = "detail_ad";
                event = "open";
                break;
            case 3:
                refer = "";
                model = "comment_ad";
                event = "open";
                break;
            case 4:
                refer = "";
                model = "";
                event = "open";
                break;
            case 5:
                refer = "";
                model = "detail_ad";
                event = "click_open";
                break;
            case 6:
                refer = "";
                model = "detail_download_ad";
                event = "click_open";
                break;
            case 7:
                refer = "";
                model = "feed_download_ad";
                event = "click_open";
                break;
            default:
                event = "open";
                model = null;
                refer = null;
                break;
        }
        // Must run before any report below, since each one reads mEventPosition; for example from
        // 7 gives position 2.
        setEventPosition(from);
        JSONObject jSONObject = null;
        try {
            // log_extra is attached only when present; otherwise events carry a null extra object.
            if (!StringUtils.isEmpty(this.mLogExtra)) {
                jSONObject = new JSONObject();
                jSONObject.put("log_extra", this.mLogExtra);
            }
        } catch (Exception e) {
            jSONObject = null;
        }
        // First try the deep link; if the router opens it, report the open event and stop, so no
        // click tracking or download happens.
        if (!StringUtils.isEmpty(this.mOpenUrl) && SchemaRouter.openUrl(context, this.mOpenUrl, this.mPackage, null)) {
            AdEventReporter.sendEvent(context, refer, event, this.mId, 0, jSONObject, this.mEventPosition);
            return;
        }
        // Second attempt, again with mOpenUrl, when WebDownloadUtils says no install is required;
        // if it also fails, control falls through to the click and download paths.
        if (!WebDownloadUtils.isInstallRequired(context, this.mVersionCode, this.mPackage) && SchemaRouter.openUrl(context, this.mOpenUrl, this.mPackage, null)) {
            AdEventReporter.sendEvent(context, refer, event, this.mId, 0, jSONObject, this.mEventPosition);
            return;
        }
        // status 8: the download has finished
        boolean isDownloaded = downloadShortInfo != null && downloadShortInfo.status == 8;
        try {
            // Download info plus alert text marks the dialog as already shown, so the type-1
            // branch below takes the short path even on the first such click.
            if (downloadShortInfo != null && !StringUtils.isEmpty(this.mAlertText)) {
                this.mHasShowDialog = true;
            }
        } catch (Exception e) {
        }
        boolean showDialog;
        switch (action_type) {
            case 1:
                // Already-confirmed ads: status 1 or 2 (pending or running) reports a pause click,
                // 4 (paused) a continue click, and a finished download goes to handleButtonClick;
                // nothing else happens.
                if (this.mHasShowDialog) {
                    if (downloadShortInfo != null && (downloadShortInfo.status == 2 || downloadShortInfo.status == 1)) {
                        AdEventReporter.sendEvent(context, refer, "click_pause_ad", this.mId, 1, jSONObject, this.mEventPosition);
                    } else if (downloadShortInfo != null && downloadShortInfo.status == 4) {
                        AdEventReporter.sendEvent(context, refer, "click_continue_ad", this.mId, 1, jSONObject, this.mEventPosition);
                    }
                    if (isDownloaded) {
                        handleButtonClick(context, downloadShortInfo, downloadInfoListener, this.mId, 1, jSONObject, from);
                    }
                    return;
                }
                // First-time body click: click tracking URLs go out and "click" is reported under
                // the placement tag before deciding what to show.
                AdStats.sendOrCacheUrls(this.mClickTrackUrl, context, true);
                showDialog = true;
                AdEventReporter.sendEvent(context, model, "click", this.mId, 1, jSONObject, this.mEventPosition);
                // Example: enableAction true, empty mAlertText and no finished download opens the
                // detail page and skips the dialog; placement 1 also reports "feeds_detail" with
                // position 2.
                if (enableAction && StringUtils.isEmpty(this.mAlertText) && !isDownloaded) {
                    openDetailPage(context, from);
                    if (from == 1) {
                        AdEventReporter.sendEvent(context, refer, "feeds_detail", this.mId, 0, jSONObject, 2);
                    }
                    showDialog = false;
                    break;
                }
                // A finished download skips the dialog and is handled as a button click with from
                // 1.
                if (isDownloaded) {
                    handleButtonClick(context, downloadShortInfo, downloadInfoListener, this.mId, 1, jSONObject, from);
                    showDialog = false;
                }
                // Leaving with showDialog still true means alert text is set or enableAction is
                // false, so the confirmation dialog is shown below.
                break;
            case 2:
                // Button clicks with enableAction false do nothing.
                if (enableAction) {
                    handleButtonClick(context, downloadShortInfo, downloadInfoListener, this.mId, 2, jSONObject, from);
                }
                showDialog = false;
                break;
            default:
                showDialog = false;
                break;
        }
        if (showDialog) {
            // The callback gets action_type as its click source and from as its position, matching
            // handleButtonClick's argument order.
            AdAction.showConfirmDialog(context, this.mAlertText, this.mAppName, "",
                    new AppAdDialogCallback(this, context, refer, this.mId, action_type, jSONObject, downloadShortInfo, downloadInfoListener, from));
        }
    }

    /**
     * Handles the download button: position is the placement code (same codes as handleAdClick's
     * from) and from is the action type, 1 from body clicks and 2 from button clicks. When
     * pre-download is allowed it either starts a new download or acts on the existing one and
     * binds the listener; otherwise it only starts a download, with no event reports or binding.
     * ad_id reaches only onDownloadStatusEvent; the other reports use mId.
     */
    final void handleButtonClick(final Context context, DownloadModel downloadShortInfo, final DownloadInfoListener downloadInfoListener, long ad_id, final long from, final JSONObject extra, final int position) {
        final String refer;
        final String label;
        // refer is the download tag used for start, failure and status events, label the plain ad
        // tag used for the one-time click and the request extra; codes 6 and 7 use one tag for
        // both, and unknown codes give null.
        switch (position) {
            case 1:
                refer = "feed_download_ad";
                label = "embeded_ad";
                break;
            case 2:
                refer = "detail_download_ad";
                label = "detail_ad";
                break;
            case 3:
                refer = "comment_download_ad";
                label = "comment_ad";
                break;
            case 4:
                refer = "";
                label = "";
                break;
            case 5:
                refer = "detail_download_ad";
                label = "detail_ad";
                break;
            case 6:
                label = "detail_download_ad";
                refer = "detail_download_ad";
                break;
            case 7:
                label = "feed_download_ad";
                refer = "feed_download_ad";
                break;
            default:
                label = null;
                refer = null;
                break;
        }
        setEventPosition(position);
        // A button click on a failed download (status 16) reports a fresh start: placement 7 also
        // reports "click", placement 6 only "click_start".
        if (from == 2 && downloadShortInfo != null && downloadShortInfo.status == 16) {
            if (position == 7) {
                onClickEvent(context, refer, "click", this.mId, 2, extra, position);
                onClickEvent(context, refer, "click_start", this.mId, 2, extra, position);
            } else if (position == 6) {
                onClickEvent(context, refer, "click_start", this.mId, 2, extra, position);
            }
        }
        if (from == 2 && !this.mHasSendButtonClick) {
            onClickEvent(context, label, "click", this.mId, 2, extra, position);
            this.mHasSendButtonClick = true;
        }
        if (AppData.getInstance().isPreDownloadAllowed()) {
            // A new download starts when there is no download info or an install is still
            // required; otherwise the existing download's status is handled further down.
            if (downloadShortInfo == null || WebDownloadUtils.isInstallRequired(context, this.mVersionCode, this.mPackage)) {
                // The request extra carries the label and a nested object holding the download URL
                // and ad id.
                final JSONObject extraJson = new JSONObject();
                JSONObject paramsJson = new JSONObject();
                try {
                    paramsJson.put("url", this.mDownloadUrl);
                    paramsJson.put("", this.mId);
                    extraJson.put("label", label);
                    extraJson.put("", paramsJson);
                } catch (JSONException e) {
                }
                // On API 23 and later storage permission is requested first and the download
                // starts only from onGranted; with a non-Activity context nothing starts and the
                // method returns, and denial does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (context instanceof Activity) {
                        PermissionManager.getInstance().requestPermissions((Activity) context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                long downloadId = WebDownloadUtils.startDownloadDefault(AppAd.this.mDownloadUrl, AppAd.this.mAppName, context, extraJson);
                                // A non-negative id counts as a started download: it is recorded
                                // with the current time as start, the listener is bound and
                                // "click_start" is reported. Without a listener none of this
                                // happens and no failure is reported either.
                                if (downloadId >= 0 && downloadInfoListener != null) {
                                    AppDownloadInfoManager.saveOrRemoveDownInfo(new AppDownloadInfoManager.DownloadInfo(AppAd.this.mId, System.currentTimeMillis()), false);
                                    DownloadInitializer.getDownloadManager().getDownloadHelper().bind(Long.valueOf(downloadId), downloadInfoListener, String.valueOf(AppAd.this.mId), position, AppAd.this.mLogExtra);
                                    DownloadInitializer.getDownloadManager().getDownloadHelper().bind(Long.valueOf(downloadId), downloadInfoListener, String.valueOf(AppAd.this.mId), position, AppAd.this.mLogExtra);
                                    AdEventReporter.sendEvent(context, refer, "click_start", AppAd.this.mId, 0, extra, AppAd.this.mEventPosition);
                                    if (from == 2 && position == 1) {
                                        AdEventReporter.sendEvent(context, label, "feeds_download", AppAd.this.mId, 0, extra, 2);
                                    }
                                    if (!StringUtils.isEmpty(AppAd.this.mAlertText)) {
                                        AppAd.this.mHasShowDialog = true;
                                    }
                                    return;
                                }
                                if (downloadId < 0) {
                                    AdEventReporter.sendEvent(context, refer, "download_failed", AppAd.this.mId, 0, extra, AppAd.this.mEventPosition);
                                }
                            }

                            @Override
                            public void onDenied(String permission) {
                            }
                        });
                        return;
                    }
                } else {
                    // Below API 23 the download starts directly, with the same bookkeeping as the
                    // permission callback.
                    long downloadId = WebDownloadUtils.startDownloadDefault(this.mDownloadUrl, this.mAppName, context, extraJson);
                    if (downloadId >= 0 && downloadInfoListener != null) {
                        AppDownloadInfoManager.saveOrRemoveDownInfo(new AppDownloadInfoManager.DownloadInfo(this.mId, System.currentTimeMillis()), false);
                        DownloadInitializer.getDownloadManager().getDownloadHelper().bind(Long.valueOf(downloadId), downloadInfoListener, String.valueOf(this.mId), position, this.mLogExtra);
                        AdEventReporter.sendEvent(context, refer, "click_start", this.mId, 0, extra, this.mEventPosition);
                        if (from == 2 && position == 1) {
                            AdEventReporter.sendEvent(context, label, "feeds_download", this.mId, 0, extra, 2);
                        }
                        if (!StringUtils.isEmpty(this.mAlertText)) {
                            this.mHasShowDialog = true;
                        }
                        return;
                    }
                    if (downloadId < 0) {
                        AdEventReporter.sendEvent(context, refer, "download_failed", this.mId, 0, extra, this.mEventPosition);
                    }
                }
                return;
            }
            // Existing download: the download helper acts on the status first, then the local
            // timing record and events follow.
            DownloadInitializer.getDownloadManager().getDownloadHelper().handleStatusClick(context, downloadShortInfo.status, downloadShortInfo.id, null);
            if (downloadShortInfo.id >= 0) {
                // A zero total size is treated as a failed download, and this status is written
                // into the caller's DownloadModel, so the status events below also see 16.
                if (downloadShortInfo.totalBytes == 0) {
                    downloadShortInfo.status = 16;
                }
                switch (downloadShortInfo.status) {
                    case 1:
                    case 2:
                        // Pending or running: time since startTime is added to spendTime and the
                        // clock restarts, e.g. startTime 10000 and now 14000 add 4000 ms.
                        AppDownloadInfoManager.DownloadInfo info = AppDownloadInfoManager.getDownloadInfoByAdId(this.mId);
                        Logger.d("AppAd, handleButtonClick, mId = " + this.mId + ", DownloadManager.STATUS_PENDING or DownloadManager.STATUS_RUNNING");
                        if (info != null) {
                            info.spendTime += System.currentTimeMillis() - info.startTime;
                            info.startTime = System.currentTimeMillis();
                            Logger.d("AppAd, handleButtonClick, mId = " + this.mId + ", DownloadManager.STATUS_PENDING or DownloadManager.STATUS_RUNNING, info.spendTime" + info.spendTime);
                            AppDownloadInfoManager.saveOrRemoveDownInfo(info, false);
                        }
                        break;
                    case 4:
                        Logger.d("AppAd, handleButtonClick, mId = " + this.mId + ", DownloadManager.STATUS_PAUSED");
                        // Paused: only startTime is reset, so time spent paused before this click
                        // is never added to spendTime.
                        AppDownloadInfoManager.DownloadInfo info2 = AppDownloadInfoManager.getDownloadInfoByAdId(this.mId);
                        if (info2 != null) {
                            info2.startTime = System.currentTimeMillis();
                            AppDownloadInfoManager.saveOrRemoveDownInfo(info2, false);
                        }
                        break;
                    case 16:
                        Logger.d("AppAd, handleButtonClick, mId = " + this.mId + ", DownloadManager.STATUS_FAILED");
                        // Failed: the timing record is replaced by a fresh one starting now, and
                        // "download_failed" is reported.
                        AppDownloadInfoManager.saveOrRemoveDownInfo(new AppDownloadInfoManager.DownloadInfo(this.mId, System.currentTimeMillis()), false);
                        AdEventReporter.sendEvent(context, refer, "download_failed", this.mId, 0, extra, this.mEventPosition);
                        break;
                    default:
                        break;
                }
            }
            // Status events go out only for button clicks; exceptions from reporting are swallowed
            // so the binding below still happens.
            if (from == 2) {
                try {
                    onDownloadStatusEvent(downloadShortInfo, context, refer, "", ad_id, from, extra, position);
                } catch (Exception e2) {
                }
            }
            // Binds the listener to the existing download id so it receives updates for this ad.
            if (downloadShortInfo.id >= 0 && downloadInfoListener != null) {
                DownloadInitializer.getDownloadManager().getDownloadHelper().bind(Long.valueOf(downloadShortInfo.id), downloadInfoListener, String.valueOf(this.mId), position, this.mLogExtra);
                return;
            }
        } else {
            // Pre-download disabled: only start the download, asking for both read and write
            // storage permission on API 23 and later, with no events and no listener binding.
            final JSONObject extraJson = new JSONObject();
            JSONObject paramsJson = new JSONObject();
            try {
                paramsJson.put("url", this.mDownloadUrl);
                paramsJson.put("", this.mId);
                extraJson.put("label", label);
                extraJson.put("", paramsJson);
            } catch (JSONException e) {
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context instanceof Activity) {
                    PermissionManager.getInstance().requestPermissions((Activity) context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            if (WebDownloadUtils.startDownloadDefault(AppAd.this.mDownloadUrl, AppAd.this.mAppName, context, extraJson) >= 0) {
                                AppDownloadInfoManager.saveOrRemoveDownInfo(new AppDownloadInfoManager.DownloadInfo(AppAd.this.mId, System.currentTimeMillis()), false);
                            }
                        }

                        @Override
                        public void onDenied(String permission) {
                        }
                    });
                    return;
                }
            } else if (WebDownloadUtils.startDownloadDefault(this.mDownloadUrl, this.mAppName, context, extraJson) >= 0) {
                AppDownloadInfoManager.saveOrRemoveDownInfo(new AppDownloadInfoManager.DownloadInfo(this.mId, System.currentTimeMillis()), false);
            }
        }
    }

    /**
     * Opens the ad's web page in BrowserActivity only when mWebUrl is valid; otherwise nothing
     * happens. When pre-download is allowed the intent also carries the download URL, app name,
     * package, ad id and log extra, with position as the placement code.
     */
    public void openDetailPage(Context context, int position) {
        if (UrlUtils.isValidUrl(this.mWebUrl)) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.setData(Uri.parse(this.mWebUrl));
            if (!StringUtils.isEmpty(this.mWebTitle)) {
                intent.putExtra("title", this.mWebTitle);
            }
            if (AppData.getInstance().isPreDownloadAllowed()) {
                intent.putExtra("bundle_is_from_app_ad", true);
                intent.putExtra("bundle_app_ad_from", position);
                intent.putExtra("bundle_download_url", this.mDownloadUrl);
                intent.putExtra("bundle_download_app_name", this.mAppName);
                intent.putExtra("bundle_app_package_name", this.mPackage);
                intent.putExtra("bundle_download_app_extra", String.valueOf(this.mId));
                intent.putExtra("bundle_download_app_log_extra", this.mLogExtra);
                intent.putExtra("", this.mId);
            }
            intent.putExtra("use_swipe", true);
            context.startActivity(intent);
        }
    }

    /**
     * Reports with the mEventPosition set by the current click; the position argument is not used.
     * Protected so subclasses can change how clicks are reported.
     */
    protected void onClickEvent(Context context, String refer, String event, long ad_id, long from, JSONObject extra, int position) {
        AdEventReporter.sendEvent(context, refer, event, ad_id, from, extra, this.mEventPosition);
    }

    /**
     * Status 1 or 2 reports "click_pause", 4 "click_continue", and 8 reports "click_open" if the
     * package is installed or "click_install" if not, except at placement 2, which reports
     * nothing. Status 16 and any other status report nothing, and the event argument is unused.
     */
    protected void onDownloadStatusEvent(DownloadModel downloadShortInfo, Context context, String refer, String event, long ad_id, long from, JSONObject extra, int position) {
        switch (downloadShortInfo.status) {
            case 1:
            case 2:
                AdEventReporter.sendEvent(context, refer, "click_pause", ad_id, from, extra, this.mEventPosition);
                return;
            case 4:
                AdEventReporter.sendEvent(context, refer, "click_continue", ad_id, from, extra, this.mEventPosition);
                return;
            case 8:
                if (position != 2) {
                    if (PackageUtils.isInstalledApp(context, this.mPackage)) {
                        AdEventReporter.sendEvent(context, refer, "click_open", ad_id, from, extra, this.mEventPosition);
                        return;
                    } else {
                        AdEventReporter.sendEvent(context, refer, "click_install", ad_id, from, extra, this.mEventPosition);
                        return;
                    }
                }
                return;
            case 16:
                return;
            default:
                return;
        }
    }

    /**
     * Placement 1 and 7 give 2; 2, 5 and 6 give 1; 4 gives 5; 3 and any other code give 0.
     */
    private void setEventPosition(int from) {
        this.mEventPosition = 0;
        switch (from) {
            case 1:
            case 7:
                this.mEventPosition = 2;
                return;
            case 2:
            case 5:
            case 6:
                this.mEventPosition = 1;
                return;
            case 4:
                this.mEventPosition = 5;
                return;
            default:
                return;
        }
    }

    /**
     * Accepts display types 1 to 4 only.
     */
    public static boolean isDisplayTypeValid(int displayType) {
        return displayType == 2 || displayType == 1 || displayType == 4 || displayType == 3;
    }
}
