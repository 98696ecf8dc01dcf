/*
 * Shows one detail-page ad as a full-width video cover with a title, a duration badge and a label,
 * plus a bottom action area for app and phone ads. bindAd records the id, log extra and package,
 * builds an event logger and dispatches by ad type. Each binder calls computeVideoHeight, which
 * also sets the screenWidth field that setCoverSize reads next, so those two calls must keep that
 * order. For app ads, a download helper is bound while the view is in a window, and
 * updateDownloadStatus maps each DownloadModel to a ProgressTextView status and a downloadStatus
 * code.
 */
package com.ss.android.article.base.feature.detail2.ad.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.ad.model.AdModel;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.DetailMixBannerAd;
import com.ss.android.article.base.feature.detail.model.DetailPhoneAd;
import com.ss.android.article.base.feature.detail2.ad.AdEventLogger;
import com.ss.android.article.base.feature.detail2.ad.download.AdDownloadHelper;
import com.ss.android.article.base.feature.detail2.widget.ProgressTextView;
import com.ss.android.article.base.feature.detail2.widget.ad.AdBaseView;
import com.ss.android.article.base.feature.model.AppAdv18;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.ui.EllipsisTextView;
import com.ss.android.article.base.helper.ArticleConfig;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.auto.videosupport.ui.DrawableButton;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.detail.R;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.theme.ThemeHelper;
import com.ss.android.download.api.model.DownloadModel;
import com.ss.android.image.Image;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailAdVideoLayout extends AdBaseView implements IDetailAdLayout {
    
    private TextView sourceText;
    private EllipsisTextView titleText;
    private View downloadArea;
    private View coverView;
    private TextView labelText;
    private ImageView playIcon;
    private NightModeAsyncImageView coverImage;

    /**
     * Written only by computeVideoHeight and kept when that returns early, so a video with no size
     * reuses the last width, or 0 before any.
     */
    private int screenWidth;
    /**
     * The last computed cover height. It is 0 when the video size was missing, and setCoverSize
     * ignores that.
     */
    private int videoHeight;

    /**
     * Used only to supply the group id to the mobile-network alert; when null, 0 is used.
     */
    private Article article;
    private AppData appData;

    private DrawableButton durationButton;
    ProgressTextView creativeProgress;
    long adId;
    String packageName;
    private String logExtra;
    /**
     * The log extra wrapped under the key log_extra; logExtra keeps the raw string.
     */
    JSONObject logExtraJson;
    private String videoId;
    AdDownloadHelper downloadHelper;
    // 1/2 pending or running, 4 paused, 8 successful, 16 failed, 32 installed
    int downloadStatus = 1;
    private AdEventLogger adTracker;

    public DetailAdVideoLayout(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        bindViews();
        appData= AppData.getInstance();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.new_detail_ad_video;
    }

    public void releaseAd() {
        if (downloadHelper != null) {
            downloadHelper.release();
        }
    }

    private void bindViews() {
        coverView = findViewById(R.id.ad_video_cover);
        coverImage = findViewById(R.id.ad_cover_image);
        titleText = findViewById(R.id.ad_cover_title);
        playIcon = findViewById(R.id.ad_cover_play_icon);
        durationButton = findViewById(R.id.ad_cover_duration);
        labelText = findViewById(R.id.ad_tv_label);

        downloadArea = findViewById(R.id.ad_download_area);
        sourceText = findViewById(R.id.ad_source_tv_name);
        creativeProgress = findViewById(R.id.ad_tv_creative);

        // The same card background is set again in applyNightMode.
        setBackgroundResource(R.drawable.detail_ad_bg);
    }

    public void setCoverSize(int width, int height) {
        // Only positive values replace the layout params, so a 0 height from computeVideoHeight
        // keeps the current cover size.
        ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
        if (lp != null) {
            if (width > 0) {
                lp.width = width;
            }
            if (height > 0) {
                lp.height = height;
            }

            coverImage.setLayoutParams(lp);
        }
    }

    private int computeVideoHeight(int width, int height) {
        // A zero width or height returns 0 before screenWidth is recomputed and avoids dividing by
        // zero.
        if (width == 0 || height == 0) {
            return 0;
        }

        float padding = getResources().getDimension(R.dimen.detail_ad_layout_padding);
        // The padding is cut to int before doubling, so 15.5 px counts as 30. Example: on a 1080
        // px screen with 15 px padding, screenWidth is 1050, and a 640 x 360 video gets 1050 * 360
        // / 640 = 590, since integer division drops the .625.
        screenWidth = getResources().getDisplayMetrics().widthPixels - 2 * (int) padding;
        return screenWidth * height / width;
    }

    @Override
    public void onDownloadProgress(final DownloadModel info, final int status, final long totalBytes, final long currentBytes){
        // View.post moves the update onto the view's message queue, so the progress button is
        // changed on the UI thread.
        post(new VideoDownloadProgressRunnable(this, currentBytes, totalBytes, status, info));
    }

    @Override
    public void updateDownloadStatus(DownloadModel info) {
        if (info == null) {
            // No download is known, so the button goes idle and downloadStatus is left unchanged.
            creativeProgress.setStatus(ProgressTextView.Status.IDLE);
        } else {
            ProgressTextView.Status newStatus;
            // A ratio from 0 to 1 for setProgress: 512 of 2048 bytes gives 0.25. A totalBytes of 0
            // gives NaN or infinity.
            float downloadValue = (float)info.currentBytes / info.totalBytes;
            // The raw code is stored before the switch, so a code with no case is kept while the
            // button status stays unchanged.
            downloadStatus = info.status;
            switch (downloadStatus) {
                case 1:
                case 2: {
                    // Codes 1 and 2 collapse to 2, so downloadStatus holds a single downloading
                    // code.
                    downloadStatus = 2;
                    newStatus = ProgressTextView.Status.DOWNLOADING;
                    creativeProgress.setStatus(newStatus);
                    creativeProgress.setProgress(downloadValue);
                    break;
                }
                case 4: {
                    newStatus = ProgressTextView.Status.PAUSING;
                    creativeProgress.setStatus(newStatus);
                    creativeProgress.setProgress(downloadValue);
                    break;
                }
                case 8: {
                    // When installed, the code becomes 32 and the button offers to open the app.
                    // The event is logged on every update that arrives in this state.
                    if (PackageUtils.isInstalledApp(getContext(), packageName)) { //已安装
                        downloadStatus = 32;
                        newStatus = ProgressTextView.Status.FINISH_OPEN;
                        adTracker.logEvent("detail_download_ad");
                    } else {
                        newStatus = ProgressTextView.Status.FINISH_INSTALL;
                    }
                    creativeProgress.setStatus(newStatus);
                    break;
                }
                case 16: {
                    newStatus = ProgressTextView.Status.FAILURE;
                    creativeProgress.setStatus(newStatus);
                    break;
                }
            }
        }
    }

    public void bindAd(AdModel adModel) {
        
        // A null ad returns with no fields changed.
        if (adModel == null) {
            return;
        }
        adId = adModel.mId;
        try {
            logExtraJson = new JSONObject();
            logExtraJson.put("log_extra", adModel.mLogExtra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logExtra = adModel.mLogExtra;
        packageName = adModel.mPackage;
        adTracker = new AdEventLogger(adModel);
        // There is no fallback branch. An unknown type keeps the previous views but still gets new
        // click listeners.
        if (adModel instanceof AppAdv18) {
            bindAppAd((AppAdv18) adModel);
        } else if (adModel instanceof DetailMixBannerAd) {
            bindBannerAd((DetailMixBannerAd) adModel);
        } else if (adModel instanceof DetailPhoneAd) {
            bindPhoneAd((DetailPhoneAd)adModel);
        }
        
        // One listener serves both the card and the title, while the cover gets its own listener.
        OnClickListener listener = new VideoAdClickListener(this, adModel);

        setOnClickListener(listener);
        titleText.setOnClickListener(listener);

        coverView.setOnClickListener(new VideoCoverClickListener(this, adModel));

    }

    private void bindAppAd(AppAdv18 adv) {
        
        downloadArea.setVisibility(View.VISIBLE);
        // An earlier helper is unbound and released before it is replaced. The new helper is bound
        // to the view at once if the view is already attached to a window.
        releaseAd();
        downloadHelper = new AdDownloadHelper(getContext(), adv);
        if (getWindowToken() != null) {
            downloadHelper.bind(this);
        }

        // The download_now string is used when the ad gives no button text.
        creativeProgress.setText(StringUtils.isEmpty(adv.mButton_text) ? getResources().getString(R.string.download_now) : adv.mButton_text);
        creativeProgress.setOnClickListener(new VideoCreativeClickListener(this));

        sourceText.setText(adv.mAppName);
        if (!StringUtils.isEmpty(adv.mLabel)) {
            labelText.setText(adv.mLabel);
        }

        // This must run before setCoverSize, because it is what sets screenWidth.
        videoHeight = computeVideoHeight(adv.mVideoWidth,adv.mVideoHeight);
        setCoverSize(screenWidth, videoHeight);

        coverImage.setUrl(adv.mVideoCover);
        titleText.setText(adv.mVideoTitle);

        videoId = adv.mVideoId;

        // The duration is formatted even when it is 0, but the badge is then hidden instead of
        // showing it.
        String durationString = ArticleConfig.formatDuration(adv.mVideoDuration);
        if (adv.mVideoDuration == 0) {
            durationButton.setVisibility(View.GONE);
        } else {
            durationButton.setVisibility(View.VISIBLE);
            durationButton.setText(durationString,true);
        }

    }

    private void bindBannerAd(DetailMixBannerAd bannerItem) {
        // Banner ads hide the whole action area, including anything an earlier bind left in
        // creativeProgress.
        downloadArea.setVisibility(View.GONE);

        if (!StringUtils.isEmpty(bannerItem.mLabel)) {
            labelText.setText(bannerItem.mLabel);
        }

        videoHeight = computeVideoHeight(bannerItem.mVideoWidth,bannerItem.mVideoHeight);
        setCoverSize(screenWidth, videoHeight);

        coverImage.setUrl(bannerItem.mVideoCover);
        titleText.setText(bannerItem.mVideoTitle);

        videoId = bannerItem.mVideoId;

        String durationString = ArticleConfig.formatDuration(bannerItem.mVideoDuration);
        if (bannerItem.mVideoDuration == 0) {
            durationButton.setVisibility(View.GONE);
        } else {
            durationButton.setVisibility(View.VISIBLE);
            durationButton.setText(durationString,true);
        }

    }

    private void bindPhoneAd(final DetailPhoneAd phoneItem) {
        downloadArea.setVisibility(View.VISIBLE);

        if (!StringUtils.isEmpty(phoneItem.mLabel)) {
            labelText.setText(phoneItem.mLabel);
        }

        videoHeight = computeVideoHeight(phoneItem.mVideoWidth,phoneItem.mVideoHeight);
        setCoverSize(screenWidth, videoHeight);

        coverImage.setUrl(phoneItem.mVideoCover);
        titleText.setText(phoneItem.mVideoTitle);

        videoId = phoneItem.mVideoId;

        sourceText.setText(phoneItem.mSourceName);

        String durationString = ArticleConfig.formatDuration(phoneItem.mVideoDuration);
        if (phoneItem.mVideoDuration == 0) {
            durationButton.setVisibility(View.GONE);
        } else {
            durationButton.setVisibility(View.VISIBLE);
            durationButton.setText(durationString,true);
        }

        // The call button shows only when both a phone number and a button text exist; otherwise
        // creativeProgress is hidden.
        if (!TextUtils.isEmpty(phoneItem.mPhoneNum) && !TextUtils.isEmpty(phoneItem.mButtonText) ) {
            creativeProgress.setVisibility(View.VISIBLE);
            creativeProgress.setText(phoneItem.mButtonText);
            creativeProgress.setOnClickListener(new VideoPhoneClickListener(this,phoneItem));
        } else {
            creativeProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void applyNightMode(boolean isLightMode) {
        Resources resources = getResources();

        // The card background does not depend on the flag; only the download area background
        // changes with paddingFlag.
        int bgId = R.drawable.detail_ad_bg;
        sourceText.setTextColor(resources.getColorStateList(R.color.ssxinzi1));
        titleText.setTextColor(resources.getColorStateList(R.color.ssxinzi8));

        // The progress button reloads its own theme colours, since its look depends on its current
        // status.
        creativeProgress.refreshTheme();
        
        int downloadBgId = paddingFlag == 0 ? R.drawable.article_detail_download_area_bg : R.drawable.video_detail_download_area_bg;
        downloadArea.setBackgroundResource(downloadBgId);

        setBackgroundResource(bgId);
        // isLightMode is passed through to setNightMode as it is.
        coverImage.setNightMode(isLightMode);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (downloadHelper != null) {
            downloadHelper.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (downloadHelper != null) {
            downloadHelper.unbind();
        }
        clearState();
    }

    public void clearState() {
    }

    final void onPause() {

    }


    final void showMobileNetAlert() {
        AlertDialogHelper.CommonDialogBuilder builder = ThemeHelper.newDialogBuilder(getContext());
        // Without an article, both the click listeners and the logged event get 0 as the id.
        long articleId = article == null ? 0 : article.mGroupId;
        builder.setMessage(R.string.video_mobile_play_dlg_content);
        builder.setPositiveButton(R.string.video_mobile_play, new MobilePlayClickListener(this, articleId));
        builder.setNegativeButton(R.string.video_mobile_stop, new MobileStopClickListener(this, articleId));
        // Logs a video net_alert_show event with the article id and the ad id before the dialog
        // appears.
        EventLogger.onEvent(getContext(), "video", "net_alert_show", articleId, adId);
        // Because the dialog cannot be cancelled, only its two buttons close it.
        builder.setCancelable(false);
        builder.show();
    }

    public void setArticle(Article mArticle) {
        this.article = mArticle;
    }

    public void setAdImage(Image image) {

    }
}
