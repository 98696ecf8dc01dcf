/*
 * Fills one row of a related-items list from an Article and handles taps on it. bindViews must run
 * first: it looks up the row's views, sizes the thumbnails and sets the click listener. bind then
 * stores the article and runs bindTitle, bindImages, bindTextSize, bindTitlePadding and
 * refreshTheme, in that order. bindImages picks a large image, a three-image group or a middle
 * thumbnail from the article's images and the network state. It tags each chosen view with its
 * ImageInfo for loadImages. onCardClick marks the article read, logs the click and opens the
 * target page.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import com.ss.android.common.event.EventLogger;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.common.utils.TTUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.common.ad.AdEventReporter;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.DetailPlayerPolicy;
import com.ss.android.article.base.feature.app.constant.DimenCache;
import com.ss.android.article.base.feature.detail.util.HighlightUtils;
import com.ss.android.article.base.feature.detail2.VideoDetailView;
import com.ss.android.article.base.feature.detail2.config.DetailViewStyler;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.view.NewVideoDetailActivity;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.helper.ArticleConfig;
import com.ss.android.article.base.helper.ImagePreloader;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.auto.config.upload.CloudUploadSettings;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.auto.videosupport.ui.DrawableButton;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.event.BasicEventField;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.util.UriOpenUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RelatedVideoCard {
    /**
     * Title sizes, indexed by the font size setting. bindTextSize maps any index outside 0 to 3 to
     * index 0, which gives 17.
     */
    public static final int[] TEXT_SIZES = {17, 16, 18, 19};
    public Context context;
    public SpipeData accountData;
    public final Resources resources;
    public final NetworkMonitor networkMonitor;
    public AppData appConfig;
    /**
     * thumbWidth and thumbHeight size the group and middle thumbnails in bindViews.
     * largeImageWidth is the screen width the large image is scaled to, and maxLargeImageHeight
     * caps its height.
     */
    public final int thumbWidth;
    public int thumbHeight;
    public final int largeImageWidth;
    public final int maxLargeImageHeight;
    public ImageLoader imageLoader;
    public ImageLoader largeImageLoader;
    public View container;
    public ImageView iconView;
    public TextView titleView;
    public ViewGroup imageContainer;
    public NightModeAsyncImageView largeImage;
    public NightModeAsyncImageView middleImage;
    public DrawableButton middleVideoButton;
    public DrawableButton largeVideoButton;
    private TextView subtitleView;
    public TextView sourceView;
    public TextView countView;
    public ImageView videoIcon;
    public View imageGroup;
    public NightModeAsyncImageView image1, image2, image3;
    /**
     * Ad log data sent with the click event when the article carries an ad id. An empty value is
     * sent as an empty JSON object.
     */
    protected String logExtra;
    /**
     * The theme last applied by refreshTheme, which restyles only when the app's mode differs from
     * it.
     */
    public boolean nightMode = false;
    public Article article;
    /**
     * Shown under the middle video image only when it is not empty.
     */
    private String subtitle;
    /**
     * fromGroupId is logged or passed on only when it is positive. viewMode is compared against
     * MODE_VIDEO.
     */
    private long fromGroupId;
    private int viewMode;

    public RelatedVideoCard(Context context, NetworkMonitor monitor,
                            ImageLoader imageLoader, ImageLoader largeImageLoader,
                            int thumbWidth, int thumbHeight, int screenWidth, int maxLargeImageHeight) {
        this.context = context;
        this.networkMonitor = monitor;
        this.accountData = SpipeData.getInstance();
        this.appConfig = AppData.getInstance();
        // The starting value makes the first refreshTheme restyle the card for the current mode.
        this.nightMode = !AppData.isNightMode();

        this.resources = context.getResources();
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
        this.largeImageWidth = screenWidth;
        this.maxLargeImageHeight = maxLargeImageHeight;
        this.imageLoader = imageLoader;
        this.largeImageLoader = largeImageLoader;
    }

    public final void setLogExtra(String logExtra) {
        this.logExtra = logExtra;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void bind(Article article, long fromGroupId, int viewMode) {
        // An article without a positive group id is ignored, and the card keeps whatever it showed
        // before.
        if (article == null || article.mGroupId <= 0) {
            return;
        }
        this.article = article;
        this.fromGroupId = fromGroupId;
        this.viewMode = viewMode;
        // bindTitlePadding must follow bindImages, which sets hasMiddleImage. refreshTheme needs
        // the article already set, because it reads the read timestamp.
        bindTitle();
        bindImages();
        bindTextSize();
        bindTitlePadding();
        refreshTheme();
        // Video mode drops the container's side padding, keeping top and bottom padding, and
        // removes the icon on the middle duration button.
        if (viewMode == MODE_VIDEO) {
            this.container.setPadding(0, this.container.getPaddingTop(), 0,
                    this.container.getPaddingBottom());
            this.middleVideoButton.setDrawableLeft(null, false);
        }
    }

    /**
     * Returns the ImageInfo tag stored under R.id.bi, but only for a visible view. Hidden or
     * untagged views give null, so loadImages skips them.
     */
    private static ImageInfo getImageInfo(ImageView v) {
        if (v != null && v.getVisibility() == View.VISIBLE) {
            Object o = v.getTag(R.id.bi);
            return o instanceof ImageInfo ? (ImageInfo) o : null;
        }
        return null;
    }

    /**
     * Fetches each visible, tagged image with its loader: the large image with largeImageLoader,
     * the group and middle thumbnails with imageLoader. A missing loader skips its images.
     */
    protected void loadImages() {
        ImageInfo large = getImageInfo(largeImage);
        if (large != null && largeImageLoader != null) {
            largeImageLoader.displayImage(largeImage, large);
        }
        // The group is fetched only while its container is visible, and each thumbnail still needs
        // its own tag.
        if (imageLoader != null && imageGroup.getVisibility() == View.VISIBLE && imageViews != null) {
            for (int i = 0; i < 3; i++) {
                ImageInfo ii = getImageInfo(imageViews[i]);
                if (ii != null) {
                    imageLoader.displayImage(imageViews[i], ii);
                }
            }
        }
        if (imageLoader != null) {
            ImageInfo middle = getImageInfo(middleImage);
            if (middle != null) {
                imageLoader.displayImage(middleImage, middle);
            }
        }

        // Clearing the tags afterwards means a second call loads nothing until bindImages tags the
        // views again.
        image1.setTag(R.id.bi, null);
        image2.setTag(R.id.bi, null);
        image3.setTag(R.id.bi, null);
        middleImage.setTag(R.id.bi, null);
        largeImage.setTag(R.id.bi, null);
    }

    protected final void bindTitle() {
        if (this.article == null) {
            return;
        }
        // Words from the tag list are highlighted in the title with the s2 color.
        if (article.mTagList != null && !article.mTagList.isEmpty()) {
            final int color = resources.getColor(R.color.s2);
            this.titleView.setText(HighlightUtils.highlightAll(this.article.mTitle, article.mTagList, color));
        } else {
            this.titleView.setText(this.article.mTitle);
        }
        // Read articles get a disabled title with the re color, and unread ones the qy color. Each
        // color is passed as the fallback color.
        this.titleView.setEnabled(this.article.mReadTimestamp <= 0);
        if (this.article.mReadTimestamp > 0) {
            DetailViewStyler.applyTextColorWithFallback(3, this.titleView, this.resources.getColor(R.color.re));
        } else {
            DetailViewStyler.applyTextColorWithFallback(3, this.titleView, this.resources.getColor(R.color.qy));
        }
    }

    protected final void bindImages() {
        // Every image area starts hidden, so a reused row keeps nothing from its previous article.
        ViewUtils.setViewVisibility(this.imageContainer, View.GONE);
        ViewUtils.setViewVisibility(this.imageGroup, View.GONE);
        ViewUtils.setViewVisibility(this.middleImage, View.GONE);
        ViewUtils.setViewVisibility(this.middleVideoButton, View.GONE);
        ViewUtils.setViewVisibility(this.largeVideoButton, View.GONE);
        if (article != null && article.showRelatedImage()) {
            AppData.isNightMode();
            boolean[] displayImageFlags = new boolean[3];
            Article context = this.article;
            // Load image mode 1 treats any connection like wifi when choosing between image
            // layouts.
            final int loadImageMode = CloudUploadSettings.getInstance(this.context).loadImageMode.getValue().intValue();
            final boolean wifi = this.networkMonitor.isWifi();
            final boolean connected = this.networkMonitor.isConnected();
            int largeImageHeight = 0;
            if (context.mLargeImage != null && context.mLargeImage.mWidth > 0) {
                // The large image keeps its aspect ratio at full screen width, capped at
                // maxLargeImageHeight; e.g. width 1080 with a 600x400 image gives 720. A zero
                // image width leaves the large image hidden.
                largeImageHeight = largeImageWidth * context.mLargeImage.mHeight / context.mLargeImage.mWidth;
                if (largeImageHeight > maxLargeImageHeight) {
                    largeImageHeight = maxLargeImageHeight;
                }
            }
            boolean showLargeImage = largeImageHeight > 0;
            boolean showGroup = context.mImageInfoList != null && !context.mImageInfoList.isEmpty();
            boolean showMiddle = context.mMiddleImage != null;
            // On wifi, or when connected with mode 1, the large image wins over the group, and the
            // group wins over the middle thumbnail.
            if (wifi || (connected && loadImageMode == 1)) {
                if (showLargeImage) {
                    showGroup = false;
                    showMiddle = false;
                } else if (showGroup) {
                    showMiddle = false;
                }
            } else {
                // Without wifi or the large image setting the large image is never shown.
                showLargeImage = false;
                // Offline, the group wins over the middle thumbnail. On a non-wifi connection the
                // middle thumbnail is preferred, and an article with only a group is shown as a
                // middle thumbnail. For example, three group images and no middle image give
                // showGroup false and showMiddle true, and the first group image is used below.
                if (!connected) {
                    if (showGroup) {
                        showMiddle = false;
                    }
                } else if (showMiddle) {
                    showGroup = false;
                } else if (showGroup) {
                    showGroup = false;
                    showMiddle = true;
                }
            }
            displayImageFlags[0] = showLargeImage;
            displayImageFlags[1] = showGroup;
            displayImageFlags[2] = showMiddle;
            boolean showLargeImage1 = displayImageFlags[0];
            boolean showImageGroup = displayImageFlags[1];
            boolean showMiddleImage = displayImageFlags[2];
            if (showLargeImage1) {
                ViewUtils.setViewVisibility(this.imageContainer, View.VISIBLE);
                // Only the height changes, since a width of 0 leaves the layout width as it is. A
                // placeholder drawable is set and the view is tagged for loadImages.
                resizeView(this.largeImage, 0, largeImageHeight);
                ImageInfo largeImageInfo = this.article.mLargeImage;
                this.largeImage.setImageResource(R.drawable.ic);
                this.largeImage.setTag(R.id.bi, largeImageInfo);
                Drawable drawable = this.largeImage.getBackground();
                if (drawable != null) {
                    drawable.setLevel(0);
                }
            }
            if (showImageGroup && this.article.mImageInfoList != null && !this.article.mImageInfoList.isEmpty()) {
                ViewUtils.setViewVisibility(this.imageGroup, View.VISIBLE);
                int groupCount = this.article.mImageInfoList.size();
                ImageInfo iiOne = this.article.mImageInfoList.get(0);
                ImageInfo iiTwo = null;
                ImageInfo iiThree = null;
                // Each next image is taken only if the one before it exists and the list is long
                // enough. For example, a list of two fills image1 and image2, and bindImage makes
                // image3 invisible.
                if (iiOne != null && groupCount > 1) {
                    iiTwo = this.article.mImageInfoList.get(1);
                }
                if (iiTwo != null && groupCount > 2) {
                    iiThree = this.article.mImageInfoList.get(2);
                }
                bindImage(this.image1, iiOne);
                bindImage(this.image2, iiTwo);
                bindImage(this.image3, iiThree);
            }
            ImageInfo iiMiddle = this.article.mMiddleImage;
            // Without a middle image, the first group image stands in for it.
            if (iiMiddle == null && article.mImageInfoList != null && !this.article.mImageInfoList.isEmpty()) {
                iiMiddle = this.article.mImageInfoList.get(0);
            }
            if (showMiddleImage && iiMiddle != null) {
                ViewUtils.setViewVisibility(this.middleImage, View.VISIBLE);
                // For videos, the middle row shows the duration button, the source and a count. A
                // zero duration gives an empty button at a minimum width.
                if (this.article.hasVideo()) {
                    ViewUtils.setViewVisibility(this.middleVideoButton, View.VISIBLE);
                    ViewUtils.setViewVisibility(this.videoIcon, View.GONE);
                    ViewUtils.setViewVisibility(this.sourceView, View.VISIBLE);
                    ViewUtils.setViewVisibility(this.countView, View.VISIBLE);
                    if (this.article.mVideoDuration > 0) {
                        this.middleVideoButton.setText(ArticleConfig.formatDuration(this.article.mVideoDuration), true);
                    } else {
                        this.middleVideoButton.setText("", false);
                        this.middleVideoButton.setMinWidth(DimenCache.dipTwenty);
                    }
                    // Video mode counts views with the a4n label; other modes count comments with
                    // the hq label.
                    if (this.viewMode == MODE_VIDEO) {
                        this.countView.setText(ViewUtils.getDisplayCount(this.article.mVideoWatchCount) + this.context.getString(R.string.a4n));
                    } else {
                        this.countView.setText(ViewUtils.getDisplayCount(this.article.mCommentCount) + this.context.getString(R.string.hq));
                    }
                    this.sourceView.setText(this.article.mSource);
                    if (!StringUtils.isEmpty(this.subtitle)) {
                        ViewUtils.setViewVisibility(this.subtitleView, View.VISIBLE);
                        this.subtitleView.setText(this.subtitle);
                    }
                }
                bindImage(this.middleImage, iiMiddle);
                this.hasMiddleImage = true;
            } else {
                // Without a middle image, only a video whose large image is shown gets the
                // duration button over that image.
                if (this.article.hasVideo() && showLargeImage1) {
                    ViewUtils.setViewVisibility(this.largeVideoButton, View.VISIBLE);
                    if (this.article.mVideoDuration > 0) {
                        this.largeVideoButton.setText(ArticleConfig.formatDuration(this.article.mVideoDuration), true);
                    } else {
                        this.largeVideoButton.setText("", false);
                        this.largeVideoButton.setMinWidth(DimenCache.dipTwenty);
                    }
                }
                this.hasMiddleImage = false;
            }
            // Images are fetched here only when no middle image is shown. The middle-image layout
            // leaves its tags in place instead.
            if (!this.hasMiddleImage) {
                loadImages();
            }
        }
    }

    protected final void bindTextSize() {
        int sizeIndex = CloudUploadSettings.getInstance(MainProcessApp.getAppContext()).fontSize.getValue().intValue();
        if (sizeIndex < 0 || sizeIndex > 3) {
            sizeIndex = 0;
        }
        this.titleView.setTextSize(TEXT_SIZES[sizeIndex]);
    }

    /**
     * Only positive dimensions are applied, so 0 keeps the current width or height. A view without
     * layout params is left alone.
     */
    private static void resizeView(ImageView images, int width, int height) {
        ViewGroup.LayoutParams lp = images.getLayoutParams();
        if (lp != null) {
            if (width > 0) {
                lp.width = width;
            }
            if (height > 0) {
                lp.height = height;
            }
            images.setLayoutParams(lp);
        }
    }

    /**
     * An image with a key is shown, enabled and tagged for loadImages, with its background level
     * reset. Otherwise the view turns invisible, which still holds its space in the row.
     */
    private static void bindImage(NightModeAsyncImageView ii, ImageInfo info) {
        ImagePreloader.showImage(ii, info);
        if (info != null && info.mKey != null) {
            ViewUtils.setViewVisibility(ii, View.VISIBLE);
            ii.setEnabled(true);
            ii.setTag(R.id.bi, info);
            Drawable drawable = ii.getBackground();
            if (drawable != null) {
                drawable.setLevel(0);
            }
            return;
        }
        ii.setTag(null);
        ViewUtils.setViewVisibility(ii, View.INVISIBLE);
    }

    /**
     * One listener per card, set on the container in bindViews.
     */
    private final View.OnClickListener clickListener = new RelatedCardClickListener(this);

    /**
     * The tapped view's tag must be a RelatedVideoCard whose article has a positive group id;
     * anything else is ignored. The steps run in order: mark the article read, try the app schema,
     * log the click, then open the first that applies of a video page reload, the open page URL,
     * the open URL or the detail activity. Any exception is caught and only printed, so a failing
     * step silently stops the rest.
     */
    protected void onCardClick(View view) {
        if (view == null) {
            return;
        }

        try {
            Object object = view.getTag();
            final RelatedVideoCard card =
                    (object instanceof RelatedVideoCard) ? (RelatedVideoCard) object : null;
            if (card != null && card.article != null && card.article.mGroupId > 0) {
                // 将文章标记为已读
                final long mediaId = card.article.mGroupId;
                final long itemId = card.article.mItemId;
                final int itemType = card.article.mAggrType;
                // The timestamp makes the next bindTitle draw this title as read.
                card.article.mReadTimestamp = System.currentTimeMillis();
                card.titleView.setSelected(false);
                if (card.article.mReadTimestamp > 0) {
                    card.titleView.setTextColor(this.resources.getColorStateList(R.color.re));
                }

                // A positive ad id from the list fields turns the click into an ad click, and the
                // id is also passed to the detail page.
                long adId = 0;
                if (card.article.mListFields != null && card.article.mListFields.mAdId > 0) {
                    adId = card.article.mListFields.mAdId;
                }

                if (this.fromGroupId > 0) {
                    try {
                        new JSONObject().put("from_gid", this.fromGroupId);
                    } catch (JSONException e) {
                    }
                }

                final String appSchema = card.article.mAppSchema;
                // When the schema opens in the given external app, the router opens it and the
                // visit is logged. Nothing else runs after that, including the click events below.
                if (!StringUtils.isEmpty(appSchema) && UriOpenUtils.tryOpenUri(context, "com.youku.phone", appSchema)) {
                    SchemaRouter.open(context, appSchema,null, null);
                    EventLogger.logEvent(context, "detail", "enter_youku");
                    return;
                }

                // Ad clicks store the log extra on the article and report an embedded ad click.
                // Other clicks log a related video click with fromGroupId as the value.
                if (adId > 0) {
                    // ad click
                    JSONObject extra = new JSONObject();
                    try {
                        extra.put("log_extra", TextUtils.isEmpty(logExtra) ? "{}" : logExtra);
                    } catch (JSONException e) {
                    }
                    card.article.mRelatedVideoAdLogExtra = logExtra;
                    AdEventReporter.sendEvent(context, "embeded_ad", "click", adId, 0, extra, 2);
                } else {
                    // 推荐视频点击事件
                    EventLogger.logEventWithValue(context, "detail", "click_related_video", this.fromGroupId, 0);
                }

                // A detail view that reloads the video in place ends the click here.
                if (context instanceof VideoDetailView && ((VideoDetailView)context).tryReloadVideoPage(article)) {
                    return;
                }

                if (!StringUtils.isEmpty(article.mOpenPageUrl)) {
                    String openUrl = SchemaRouter.normalizeScheme(card.article.mOpenPageUrl);
                    SchemaRouter.open(this.context, openUrl, null, null);
                    return;
                }

                if (!StringUtils.isEmpty(article.mOpenUrl)) {
                    String openUrl = SchemaRouter.normalizeScheme(card.article.mOpenUrl);
                    SchemaRouter.open(this.context, openUrl, null, null);
                    return;
                }

                // Fallback: opens the detail page by group id, item id and aggregation type,
                // marked as coming from a related click.
                Intent intent = new Intent(this.context, NewDetailActivity.class);
                intent.putExtra("view_single_id", true);
                intent.putExtra("group_id", mediaId);
                intent.putExtra("item_id", itemId);
                intent.putExtra("aggr_type", itemType);
                intent.putExtra("detail_source", "click_related");
                intent.putExtra("group_flags", card.article.mGroupFlags);
                intent.putExtra(BasicEventField.FIELD_GROUP_ID, String.valueOf(mediaId));
                if (adId > 0) {
                    intent.putExtra("ad_id", adId);
                }
                // 根据 group flags 判断是否打开视频详情页
                if (DetailPlayerPolicy.hasFlag64(card.article.mGroupFlags)) {
                    intent.setClass(this.context, NewVideoDetailActivity.class);
                }
                if (this.fromGroupId > 0) {
                    intent.putExtra("from_gid", this.fromGroupId);
                }
                this.context.startActivity(intent);
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Restyles the row only when the app theme has changed since the last call. It needs bindViews
     * to have run and an article to be bound, since it styles the title by read state.
     */
    public final void refreshTheme() {
        if (this.nightMode == AppData.isNightMode()) {
            return;
        }
        this.nightMode = AppData.isNightMode();
        final boolean nightMode = this.nightMode;
        if (this.article.mReadTimestamp > 0) {
            DetailViewStyler.applyTextColorWithFallback(3, this.titleView, this.resources.getColor(R.color.re));
        } else {
            DetailViewStyler.applyTextColorWithFallback(3, this.titleView, this.resources.getColor(R.color.qy));
        }
        this.iconView.setImageResource(R.color.f4);
        this.sourceView.setTextColor(this.resources.getColorStateList(R.color.rq));
        this.subtitleView.setTextColor(this.resources.getColorStateList(R.color.s2));
        this.subtitleView.setBackgroundResource(R.drawable.pt);

        this.countView.setTextColor(this.resources.getColorStateList(R.color.rq));
        ViewUtils.setViewBackgroundWithPadding(this.videoIcon, R.drawable.ks);
        ViewUtils.setViewBackgroundWithPadding(this.largeImage, R.drawable.agg);
        ViewUtils.setViewBackgroundWithPadding(this.image1, R.color.mp);
        ViewUtils.setViewBackgroundWithPadding(this.image2, R.color.mp);
        ViewUtils.setViewBackgroundWithPadding(this.image3, R.color.mp);
        ViewUtils.setViewBackgroundWithPadding(this.middleImage, R.color.mp);

        this.middleVideoButton.setTextColor(android.support.v7.content.res.AppCompatResources.getColorStateList(this.context, R.color.r5));
        this.middleVideoButton.setDrawableLeft(ContextCompat.getDrawable(this.context, R.drawable.a5g), true);
        this.middleVideoButton.setBackgroundResource(R.drawable.uf);

        this.largeVideoButton.setTextColor(android.support.v7.content.res.AppCompatResources.getColorStateList(this.context, R.color.r5));
        this.largeVideoButton.setDrawableLeft(ContextCompat.getDrawable(this.context, R.drawable.a5g), true);
        this.largeVideoButton.setBackgroundResource(R.drawable.uf);

        // Night mode darkens all five image views with a color filter; day mode clears the filter
        // with null.
        ColorFilter cf = nightMode ? TTUtils.getNightColorFilter() : null;
        this.largeImage.setColorFilter(cf);
        this.middleImage.setColorFilter(cf);
        this.image1.setColorFilter(cf);
        this.image2.setColorFilter(cf);
        this.image3.setColorFilter(cf);
    }

    /**
     * Set by bindImages, which also uses it to decide whether to fetch images at once.
     * bindTitlePadding reads it.
     */
    protected boolean hasMiddleImage = false;

    protected final void bindTitlePadding() {
        // With a middle thumbnail, the title keeps right padding of h9.
        int paddingRight = this.hasMiddleImage ? (int) this.resources.getDimension(R.dimen.h9) : 0;
        this.titleView.setPadding(0, 0, paddingRight, 0);
    }

    /**
     * Values for viewMode; only MODE_VIDEO is checked in this class.
     */
    public static int MODE_LIST = 1;
    public static int MODE_VIDEO = 2;

    /**
     * Must run before bind, which uses every view found here. The three group thumbnails and the
     * middle image are sized to thumbWidth by thumbHeight.
     */
    public void bindViews(View root) {
        this.container = root.findViewById(R.id.k4);

        this.iconView = (ImageView) root.findViewById(R.id.m);
        this.titleView = (TextView) root.findViewById(R.id.bt);

        this.imageContainer = (ViewGroup) root.findViewById(R.id.ay2);
        this.largeImage = (NightModeAsyncImageView) root.findViewById(R.id.a58);
        this.middleImage = (NightModeAsyncImageView) root.findViewById(R.id.afm);
        this.middleVideoButton = (DrawableButton) root.findViewById(R.id.afo);
        this.largeVideoButton = (DrawableButton) root.findViewById(R.id.ay3);

        this.subtitleView = (TextView) root.findViewById(R.id.ao0);
        this.sourceView = (TextView) root.findViewById(R.id.ay0);
        this.countView = (TextView) root.findViewById(R.id.av2);
        this.videoIcon = (ImageView) root.findViewById(R.id.axz);
        this.imageGroup = root.findViewById(R.id.ay1);
        this.image1 = (NightModeAsyncImageView) root.findViewById(R.id.afs);
        this.image2 = (NightModeAsyncImageView) root.findViewById(R.id.aft);
        this.image3 = (NightModeAsyncImageView) root.findViewById(R.id.afu);

        resizeView(this.image1, this.thumbWidth, this.thumbHeight);
        resizeView(this.image2, this.thumbWidth, this.thumbHeight);
        resizeView(this.image3, this.thumbWidth, this.thumbHeight);
        resizeView(this.middleImage, this.thumbWidth, this.thumbHeight);

        // loadImages walks this array for the group thumbnails.
        this.imageViews = new ImageView[3];
        this.imageViews[0] = this.image1;
        this.imageViews[1] = this.image2;
        this.imageViews[2] = this.image3;
        this.container.setOnClickListener(clickListener);
    }

    public ImageView[] imageViews;
}
