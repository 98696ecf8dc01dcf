/*
 * Shows one detail-page ad as a small picture beside a title, a source line and an optional action
 * button, and for app ads follows a download. bindAd copies the ad id, log extra and package name
 * into fields, builds an event logger, then dispatches by ad type to a binder that fills the views
 * and sizes the picture from the screen width. Progress callbacks are re-posted to the view's
 * queue, and updateDownloadStatus renders a DownloadModel using packageName, appName and the
 * logger set during binding. The download helper is bound and unbound as the view enters and
 * leaves a window.
 */
package com.ss.android.article.base.feature.detail2.ad.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.ad.model.AdModel;
import com.ss.android.article.base.feature.detail.model.DetailMixBannerAd;
import com.ss.android.article.base.feature.detail.model.DetailPhoneAd;
import com.ss.android.article.base.feature.detail2.ad.AdEventLogger;
import com.ss.android.article.base.feature.detail2.ad.download.AdDownloadHelper;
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

public class DetailAdSmallPicLayout extends AdBaseView implements IDetailAdLayout {

    long adId;
    private NightModeAsyncImageView adPic;
    TextView sourceText;
    private EllipsisTextView titleText;
    TextView creativeText;
    private TextView labelText;
    String packageName;
    AdDownloadHelper downloadHelper;
    /**
     * Starts empty, so a null model in updateDownloadStatus shows an empty source line until an
     * app ad has been bound.
     */
    String appName = "";
    JSONObject logExtra;
    private AdEventLogger adTracker;
    /**
     * Written only by computeImageSize and kept across binds, so an ad with a zero dimension
     * reuses the previous ad's size, or 0 before any, which setImageSize ignores.
     */
    private int imageWidth;
    private int imageHeight;

    public DetailAdSmallPicLayout(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        // paddingFlag 0 selects new_detail_ad_small_pic; any other value selects
        // detail_video_ad_small_pic.
        return paddingFlag == 0 ? R.layout.new_detail_ad_small_pic:R.layout.detail_video_ad_small_pic;
    }

    @Override
    protected void init() {
        super.init();
        // Flag 0 gets the card background and 1 a transparent one; other values keep the layout's
        // own background until applyNightMode runs.
        if (paddingFlag == 0) {
            setBackgroundResource(R.drawable.detail_ad_bg);
        }else if (paddingFlag == 1) {
            setBackgroundResource(R.color.transparent);
        }
        adPic = findViewById(R.id.ad_pic);
        sourceText = findViewById(R.id.ad_tv_source);
        titleText = findViewById(R.id.ad_tv_title);
        labelText= findViewById(R.id.ad_tv_label);
        creativeText = findViewById(R.id.ad_tv_creative);
        // The left download icon set here is removed by bindPhoneAd, and applyNightMode restores
        // it only while it is still present.
        creativeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.download_ad_details, 0, 0, 0);
    }

    public void setImageSize(int width, int height) {
        // Only positive sizes overwrite the layout params, so a 0 from computeImageSize keeps the
        // current size; without layout params nothing changes.
        ViewGroup.LayoutParams lp = adPic.getLayoutParams();
        if (lp != null) {
            if(width > 0) {
                lp.width = width;
            }
            if(height > 0) {
                lp.height = height;
            }

            adPic.setLayoutParams(lp);
        }
    }

    /**
     * 计算图片的实际宽高
     * 图片的高度是要在图片宽度确定之后进行计算
     * */
    private void computeImageSize(int width, int height) {
        // A zero dimension returns before touching the fields, which also avoids dividing by a
        // zero width below.
        if (width == 0 || height == 0) {
            return;
        }
        // The width is a third of the screen width less 72 px: on a 1080 px screen, (1080 - 72) /
        // 3 = 336. The height keeps the source ratio, so a 600 x 400 picture gets 336 * 400 / 600
        // = 224.
        imageWidth = (getResources().getDisplayMetrics().widthPixels - 72) / 3;
        imageHeight = (int) ((double) imageWidth * height / width);
    }

    public void setAdImage(Image image) {
        adPic.setImage(image);
    }

    @Override
    public void onDownloadProgress(final DownloadModel info, final int status, final long totalBytes, final long currentBytes) {
        // View.post queues the update on the view's message queue, so the views are changed on the
        // UI thread whatever thread reports progress.
        post(new SmallPicDownloadProgressRunnable(this, currentBytes, totalBytes, status, info));
    }

    @Override
    public void updateDownloadStatus(DownloadModel info) {
        // Statuses with no case below leave the button text empty and the source line at the
        // downloading text with 0.
        String creativeTextString = "";
        String sourceTextString = getContext().getString(R.string.detail_appad_smallpic_source_downloading, 0);
        if (info == null) {
            // No download is known yet, so the start text is shown next to the app name.
            creativeTextString = getContext().getString(R.string.detail_appad_smallpic_start);
            sourceTextString = appName;
        } else {
            // Percent from byte counts: 512 of 2048 bytes gives 25. Doubles stop integer division
            // from rounding the ratio to 0. A totalBytes of 0 gives NaN or infinity, which the
            // cast turns into 0 or Integer.MAX_VALUE.
            int progress = (int) (((double) info.currentBytes / (double) info.totalBytes) * 100);
            switch (info.status) {
                case 2:
                case 1:
                    creativeTextString = getContext().getString(R.string.detail_appad_smallpic_pause);
                    sourceTextString = getContext().getString(R.string.detail_appad_smallpic_source_downloading, progress);
                    break;
                case 4:
                    creativeTextString = getResources().getString(R.string.detail_appad_smallpic_resume);
                    sourceTextString = getContext().getString(R.string.detail_appad_smallpic_source_pausing, progress);
                    break;
                case 8:
                    // Status 8 splits on whether packageName is installed. The installed branch
                    // logs the event on every update that arrives in that state, not only the
                    // first.
                    if (PackageUtils.isInstalledApp(getContext(), packageName)) {
                        creativeTextString = getContext().getString(R.string.detail_appad_smallpic_installed);
                        adTracker.logEvent("detail_download_ad");
                    } else {
                        creativeTextString = getContext().getString(R.string.detail_appad_smallpic_download_finished);
                    }
                    sourceTextString = appName;
                    break;
                case 16:
                    creativeTextString = getResources().getString(R.string.detail_appad_smallpic_download_failed);
                    sourceTextString = getContext().getString(R.string.detail_appad_smallpic_download_failed);
                    break;
            }
        }
        sourceText.setText(sourceTextString);
        creativeText.setText(creativeTextString);
    }

    @Override
    public void applyNightMode(boolean isLightMode) {
        Resources resources = getResources();
        // Label and source colours depend on paddingFlag. The background is reset as well, which
        // replaces whatever init chose for flags other than 0 and 1.
        labelText.setTextColor(resources.getColorStateList(paddingFlag == 0 ? R.color.ssxinzi12 : R.color.ssxinzi5));
        setBackgroundResource(paddingFlag == 0 ? R.drawable.detail_ad_bg : R.drawable.transparent);
        sourceText.setTextColor(resources.getColorStateList(paddingFlag == 0 ? R.color.ssxinheihui3: R.color.ssxinzi3));
        titleText.setTextColor(resources.getColorStateList(R.color.ssxinzi1));
        creativeText.setTextColor(resources.getColorStateList(R.color.ssxinzi5));
        // The icon is reloaded for the theme only if one is shown, so phone ads, which cleared it,
        // stay without it.
        if (creativeText.getCompoundDrawables()[0] != null) {
            creativeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.download_ad_details, 0, 0, 0);
        }
        adPic.setNightMode(isLightMode);
    }

    public void releaseAd() {
        if (downloadHelper != null) {
            downloadHelper.release();
        }
    }

    /**
     * A null ad returns before any field changes, so the previous binding stays in place.
     */
    public void bindAd(AdModel adModel) {
        if (adModel == null) {
            return;
        }
        adId = adModel.mId;
        try {
            // The log extra is wrapped as an object with the single key log_extra. If put fails,
            // the trace is printed and binding goes on.
            logExtra = new JSONObject();
            logExtra.put("log_extra", adModel.mLogExtra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        packageName = adModel.mPackage;
        // The logger is built before the type-specific binders, so it already exists when
        // updateDownloadStatus logs the installed event.
        adTracker = new AdEventLogger(adModel);
        if (adModel instanceof AppAdv18) {
            bindAppAd((AppAdv18) adModel);
        } else if (adModel instanceof DetailMixBannerAd) {
            bindBannerAd((DetailMixBannerAd) adModel);
        } else if (adModel instanceof DetailPhoneAd) {
            bindPhoneAd((DetailPhoneAd) adModel);
        } else {
            creativeText.setVisibility(GONE);
        }
        
        // The card-wide click listener is set for every ad type and replaces the previous one.
        setOnClickListener(new SmallPicAdClickListener(this, adModel));
    }

    private void bindAppAd(AppAdv18 adv) {

        // Any earlier helper is unbound and released before it is replaced. The new helper is bound
        // to the view at once if the view is already attached to a window.
        releaseAd();
        downloadHelper = new AdDownloadHelper(getContext(), adv);
        creativeText.setVisibility(View.VISIBLE);
        // An empty label keeps whatever text the label view already holds.
        if (!StringUtils.isEmpty(adv.mLabel)) {
            labelText.setText(adv.mLabel);
        }

        // The download_now string is used when the ad gives no button text.
        creativeText.setText(StringUtils.isEmpty(adv.mButton_text) ? getResources().getString(R.string.download_now) : adv.mButton_text);
        // updateDownloadStatus also reads appName for its null and finished cases.
        appName = adv.mAppName;

        titleText.setText(adv.mTitle);
        sourceText.setText(appName);
        creativeText.setOnClickListener(new SmallPicCreativeClickListener(this));
        
        // Without image info, the picture and its size stay as they were.
        if (adv.mImgInfo != null) {
            computeImageSize(adv.mImgInfo.mWidth, adv.mImgInfo.mHeight);
            setImageSize(imageWidth, imageHeight);
            setAdImage(ImagePreloader.toImage(adv.mImgInfo));
        }

        if (getWindowToken() != null) {
            downloadHelper.bind(this);
        }
    }

    private void bindBannerAd(DetailMixBannerAd bannerItem) {
        sourceText.setText(bannerItem.mSourceName);
        if (!StringUtils.isEmpty(bannerItem.mLabel)) {
            labelText.setText(bannerItem.mLabel);
        }

        computeImageSize(bannerItem.mImageWidth, bannerItem.mImageHeight);
        setImageSize(imageWidth, imageHeight);
        adPic.setUrl(bannerItem.mImage);

        titleText.setText(bannerItem.mTitle);
        // Banner ads have no action button. Any click listener left on creativeText from an
        // earlier bind stays attached, but the view is hidden.
        creativeText.setVisibility(View.GONE);
    }

    private void bindPhoneAd(final DetailPhoneAd phoneItem) {
        creativeText.setVisibility(View.VISIBLE);
        // Removing the left icon also keeps applyNightMode from adding it back.
        creativeText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        sourceText.setText(phoneItem.mSourceName);
        if (!StringUtils.isEmpty(phoneItem.mLabel)) {
            labelText.setText(phoneItem.mLabel);
        }
        computeImageSize(phoneItem.mImageWidth, phoneItem.mImageHeight);
        setImageSize(imageWidth, imageHeight);
        adPic.setUrl(phoneItem.mImage);

        titleText.setText(phoneItem.mTitle);
        // creativeText was made visible at the top, so this test alone decides whether the call
        // button shows. It needs both a phone number and a button text.
        if (!TextUtils.isEmpty(phoneItem.mPhoneNum) && !TextUtils.isEmpty(phoneItem.mButtonText) ) {
            creativeText.setText(phoneItem.mButtonText);
            creativeText.setOnClickListener(new SmallPicPhoneClickListener(this,phoneItem));
        } else {
            creativeText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The helper exists only after an app ad is bound. If it was bound while attached, it was
        // linked when it was bound.
        if (downloadHelper != null) {
            downloadHelper.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This unbind pairs with the bind in onAttachedToWindow. The helper itself is kept, so a
        // later attach can bind it again.
        if (downloadHelper != null) {
            downloadHelper.unbind();
        }
    }
}
