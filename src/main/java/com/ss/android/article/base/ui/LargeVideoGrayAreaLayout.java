/*
 * Backs the action button under a large-video ad. A click is routed by the ad's button type: "app"
 * starts the ad click handling (with download tracking when pre-download is allowed), "action"
 * dials a phone number, and "web" reports two click events and opens the ad URL. Download progress
 * reports arrive through AdDownloadCallback. They are posted to the UI thread as
 * DownloadInfoChangeTask runs, which update the button text, the progress bar and the progress
 * look. getEventName maps the same button type to the event name used in reports.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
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

public class LargeVideoGrayAreaLayout extends RelativeLayout {
    /**
     * Points at the same object as the context field; getSafeContext falls back to that field when
     * this reference is cleared.
     */
    protected WeakReference<Context> contextRef;
    private EllipsisTextView largeImageText;
    protected boolean nightMode = false;
    protected TextView actionButton = null;
    protected ProgressBar progressBar;
    Context context;
    private RelativeLayout progressLayout;
    ButtonAd buttonAd;
    /**
     * One callback per view; it is passed on each app click when pre-download is allowed, and it
     * filters reports by the download id it has been given.
     */
    private final AdDownloadCallback downloadCallback = new AdDownloadCallback();
    /**
     * Replaced by each report that matches the tracked download, and handed back to handleAdClick
     * on the next app click.
     */
    DownloadModel downloadModel;

    public LargeVideoGrayAreaLayout(Context context) {
        super(context);
        init(context);
    }

    public LargeVideoGrayAreaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LargeVideoGrayAreaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        contextRef = new WeakReference<>(this.context);
        inflate(context, R.layout.feed_large_video_below_gray, this);
        progressBar = (ProgressBar) findViewById(R.id.btn_ad_progress_bar);
        actionButton = (TextView) findViewById(R.id.btn_ad_tv);
        actionButton.setOnClickListener(clickListener);
        largeImageText = (EllipsisTextView) findViewById(R.id.large_image_text);
        progressLayout = (RelativeLayout) findViewById(R.id.ad_progress_layout);
        nightMode = AppData.getInstance().isNightMode();
    }

    private Context getSafeContext() {
        if (contextRef != null && contextRef.get() != null) {
            return contextRef.get();
        } else {
            return context;
        }
    }

    final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onButtonClick();
        }
    };

    /**
     * The flag picks the downloading look (progress bar shown, transparent background) or the idle
     * look (bar hidden, start background), not the day/night theme.
     */
    protected void updateTheme(boolean isNightMode) {
        AppData.getInstance().isNightMode();
        if (isNightMode) {
            UIUtils.setViewVisibility(progressBar, View.VISIBLE);
            actionButton.setTextColor(getResources().getColor(R.color.ssxinzi8));
            UIUtils.setViewBackgroundWithPadding(progressLayout, R.color.transparent);
        } else {
            UIUtils.setViewVisibility(progressBar, View.GONE);
            actionButton.setTextColor(getResources().getColor(R.color.ssxinzi6));
            UIUtils.setViewBackgroundWithPadding(progressLayout, R.drawable.ad_action_btn_begin_bg);
        }
    }

    final void onButtonClick() {
        // No ad means the click does nothing; button types other than the three below are also
        // ignored.
        if (buttonAd == null) {
            return;
        }

        if ("app".equals(buttonAd.mBtnType)) { // 应用下载
            performAdClick(2);
        } else if ("action".equals(buttonAd.mBtnType)) {
            handleActionClick();
        } else if ("web".equals(buttonAd.mBtnType)) { // 网页
            handleWebClick();
        }
    }

    private void performAdClick(int clickLocation) {
        // Without a network connection, a toast is shown and the click time is not recorded.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            UIUtils.displayToast(context, R.string.ss_error_no_connections);
            return;
        }

        //记录开始点击时间
        buttonAd.mClickTimeStamp = System.currentTimeMillis();

        boolean canStartDownloadApp = AppData.getInstance().isPreDownloadAllowed();
        // Only in this branch do the model and callback go along, so progress reports reach this
        // view only when pre-download is allowed.
        if (canStartDownloadApp) {
            buttonAd.handleAdClick(getSafeContext(), true, clickLocation, downloadModel, downloadCallback, 7);
        } else {
            buttonAd.handleAdClick(getSafeContext(), true, clickLocation, null, null, 7);
        }
    }

    private void handleActionClick() {
        JSONObject extra = new JSONObject();
        // A failure while adding log_extra is ignored, and the event is still sent with whatever
        // extra holds.
        try {
            if (!StringUtils.isEmpty(buttonAd.mLogExtra)) {
                extra.put("log_extra", buttonAd.mLogExtra);
            }
        } catch (Exception e) {
            // ignore
        }

        // Only action type 1 (call) is handled; without a phone number, neither the event nor the
        // call happens.
        if (buttonAd.mActionType == 1) {
            if (StringUtils.isEmpty(buttonAd.mPhoneNumber)) {
                return;
            } else {
                AdEventReporter.sendAdEvent(context, getEventName(), "click_call", buttonAd.mId, buttonAd.mActionType, extra, 2);
                PackageUtils.callPhone(getSafeContext(), buttonAd.mPhoneNumber);
            }
        }
    }

    private void handleWebClick() {
        try {
            JSONObject extra = new JSONObject();
            if (!StringUtils.isEmpty(buttonAd.mLogExtra)) {
                extra.put("log_extra", buttonAd.mLogExtra);
            }
            // Two click events are sent; any exception while reporting is swallowed.
            AdEventReporter.sendAdEvent(context, getEventName(), "click",
                    buttonAd.mId, 0L, extra, 2);
            AdEventReporter.sendAdEvent(context, getEventName(), "ad_click",
                    buttonAd.mId, 0L, extra, 2);
        } catch (Exception e) {
            // ignore
        }

        // The URL is opened even if reporting above failed.
        AdAction.ClickParams clickParams = new AdAction.ClickParams(context, "embeded_ad", null, buttonAd.mId, buttonAd.mLogExtra);
        AdAction.openUrl(getSafeContext(), buttonAd.mOpenUrl, buttonAd.mWebUrl, buttonAd.mWebTitle,
                buttonAd.mOrientation, clickParams);

    }

    class AdDownloadCallback implements DownloadInfoListener {
        long downloadId;

        AdDownloadCallback() {

        }

        @Override
        public void setDownloadId(final long downloadId) {
            // Stores the id used by DownloadInfoChangeTask to drop reports for other downloads.
            this.downloadId = downloadId;
        }

        @Override
        public void downloadInfoChange(final DownloadModel fileDownloadInfo, final int status, final long downloadId, final long downloadSize, final long downloadProgress) {
            // Reports can come from other threads, so the view update is posted to run on the UI
            // thread.
            LargeVideoGrayAreaLayout.this.post(new DownloadInfoChangeTask(this, fileDownloadInfo, status, downloadId, downloadSize));
        }
    }

    /**
     * Shows one download report on the button, on the UI thread; a report for another download id
     * is ignored. updateTheme(true) is the downloading look (progress bar shown). Status 1 is
     * downloading, 2 waiting and 3 finished, where the download's own status picks the text (16
     * failed, 8 done, 32 installed), as AdDownloadTask does.
     */
    final class DownloadInfoChangeTask implements Runnable {
        final AdDownloadCallback callback;
        final DownloadModel info;
        final int status;
        final long downloadedBytes;
        final long totalBytes;

        DownloadInfoChangeTask(AdDownloadCallback callback, DownloadModel info, int status, long downloadedBytes, long totalBytes) {
            this.callback = callback;
            this.info = info;
            this.status = status;
            this.downloadedBytes = downloadedBytes;
            this.totalBytes = totalBytes;
        }

        @Override
        public void run() {
            // A null model or a report for another download leaves the button unchanged.
            if (info == null || info.id != callback.downloadId) {
                return;
            }
            downloadModel = info;
            String text = "";
            // The downloading look is applied first; only the failed case switches back to the
            // idle look.
            updateTheme(true);
            if (status == 1) {
                text = getResources().getString(R.string.ll);
            } else if (status == 2) {
                text = getResources().getString(R.string.ln);
            } else if (status == 3) {
                if (info.status == 16) {
                    text = getResources().getString(R.string.lm);
                    updateTheme(false);
                } else if (info.status == 8) {
                    // Whether the package is installed is checked by the model's fileName, picking
                    // between the ad's own button text (or a default) and another string.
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
            actionButton.setText(text);
            // Percentage, e.g. 512 of 2048 gives 25; a total of zero or less shows 0 and avoids
            // dividing by zero.
            progressBar.setProgress(totalBytes > 0 ? (int) ((downloadedBytes * 100) / totalBytes) : 0);
        }
    }

    protected String getEventName() {
        // Reads buttonAd without a null check; the handlers that call this are reached only after
        // onButtonClick has checked buttonAd. Unknown types give an empty name.
        if ("app".equals(buttonAd.mBtnType)) { // 应用下载
            return "feed_download_ad";
        } else if ("action".equals(buttonAd.mBtnType)) {
            return "feed_call";
        } else if ("web".equals(buttonAd.mBtnType)) { // 网页
            return "embeded_ad";
        } else {
            return "";
        }

    }

}
