/*
 * Holds and fills the views of one related-article row. bindView looks up the child views and
 * sizes the thumbnails once; bind then fills them for an Article and shows one of three image
 * layouts (large, three-image list or middle thumbnail), chosen from the network state and the
 * load-image setting. Chosen image views are tagged with their ImageInfo, and flushImageLoads
 * passes the visible tagged views to the loaders and clears the tags. Night-mode restyling runs
 * only when the mode differs from the last bind. Taps on the root go to RelatedClickListener,
 * which reads the holder back from the tapped view's tag.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.constant.DimenCache;
import com.ss.android.article.base.feature.detail.util.HighlightUtils;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.helper.ArticleConfig;
import com.ss.android.article.base.helper.ImagePreloader;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.auto.config.upload.CloudUploadSettings;
import com.ss.android.auto.videosupport.ui.DrawableButton;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;

public final class RelatedArticleHolder {
    /**
     * Title sizes indexed by the font-size setting 0 to 3; any value outside that range falls back
     * to index 0, giving 17.
     */
    public static final int[] textSizes = new int[] { 17, 16, 18, 19 };
    /**
     * Created once with this holder as owner, so its logging uses this holder's position and
     * fromGid.
     */
    private final View.OnClickListener clickListener = new RelatedClickListener(this);
    public ImageLoader imageLoader;
    public ImageLoader largeImageLoader;
    public final NetworkMonitor displayModeHelper;
    public final int imageWidth;
    public final int imageHeight;
    public final int maxImageWidth;
    public final int maxImageHeight;
    public SpipeData accountData;
    public AppData appData;
    public Article article;
    public Context context;
    /**
     * Group id of the page showing the row; the click listener adds it to the detail intent only
     * when it is above 0.
     */
    long fromGid;
    public ImageView iconView;
    public View root;
    public TextView titleView;
    public ViewGroup largeImageLayout;
    public NightModeAsyncImageView largeImage;
    public NightModeAsyncImageView middleImage;
    public DrawableButton videoDurationButton;
    public DrawableButton largeVideoButton;
    public TextView sourceView;
    public TextView watchCountView;
    public ImageView videoIcon;
    public View imageGroup;
    public NightModeAsyncImageView imageFirst;
    public NightModeAsyncImageView imageSecond;
    public NightModeAsyncImageView imageThird;
    public ImageView[] imageViews;
    public boolean nightMode = false;
    /**
     * Recomputed on each bind and read at its end to choose the title's right padding.
     */
    private boolean middleImageShown = false;
    public final Resources resources;
    int position;
    /**
     * Called on click before navigation begins.
     */
    RelatedAlbumDialog.DismissCallback actionListener;

    /**
     * imageWidth and imageHeight size the small thumbnails; maxImageWidth and maxImageHeight bound
     * the large image.
     */
    public RelatedArticleHolder(Context context, NetworkMonitor displayModeHelper,
            ImageLoader imageLoader, ImageLoader largeImageLoader, int imageWidth, int imageHeight,
            int maxImageWidth, int maxImageHeight) {
        this.context = context;
        this.displayModeHelper = displayModeHelper;
        this.accountData = SpipeData.getInstance();
        this.appData = AppData.getInstance();
        this.resources = context.getResources();
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.maxImageWidth = maxImageWidth;
        this.maxImageHeight = maxImageHeight;
        this.imageLoader = imageLoader;
        this.largeImageLoader = largeImageLoader;
    }

    /**
     * Must run before bind, which dereferences every view set here. A width or height of 0 or less
     * leaves that dimension at its layout value.
     */
    public final void bindView(View view) {
        this.root = view.findViewById(R.id.k4);
        this.iconView = (ImageView) view.findViewById(R.id.m);
        this.titleView = (TextView) view.findViewById(R.id.bt);

        this.largeImageLayout = (ViewGroup) view.findViewById(R.id.ay2);
        this.largeImage = (NightModeAsyncImageView) view.findViewById(R.id.a58);
        this.middleImage = (NightModeAsyncImageView) view.findViewById(R.id.afm);
        this.videoDurationButton = (DrawableButton) view.findViewById(R.id.afo);
        this.largeVideoButton = (DrawableButton) view.findViewById(R.id.ay3);
        this.sourceView = (TextView) view.findViewById(R.id.ay0);
        this.watchCountView = (TextView) view.findViewById(R.id.av2);
        this.videoIcon = (ImageView) view.findViewById(R.id.axz);
        this.imageGroup = view.findViewById(R.id.ay1);
        this.imageFirst = (NightModeAsyncImageView) view.findViewById(R.id.afs);
        this.imageSecond = (NightModeAsyncImageView) view.findViewById(R.id.aft);
        this.imageThird = (NightModeAsyncImageView) view.findViewById(R.id.afu);
        setImageSize(this.imageFirst, this.imageWidth, this.imageHeight);
        setImageSize(this.imageSecond, this.imageWidth, this.imageHeight);
        setImageSize(this.imageThird, this.imageWidth, this.imageHeight);
        setImageSize(this.middleImage, this.imageWidth, this.imageHeight);
        this.imageViews = new ImageView[] { this.imageFirst, this.imageSecond, this.imageThird };
        this.root.setOnClickListener(this.clickListener);
    }

    /**
     * A null article or a group id of 0 or less returns at once, so the row keeps whatever it
     * showed before.
     */
    public final void bind(Article article, long fromGid, int position) {
        if (article == null || article.mGroupId <= 0) {
            return;
        }

        this.article = article;
        this.fromGid = fromGid;
        this.position = position;

        if (this.article != null) {
            if (this.article.mTagList != null && !this.article.mTagList.isEmpty()) {
                int tagTitleColor = this.resources.getColor(R.color.s2);
                this.titleView.setText(HighlightUtils.highlightAll(this.article.mTitle,
                        this.article.mTagList, tagTitleColor));
            } else {
                this.titleView.setText(this.article.mTitle);
            }
            // 标题
            this.titleView.setTextColor(resources.getColorStateList(
                            this.article.mReadTimestamp > 0 ? R.color.rm : R.color.ri));
            this.titleView.setEnabled(this.article.mReadTimestamp <= 0);
        }

        // Every image variant is hidden first so a reused row does not keep the previous article's
        // layout.
        ViewUtils.setViewVisibility(this.largeImageLayout, View.GONE);
        ViewUtils.setViewVisibility(this.imageGroup, View.GONE);
        ViewUtils.setViewVisibility(this.middleImage, View.GONE);
        ViewUtils.setViewVisibility(this.videoDurationButton, View.GONE);
        ViewUtils.setViewVisibility(this.largeVideoButton, View.GONE);

        if (this.article != null && this.article.showRelatedImage()) {
            // middle image may be video or image
            AppData.isNightMode();
            // Only setting value 1 matters below, together with the network checks.
            int loadImageMode = CloudUploadSettings.getInstance(context).loadImageMode.getValue();
            boolean isWifi = displayModeHelper.isWifi();
            // True while a network is up (the rule RelatedVideoCard uses); the name is historical.
            boolean noImage = displayModeHelper.isConnected();
            // adjust show_types
            boolean[] show_types = new boolean[3];
            {
                int imageHeight = 0;
                boolean largeImage = false;
                boolean imageList = false;
                boolean middleImage = false;
                if (article.mLargeImage != null && article.mLargeImage.mWidth > 0) {
                    // Scales the large image to the maximum width and keeps its aspect ratio, then
                    // caps the height. For example, 600 wide with a 300x200 image gives 400,
                    // capped at maxImageHeight. A stored width of 0 leaves the height at 0.
                    imageHeight = maxImageWidth * article.mLargeImage.mHeight
                            / article.mLargeImage.mWidth;
                    imageHeight = imageHeight > maxImageHeight ? maxImageHeight : imageHeight;
                }
                // The large layout is possible only with a positive computed height, so a zero
                // image height or missing width rules it out.
                largeImage = imageHeight > 0;
                imageList = article.mImageInfoList != null && !article.mImageInfoList.isEmpty();
                middleImage = article.mMiddleImage != null;
                // At most one flag is set. With Wi-Fi, or a true noImage with mode 1, the order is
                // large, list, middle. With noImage false the order is list, middle and never
                // large. Otherwise the middle slot is used if either a middle image or a list
                // exists.
                if (isWifi || (noImage && loadImageMode == 1)) {
                    if (largeImage) {
                        show_types[0] = true;
                    } else if (imageList) {
                        show_types[1] = true;
                    } else if (middleImage) {
                        show_types[2] = true;
                    }
                } else if (!noImage) {
                    if (imageList) {
                        show_types[1] = true;
                    } else if (middleImage) {
                        show_types[2] = true;
                    }
                } else if (middleImage || imageList) {
                    // the middle view falls back to the first list image
                    show_types[2] = true;
                }
            }
            boolean showLargeImage = show_types[0];
            boolean showImageList = show_types[1];
            boolean showMiddleImage = show_types[2];
            {
                // show large image
                if (showLargeImage) {
                    ViewUtils.setViewVisibility(this.largeImageLayout, View.VISIBLE);
                    // Height is worked out again as in the selection block; a width of 0 passed to
                    // setImageSize keeps the layout width.
                    int h = 0;
                    if (article.mLargeImage != null) {
                        h = maxImageWidth * article.mLargeImage.mHeight
                                / article.mLargeImage.mWidth;
                        h = h > maxImageHeight ? maxImageHeight : h;
                    }
                    setImageSize(largeImage, 0, h);
                    ImageInfo info = article.mLargeImage;
                    // A placeholder is shown now, and the tag lets flushImageLoads start the real
                    // load.
                    largeImage.setImageResource(R.drawable.ic);
                    largeImage.setTag(R.id.bi, info);
                    Drawable d = largeImage.getBackground();
                    if (d != null) {
                        d.setLevel(0);
                    }
                }
                // show image list
                if (showImageList && this.article.mImageInfoList != null
                        && !this.article.mImageInfoList.isEmpty()) {
                    ViewUtils.setViewVisibility(imageGroup, View.VISIBLE);
                    final int imageSize = article.mImageInfoList.size();
                    ImageInfo info1 = article.mImageInfoList.get(0);
                    // Each later image is taken only if the earlier one is non-null and the list
                    // is long enough; with two entries info3 is null and the third view becomes
                    // invisible.
                    ImageInfo info2 =
                            info1 != null && imageSize > 1 ? article.mImageInfoList.get(1) : null;
                    ImageInfo info3 =
                            info2 != null && imageSize > 2 ? article.mImageInfoList.get(2) : null;
                    RelatedArticleHolder.setImage(imageFirst, info1);
                    RelatedArticleHolder.setImage(imageSecond, info2);
                    RelatedArticleHolder.setImage(imageThird, info3);
                }
                // show middle image and video button, source, watch_count
                final ImageInfo imageInfo = article.mMiddleImage != null ? article.mMiddleImage
                        : (article.mImageInfoList != null && !article.mImageInfoList.isEmpty() ?
                                article.mImageInfoList.get(0) : null);
                middleImageShown = false;
                if (showMiddleImage && imageInfo != null) {
                    ViewUtils.setViewVisibility(this.middleImage, View.VISIBLE);
                    middleImageShown = true;
                    // Video rows show the duration badge and watch count and hide the plain video
                    // icon; a non-video row hides the count and clears the source.
                    if (this.article.hasVideo()) {
                        ViewUtils.setViewVisibility(videoDurationButton, View.VISIBLE);
                        ViewUtils.setViewVisibility(videoIcon, View.GONE);
                        ViewUtils.setViewVisibility(watchCountView, View.VISIBLE);
                        // A duration of 0 or less shows an empty badge kept at a minimum width.
                        if (this.article.mVideoDuration > 0) {
                            videoDurationButton.setText(
                                    ArticleConfig.formatDuration(this.article.mVideoDuration), true);
                        } else {
                            videoDurationButton.setText("", false);
                            this.videoDurationButton.setMinWidth(DimenCache.dipTwenty);
                        }
                        // The watch count is formatted and followed by the a4n string.
                        watchCountView.setText(
                                ViewUtils.formatCount(article.mVideoWatchCount)
                                                + context.getString(R.string.a4n));
                        sourceView.setText(this.article.mSource);
                    } else {
                        ViewUtils.setViewVisibility(watchCountView, View.GONE);
                        sourceView.setText("");
                    }
                    RelatedArticleHolder.setImage(middleImage, imageInfo);
                } else if (this.article.hasVideo() && showLargeImage) {
                    ViewUtils.setViewVisibility(largeVideoButton, View.VISIBLE);
                    if (this.article.mVideoDuration > 0) {
                        largeVideoButton.setText(
                                ArticleConfig.formatDuration(this.article.mVideoDuration), true);
                    } else {
                        largeVideoButton.setText("", false);
                        this.largeVideoButton.setMinWidth(DimenCache.dipTwenty);
                    }
                }
            }
            // Must come after every setImage and tag call above, since it loads only views that
            // are visible and tagged.
            this.flushImageLoads();
        }
        int fontSize = CloudUploadSettings.getInstance(MainProcessApp.getAppContext()).fontSize.getValue();
        // Guards the textSizes index; for example a stored 5 becomes 0.
        if (fontSize < 0 || fontSize > 3) {
            fontSize = 0;
        }
        this.titleView.setTextSize(textSizes[fontSize]);

        // Right padding from dimen h9 applies only when the middle thumbnail is shown; otherwise
        // the title has none.
        int padding = (this.middleImageShown) ? (int) this.resources.getDimension(R.dimen.h9) : 0;
        this.titleView.setPadding(0, 0, padding, 0);

        // nightMode starts false, so a first bind in day mode skips this block and keeps the
        // layout's own colors and backgrounds.
        if (this.nightMode != AppData.isNightMode()) {
            this.nightMode = AppData.isNightMode();

            boolean isNightMode = this.nightMode;
            if (this.article.mReadTimestamp > 0) {
                this.titleView.setTextColor(resources.getColor(R.color.rm));
            } else {
                this.titleView.setTextColor(resources.getColor(R.color.ri));
            }
            this.iconView.setImageResource(R.color.f4);
            this.sourceView.setTextColor(resources.getColorStateList(R.color.rq));
            this.watchCountView.setTextColor(resources.getColorStateList(R.color.rq));
            ViewUtils.setBackgroundResource(this.videoIcon, R.drawable.ks);
            ViewUtils.setBackgroundResource(this.largeImage, R.drawable.agg);
            ViewUtils.setBackgroundResource(this.imageFirst, R.color.mp);
            ViewUtils.setBackgroundResource(this.imageSecond, R.color.mp);
            ViewUtils.setBackgroundResource(this.imageThird, R.color.mp);
            ViewUtils.setBackgroundResource(this.middleImage, R.color.mp);
            this.videoDurationButton
                    .setTextColor(android.support.v7.content.res.AppCompatResources.getColorStateList(context, R.color.se));
            this.videoDurationButton
                    .setDrawableLeft(ContextCompat.getDrawable(context, R.drawable.a5g), true);
            this.videoDurationButton.setBackgroundResource(R.drawable.uf);
            this.largeVideoButton.setTextColor(ContextCompat.getColorStateList(context, R.color.se));
            this.largeVideoButton
                    .setDrawableLeft(ContextCompat.getDrawable(context, R.drawable.a5g), true);
            this.largeVideoButton.setBackgroundResource(R.drawable.uf);

            // In day mode the filter stays null, which clears any filter left from night mode.
            ColorFilter filter = null;
            if (isNightMode) {
                filter = com.bytedance.article.common.utils.TTUtils.getNightColorFilter();
            }
            this.largeImage.setColorFilter(filter);
            this.middleImage.setColorFilter(filter);
            this.imageFirst.setColorFilter(filter);
            this.imageSecond.setColorFilter(filter);
            this.imageThird.setColorFilter(filter);
        }

        // reset horizontal padding
        root.setPadding(0, root.getPaddingTop(), 0, root.getPaddingBottom());
        // Runs after the restyle block, so after every bind the duration button has no left
        // drawable.
        videoDurationButton.setDrawableLeft(null, false);
    }

    /**
     * Only a visible view whose image tag is an ImageInfo yields a value; hidden views and other
     * tags give null.
     */
    private static ImageInfo getImageInfo(ImageView iv) {
        if (iv != null && iv.getVisibility() == View.VISIBLE) {
            Object o = iv.getTag(R.id.bi);
            if (o instanceof ImageInfo) {
                return (ImageInfo) o;
            }
        }
        return null;
    }

    /**
     * The large image uses largeImageLoader, the list and middle views use imageLoader, and a null
     * loader skips its views. The list views load only while their group is visible.
     */
    private void flushImageLoads() {
        ImageInfo info = null;
        info = getImageInfo(this.largeImage);
        if (info != null && largeImageLoader != null) {
            largeImageLoader.displayImage(this.largeImage, info);
        }
        if (this.imageLoader != null && imageGroup.getVisibility() == View.VISIBLE && this.imageViews != null) {
            for (int i = 0; i < 3; ++i) {
                info = getImageInfo(this.imageViews[i]);
                if (info != null) {
                    this.imageLoader.displayImage(this.imageViews[i], info);
                }
            }
        }
        if (this.imageLoader != null) {
            info = getImageInfo(this.middleImage);
            if (info != null) {
                this.imageLoader.displayImage(this.middleImage, info);
            }
        }
        // All tags are cleared after loading so a later bind that does not tag a view cannot
        // reload a stale image.
        this.imageFirst.setTag(R.id.bi, null);
        this.imageSecond.setTag(R.id.bi, null);
        this.imageThird.setTag(R.id.bi, null);
        this.middleImage.setTag(R.id.bi, null);
        this.largeImage.setTag(R.id.bi, null);
    }

    /**
     * Does nothing when the view has no layout params; only positive sizes are applied.
     */
    private static void setImageSize(ImageView iv, int width, int height) {
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        if (lp != null) {
            if (width > 0) {
                lp.width = width;
            }
            if (height > 0) {
                lp.height = height;
            }
            iv.setLayoutParams(lp);
        }
    }

    private static void setImage(NightModeAsyncImageView iv, ImageInfo info) {
        // Called before the null check, so it also gets a null info.
        ImagePreloader.showImage(iv, info);
        // A missing info or key makes the view invisible, keeping its space, and clears the plain
        // tag; flushImageLoads then skips it because it is not visible.
        if (info == null || info.mKey == null) {
            iv.setTag(null);
            ViewUtils.setViewVisibility(iv, View.INVISIBLE);
        } else {
            ViewUtils.setViewVisibility(iv, View.VISIBLE);
            iv.setEnabled(true);
            iv.setTag(R.id.bi, info);
            Drawable d = iv.getBackground();
            if (d != null) {
                d.setLevel(0);
            }
        }
    }
}
