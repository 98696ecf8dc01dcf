/*
 * Shows an ad as three side-by-side pictures with a title, source name, label and an action
 * button, for app-download, mix-banner and phone ads. bindAd stores the logging fields shared by
 * all ad types, then hands the model to one of three binders. Each binder checks the data and
 * fills the views, and its result decides whether the view is shown and whether the model is
 * marked valid. For app ads, an AdDownloadHelper is bound only while the view is attached, and
 * updateDownloadStatus turns download status codes into button states. paddingFlag picks the
 * article variant (0) or the video variant (1) for layout, background, sizing and colours.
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * paddingFlag comes from AdBaseView. Its value 0 or 1 drives every layout, background, width and
 * colour branch below.
 */
public class DetailAdGroupPicLayout extends AdBaseView implements IDetailAdLayout {

    private NightModeAsyncImageView leftPic;
    private NightModeAsyncImageView midPic;
    private NightModeAsyncImageView rightPic;

    private TextView sourceName;
    private EllipsisTextView title;
    private TextView labelInfo;
    private View downloadArea;
    /**
     * Package-visible, like adHelper, adId, logExtra and packageName, so classes in this package
     * can reach it. For phone ads the same button starts the call action instead of a download.
     */
    ProgressTextView downloadButton;

    /**
     * Holds one helper per bound app ad. The old one is released before a new one is made, and it
     * is bound to this view only while the view is attached to a window.
     */
    AdDownloadHelper adHelper;
    private AdEventLogger eventLogger;
    long adId;
    JSONObject logExtra;
    /**
     * Read when a download finishes, to choose between opening the installed app and offering to
     * install it.
     */
    String packageName;

    // mix ad views, only used by the video layout
    private ViewGroup mixArea;
    private TextView labelMix;
    private TextView sourceMix;

    public DetailAdGroupPicLayout(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();

        // A flag other than 0 or 1 leaves the default background in place.
        if (paddingFlag == 0) {
            setBackgroundResource(R.drawable.detail_ad_bg);
        } else if (paddingFlag == 1) {
            setBackgroundResource(R.color.transparent);
        }

        leftPic = (NightModeAsyncImageView)findViewById(R.id.ad_pic_left);
        midPic = (NightModeAsyncImageView)findViewById(R.id.ad_pic_mid);
        rightPic = (NightModeAsyncImageView)findViewById(R.id.ad_pic_right);

        sourceName = (TextView)findViewById(R.id.ad_source_tv_name);
        title = (EllipsisTextView)findViewById(R.id.ad_tv_title);
        downloadButton = (ProgressTextView)findViewById(R.id.ad_tv_creative);
        labelInfo = (TextView)findViewById(R.id.ad_label_info);
        downloadArea = findViewById(R.id.download_area);
    }

    @Override
    protected int getLayoutRes() {
        // Any flag other than 0 picks the video layout here, although init only makes the
        // background transparent for exactly 1.
        return paddingFlag == 0 ? R.layout.new_detail_ad_group_pic : R.layout.detail_video_ad_group_pic;
    }

    /**
     * Gives all three pictures the same size. If either dimension is not positive, nothing
     * changes; this happens, for example, when contentWidth stays 0 because the flag is neither 0
     * nor 1.
     */
    public void setImageSize(int width, int height) {
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams layoutParamsLeft = leftPic.getLayoutParams();
            if (layoutParamsLeft != null) {
                layoutParamsLeft.width = width;
                layoutParamsLeft.height = height;
                leftPic.setLayoutParams(layoutParamsLeft);
            }

            ViewGroup.LayoutParams layoutParamsMid = midPic.getLayoutParams();
            if (layoutParamsMid != null) {
                layoutParamsMid.width = width;
                layoutParamsMid.height = height;
                midPic.setLayoutParams(layoutParamsMid);
            }

            ViewGroup.LayoutParams layoutParamsRight = rightPic.getLayoutParams();
            if (layoutParamsRight != null) {
                layoutParamsRight.width = width;
                layoutParamsRight.height = height;
                rightPic.setLayoutParams(layoutParamsRight);
            }
        }
    }

    /**
     * Does nothing in this layout; the three pictures are set by loadImages instead.
     */
    public void setAdImage(Image image) {
    }

    /**
     * Reads entries 0, 1 and 2 directly, so the list must hold at least three items. If any of the
     * three is invalid, it returns false before touching a view.
     */
    private boolean loadImages(List<com.ss.android.image.model.ImageInfo> imageList) {
        com.ss.android.image.model.ImageInfo imageInfo1 = imageList.get(0);
        com.ss.android.image.model.ImageInfo imageInfo2 = imageList.get(1);
        com.ss.android.image.model.ImageInfo imageInfo3 = imageList.get(2);

        if (imageInfo1.isValid() && imageInfo2.isValid() && imageInfo3.isValid()) {
            float padding = getResources().getDimension(R.dimen.detail_ad_layout_padding);
            float margin = getResources().getDimension(R.dimen.detail_ad_group_margin);
            float space = getResources().getDimension(R.dimen.detail_ad_group_space);
            int contentWidth = 0;
            if (paddingFlag == 0) {
                // Screen width minus both paddings, both margins and the two gaps, split three
                // ways. Each dimension is truncated to int before doubling. Example: 1080 - 60 -
                // 30 - 12 = 978, and 978 / 3 = 326 px per picture.
                contentWidth = (getResources().getDisplayMetrics().widthPixels - (2 * (int)padding) - (2 * (int)margin) - (2 * (int)space)) / 3;
            } else if (paddingFlag == 1) {
                // The video variant has no outer margin, so only the padding and the two gaps are
                // subtracted.
                contentWidth = (getResources().getDisplayMetrics().widthPixels - (2 * (int)padding) - (2 * (int)space)) / 3;
            }
            int height = 0;
            Image image = ImagePreloader.toImage(imageInfo1);
            // The height comes from the first image's aspect ratio alone and is shared by all
            // three pictures. For a 300x200 image and width 326: 200 * 326 / 300 = 217.3, which
            // truncates to 217.
            height = (int)((double)image.height * contentWidth / image.width);
            leftPic.setImage(image);

            image = ImagePreloader.toImage(imageInfo2);
            midPic.setImage(image);

            image = ImagePreloader.toImage(imageInfo3);
            rightPic.setImage(image);

            setImageSize(contentWidth, height);

            return true;
        }

        return false;
    }

    @Override
    public void onDownloadProgress(DownloadModel downloadInfo, int status, long totalBytes,
            long currentBytes) {
        // View.post runs the runnable on the UI thread, so the callback does not touch the button
        // from the calling thread.
        post(new GroupPicDownloadProgressRunnable(this, currentBytes, totalBytes, status, downloadInfo));
    }

    @Override
    public void updateDownloadStatus(DownloadModel downloadInfo) {
        if (downloadInfo == null) {
            downloadButton.setStatus(Status.IDLE);
        } else {
            // Example: 512 of 2048 bytes gives 0.25. The value is computed for every status but
            // only used for the downloading and paused states.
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
                    // A finished download whose package is already installed shows "open" and logs
                    // detail_download_ad. Otherwise the button offers to install.
                    if (PackageUtils.isInstalledApp(getContext(), packageName)) {
                        downloadButton.setStatus(Status.FINISH_OPEN);
                        eventLogger.logEvent("detail_download_ad");
                    } else {
                        downloadButton.setStatus(Status.FINISH_INSTALL);
                    }
                    break;
                default:
                    // Any other status code leaves the button as it was and only writes a debug
                    // log.
                    Logger.d("DetailAdGroupPicLayout", "download short info error!");
                    break;
            }
        }
    }

    @Override
    public void applyNightMode(boolean isNightMode) {
        Resources res = getResources();
        sourceName.setTextColor(res.getColorStateList(paddingFlag == 0 ? R.color.ssxinzi1 : R.color.ssxinzi2));
        title.setTextColor(res.getColorStateList(R.color.ssxinzi1));
        labelInfo.setTextColor(res.getColorStateList(paddingFlag == 0 ? R.color.ssxinzi12 : R.color.ssxinzi5));
        setBackgroundResource(paddingFlag == 0 ? R.drawable.detail_ad_bg : R.drawable.transparent);
        downloadButton.refreshTheme();

        leftPic.setNightMode(isNightMode);
        midPic.setNightMode(isNightMode);
        rightPic.setNightMode(isNightMode);
        // The mix views stay null until a mix banner has been bound in the video layout, so they
        // are checked before being recoloured.
        if (labelMix != null) {
            labelMix.setTextColor(res.getColorStateList(R.color.ssxinzi5));
        }
        if (sourceMix != null) {
            sourceMix.setTextColor(res.getColorStateList(R.color.ssxinzi3));
        }
    }

    /**
     * Does nothing when no helper exists. The field still points at the released helper
     * afterwards.
     */
    public void release() {
        if (adHelper != null) {
            adHelper.release();
        }
    }

    public void bindAd(AdModel adModel) {
        if (adModel == null) {
            return;
        }

        // These fields are set before the type check, so they are stored even when binding later
        // fails.
        adId = adModel.mId;
        try {
            // The object is created before put, so if a JSONException occurs, logExtra stays an
            // empty object rather than null.
            logExtra = new JSONObject();
            logExtra.put("log_extra", adModel.mLogExtra);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
         }
        packageName = adModel.mPackage;
        eventLogger = new AdEventLogger(adModel);

        boolean succ = false;
        // A model of any other type leaves succ false, which hides the view.
        if (adModel instanceof AppAdv18) {
            succ = bindAppAd((AppAdv18)adModel);
        } else if (adModel instanceof DetailMixBannerAd ) {
            succ = bindMixBannerAd((DetailMixBannerAd )adModel);
        } else if (adModel instanceof DetailPhoneAd) {
            succ = bindPhoneAd((DetailPhoneAd)adModel);
        }
        // On failure the whole view is hidden and the model is flagged invalid, and no new click
        // listener is attached.
        if (!succ) {
            this.setVisibility(GONE);
            adModel.mIsDataValid = false;
            return;
        }
        adModel.mIsDataValid = true;
        this.setVisibility(VISIBLE);
        setOnClickListener(new GroupPicAdClickListener(this, adModel));
    }

    private boolean bindAppAd(AppAdv18 appAdModel) {
        // Checks run in this order: image group, then picture loading, then title and web URL.
        // Pictures may already be set when the text check fails.
        if (!appAdModel.isImageGroupsValid()) {
            return false;
        }

        if (!loadImages(appAdModel.mImgInfoList)) {
            return false;
        }

        if (StringUtils.isEmpty(appAdModel.mTitle)||
                StringUtils.isEmpty(appAdModel.mWebUrl)) {
            return false;
        }

        // Bound here if already attached, otherwise onAttachedToWindow binds it to this view for
        // progress callbacks.
        release();
        // A new helper is made on every bind, so download progress always follows the ad most
        // recently bound.
        adHelper = new AdDownloadHelper(getContext(), appAdModel);
        if (getWindowToken() != null) {
            adHelper.bind(this);
        }

        if (!StringUtils.isEmpty(appAdModel.mLabel)) {
            labelInfo.setText(appAdModel.mLabel);
        }

        downloadButton.setVisibility(View.VISIBLE);
        // Falls back to the download_now string when the ad gives no button text.
        downloadButton.setText(StringUtils.isEmpty(appAdModel.mButton_text) ? getResources().getString(R.string.download_now) : appAdModel.mButton_text);
        title.setText(appAdModel.mTitle);
        downloadButton.setOnClickListener(new GroupPicCreativeClickListener(this));

        sourceName.setText(appAdModel.mAppName);
        downloadArea.setVisibility(View.VISIBLE);

        return true;
    }

    private boolean bindMixBannerAd(DetailMixBannerAd mixModel) {
        if (!mixModel.isImageGroupsValid()) {
            return false;
        }

        if (!loadImages(mixModel.mImgInfoList)) {
            return false;
        }

        if (StringUtils.isEmpty(mixModel.mTitle) || StringUtils.isEmpty(mixModel.mWebUrl)) {
            return false;
        }

        // The article variant writes the label into the standard label view. The video variant
        // shows the separate mix area instead.
        if (paddingFlag == 0) {
            title.setText(mixModel.mTitle);
            if (!StringUtils.isEmpty(mixModel.mLabel)) {
                labelInfo.setText(mixModel.mLabel);
            }
            downloadArea.setVisibility(View.GONE);
        } else if (paddingFlag == 1) {
            title.setText(mixModel.mTitle);
            downloadArea.setVisibility(View.GONE);

            // The mix views are looked up here rather than in init, which is why applyNightMode
            // null-checks them.
            mixArea = (ViewGroup) findViewById(R.id.video_mix_area);
            mixArea.setVisibility(View.VISIBLE);
            labelMix = (TextView)findViewById(R.id.ad_label_info_mix);
            sourceMix = (TextView)findViewById(R.id.ad_source_tv_name_mix);

            if (!StringUtils.isEmpty(mixModel.mLabel)) {
                labelMix.setText(mixModel.mLabel);
            }
            sourceMix.setText(mixModel.mSourceName);
        }

        return true;
    }

    private boolean bindPhoneAd(DetailPhoneAd phoneModel) {
        if (!phoneModel.isImageGroupsValid()) {
            return false;
        }

        if (!loadImages(phoneModel.mImgInfoList)) {
            return false;
        }

        // Unlike the other types, a phone ad also needs a source name to be bound.
        if (StringUtils.isEmpty(phoneModel.mTitle)||
                StringUtils.isEmpty(phoneModel.mWebUrl) ||
                StringUtils.isEmpty(phoneModel.mSourceName)) {
            return false;
        }

        downloadArea.setVisibility(View.VISIBLE);

        if (!StringUtils.isEmpty(phoneModel.mLabel)) {
            labelInfo.setText(phoneModel.mLabel);
        }
        sourceName.setText(phoneModel.mSourceName);
        title.setText(phoneModel.mTitle);

        // The call button appears only when both a phone number and button text are present;
        // otherwise it is hidden.
        if (TextUtils.isEmpty(phoneModel.mPhoneNum)
                || TextUtils.isEmpty(phoneModel.mButtonText)) {
            downloadButton.setVisibility(GONE);
        } else {
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setText(phoneModel.mButtonText);
            downloadButton.setOnClickListener(new GroupPicPhoneClickListener(this, phoneModel));
        }

        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the bind in bindAppAd: the helper bound here is unbound on detach.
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
