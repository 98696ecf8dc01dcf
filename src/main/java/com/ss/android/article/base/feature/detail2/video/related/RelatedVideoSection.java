/*
 * Binds an ArticleInfo to a prebuilt detail-page section made of an alert line, a related-album
 * list, a related-video list of mixed card types, a large video image and an optional text link.
 * The constructor only looks up child views of the given container. bindArticleInfo fills them,
 * reusing row views left by the previous bind, inflating missing ones and trimming extras, and
 * replaces the impression tracker when the group id changes. updateVisibleRange turns window
 * coordinates supplied from outside into the first and last visible video rows for that tracker.
 * The click listeners read activity, useTtPlayer and articleInfo from this object.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.feature.app.impression.CommonImpressionAdapter;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.DetailTextLink;
import com.ss.android.article.base.feature.detail.presenter.RelatedAlbumHolder;
import com.ss.android.article.base.feature.detail2.widget.titlebar.TitleBarView;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.helper.ArticleKeyHelper;
import com.ss.android.article.base.helper.EventParams;
import com.ss.android.article.base.helper.ActivityPageMap;
import com.ss.android.autoprice.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.performance.LifeCycleMonitored;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;

/**
 * Its state persists across binds, so each bind works against the rows and tracker left by the one
 * before.
 */
public final class RelatedVideoSection {
    /**
     * Package-visible so the click listeners can start activities and log events with it.
     */
    final Activity activity;
    private final LayoutInflater inflater;
    private final LinearLayout container;
    private final ImageLoader imageLoader;
    private ImageLoader avatarImageLoader;
    private ImageLoader largeImageLoader;
    private final NetworkMonitor imageHelper;
    private final int imageViewWidth;
    private final int displayMode;
    private final int pageType;
    private final int cardWidth;
    private final int cardHeight;
    private TextView alertText;
    public RelativeLayout largeImageContainer;
    private ImageView largeImage;
    private TextView largeImageTitle;
    public ViewGroup relatedAlbumContainer;
    private LinearLayout relatedAlbumList;
    private ViewGroup videoListContainer;
    public LinearLayout relatedVideoList;
    private final TextView emptyHint;
    private TitleBarView textLinkView;
    public Article article;
    /**
     * Read by LargeImageClickListener and passed on as the key_is_use_ttplayer extra; the
     * constructor sets it to true.
     */
    boolean useTtPlayer = false;

    public RelatedVideoSection(Activity activity, NetworkMonitor helper,
            LayoutInflater inflater, LinearLayout container, ImageLoader imageLoader,
            ImageLoader avatarImageLoader, ImageLoader largeImageLoader, int displayMode,
            int pageType, int cardWidth, int cardHeight, int imageViewWidth) {
        this.activity = activity;
        this.inflater = inflater;
        this.container = container;
        this.imageLoader = imageLoader;
        this.imageViewWidth = imageViewWidth;
        this.displayMode = displayMode;
        this.pageType = pageType;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
        this.avatarImageLoader = avatarImageLoader;
        this.largeImageLoader = largeImageLoader;
        this.imageHelper = helper;
        // All child views are found once here, so the container must already hold views with these
        // ids; later binds call methods on them directly.
        this.alertText = (TextView) container.findViewById(R.id.a0y);
        this.largeImageContainer = (RelativeLayout) container.findViewById(R.id.a15);
        this.largeImage = (ImageView) container.findViewById(R.id.a17);
        this.largeImageTitle = (TextView) container.findViewById(R.id.a18);
        this.relatedAlbumContainer = (ViewGroup) container.findViewById(R.id.a1_);
        this.relatedAlbumList = (LinearLayout) container.findViewById(R.id.a1a);
        this.videoListContainer = (ViewGroup) container.findViewById(R.id.a1b);
        this.relatedVideoList = (LinearLayout) container.findViewById(R.id.a1c);
        this.emptyHint = (TextView) container.findViewById(R.id.ayh);
        this.useTtPlayer = true;
    }

    /**
     * Stores the host article, whose group id is passed to cards for click logging. It hides the
     * video list unless the bound info has the same group id; a later bindArticleInfo with a
     * non-empty video list shows the list again.
     */
    public final void setArticle(Article article) {
        this.article = article;
        if (articleInfo == null || article == null ||
                articleInfo.groupId != article.mGroupId) {
            videoListContainer.setVisibility(View.GONE);
        }
    }

    private void setVideoListVisible(boolean visible) {
        ViewUtils.setViewVisibility(videoListContainer, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Tells whether a reused row's tag holds the card class a row type needs, using the same
     * mapping as bindArticleInfo: 0 and 2 map to RelatedVideoCard, 4 to AdVideoCardHolder, 3 to
     * RelatedAdCard and any other type to RelatedAlbumHolder. The comparison is by exact class, so
     * a subclass instance does not match, and a null tag never matches.
     */
    private static boolean tagMatchesType(Object tag, long type) {
        if (tag == null) {
            return false;
        }
        if (type == 0 || type == 2) {
            return tag.getClass() == RelatedVideoCard.class;
        } else if (type == 4) {
            return tag.getClass() == AdVideoCardHolder.class;
        } else if (type == 3) {
            return tag.getClass() == RelatedAdCard.class;
        }
        return tag.getClass() == RelatedAlbumHolder.class;
    }

    /**
     * Last bound info, read by setArticle, by RelatedVideoUrlProvider when it turns positions into
     * ids, and by the tracker key built on a group change.
     */
    public ArticleInfo articleInfo;

    public final void bindArticleInfo(ArticleInfo info) {
        // Computed before articleInfo is replaced. It is true only when the new info is non-null
        // and either nothing was bound before or the group id differs, so rebinding the same
        // group, or binding null, keeps the current impression tracker.
        boolean articleInfoUpdated =
                (articleInfo == null && info != null) || (articleInfo != null && info != null &&
                        articleInfo.groupId != info.groupId);
        articleInfo = info;
        // The video list is hidden first and shown again only when the new info has videos. A null
        // info returns here and leaves every other view as the previous bind set it.
        setVideoListVisible(false);
        if (info == null) {
            return;
        }

        if (!StringUtils.isEmpty(info.alertText)) {
            alertText.setVisibility(View.VISIBLE);
            alertText.setText(info.alertText);
        } else {
            alertText.setVisibility(View.GONE);
        }

        ViewUtils.setViewVisibility(emptyHint, View.GONE);

        // Related album.
        int numAlbums = info.relatedAlbum.size();
        int numAlbumsPrev = relatedAlbumList.getChildCount();
        if (numAlbums > 0) {
            ViewUtils.setViewVisibility(relatedAlbumContainer, View.VISIBLE);
            // The loop runs to the larger of the old and new counts, so one pass can reuse rows,
            // create rows and trim leftovers. With 3 old rows and 1 new album, index 0 is reused,
            // and at index 1 the two trailing rows are removed and the loop ends. With 1 old row
            // and 3 new albums, index 0 is reused and rows 1 and 2 are inflated.
            int limit = Math.max(numAlbumsPrev, numAlbums);
            for (int i = 0; i < limit; i++) {
                RelatedAlbumHolder holder;
                if (i < numAlbums) {
                    if (i < numAlbumsPrev) {
                        // Reuse view.
                        View childView = relatedAlbumList.getChildAt(i);
                        View divider = childView.findViewById(R.id.m);
                        // Only the first row hides its divider, so no separator shows above the
                        // top row.
                        if (i == 0) {
                            divider.setVisibility(View.GONE);
                        }
                        childView.setVisibility(View.VISIBLE);
                        // The reuse branch recovers the holder from the tag that the creation
                        // branch below stored on the view.
                        holder = (RelatedAlbumHolder) childView.getTag();
                    } else {
                        // Create new view.
                        View newView = inflater.inflate(R.layout.vy, relatedAlbumList, false);
                        View divider = newView.findViewById(R.id.m);
                        if (i == 0) {
                            divider.setVisibility(View.GONE);
                        }
                        relatedAlbumList.addView(newView, LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        holder = new RelatedAlbumHolder(activity, imageHelper, avatarImageLoader,
                                largeImageLoader, displayMode, pageType, cardWidth, cardHeight);
                        holder.bindView(newView);
                        newView.setTag(holder);
                    }
                    // For card click log showing on which page this card is clicked.
                    if (holder != null) {
                        holder.setAlbum(info.relatedAlbum.get(i), article != null ? article.mGroupId : 0L);
                    }
                } else {
                    if (i < numAlbumsPrev) {
                        relatedAlbumList.removeViews(i, numAlbumsPrev - i);
                    }
                    break;
                }
            }
        } else {
            // With no albums the container is hidden, but its existing rows stay as children for a
            // later bind to reuse.
            ViewUtils.setViewVisibility(relatedAlbumContainer, View.GONE);
        }

        // News videos.
        int numVideosPrev = relatedVideoList.getChildCount();
        int numVideos = info.newRelatedVideoList.size();

        // Every video card below is bound in this single mode.
        int mode = RelatedVideoCard.MODE_VIDEO;

        if (info.newRelatedVideoList.size() > 0) {
            // Update impression adapter.
            if (articleInfoUpdated && info.newRelatedVideoList.size() > 0 &&
                    articleInfo != null) {
                if (impressionTracker != null) {
                    // The old tracker flushes its collected impressions and is unregistered from
                    // the activity's lifecycle before it is replaced, so it no longer receives
                    // lifecycle callbacks.
                    impressionTracker.packAndClearImpression();
                    // 取消Tracker注册
                    if (activity instanceof LifeCycleMonitored) {
                        ((LifeCycleMonitored) (activity)).unregisterLifeCycleMonitor(impressionTracker);
                    }
                }

                // The tracker key combines the bound group and item ids with the host article's
                // vid, which is null when no article is set. The header JSON carries a page_id
                // looked up by the activity's simple class name.
                impressionTracker = new RelatedVideoUrlProvider(this,
                        ArticleKeyHelper.buildKey(articleInfo.groupId, articleInfo.itemId,
                                article != null ? article.mVid : null),
                        new EventParams().put("page_id",
                                ActivityPageMap.pageNames.get((activity != null ? activity.getClass().getSimpleName()
                                        : ""))).build().toString());

                // 注册ImpressionTracker到activity
                if (activity instanceof LifeCycleMonitored) {
                    ((LifeCycleMonitored) (activity)).registerLifeCycleMonitor(impressionTracker);
                }


                // Impressions are sized to the current number of video rows, and sourceType 8
                // tells updateVisibleRange to measure relatedVideoList.
                impressionTracker.ensureImpressions(info.newRelatedVideoList.size(), 36);
                sourceType = 8;
            }

            setVideoListVisible(true);

            int limit = Math.max(numVideosPrev, numVideos);
            for (int i = 0; i < limit; i++) {
                // Each row's type selects its card: 0 and 2 are video cards, 4 ad video cards, 3
                // ad cards, anything else an album row. When the type at an index changes between
                // binds, the old rows from that index on are removed and new ones are created.
                if (i < numVideos && i < numVideos) {
                    // The mismatch check runs before the type branches, so each branch then finds
                    // either an old view whose tag has the class it casts to or no old view at
                    // this index. For example, with 5 old rows where row 2 changes from type 0 to
                    // 3, rows 2 to 4 are removed, numVideosPrev becomes 2 and rows 2 onward are
                    // inflated fresh.
                    if (i < numVideosPrev && !tagMatchesType(relatedVideoList.getChildAt(i).getTag(),
                            info.newRelatedVideoList.get(i).type)) {
                        relatedVideoList.removeViews(i, numVideosPrev - i);
                        numVideosPrev = i;
                    }
                    if (info.newRelatedVideoList.get(i).type == 0 ||
                    info.newRelatedVideoList.get(i).type == 2) {
                        RelatedVideoCard card;
                        if (i < numVideosPrev) {
                            // Reuse view.
                            View childView = relatedVideoList.getChildAt(i);
                            View divider = childView.findViewById(R.id.m);
                            if (i == 0) {
                                divider.setVisibility(View.GONE);
                            }
                            childView.setVisibility(View.VISIBLE);
                            card = (RelatedVideoCard) childView.getTag();
                        } else {
                            // Create new view.
                            View newView = inflater.inflate(R.layout.tu, relatedVideoList, false);
                            View divider = newView.findViewById(R.id.m);
                            if (i == 0) {
                                divider.setVisibility(View.GONE);
                            }
                            relatedVideoList.addView(newView, LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            card = new RelatedVideoCard(activity, imageHelper, avatarImageLoader,
                                    largeImageLoader, displayMode, pageType, cardWidth, cardHeight);
                            card.bindViews(newView);
                            newView.setTag(card);
                        }
                        // For card click log showing on which page this card is clicked.
                        if (card != null) {
                            // Subtitle, article and log extra are set again on every bind, because
                            // a reused card still holds the data of the row it showed before.
                            card.setSubtitle(info.newRelatedVideoList.get(i).label);
                            card.bind(info.newRelatedVideoList.get(i).article,
                                    article != null ? article.mGroupId : 0L, mode);
                            card.setLogExtra(info.newRelatedVideoList.get(i).logExtra);
                        }
                    } else if (info.newRelatedVideoList.get(i).type == 4) {
                        AdVideoCardHolder holder;
                        if (i < numVideosPrev) {
                            // Reuse view.
                            View childView = relatedVideoList.getChildAt(i);

                            View divider = childView.findViewById(R.id.m);
                            if (i == 0) {
                                divider.setVisibility(View.GONE);
                            }

                            childView.setVisibility(View.VISIBLE);
                            holder = (AdVideoCardHolder) childView.getTag();
                        } else {
                            // Create new view.
                            View newView = inflater.inflate(R.layout.bw, relatedVideoList, false);
                            View divider = newView.findViewById(R.id.m);
                            if (i == 0) {
                                divider.setVisibility(View.GONE);
                            }

                            relatedVideoList.addView(newView, LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            holder = new AdVideoCardHolder(activity, displayMode, pageType);
                            holder.initViews(newView);
                            newView.setTag(holder);
                        }
                        if (holder != null) {
                            // Ad video rows bind only their spread model; no host group id is
                            // passed to them.
                            holder.bindData(info.newRelatedVideoList.get(i).autoVideoSpreadModel);
                        }
                    } else if (info.newRelatedVideoList.get(i).type == 3) {
                        RelatedAdCard card;
                        if (i < numVideosPrev) {
                            // Reuse view.
                            View childView = relatedVideoList.getChildAt(i);
                            View divider = childView.findViewById(R.id.m);
                            if (i == 0) {
                                divider.setVisibility(View.GONE);
                            }
                            childView.setVisibility(View.VISIBLE);
                            card = (RelatedAdCard) childView.getTag();
                        } else {
                            // Create new view.
                            View newView = inflater.inflate(R.layout.tu, relatedVideoList, false);
                            View divider = newView.findViewById(R.id.m);
                            if (i == 0) {
                                divider.setVisibility(View.GONE);
                            }
                            relatedVideoList.addView(newView, LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            card = new RelatedAdCard(activity, imageHelper, avatarImageLoader,
                                    largeImageLoader, displayMode, pageType, cardWidth, cardHeight);
                            card.bindViews(newView);
                            newView.setTag(card);
                        }
                        if (card != null) {
                            card.setSubtitle(info.newRelatedVideoList.get(i).label);
                            card.setLogExtra(info.newRelatedVideoList.get(i).logExtra);
                            card.bindAd(info.newRelatedVideoList.get(i));
                        }
                    } else {
                        // Fallback to album.
                        RelatedAlbumHolder holder;
                        if (i < numVideosPrev) {
                            // Reuse view.
                            View childView = relatedVideoList.getChildAt(i);
                            View divider = childView.findViewById(R.id.m);
                            if (i == 0) {
                                divider.setVisibility(View.GONE);
                            }
                            childView.setVisibility(View.VISIBLE);
                            holder = (RelatedAlbumHolder) childView.getTag();
                        } else {
                            // Create new view.
                            View newView = inflater.inflate(R.layout.vy, relatedVideoList, false);
                            relatedVideoList.addView(newView, LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            holder = new RelatedAlbumHolder(activity, imageHelper, avatarImageLoader,
                                    largeImageLoader, displayMode, pageType, cardWidth, cardHeight);
                            holder.bindView(newView);
                            newView.setTag(holder);
                        }
                        // For card click log showing on which page this card is clicked.
                        if (holder != null) {
                            // Album rows in the video list take their data from the item's
                            // relatedVideoAlbum, not from its article.
                            holder.setAlbum(info.newRelatedVideoList.get(i).relatedVideoAlbum,
                                    article != null ? article.mGroupId : 0L);
                        }
                    }

                } else {
                    // Reached at the first index past the new count: the trailing old rows are
                    // removed in one call and the loop stops, so the list ends with exactly
                    // numVideos rows.
                    if (i < numVideosPrev) {
                        relatedVideoList.removeViews(i, numVideosPrev - i);
                    }
                    break;
                }
            }
        } else {
            // With no related videos the empty hint is shown and a stat event is logged. The old
            // video rows stay in the hidden list and the impression tracker is not replaced.
            ViewUtils.setViewVisibility(emptyHint, View.VISIBLE);
            EventLogger.onEvent(activity, "video_detail", "related_video_stat", 2, 0);
        }

        // Large image (video).
        if (info.relatedVideoLargeImage != null && info.relatedVideoLargeImage.isValid()) {
            ViewUtils.setViewVisibility(largeImageContainer, View.VISIBLE);
            ImageInfo imageInfo = info.relatedVideoLargeImage;
            int viewImageHeight = -1;
            if (largeImage != null && imageInfo != null && imageInfo.isValid()) {
                // The image view keeps its width and gets a height matching the image's aspect
                // ratio, in integer math. With imageViewWidth 720 and a 640 by 360 image, 720 *
                // 360 / 640 gives 405. The value stays -1 when largeImage is null, which skips the
                // resize.
                viewImageHeight = imageViewWidth * imageInfo.mHeight / imageInfo.mWidth;
            }
            if (viewImageHeight > 0) {
                ViewGroup.LayoutParams lp = largeImage.getLayoutParams();
                if (lp != null) {
                    lp.height = viewImageHeight;
                    largeImage.setLayoutParams(lp);
                }
            }
            if (imageLoader != null) {
                imageLoader.displayImage(largeImage, info.relatedVideoLargeImage);
            }
            largeImageTitle.setText(info.relatedVideoTitle);

            // A new listener is made on each bind and captures this info, so a tap acts on the
            // most recent bind.
            View.OnClickListener listener = new LargeImageClickListener(this, info);
            largeImageContainer.setOnClickListener(listener);
        } else {
            ViewUtils.setViewVisibility(largeImageContainer, View.GONE);
        }

        DetailTextLink textLink = info.textLink;
        if (textLink != null) {
            // Any earlier text link view is removed before a new one is added, so repeated binds
            // do not stack them. When the new info has no text link, an earlier one is left in
            // place.
            container.removeView(textLinkView);
            textLinkView = new TitleBarView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are converted from dp: 8 above and below, 15 on each side.
            lp.bottomMargin = (int)ViewUtils.dip2Px(activity, 8);
            lp.topMargin = (int)ViewUtils.dip2Px(activity, 8);
            lp.rightMargin = (int)ViewUtils.dip2Px(activity, 15);
            lp.leftMargin = (int)ViewUtils.dip2Px(activity, 15);
            textLinkView.setLayoutParams(lp);
            container.addView(textLinkView);
            textLinkView.setTitleText(textLink.mTitle);
            textLinkView.setVisibility(View.VISIBLE);

            textLinkView.setTitleOnClickListener(new TextLinkClickListener(this, textLink));
        }
    }

    /**
     * Created in bindArticleInfo on a group change and fed visible rows by updateVisibleRange; it
     * is null until the first bind with videos.
     */
    private CommonImpressionAdapter impressionTracker;
    /**
     * Selects which list updateVisibleRange measures. Only 8 is ever assigned, in bindArticleInfo;
     * the field stays 0 before that.
     */
    private int sourceType;
    /**
     * Scratch array for getLocationInWindow, reused across calls rather than allocated on each
     * one; index 1 receives the window y coordinate.
     */
    private int[] locationBuffer = new int[2];

    /**
     * Reports which rows of the related video list lie inside the given vertical window range.
     */
    public
    final void updateVisibleRange(int[] itemVisibleRange) {
        // itemVisibleRange holds a window y range as [top, bottom]; without it or without a
        // tracker, nothing is reported.
        if (itemVisibleRange == null || impressionTracker == null) {
            return;
        }
        int startPaddingPx = 0; // Start padding (px).

        ViewGroup child = null;
        // Only sourceType 8 yields a list to measure; any other value leaves child null and
        // returns without reporting.
        switch (sourceType) {
        case 8:
            child = relatedVideoList;
            break;
        case 10:
            child = null;
            startPaddingPx = activity.getResources().getDimensionPixelOffset(R.dimen.ia);
            break;
        default:
            break;
        }

        if (child == null) {
            return;
        }
        int count = child.getChildCount();
        if (count <= 0) {
            return;
        }

        int first = -1;
        int last = -1;
        // first and last stay -1, and the tracker receives that, when the list is hidden, the
        // range is empty or the list lies wholly outside it.
        if (child.getVisibility() == View.VISIBLE && itemVisibleRange[1] > itemVisibleRange[0]) {
            View firstView = child.getChildAt(0);
            View lastView = child.getChildAt(count - 1);

            // Every row is assumed to be as tall as the first, and row indexes are found by
            // dividing distances by this height. A zero height, as before layout, returns without
            // calling the tracker.
            final int childHeight = firstView.getHeight();
            if (childHeight <= 0) {
                return;
            }

            int listTop = startPaddingPx;
            View firstTitle = firstView;
            firstTitle.getLocationInWindow(locationBuffer);
            // topDistance is the window y of the first row. bottomDistance is the window y of the
            // last row plus one row height, which is the list's bottom.
            int topDistance = listTop + locationBuffer[1];

            lastView.getLocationInWindow(locationBuffer);
            int bottomDistance = locationBuffer[1] + childHeight;
            if (topDistance <= itemVisibleRange[1] && bottomDistance >= itemVisibleRange[0]) {
                if (topDistance < itemVisibleRange[0]) {
                    // Worked example: rows 200 px tall, list top at 100, range [500, 900] and 10
                    // rows give first = (500 - 100) / 200 = 2.
                    first = (itemVisibleRange[0] - topDistance) / childHeight;
                } else {
                    first = 0;
                }
                int mediumCount = 0;
                // When the list ends above the range bottom, every row through the last is counted
                // as visible.
                if (bottomDistance < itemVisibleRange[1]) {
                    mediumCount = count - 1;
                } else {
                    // Continuing the example, (900 - 100) / 200 = 4 with no remainder. The row
                    // starting exactly at 900 is not on screen, so mediumCount drops to 3 and rows
                    // 2 to 3 are visible.
                    mediumCount = (itemVisibleRange[1] - topDistance) / childHeight;
                    // if it is fully-displayed
                    if ((itemVisibleRange[1] - topDistance) % childHeight == 0) {
                        --mediumCount;
                    }
                }
                // Clamped to the last child index.
                last = Math.min(mediumCount, count - 1);
            }
        }

        // first and last are inclusive row indexes; both are -1 when no row is visible.
        impressionTracker.onScrollChanged(first, last);
    }




}
