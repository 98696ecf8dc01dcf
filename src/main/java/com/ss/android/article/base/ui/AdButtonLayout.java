/*
 * An ad button whose behaviour depends on the bound ad's button type. "app" taps go through the
 * ad's click handling and may start a download. "action" taps log events and may start a phone
 * call. "web" taps log events and open the ad's URL. Download progress arrives through an inner
 * listener, which posts each report to the UI thread, where the label, progress bar and
 * downloading look are updated. Subclasses change the layout, the event names and whether clicks
 * are logged by overriding three protected hooks.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.ss.adnroid.common.ad.AdEventReporter;
import com.ss.android.ad.action.AdAction;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.model.ButtonAd;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.download.api.callback.status.DownloadInfoListener;
import com.ss.android.download.api.model.DownloadModel;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Ad button that can handle click event, update displayed text and initiate a download task.
 */
public class AdButtonLayout extends RelativeLayout {
    /**
     * When set and still alive, this context is preferred for starting calls, downloads and URLs
     * over the view's own context.
     */
    protected WeakReference<Context> contextRef;
    protected Context context;
    protected ButtonAd buttonAd;
    protected boolean loaded = false;
    protected boolean downloadingState = false;
    protected RelativeLayout buttonLayout = null;
    protected ProgressBar progressBar = null;
    protected TextView buttonText = null;
    /**
     * Taken from the latest matching download report and passed back into the ad's click handling
     * when pre-download is allowed.
     */
    DownloadModel downloadModel;
    private final DownloadListener downloadListener = new DownloadListener();
    private boolean downloadStarted = false;
    private boolean contextRefSet = false;  // set once setContextRef was called.
    /**
     * Last download percentage shown on the progress bar, 0 to 100.
     */
    int downloadProgress = 0;

    public AdButtonLayout(Context context) {
        super(context);
        initViews(context);
    }

    public AdButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AdButtonLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // With inflate(id, this) the returned view is the root, so buttonLayout is this view
        // itself, and the click listener and child lookups apply to it. getInflateLayoutId runs
        // during construction, before a subclass's own fields are set, so overrides must not
        // depend on them.
        if (buttonLayout == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            buttonLayout = (RelativeLayout)inflater.inflate(getInflateLayoutId(), this);
            buttonLayout.setOnClickListener(clickListener);
            progressBar = (ProgressBar)buttonLayout.findViewById(R.id.btn_ad_progress_bar);
            buttonText = (TextView)buttonLayout.findViewById(R.id.btn_ad_tv);
        }
    }

    public void setContextRef(WeakReference<Context> ref) {
        contextRefSet = true;
        // A null or already cleared reference leaves any earlier reference in place.
        if (ref != null && ref.get() != null) {
            this.contextRef = ref;
        }
    }

    protected int getInflateLayoutId() {
        return R.layout.button_ad_layout;
    }

    final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            handleClick();
        }
    };

    final void handleClick() {
        // Taps before an ad is bound, and taps on any button type other than the three below, do
        // nothing.
        if (buttonAd == null) {
            return; // not bind view.
        }
        if ("app".equals(buttonAd.mBtnType)) {
            performAdClick(2);
        } else if ("action".equals(buttonAd.mBtnType)) {
            handleActionClick();
        } else if ("web".equals(buttonAd.mBtnType)) {
            handleWebClick();
        }
    }

    private void performAdClick(int clickType) {
        // Without a network the user sees a toast and nothing else happens, not even the click
        // timestamp.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            UIUtils.displayToast(context, R.string.ss_error_no_connections);
            return;
        }
        int openUrlType;
        // The URL-open type is 6 when click logging is off (the detail variant) and 7 otherwise.
        if (!isLogClickEnabled()) {
            openUrlType = 6;
        } else {
            openUrlType = 7;
        }

        buttonAd.mClickTimeStamp = System.currentTimeMillis();

        // The download model and listener are handed over only when pre-download is allowed;
        // otherwise both are null, so no progress reports reach this button.
        if (AppData.getInstance().isPreDownloadAllowed()) {
            buttonAd.handleAdClick(getClickContext(), true, clickType, downloadModel, downloadListener, openUrlType);
        }
        else {
            buttonAd.handleAdClick(getClickContext(), true, clickType, null, null, openUrlType);
        }
    }
    private void handleActionClick() {
        JSONObject logExtra = new JSONObject();

        // log_extra is added only when non-empty; a JSON failure is swallowed and the events still
        // go out with whatever was built.
        try {
            if (!StringUtils.isEmpty(buttonAd.mLogExtra)) {
                logExtra.put("log_extra", buttonAd.mLogExtra);
            }
        } catch (Exception e) {
        }

        // "click" is sent here when logging is enabled, and otherwise below for phone actions, so
        // one tap logs it once.
        if (isLogClickEnabled()) {
            AdEventReporter.sendEvent(context, getEventName(), "click",
                    buttonAd.mId, 2L, logExtra, 2);
        }

        // Only action type 1 goes further, and it needs a non-empty phone number; click_call
        // carries the action type as its value.
        if (buttonAd.mActionType == 1) {
            if (StringUtils.isEmpty(buttonAd.mPhoneNumber)) {
                return;
            }

            if (!isLogClickEnabled()) {
                AdEventReporter.sendEvent(context, getEventName(), "click",
                        buttonAd.mId, 2L, logExtra, 2);
            }
            AdEventReporter.sendEvent(context, getEventName(), "click_call",
                    buttonAd.mId, buttonAd.mActionType, logExtra, 2);

            PackageUtils.callPhone(getClickContext(), buttonAd.mPhoneNumber);
        }
    }
    private void handleWebClick() {
        // Any failure while building or sending events is swallowed so the URL is still opened
        // below.
        try {
            JSONObject logExtra = new JSONObject();

            if (!StringUtils.isEmpty(buttonAd.mLogExtra)) {
                logExtra.put("log_extra", buttonAd.mLogExtra);
            }

            if (isLogClickEnabled()) {
                AdEventReporter.sendEvent(context, getEventName(), "click",
                        buttonAd.mId, 0L, logExtra, 2);
                AdEventReporter.sendEvent(context, getEventName(), "ad_click",
                        buttonAd.mId, 0L, logExtra, 2);
            } else {
                AdEventReporter.sendEvent(context, getEventName(), "click_landingpage",
                        buttonAd.mId, 0L, logExtra, 1);
            }
        } catch (Exception e) {
        }

        // The click parameters always use the "embeded_ad" tag, whatever getEventName returns.
        AdAction.ClickParams params = new AdAction.ClickParams(context, "embeded_ad",
                null, buttonAd.mId, buttonAd.mLogExtra);

        AdAction.openUrl(getClickContext(), buttonAd.mOpenUrl, buttonAd.mWebUrl,
                buttonAd.mWebTitle, buttonAd.mOrientation, params);
    }

    private Context getClickContext() {
        if (contextRef != null && contextRef.get() != null) {
            return contextRef.get();
        }
        return context;
    }

    class DownloadListener implements DownloadInfoListener {
        long downloadId;

        @Override
        public void setDownloadId(long id) {
            downloadId = id;
        }

        @Override
        public void downloadInfoChange(DownloadModel info, int modelVersion, long status, long downloadBytes, long totalBytes) {
            // Posting to the view's message queue moves the label and progress updates onto the UI
            // thread.
            buttonLayout.post(new DownloadInfoChangeRunnable(this, info, modelVersion, status, downloadBytes));
        }
    }

    /**
     * Shows one download report on the button, on the UI thread; a report for another download id
     * is ignored. Status 1 is downloading, 2 waiting and 3 finished, where the download's own
     * status picks the text (16 failed, 8 done, 32 installed), as AdDownloadTask does.
     */
    final class DownloadInfoChangeRunnable implements Runnable {
        final DownloadListener listener;
        final DownloadModel info;
        final int status;
        final long downloadedBytes;
        final long totalBytes;

        DownloadInfoChangeRunnable(DownloadListener listener, DownloadModel info, int status, long downloadedBytes, long totalBytes) {
            this.listener = listener;
            this.info = info;
            this.status = status;
            this.downloadedBytes = downloadedBytes;
            this.totalBytes = totalBytes;
        }

        @Override
        public void run() {
            // Reports with no model, or for a model id other than the one passed to setDownloadId,
            // are dropped.
            if (info == null || info.id != listener.downloadId) {
                return;
            }
            downloadModel = info;
            String text = "";
            // Every accepted report first switches to the downloading look; only status 3 with
            // model status 16 switches back to idle.
            setDownloadingState(true);
            if (status == 1) {
                text = getResources().getString(R.string.ll);
            } else if (status == 2) {
                text = getResources().getString(R.string.ln);
            } else if (status == 3) {
                if (info.status == 16) {
                    text = getResources().getString(R.string.lm);
                    setDownloadingState(false);
                } else if (info.status == 8) {
                    // Whether the package is installed is looked up by the model's file name; the
                    // ad's own button text is preferred when it is non-empty.
                    if (PackageUtils.isInstalled(context, info.fileName)) {
                        text = !StringUtils.isEmpty(buttonAd.mButton_text) ? buttonAd.mButton_text
                                : getResources().getString(R.string.lk);
                    } else {
                        text = getResources().getString(R.string.li);
                    }
                } else if (info.status == 32) {
                    text = getResources().getString(R.string.lk);
                }
            }
            buttonText.setText(text);
            // Percent is computed in long arithmetic, so large byte counts do not overflow: 3000
            // of 12000 bytes gives 25. A total of zero or less gives 0.
            downloadProgress = totalBytes > 0 ? (int) ((downloadedBytes * 100) / totalBytes) : 0;
            progressBar.setProgress(downloadProgress);
        }
    }

    protected void setDownloadingState(boolean downloadingState) {
        // A call with the state already in place is a no-op, so repeated reports do not reapply
        // the background.
        if (this.downloadingState == downloadingState) {
            return;
        }
        this.downloadingState = downloadingState;

        UIUtils.setViewVisibility(progressBar, downloadingState ? View.VISIBLE : View.GONE);
        if (downloadingState) {
            buttonText.setBackgroundResource(R.drawable.transparent);
        } else {
            buttonText.setBackgroundResource(R.drawable.video_ad_button_bg);
        }
    }
    protected String getEventName() {
        if ("app".equals(buttonAd.mBtnType)) {
            return "feed_download_ad";
        } else if ("action".equals(buttonAd.mBtnType)) {
            return "feed_call";
        } else if ("web".equals(buttonAd.mBtnType)) {
            return "embeded_ad";
        }
        // Button types other than the three shown get an empty event name.
        return "";
    }
    /**
     * The base button logs clicks; returning false switches handleActionClick, handleWebClick and
     * the URL-open type onto their non-logging variants.
     */
    protected boolean isLogClickEnabled() {
        return true;
    }

}
