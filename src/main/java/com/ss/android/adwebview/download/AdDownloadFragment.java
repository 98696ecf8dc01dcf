/*
 * Adds a download bar to the ad web page and keeps it in step with the download. initViews creates
 * the hidden bar. readArguments then decides from the arguments whether this is an app ad with its
 * own download URL, binds it, and installs AdDownloadStartListener for downloads the page starts.
 * onPause and onResume unbind and rebind, keyed by the bar's hashCode. The single
 * DownloadStatusListener turns download callbacks into bar states and into progress messages for
 * the page's game callback.
 */
package com.ss.android.adwebview.download;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.adwebview.AdConfigManager;
import com.ss.android.adwebview.AdWebFragment;
import com.ss.android.adwebview.base.AdWebViewServices;
import com.ss.android.downloadad.api.model.DownloadConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带下载功能的广告web页面
 */
public class AdDownloadFragment extends AdWebFragment {

    /**
     * Created in readArguments only when mFromAppAd is true. It stays null for page-driven
     * downloads, which the null checks throughout rely on.
     */
    AppAdModel adModel;

    com.ss.android.downloadad.api.model.DownloadConfig downloadModel;

    // 一些配置参数
    boolean disableDownloadDialog = false;
    /**
     * Event source from the arguments, used by AdDownloadStartListener when there is no adModel.
     */
    String source;

    // 下载相关的数据对象
    com.ss.android.downloadlib.m downloadManager =
            com.ss.android.downloadlib.m.a(com.ss.android.downloadlib.addownload.DownloadGlobals.getContext());
    com.ss.android.downloadad.api.model.DownloadModel linkModel;
    private com.ss.android.downloadad.api.AdDownloadController downloadController;
    /**
     * Last URL the WebView asked to download, recorded by AdDownloadStartListener. onPause unbinds
     * with it, and the game callbacks need it non-empty.
     */
    String downloadUrl;

    // 下载相关的UI
    com.ss.android.adwebview.ui.AdDownloadBar downloadBar; // 底部下载栏
    private DownloadStatusListener clickListener; // 下载进度回调
    /**
     * Taken from the WebView in readArguments; while it is null, no progress is sent to the page.
     */
    private JsEventSink gameCallback;

    @Override
    protected final void initViews(@NonNull RelativeLayout containerView) {
        super.initViews(containerView);
        if (getContext() == null) {
            return;
        }
        // Built once; a later call keeps the existing bar and only hides it again.
        if (null == downloadBar) {
            downloadBar = new com.ss.android.adwebview.ui.AdDownloadBar(getContext());
            // Padding is 15 dp at the sides and 10 dp at top and bottom, converted to pixels for
            // this screen.
            int pd15 = (int) com.bytedance.common.utility.UIUtils.dip2Px(getContext(), 15.0f);
            int pd10 = (int) com.bytedance.common.utility.UIUtils.dip2Px(getContext(), 10.0f);
            downloadBar.setPadding(pd15, pd10, pd15, pd10);
            RelativeLayout.LayoutParams adDetailLayout = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) com.bytedance.common.utility.UIUtils.dip2Px(getContext(), 60.0f)
            );
            adDetailLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
            downloadBar.setLayoutParams(adDetailLayout);
            // Full width, 60 dp high and pinned to the bottom. It is inserted at child index 1, so
            // it draws above the child at index 0.
            containerView.addView(downloadBar, 1);
        }
        downloadBar.setVisibility(View.GONE);

    }

    @Override
    protected final void readArguments(@NonNull Bundle arguments) {
        super.readArguments(arguments);

        source = arguments.getString("bundle_source");
        disableDownloadDialog = arguments.getBoolean("bundle_disable_download_dialog");
        // Only app ads get an AppAdModel; the code below treats a null adModel as a page-driven
        // download.
        if (mFromAppAd) {
            adModel = new AppAdModel();
            adModel.readFromBundle(arguments);
        }
        gameCallback = this.mWebView.getGameDownloadCallback();
        // downloadBar is dereferenced here, so initViews must have created it before readArguments
        // runs.
        downloadBar.setOnClickListener(new AdClickHandler(this));

        // The bar is shown up front only for app ads that carry a non-empty download URL; all
        // others start hidden.
        if (adModel != null && !TextUtils.isEmpty(adModel.getDownloadUrl())) {
            /* 单独处理app广告的下载逻辑 */
            com.bytedance.common.utility.UIUtils.setViewVisibility(downloadBar, View.VISIBLE);
            Activity activity = getActivity();
            if (adModel != null && activity != null) {
                String originRefer = "";
                if (mWebView != null) {
                    originRefer = mWebView.getUrl();
                }

                adModel.setOriginUrls(originRefer, mUrl);

                com.ss.android.downloadad.api.model.DownloadRequest eventConfig = DownloadRequestFactory.create(adModel);
                // Dialog and notification are always on, while link mode, download mode,
                // multiple-download support and chunk count come from the ad model.
                DownloadConfig.ConfigBuilder configBuilder = new DownloadConfig.ConfigBuilder()
                        .setLinkMode(adModel.getLinkMode())
                        .setDownloadMode(adModel.getDownloadMode())
                        .setEnableDialog(true);
                AdConfigManager.getAdConfig();
                downloadModel = configBuilder
                        .setUseDefault(true)
                        .setSupportMultipleDownload(adModel.isSupportMultipleDownload())
                        .setChunkCount(adModel.getChunkCount())
                        .setEnableNotification(true)
                        .build();
                linkModel = DownloadModelFactory.create(adModel.getEventTag());
                // The bar's hashCode is the key for this binding. onPause and onResume use the
                // same key, so the same bar instance must stay in place.
                downloadManager.bind(
                        activity, downloadBar.hashCode(), getClickListener(),
                        eventConfig);
                // Prefers the id parsed from its string form. If that string is null or not a
                // number, such as "abc", the parse throws and the numeric id is used instead.
                long adIdCompat;
                try {
                    adIdCompat = Long.valueOf(adModel.getAdIdString());
                } catch (Exception e) {
                    adIdCompat = adModel.getAdId();
                }
                JSONObject extras = new JSONObject();
                try {
                    extras.put("is_ad_event", "1");
                    extras.put("log_extra", adModel.getLogExtra());
                } catch (JSONException e2) {
                    ThrowableExtension.printStackTrace(e2);
                }
                String tag = adModel.getEventTag();
                // A missing or empty event tag falls back to "embeded_ad" for the detail_show
                // event.
                tag = TextUtils.isEmpty(tag) ? "embeded_ad" : tag;
                AdWebViewServices.getEventTracker().onEvent("", tag, "detail_show",
                        adIdCompat, 0L,
                        extras);
            }
        } else {
            com.bytedance.common.utility.UIUtils.setViewVisibility(downloadBar, View.GONE);
        }

        // Installed for every ad, so downloads the page itself starts also pass through the
        // listener, whether or not the bar is visible.
        mWebView.setDownloadListener(new AdDownloadStartListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Release is skipped for a non-positive ad id, matching the check in onResume.
        if (mAdId > 0) {
            if (mFromAppAd) {
                downloadManager.unbind(downloadUrl, downloadBar.hashCode());
            }
            // The controller binding is released for every positive ad id, whether or not it is an
            // app ad.
            getDownloadController().unbind(mAdId, downloadBar.hashCode());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Activity activity = getActivity();
        if (mAdId > 0 && activity != null) {
            if (mFromAppAd && adModel != null) {
                downloadManager.bind(activity, downloadBar.hashCode(),
                        getClickListener(), DownloadRequestFactory.create(adModel));
            } else {
                if (getDownloadController().isDownloadAd(mAdId)) {
                    boolean succ = getDownloadController().bind(mAdId, downloadAppLogExtra,
                            getClickListener(), downloadBar.hashCode());
                    // For non-app ads the bar shows only when the controller bind succeeded and
                    // the web config is enabled; otherwise it is hidden.
                    if (succ && AdConfigManager.getWebConfig().isEnabled()) {
                        com.bytedance.common.utility.UIUtils.setViewVisibility(downloadBar, View.VISIBLE);
                    } else {
                        com.bytedance.common.utility.UIUtils.setViewVisibility(downloadBar, View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Created once and reused, so every bind call and the start listener register the same
     * listener object.
     */
    final DownloadStatusListener getClickListener() {
        if (null == clickListener) {
            clickListener = new DownloadStatusListener();
        }
        return clickListener;
    }

    public final com.ss.android.downloadad.api.AdDownloadController getDownloadController() {
        if (downloadController == null) {
            downloadController = downloadManager.getController();
        }

        return downloadController;
    }

    /**
     * Collects the values a caller wants passed to this fragment and writes them into an arguments
     * Bundle.
     */
    public static final class DownloadParamsBuilder {

        private long adId;
        private String url;
        private String logExtra;
        private String source;
        private boolean disableDialog;

        private boolean fromApp;
        private String downloadUrl;
        private String appName;
        private String extra;
        private String packageName;
        private String appAdEvent;
        private String deeplinkUrl;
        private int linkMode;
        private int downloadMode;

        private boolean supportMultiple;
        private int chunkCount;

        private int modelType;
        private int interceptFlag;

        /**
         * The ad id, log extra and page URL are always written; every other field keeps its
         * default unless a setter changes it.
         */
        public DownloadParamsBuilder(long adId, String logExtra, String url) {
            this.adId = adId;
            this.logExtra = logExtra;
            this.url = url;
        }

        public final DownloadParamsBuilder setAppInfo(String appName,
                String packageName,
                String downloadUrl,
                String appAdEvent) {
            this.fromApp = true;
            this.appName = appName;
            this.packageName = packageName;
            this.downloadUrl = downloadUrl;
            this.appAdEvent = appAdEvent;
            return this;
        }

        public final DownloadParamsBuilder setInterceptFlag(int interceptFlag) {
            this.interceptFlag = interceptFlag;
            return this;
        }

        @NonNull
        public final Bundle toBundle() {
            Bundle data = new Bundle();
            data.putLong("ad_id", adId);
            data.putString("bundle_download_app_log_extra", logExtra);
            data.putString("bundle_url", url);
            // bundle_source and bundle_disable_download_dialog are the keys readArguments reads
            // back.
            data.putString("bundle_source", source);
            data.putBoolean("bundle_disable_download_dialog", disableDialog);

            data.putBoolean("bundle_support_multiple_download", supportMultiple);
            data.putInt("bundle_multiple_download_chunk_count", chunkCount);

            data.putInt("bundle_ad_intercept_flag", interceptFlag);
            data.putInt("bundle_model_type", modelType);


            // App keys are written only when setAppInfo was called with a non-empty download URL.
            // Otherwise the bundle has no bundle_is_from_app_ad entry at all.
            if (fromApp && !TextUtils.isEmpty(downloadUrl)) {
                data.putBoolean("bundle_is_from_app_ad", fromApp);
                data.putString("bundle_download_url", downloadUrl);
                data.putString("bundle_download_app_name", appName);
                data.putString("bundle_app_ad_event", appAdEvent);
                data.putString("bundle_download_app_extra", extra);
                data.putString("package_name", packageName);
                data.putInt("bundle_download_mode", downloadMode);
                data.putInt("bundle_link_mode", linkMode);
                data.putString("bundle_deeplink_open_url", deeplinkUrl);
            }


            return data;
        }

    }


    /**
     * Receives the state callbacks of the bar's binding and turns them into bar states and, when
     * gameCallback exists, messages to the page. As an inner class it reads the fragment's current
     * downloadBar, gameCallback and downloadUrl at the moment of each callback.
     */
    public final class DownloadStatusListener implements com.ss.android.download.api.listener.DownloadStatusCallback {

        /**
         * Last progress value reported to the page; 0 means nothing has been reported yet.
         */
        private int clickCount;
        private final int clickThreshold;

        public DownloadStatusListener() {
            clickCount = 0;
            clickThreshold = 20;
        }

        @Override
        public final void onIdle() {
            if (canShowDownloadBar()) {
                downloadBar.setVisibility(View.VISIBLE);
                downloadBar.setState(0);
            }
        }

        @Override
        public final void onStart() {
            // Unlike the other callbacks, this one shows the bar without consulting
            // canShowDownloadBar.
            if (gameCallback != null && !TextUtils.isEmpty(downloadUrl)) {
                downloadBar.setVisibility(View.VISIBLE);
                gameCallback.notifyGameStart(downloadUrl);
            }
        }

        @Override
        public final void onProgress(com.ss.android.download.api.model.DownloadModel model, int totalBytes) {
            if (canShowDownloadBar()) {
                downloadBar.setVisibility(View.VISIBLE);
                downloadBar.updateProgress(1, totalBytes);
            }
            // The bar is updated on every call, but the page hears only at the steps
            // shouldReportProgress allows. Paused progress shares the same throttle.
            if (gameCallback != null && !TextUtils.isEmpty(downloadUrl) && shouldReportProgress(totalBytes)) {
                gameCallback.notifyGameProgress(downloadUrl, totalBytes);
            }
        }

        @Override
        public final void onPaused(com.ss.android.download.api.model.DownloadModel model, int totalBytes) {
            if (canShowDownloadBar()) {
                downloadBar.setVisibility(View.VISIBLE);
                downloadBar.updateProgress(2,
                        totalBytes);
            }
            if (gameCallback != null && !TextUtils.isEmpty(downloadUrl) && shouldReportProgress(totalBytes)) {
                gameCallback.notifyGameProgress(downloadUrl, totalBytes);
            }
        }

        @Override
        public final void onFailed(com.ss.android.download.api.model.DownloadModel model) {
            if (canShowDownloadBar()) {
                downloadBar.setVisibility(View.VISIBLE);
                downloadBar.setState(5);
            }
        }

        @Override
        public final void onInstalled() {
            if (canShowDownloadBar()) {
                downloadBar.setVisibility(View.VISIBLE);
                downloadBar.setState(4);
            }
            // onInstalled and onFinished both report completion, so the page can be told twice for
            // one download.
            if (gameCallback != null && !TextUtils.isEmpty(downloadUrl)) {
                gameCallback.notifyGameComplete(downloadUrl);
            }
        }

        @Override
        public final void onFinished(com.ss.android.download.api.model.DownloadModel model) {
            if (canShowDownloadBar()) {
                downloadBar.setVisibility(View.VISIBLE);
                downloadBar.setState(3);
            }
            if (gameCallback != null && !TextUtils.isEmpty(downloadUrl)) {
                gameCallback.notifyGameComplete(downloadUrl);
            }
        }

        private boolean canShowDownloadBar() {
            // isAdded keeps a detached fragment from touching the bar; non-app ads also need the
            // web config enabled.
            return isAdded() && downloadBar != null && (mFromAppAd || AdConfigManager.getWebConfig().isEnabled());
        }

        // 进度每增长20才回调一次，首次回调需进度至少为3
        private boolean shouldReportProgress(int progress) {
            // Trace with clickCount 0: a value of 2 is dropped and 3 is reported, setting
            // clickCount to 3. Then 10 is dropped and 23 is reported. clickCount only moves up, so
            // any value below the last report is dropped until it is at least 20 above it.
            if ((progress - clickCount < clickThreshold) && (clickCount != 0 || progress < 3)) {
                return false;
            }
            clickCount = progress;
            return true;
        }
    }


}
