/*
 * Shows an ad as one full-width picture with title, source, label and an action button, for
 * app-download, mix-banner and phone ads. bindAd stores the shared logging fields, hands the model
 * to a binder by type and always attaches a click listener; the binders return no result, so
 * visibility and data validity are not changed here. Picture height is scaled from the ad's image
 * size to the screen width through calcImageHeight, which also stores the width used by
 * setImageSize. App ads bind an AdDownloadHelper while the view is attached, and
 * updateDownloadStatus maps its status codes to button states.
 */
package com.ss.android.article.base.feature.detail2.ad.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.ad.model.AdModel;
import com.ss.android.article.base.feature.detail.model.DetailMixBannerAd;
import com.ss.android.article.base.feature.detail.model.DetailPhoneAd;
import com.ss.android.article.base.feature.detail2.ad.AdEventLogger;
import com.ss.android.article.base.feature.detail2.ad.download.AdDownloadHelper;
import com.ss.android.article.base.feature.detail2.widget.ProgressTextView;
import com.ss.android.article.base.feature.detail2.widget.ProgressTextView.Status;
import com.ss.android.article.base.feature.detail2.widget.ad.AdBaseView;
import com.ss.android.article.base.feature.model.AppAdv18;
import com.ss.android.article.base.ui.EllipsisTextView;
import com.ss.android.article.base.helper.ImagePreloader;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.detail.R;
import com.ss.android.download.api.model.DownloadModel;
import com.ss.android.image.Image;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailAdLargePicLayout extends AdBaseView implements IDetailAdLayout {

    private NightModeAsyncImageView picView;

    private TextView sourceName;
    private EllipsisTextView title;
    private TextView labelInfo;
    private View downloadArea;
    ProgressTextView downloadButton;

    AdDownloadHelper adHelper;
    private AdEventLogger eventLogger;
    long adId;
    JSONObject logExtra;
    String packageName;
    /**
     * Written as a side effect of calcImageHeight and then passed to setImageSize. It keeps its
     * previous value whenever calcImageHeight returns early.
     */
    private int contentWidth;
    private int imageHeight;

    // mix ad views, only used by the video layout
    private ViewGroup mixArea;
    private TextView labelMix;
    private TextView sourceMix;

    public DetailAdLargePicLayout(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();

        // Only the values 0 and 1 change the background; any other value keeps the default.
        if (paddingFlag == 0) {
            setBackgroundResource(R.drawable.detail_ad_bg);
        } else if (paddingFlag == 1) {
            setBackgroundResource(R.color.transparent);
        }

        picView = (NightModeAsyncImageView)findViewById(R.id.ad_pic);

        sourceName = (TextView)findViewById(R.id.ad_source_tv_name);
        title = (EllipsisTextView)findViewById(R.id.ad_tv_title);
        downloadButton = (ProgressTextView)findViewById(R.id.ad_tv_creative);
        labelInfo = (TextView)findViewById(R.id.ad_label_info);
        downloadArea = findViewById(R.id.download_area);
    }

    @Override
    protected int getLayoutRes() {
        return paddingFlag == 0 ? R.layout.new_detail_ad_large_pic : R.layout.detail_video_ad_large_pic;
    }

    /**
     * Width and height are applied separately, so a 0 height from calcImageHeight keeps the
     * layout's own height while the width is still set.
     */
    public void setImageSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = picView.getLayoutParams();
        if (layoutParams != null) {
            if (width > 0) {
                layoutParams.width = width;
            }
            if (height > 0) {
                layoutParams.height = height;
            }
            picView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Example: screen 1080 px with padding 30 gives contentWidth 1020, and a 690x388 image gives
     * 1020 * 388 / 690 = 573 in integer math. If either size is 0, it returns 0 before
     * contentWidth is updated.
     */
    private int calcImageHeight(int imageWidth, int imageHeight) {
        if (imageWidth == 0 || imageHeight == 0) {
            return 0;
        }
        float padding = getResources().getDimension(R.dimen.detail_ad_layout_padding);
        contentWidth = getResources().getDisplayMetrics().widthPixels - (2 * (int)padding);
        return contentWidth * imageHeight / imageWidth;
    }

    public void setAdImage(Image image) {
        picView.setImage(image);
    }

    @Override
    public void onDownloadProgress(DownloadModel downloadInfo, int status, long totalBytes,
            long currentBytes) {
        // View.post runs the runnable on the UI thread instead of updating the button in the
        // caller.
        post(new LargePicDownloadProgressRunnable(this, currentBytes, totalBytes, status, downloadInfo));
    }

    @Override
    public void updateDownloadStatus(DownloadModel downloadInfo) {
        if (downloadInfo == null) {
            downloadButton.setStatus(Status.IDLE);
        } else {
            // Example: 512 of 2048 bytes gives 0.25. The value is only used for the paused and
            // downloading states.
            float progress = (float)(downloadInfo.currentBytes) / (float)(downloadInfo.totalBytes);
            // 1/2: downloading, 4: paused, 8: finished, 16: failed
            switch (downloadInfo.status) {
                case 4:
                    downloadButton.setStatus(Status.PAUSING);
                    downloadButton.setProgress(progress);
                    break;
                case 1:
                case 2:
                    downloadButton.setStatus(Status.DOWNLOADING);
                    downloadButton.setProgress(progress);
                    break;
                case 16:
                    downloadButton.setStatus(Status.FAILURE);
                    break;
                case 8:
                    // Installed means "open" plus a detail_download_ad event; not installed means
                    // "install".
                    if (PackageUtils.isInstalledApp(getContext(), packageName)) {
                        downloadButton.setStatus(Status.FINISH_OPEN);
                        eventLogger.logEvent("detail_download_ad");
                    } else {
                        downloadButton.setStatus(Status.FINISH_INSTALL);
                    }
                    break;
                default:
                    // Unknown status codes leave the button state untouched.
                    Logger.d("DetailAdLargePicLayout", "download short info error!");
                    break;
            }
        }
    }

    @Override
    public void applyNightMode(boolean isNightMode) {
        Resources res = getResources();
        sourceName.setTextColor(res.getColorStateList(paddingFlag == 0 ? R.color.ssxinzi1 : R.color.ssxinzi2));
        title.setTextColor(res.getColorStateList(R.color.ssxinheihui3));
        labelInfo.setTextColor(res.getColorStateList(paddingFlag == 0 ? R.color.ssxinzi12 : R.color.ssxinzi5));
        setBackgroundResource(paddingFlag == 0 ? R.drawable.detail_ad_bg : R.drawable.transparent);

        // The download area background follows the same article/video split as the card
        // background.
        int id = paddingFlag == 0 ? R.drawable.article_detail_download_area_bg : R.drawable.video_detail_download_area_bg;
        downloadArea.setBackgroundResource(id);
        downloadButton.refreshTheme();

        picView.setNightMode(isNightMode);
        // The mix views are non-null only after a mix banner has been bound in the video layout.
        if (labelMix != null) {
            labelMix.setTextColor(res.getColorStateList(R.color.ssxinzi5));
        }
        if (sourceMix != null) {
            sourceMix.setTextColor(res.getColorStateList(R.color.ssxinzi3));
        }
    }

    public void release() {
        if (adHelper != null) {
            adHelper.release();
        }
    }

    public void bindAd(AdModel adModel) {
        if (adModel == null) {
            return;
        }

        adId = adModel.mId;
        // logExtra is created before put, so a JSONException leaves it empty rather than null.
        try {
            logExtra = new JSONObject();
            logExtra.put("log_extra", adModel.mLogExtra);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        packageName = adModel.mPackage;
        eventLogger = new AdEventLogger(adModel);

        if (adModel instanceof AppAdv18) {
            bindAppAd((AppAdv18)adModel);
        } else if (adModel instanceof DetailMixBannerAd ) {
            bindMixBannerAd((DetailMixBannerAd )adModel);
        } else if (adModel instanceof DetailPhoneAd) {
            bindPhoneAd((DetailPhoneAd)adModel);
        }

        // Attached for every non-null model, including types matched by none of the branches
        // above.
        setOnClickListener(new LargePicAdClickListener(this, adModel));
    }

    private void bindAppAd(AppAdv18 appAdModel) {
        // Releases the previous helper before replacing it. The bind happens now only if the view
        // is already attached; otherwise onAttachedToWindow does it.
        release();
        adHelper = new AdDownloadHelper(getContext(), appAdModel);
        if (getWindowToken() != null) {
            adHelper.bind(this);
        }

        downloadButton.setVisibility(View.VISIBLE);
        title.setText(appAdModel.mTitle);
        if (!StringUtils.isEmpty(appAdModel.mLabel)) {
            labelInfo.setText(appAdModel.mLabel);
        }
        downloadButton.setText(
                StringUtils.isEmpty(appAdModel.mButton_text) ?
                        getResources().getString(R.string.download_now) : appAdModel.mButton_text);
        downloadButton.setOnClickListener(new LargePicCreativeClickListener(this));

        sourceName.setText(appAdModel.mAppName);
        // Without image info, the picture keeps whatever size and image it already had.
        if (appAdModel.mImgInfo != null) {
            imageHeight = calcImageHeight(appAdModel.mImgInfo.mWidth, appAdModel.mImgInfo.mHeight);
            setImageSize(contentWidth, imageHeight);
            setAdImage(ImagePreloader.toImage(appAdModel.mImgInfo));
        }
    }

    private void bindMixBannerAd(DetailMixBannerAd mixModel) {
        // Mix banners are bound only in the video layout (flag 1) and only with an image URL;
        // otherwise the method returns before touching any view.
        if (paddingFlag != 1) {
            return;
        }

        if (mixModel.mImage == null) {
            return;
        }

        picView.setUrl(mixModel.mImage);
        imageHeight = calcImageHeight(mixModel.mImageWidth, mixModel.mImageHeight);
        setImageSize(contentWidth, imageHeight);

        downloadArea.setVisibility(View.GONE);
        // The mix views are looked up only here, so they stay null for the other ad types.
        mixArea = (ViewGroup) findViewById(R.id.video_mix_area);
        mixArea.setVisibility(View.VISIBLE);
        labelMix = (TextView)findViewById(R.id.ad_label_info_mix);
        sourceMix = (TextView)findViewById(R.id.ad_source_tv_name_mix);

        title.setText(mixModel.mTitle);
        if (!StringUtils.isEmpty(mixModel.mLabel)) {
            labelMix.setText(mixModel.mLabel);
        }
        sourceMix.setText(mixModel.mSourceName);
    }

    private void bindPhoneAd(DetailPhoneAd phoneModel) {
        downloadArea.setVisibility(View.VISIBLE);

        if (!StringUtils.isEmpty(phoneModel.mLabel)) {
            labelInfo.setText(phoneModel.mLabel);
        }
        // If the model's width or height is 0, the height comes back 0, and setImageSize then
        // keeps the layout height.
        imageHeight = calcImageHeight(phoneModel.mImageWidth, phoneModel.mImageHeight);
        setImageSize(contentWidth, imageHeight);
        sourceName.setText(phoneModel.mSourceName);
        title.setText(phoneModel.mTitle);
        picView.setUrl(phoneModel.mImage);

        // The call button needs both a phone number and button text; otherwise it is hidden.
        if (TextUtils.isEmpty(phoneModel.mPhoneNum) || TextUtils.isEmpty(phoneModel.mButtonText)) {
            downloadButton.setVisibility(GONE);
        } else {
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setText(phoneModel.mButtonText);
            downloadButton.setOnClickListener(new LargePicPhoneClickListener(this, phoneModel));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the conditional bind in bindAppAd; the helper is unbound again on detach.
        if (adHelper != null) {
            adHelper.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adHelper != null) {
            adHelper.unbind();
        }

    }

}
