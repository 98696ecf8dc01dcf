/*
 * Shows a swipeable picture gallery. A ViewPager shows the article's pictures, optionally followed
 * by one image-ad page and one related-gallery page. A caption area shows the page index and
 * description, and a series tag is bound per picture. setArticle creates the pager adapter on
 * first use; setBindArticleInfo later adds related items and the ad, and each change calls
 * notifyDataSetChanged so the page count grows. The host's drag handling calls canScroll,
 * scrollTitle and animateTitle to move the current image or the caption. setPageVisibility
 * switches title-bar, bottom-panel and statistics behavior by page type.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.helper.ArticleKeyHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.DetailRecomImageAd;
import com.ss.android.article.base.feature.detail.model.GalleryRecMotorInfo;
import com.ss.android.article.base.feature.detail.model.GalleryRecMotorItem;
import com.ss.android.article.base.feature.detail.model.PictureDetailItem;
import com.ss.android.article.base.feature.detail.presenter.RelatedArticleGridAdapter;
import com.ss.android.article.base.feature.detail.view.ImageSaveDialog;
import com.ss.android.article.base.feature.detail2.event.TitleBarAdEvent;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.feature.model.Article;
import in.srain.cube.views.GridViewWithHeaderAndFooter;
import com.ss.android.article.base.ui.IconImageSpan;
import com.ss.android.article.base.ui.ZoomImageView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.common.performance.LifeCycleMonitored;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.event.EventLogger;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.image.FrescoUtils;
import com.ss.android.image.Image;
import com.ss.android.image.ImageRequests;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.messagebus.EventBus;
import com.ss.android.model.CardPic;
import com.ss.android.model.CardPicDict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are package-private and shared with the inner PictureAdapter, which reads and writes
 * totalPics, maxPicShown, recomImageAd and the caption views directly.
 */
public class PictureDetailLayout extends RelativeLayout {
    /**
     * Fade speed for scrollTitle: the caption reaches alpha 0 once the drag covers a tenth of this
     * layout's height.
     */
    private final float scaleRatio = 10.0f;
    /**
     * Number of picture pages, set by PictureAdapter from the article's list; getItemType and the
     * view recycling treat it as the first position that is not a picture.
     */
    public int totalPics;
    /**
     * Set by setPageVisibility for the page just shown; scrollTitle and animateTitle use
     * isRelatedPage to move the related grid when there is no picture holder.
     */
    public boolean isRelatedPage;
    public boolean isRecMotorPage;
    /**
     * Makes the ad show report go out at most once per layout instance, however often the ad page
     * is revisited.
     */
    private boolean adReported;
    int currentPos;
    LinearLayout navLayout;
    ViewPager viewPager;
    TextView pageIndexView;
    ProgressBar loadingBar;
    LinearLayout contentLayout;
    RelativeLayout seriesTagLayout;
    TextView seriesNameView;
    TextView priceView;
    PictureAdapter adapter;
    NewDetailActivity activity;
    Article article;
    ArticleDetail articleDetail;
    ArticleInfo articleInfo;
    /**
     * Highest zero-based page position reached, kept by setPrimaryItem; onSlideOver reports it
     * plus one as the number of pictures seen.
     */
    int maxPicShown = 0;
    /**
     * Whether the caption panel is meant to be shown; toggleContent flips it and setPageVisibility
     * follows it on picture pages.
     */
    boolean contentVisible = true;
    String goDetailLabel;
    /**
     * Caption drag bounds in pixels: the caption travels from 0 down to viewHeight minus
     * titleHeight, and dragging is refused when titleHeight is at least viewHeight minus
     * bottomMargin.
     */
    int viewHeight = 0;
    int bottomMargin = 0;
    int titleHeight = 0;
    private int titleBarHeight = 0;
    /**
     * True while the caption, rather than the image, is being dragged; animateTitle clears it when
     * the gesture settles.
     */
    boolean isDraggingTitle = false;
    /**
     * Caption translation at the start of a drag; the drag delta y is added to it.
     */
    float translationOffset = 0;
    Resources resources;
    PictureDetailCallback callback;
    /**
     * Per-picture series info keyed by the part of the image URI after its first slash; see
     * bindSeriesTag.
     */
    private Map<String, CardPicDict> picDictMap;
    float touchSlop;
    int startPage = 0;
    private boolean slideActive = false;
    /**
     * When false, dispatchTouchEvent swallows every touch for the whole layout.
     */
    private boolean touchEnabled = true;
    private boolean isOriginal = false;
    /**
     * Image ad shown as an extra page; it is stored only when valid, and its presence adds one
     * page in getCount and getItemType.
     */
    DetailRecomImageAd recomImageAd;
    LayoutInflater inflater;
    private View.OnClickListener clickListener = new PictureControlClickListener(this);
    private Animator.AnimatorListener showListener = new BottomAnimatorListener(this);
    private Animator.AnimatorListener hideListener = new BottomHideListener(this);
    private OnClickListener pictureClickListener = new InfoClickListener(this);

    public PictureDetailLayout(Context context) {
        super(context);
        init(context);
    }

    public PictureDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Returns early for a null context, leaving every view field null. Any context other than a
     * NewDetailActivity makes the cast below throw ClassCastException.
     */
    private void init(Context context) {
        if (context == null) {
            return;
        }
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Paging slop: the distance a touch must move before it counts as a page drag.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
        activity = (NewDetailActivity) context;
        slideActive = true;
        inflater = LayoutInflater.from(context);
        // Inflates the layout as children of this view, so the findViewById calls below resolve
        // inside it.
        inflate(context, R.layout.tm, this);
        navLayout = (LinearLayout) findViewById(R.id.axm);
        pageIndexView = (TextView) findViewById(R.id.axl);
        viewPager = (ViewPager) findViewById(R.id.ir);
        loadingBar = (ProgressBar) findViewById(R.id.a3i);
        contentLayout = (LinearLayout) findViewById(R.id.axh);
        seriesTagLayout = (RelativeLayout) findViewById(R.id.axi);
        seriesNameView = (TextView) findViewById(R.id.axj);
        priceView = (TextView) findViewById(R.id.axk);
        resources = context.getResources();

        contentVisible = true;
        pageIndexView.setOnTouchListener(new PictureTouchListener(this));

        // Converted once to pixels: caption height 177dp, title bar 45dp and bottom margin 12dp.
        titleHeight = (int) ViewUtils.dip2Px(context, 177.0f);
        titleBarHeight = (int) ViewUtils.dip2Px(context, 45.0f);
        bottomMargin = (int) ViewUtils.dip2Px(context, 12.0f);
        // Gap of 20 pixels between adjacent pager pages.
        viewPager.setPageMargin(20);
        navLayout.setOnClickListener(clickListener);
    }

    public final void setLoadingVisible(boolean visible) {
        ViewUtils.setViewVisibility(loadingBar, visible ? View.VISIBLE : View.GONE);
    }

    public void setGoDetailLabel(String label) {
        goDetailLabel = label;
    }

    public void setCallback(PictureDetailCallback callback) {
        this.callback = callback;
    }

    /**
     * Null articles are ignored. The first call builds the adapter and attaches the page
     * transformer and change listener. Later calls only swap the adapter's data, so those
     * listeners are attached once.
     */
    public final void setArticle(Article article) {
        if (article == null) {
            return;
        }

        this.article = article;
        if (adapter == null) {
            adapter = new PictureAdapter(activity, article);
            viewPager.setAdapter(adapter);
            viewPager.setPageTransformer(true, new PicturePageTransformer(this));
            viewPager.addOnPageChangeListener(new PicturePageChangeListener(this));
        } else {
            adapter.setArticle(article);
        }

        // Caption text for the current page is refreshed before the panel is made visible.
        updateTitle();

        // If the caption was hidden, toggleContent fades it back in and flips contentVisible.
        if (!ViewUtils.isViewVisible(contentLayout)) {
            toggleContent();
        }

        setBottomLayoutVisibility(View.VISIBLE);
        // Comment count and favorite state are pushed to the activity only while its views are
        // valid.
        if (activity.isViewValid()) {
            activity.setCommentCount(article.mCommentCount);
            activity.setFavorIconSelected(article.mIsFavor, false);
        }
    }

    /**
     * A missing or empty dictionary is ignored, so an earlier map stays in place. Otherwise the
     * tag is bound for page 0.
     */
    public final void setCardPic(CardPic cardPic) {
        if (cardPic == null || cardPic.the_dict == null || cardPic.the_dict.isEmpty()) {
            return;
        }
        picDictMap = cardPic.the_dict;
        bindSeriesTag(0);
    }

    /**
     * Each failure path hides the tag and clears its click listener, so a tag from a previous page
     * never lingers. The key is the URI text after the first slash: for a URI of the form a/b the
     * key is b.
     */
    void bindSeriesTag(int position) {
        if (adapter == null || position < 0 || picDictMap == null || picDictMap.isEmpty()) {
            seriesTagLayout.setVisibility(View.GONE);
            seriesTagLayout.setOnClickListener(null);
            return;
        }
        PictureDetailItem item = adapter.getItem(position);
        if (item == null || item.imageInfo == null || item.imageInfo.mUri == null) {
            seriesTagLayout.setVisibility(View.GONE);
            seriesTagLayout.setOnClickListener(null);
            return;
        }
        String uri = item.imageInfo.mUri;
        int startIndex = uri.indexOf("/");
        // The pre-increment steps past the slash. The length check rejects a slash in the last
        // position: for abc/ the index 3 becomes 4, equal to the length, so the tag is hidden
        // instead of looking up an empty key.
        if (startIndex == -1 || ++startIndex >= uri.length()) {
            seriesTagLayout.setVisibility(View.GONE);
            seriesTagLayout.setOnClickListener(null);
            return;
        }
        String key = uri.substring(startIndex);
        CardPicDict dict = picDictMap.get(key);
        if (dict == null || TextUtils.isEmpty(dict.open_url)) {
            seriesTagLayout.setVisibility(View.GONE);
            seriesTagLayout.setOnClickListener(null);
            return;
        }

        // A show event is reported every time a tag is bound, with group_id only when an article
        // is set.
        HashMap<String, String> params = new HashMap<>();
        params.put("group_type", "gallery");
        if (article != null) {
            params.put("group_id", String.valueOf(article.mGroupId));
        }
        new EventShow().obj_id("detail_pic_series_tag").extra_params(params).page_id("page_detail").report();

        seriesTagLayout.setVisibility(View.VISIBLE);
        ViewUtils.setText(this.seriesNameView, dict.series_name);
        ViewUtils.setText(priceView, dict.price);
        // The listener holds this picture's dict, so a click acts on the entry bound here.
        seriesTagLayout.setOnClickListener(new SeriesTagClickListener(this, dict));
    }

    /**
     * Appends placeholder text and covers exactly those characters with an 8dp-wide icon span, so
     * the icon is drawn in place of the text. Exclusive-exclusive keeps the description appended
     * afterward out of the span.
     */
    private void setOriginalIcon(SpannableStringBuilder sb) {
        if (sb == null) {
            return;
        }

        int start = sb.length();
        sb.append("icon");
        int end = sb.length();
        IconImageSpan image = new IconImageSpan(this.activity, R.drawable.a5h);
        int width = (int) ViewUtils.dip2Px(this.activity, 8.0f);
        image.setWidth(width);
        sb.setSpan(image, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Takes effect at the next updateTitle.
     */
    public void setOriginal(boolean original) {
        isOriginal = original;
    }

    /**
     * Does nothing before the adapter exists or while the activity is finishing. The page type
     * sets both page flags and is posted on the EventBus as a TitleBarAdEvent. It then chooses the
     * title bar, action buttons, bottom panel and statistics.
     */
    public void setPageVisibility(int position) {
        if (adapter == null || activity.isFinishing()) {
            return;
        }

        int itemType = adapter.getItemType(position);
        isRelatedPage = itemType == PictureAdapter.TYPE_RELATED;
        isRecMotorPage = itemType == PictureAdapter.TYPE_RECOMMEND;
        EventBus.post(new TitleBarAdEvent(itemType));
        switch (itemType) {
            case PictureAdapter.TYPE_HEAD:
            case PictureAdapter.TYPE_NORMAL:
                // Picture pages restore author info, and show the bottom panel and actions only if
                // the caption was not toggled off.
                if (articleDetail != null) {
                    activity.setPgcAvatar(articleDetail.mPgcUserAvatar);
                    activity.setUserVerified(articleDetail.mIsUserVerified);
                }
                if (contentVisible) {
                    activity.setUserInfoVisible(true);
                    activity.setActionButtonsVisible(true);
                    setBottomLayoutVisibility(View.VISIBLE);
                } else {
                    activity.setUserInfoVisible(false);
                    activity.setActionButtonsVisible(false);
                }
                break;
            case PictureAdapter.TYPE_RECOMMEND:
                activity.setActionButtonsVisible(false);
                if (recomImageAd != null && !StringUtils.isEmpty(recomImageAd.mLabel)) {
                    activity.refreshTitleBar();
                } else {
                    activity.getString(R.string.ct);
                    activity.refreshTitleBar();
                }

                // Cancels a running caption animation before hiding the panel.
                contentLayout.animate().cancel();
                setBottomLayoutVisibility(View.GONE);
                // Ad show tracking runs only on the first visit to the ad page; adReported stays
                // true afterward.
                if (recomImageAd == null || adReported) {
                    break;
                }
                // A JSONException from put is only printed; the event is still logged with
                // whatever extra holds.
                JSONObject extra = new JSONObject();
                try {
                    extra.put("log_extra", recomImageAd.mLogExtra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Track URLs are fired only when the list is non-empty.
                if (recomImageAd.mTrackUrl != null && !recomImageAd.mTrackUrl.isEmpty()) {
                    AdStats.trackUrls(recomImageAd.mTrackUrl, getContext());
                }
                EventLogger.onEventWithExtra(getContext(), "embeded_ad", "show", recomImageAd.mId, 0, extra);
                adReported = true;
                break;
            // The related page keeps the action buttons but hides the bottom panel, and logs both
            // an EventLogger event and an EventShow report on every visit.
            case PictureAdapter.TYPE_RELATED:
                activity.setActionButtonsVisible(true);
                activity.getString(R.string.ux);
                activity.refreshTitleBar();
                contentLayout.animate().cancel();
                setBottomLayoutVisibility(View.GONE);
                // article cannot be null here: the adapter checked above exists only after
                // setArticle stored a non-null article.
                long itemId = article.mItemId;
                long groupId = article.mGroupId;
                JSONObject params = new JSONObject();
                try {
                    params.put("item_id", itemId);
                } catch (JSONException fx) {
                }
                EventLogger.onEventWithExtra(activity, "slide_detail", "related_show", groupId, 0, params);
                new EventShow().page_id(GlobalStatManager.getCurPageId())
                        .obj_id("releated_pic_set")
                        .demand_id("102729")
                        .group_id(String.valueOf(groupId))
                        .addSingleParam("content_type", "pgc_picture_set")
                        .req_id(article == null ? "" : article.mLogPb)
                        .channel_id(article == null ? "" : article.mLogPb)
                        .report();
                break;
            default:
                break;
        }

        // Related-grid playback runs only while the related page is the one shown.
        if (adapter != null) {
            adapter.setRelatedCanPlay(isRelatedPage);
        }

        activity.isViewValid();
    }

    public final void setRelatedCanPlay(boolean canPlay) {
        if (adapter != null) {
            adapter.setRelatedCanPlay(canPlay);
        }
    }

    /**
     * Builds the caption for the current pager item: page index, optional original icon, then the
     * picture's description. With no pictures, or when the current item lies past them (ad or
     * related page), it returns early and the previous caption stays.
     */
    public final void updateTitle() {
        if (article == null || article.mPictureDetailItemList == null || article.mPictureDetailItemList.size() == 0) {
            return;
        }

        int pageIndex = viewPager.getCurrentItem();
        if (pageIndex >= article.mPictureDetailItemList.size()) {
            return;
        }

        final PictureDetailItem item = article.mPictureDetailItemList.get(pageIndex);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        setPageIndex(sb);
        if (isOriginal) {
            setOriginalIcon(sb);
        }
        sb.append(item.description);
        pageIndexView.setText(sb, TextView.BufferType.SPANNABLE);
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new PictureLayoutListener(this));
    }

    /**
     * Appends the one-based index and total, with the slash and total drawn at 12sp, then a space.
     * For item 2 of 10 the text is 3/10 and the span covers offsets 1 to 4, which is /10. Those
     * offsets are measured within the index string, so they line up only when the builder is empty
     * on entry, as it is from updateTitle.
     */
    public void setPageIndex(SpannableStringBuilder sb) {
        if (adapter == null || viewPager == null || article.mPictureDetailItemList == null) {
            return;
        }

        int pageCount = article.mPictureDetailItemList.size();
        String pageIndex = (viewPager.getCurrentItem() + 1) + "/" + pageCount;
        int separatorPos = pageIndex.indexOf("/");
        int endPos = pageIndex.length();
        sb.append(pageIndex);
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f, resources.getDisplayMetrics());
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(textSize, false);
        sb.setSpan(span, separatorPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(" ");
    }

    /**
     * Follows a drag of y pixels. In caption-drag mode it moves the caption and series tag within
     * 0 to viewHeight minus titleHeight and returns false. Otherwise it moves the current image,
     * or the related grid, and returns true.
     */
    public final boolean scrollTitle(int y, int alpha, boolean forceAnimation) {
        if (isDraggingTitle) {
            /* If the content less than view height - bottom margin, disable dragging. */
            if (titleHeight >= viewHeight - bottomMargin) {
                return false;
            }

            // Example: viewHeight 1000 and titleHeight 400 give a range of 0 to 600. With
            // translationOffset 100, a y of 550 reaches 650, so the last branch pins both views at
            // 600.
            if (translationOffset + y >= 0 && translationOffset + y <= viewHeight - titleHeight) {
                pageIndexView.setTranslationY(translationOffset + y);
                seriesTagLayout.setTranslationY(y + translationOffset);
            } else if (translationOffset + y < 0 && pageIndexView.getTranslationY() > 0) {
                pageIndexView.setTranslationY(0);
                seriesTagLayout.setTranslationY(0);
            } else if (translationOffset + y > viewHeight - titleHeight && pageIndexView.getTranslationY() < (y + translationOffset)) {
                pageIndexView.setTranslationY(viewHeight - titleHeight);
                seriesTagLayout.setTranslationY(viewHeight - titleHeight);
            }
            return false;
        }


        // Holder is null on the related page, which carries no picture holder, so the grid view is
        // moved instead.
        PictureViewHolder holder = adapter.getCurrentHolder();
        if (holder != null) {
            // The caller's 0 to 255 alpha is used only before this view has a height. With height
            // 1000, a y of 50 gives 1 minus 500/1000, alpha 0.5, and any y of magnitude 100 or
            // more gives 0.
            float floatAlpha = alpha / 255f;
            if (getHeight() != 0) {
                floatAlpha = Math.max(1.0f - Math.abs(y) * scaleRatio / getHeight(), 0f);
            }

            // The animated path also pushes the caption down by the drag's magnitude; the direct
            // path changes only its alpha.
            if (forceAnimation) {
                holder.imageView.animate().setDuration(200).translationY(y);
                contentLayout.animate().setDuration(200).translationY(Math.abs(y)).alpha(floatAlpha);
            } else {
                holder.imageView.setTranslationY(y);
                contentLayout.setAlpha(floatAlpha);
            }
        } else if (isRelatedPage && adapter.recMotorView != null) {
            if (forceAnimation) {
                adapter.recMotorView.animate().setDuration(200).translationY(y);
            } else {
                adapter.recMotorView.setTranslationY(y);
            }
        }

        return true;
    }

    /**
     * Ends a drag of y pixels. A caption drag snaps caption and tag over 200 ms, to the top when y
     * is negative and otherwise to the lowest position; it then clears isDraggingTitle and returns
     * false. Otherwise, given a listener, the image or related grid animates off by its own height
     * in the drag's direction while the caption fades out. The listener is attached to that
     * animation.
     */
    public final boolean animateTitle(int y, final Animator.AnimatorListener listener) {
        if (isDraggingTitle) {
            /* If the content less than view height - bottom margin, disable dragging. */
            if (titleHeight >= viewHeight - bottomMargin) {
                isDraggingTitle = false;
                return false;
            }

            if (translationOffset + y >= 0 && translationOffset + y <= viewHeight - titleHeight) {
                if (y < 0) {
                    ViewCompat.animate(pageIndexView).setDuration(200).translationY(0).start();
                    ViewCompat.animate(seriesTagLayout).setDuration(200).translationY(0).start();
                } else {
                    ViewCompat.animate(pageIndexView).setDuration(200).translationY(viewHeight - titleHeight).start();
                    ViewCompat.animate(seriesTagLayout).setDuration(200).translationY(viewHeight - titleHeight).start();
                }
            } else if (translationOffset + y < 0 && pageIndexView.getTranslationY() > 0) {
                pageIndexView.setTranslationY(0);
                seriesTagLayout.setTranslationY(0);
            } else if (translationOffset + y > viewHeight - titleHeight && pageIndexView.getTranslationY() < (y + translationOffset)) {
                pageIndexView.setTranslationY(viewHeight - titleHeight);
                seriesTagLayout.setTranslationY(viewHeight - titleHeight);
            }
            isDraggingTitle = false;
            return false;
        }

        // Without a listener nothing moves, yet true is still returned.
        if (listener == null) {
            return true;
        }

        PictureViewHolder holder = adapter.getCurrentHolder();
        if (holder != null) {
            // Example: a 1200-pixel-high image dragged upward (y below 0) animates to -1200, while
            // the caption slides down 1200 and fades to 0.
            int offsetY = holder.imageView.getHeight();
            if (y < 0) {
                offsetY = -offsetY;
            }
            holder.imageView.animate().translationY(offsetY).setListener(listener);
            contentLayout.animate().translationY(Math.abs(offsetY)).alpha(0f);
        } else if (isRelatedPage && adapter.recMotorView != null) {
            int offsetY = adapter.recMotorView.getHeight();
            if (y < 0) {
                offsetY = -offsetY;
            }
            adapter.recMotorView.animate().translationY(offsetY).setListener(listener);
        }

        return true;
    }

    /**
     * Clears slideActive and logs slide_over under the label from setGoDetailLabel. Example: if
     * the furthest position reached was 4 out of 10 pictures, show_pic is 5 and all_pic is 10.
     */
    public final void onSlideOver() {
        slideActive = false;
        if (activity == null || article == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("show_pic", maxPicShown + 1);
            params.put("all_pic", totalPics);
        } catch (JSONException e) {
        }
        EventLogger.onEventWithExtra(activity, "slide_over", goDetailLabel, article.mGroupId, 0L, params);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Skips drawing the children entirely while this view is not visible.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Read by dispatchTouchEvent on every touch.
     */
    public final void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the comment panel covers the pictures, touches do not reach them.
        return touchEnabled && super.dispatchTouchEvent(ev);
    }

    /**
     * INVISIBLE keeps the nav bar's space in the layout.
     */
    public final void setNavVisible(boolean visible) {
        ViewUtils.setViewVisibility(navLayout, visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The activity is told the state before the flip. Hiding fades alpha to 0 with hideListener
     * and showing fades to 1 with showListener, each over 220 ms. The logged event names the new
     * state.
     */
    public final void toggleContent() {
        if (activity.isViewValid()) {
            activity.onContentVisibilityChanged(contentVisible);
        }

        if (contentVisible) {
            contentLayout.animate().alpha(0f).setDuration(220).setListener(hideListener);
        } else {
            contentLayout.animate().alpha(1.0f).setDuration(220).setListener(showListener);
        }

        contentVisible = !contentVisible;
        onEvent(contentVisible ? "show_content" : "hide_content");
    }

    /**
     * Answers whether the outer drag of the given mode may start. Picture pages require the image
     * at fit scale. Mode 0 also needs the pager unable to scroll left, which happens on the first
     * page. Modes 2 and 3 pass when the caption is hidden, the touch lands above the caption
     * panel, or the caption can scroll no further toward its top (2) or bottom (3).
     */
    public final boolean canScroll(int dragMode, float downY) {
        PictureViewHolder holder = adapter.getCurrentHolder();
        if (holder != null) {
            switch (dragMode) {
                case 0:
                    return holder.imageView.isAtFitScale()
                            && !ViewCompat.canScrollHorizontally(viewPager, -1);
                case 2:
                    return holder.imageView.isAtFitScale()
                            && (!pageIndexView.isShown()
                                || (downY < contentLayout.getY()
                                    || !ViewCompat.canScrollVertically(pageIndexView, -1)));
                case 3:
                    return holder.imageView.isAtFitScale()
                            && (!pageIndexView.isShown()
                                || (downY < contentLayout.getY()
                                    || !ViewCompat.canScrollVertically(pageIndexView, 1)));
                default:
                    break;
            }

            return false;
        }

        // On the related page only modes 2 and 3 pass, and only while the grid is scrolled to its
        // top; every other case returns false.
        View currentView = adapter.currentView;
        if (currentView != null && currentView.getTag() instanceof RecMotorViewHolder
                && (dragMode == 3
                    || dragMode == 2)) {
            RecMotorViewHolder holder1 = (RecMotorViewHolder) currentView.getTag();
            return !ViewCompat.canScrollVertically(holder1.gridView, -1);
        }

        return false;
    }

    /**
     * Fraction of pictures read, from the zero-based currentPos: position 2 of 10 gives 0.3. It
     * returns 0 when there are no pictures, which avoids dividing by zero.
     */
    public float getReadPct() {
        return totalPics > 0 ? (currentPos + 1f) / totalPics : 0f;
    }

    /**
     * Passes the related galleries and related-item info to the adapter. The ad is kept only if
     * isValid, and load_finish is logged for it. The data change lets the pager add the extra
     * pages. Card pictures are bound even when the adapter does not exist yet, in which case
     * bindSeriesTag just hides the tag.
     */
    public void setBindArticleInfo(ArticleInfo info) {
        articleInfo = info;
        if (adapter != null) {
            adapter.setRelatedArticles(articleInfo.relatedGallery, info.relatedRecMotor);
            DetailRecomImageAd imageAd = info.recomImageAd;
            if (imageAd != null && imageAd.isValid()) {
                recomImageAd = imageAd;
                JSONObject extra = new JSONObject();
                try {
                    extra.put("log_extra", recomImageAd.mLogExtra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventLogger.onEventWithExtra(activity, "embeded_ad", "load_finish", recomImageAd.mId, 0L, extra);
            }
            adapter.notifyDataSetChanged();
        }
        setCardPic(info.mCardPic);
    }

    public void setArticleDetail(ArticleDetail articleDetail) {
        this.articleDetail = articleDetail;
    }

    /**
     * Empty event names are dropped; all others are logged under slide_detail.
     */
    public void onEvent(String event) {
        if (StringUtils.isEmpty(event)) {
            return;
        }
        EventLogger.onEvent(activity, "slide_detail", event);
    }

    final void setBottomLayoutVisibility(int visibility) {
        contentLayout.setVisibility(visibility);
    }

    /**
     * With no network it shows a toast and stops. Otherwise it re-applies the current holder's
     * existing controller, shows the image and progress bar, and hides the retry row. Nothing
     * happens when the holder has no controller yet.
     */
    void retryPictureLoad(View retryLayout) {
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            ViewUtils.showToast(activity, R.drawable.yl, R.string.qy);
            return;
        }

        if (retryLayout == null || adapter == null) {
            return;
        }

        PictureViewHolder holder = adapter.getCurrentHolder();
        if (holder == null || holder.imageView == null) {
            return;
        }

        DraweeController oldDraweeController = holder.imageView.getController();
        if (oldDraweeController != null) {
            holder.imageView.setController(oldDraweeController);
            holder.setImageShown(true);
            ViewUtils.setViewVisibility(holder.progressBar, View.VISIBLE);
        }
    }

    /**
     * Opens the save dialog for the given image; a null info or activity does nothing.
     */
    void showImageDialog(ImageInfo info) {
        if (activity == null || info == null) {
            return;
        }
        if (activity instanceof Activity) {
            new ImageSaveDialog(activity, info).show();
        }
    }

    public static void release() {
    }

    /**
     * Host hooks registered through setCallback.
     */
    public interface PictureDetailCallback {
        public void onLastPageSelected();
        public void onPictureRetryClicked();
        public void onRecMotorClicked(GalleryRecMotorItem item);
    }

    /**
     * Pages run pictures first, then the ad page if the ad is valid, then the related page if
     * related articles exist. Picture views are recycled through recycledViews, while the related
     * page reuses one long-lived view. Each page view carries its position in tag R.id.ak; picture
     * and ad pages also carry a PictureViewHolder in tag R.id.aj.
     */
    final class PictureAdapter extends PagerAdapter {
        static final int TYPE_HEAD = 0;
        static final int TYPE_NORMAL = 1;
        static final int TYPE_RECOMMEND = 2;
        static final int TYPE_RELATED = 3;

        /**
         * Views released by destroyItem for picture positions; instantiateItem reuses them
         * first-in first-out.
         */
        private LinkedList<View> recycledViews = new LinkedList<>();
        private List<Article> relatedArticles;
        private GalleryRecMotorInfo recMotorInfo;
        private View recMotorView;
        private List<PictureDetailItem> pictureItems = new ArrayList<>();
        /**
         * Last position passed to setPrimaryItem. It starts at -1, so the first call is never
         * skipped.
         */
        private int currentPosition = -1;
        /**
         * True only during the notifyDataSetChanged in setArticle, telling getItemPosition to drop
         * picture pages.
         */
        private boolean picturesReplaced;
        LayoutInflater inflater;
        RelatedArticleGridAdapter relatedAdapter;
        /**
         * Page view currently shown, set by setPrimaryItem and read by getCurrentHolder and
         * canScroll.
         */
        private View currentView;
        final PictureDetailLayout layout = PictureDetailLayout.this;

        /**
         * A null context or article leaves inflater unset. Otherwise the picture list is copied
         * and the outer totalPics updated.
         */
        public PictureAdapter(Context context, Article article) {
            if (context == null || article == null) {
                return;
            }

            inflater = LayoutInflater.from(context);
            if (article.mPictureDetailItemList != null && article.mPictureDetailItemList.size() > 0) {
                pictureItems.addAll(article.mPictureDetailItemList);
                totalPics = pictureItems.size();
            }
        }

        /**
         * Pictures are replaced only when the article reports valid picture info, but the pager is
         * notified either way. picturesReplaced wraps the notify so that only this refresh
         * rebuilds the picture pages.
         */
        public final void setArticle(Article article) {
            if (article == null) {
                return;
            }

            if (article.isPictureInfoValid()) {
                pictureItems.clear();
                pictureItems.addAll(article.mPictureDetailItemList);
                totalPics = pictureItems.size();
                picturesReplaced = true;
            }

            notifyDataSetChanged();
            picturesReplaced = false;
        }

        /**
         * A null or empty list is ignored, so the related page is never added without content. The
         * grid adapter is created once and afterwards only fed new articles.
         */
        public final void setRelatedArticles(List<Article> relatedArticles, GalleryRecMotorInfo recMotorInfo) {
            if (activity == null || article == null || relatedArticles == null || relatedArticles.size() == 0) {
                return;
            }

            if (relatedAdapter == null) {
                relatedAdapter = new RelatedArticleGridAdapter(activity, relatedArticles, article);
            } else {
                relatedAdapter.setArticles(relatedArticles);
            }
            this.relatedArticles = relatedArticles;
            this.recMotorInfo = recMotorInfo;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            updateTitle();
        }

        /**
         * Resumes or pauses the related grid's playback along with the flag.
         */
        public final void setRelatedCanPlay(boolean canPlay) {
            if (relatedAdapter == null) {
                return;
            }
            relatedAdapter.setCanPlay(canPlay);
            if (canPlay) {
                relatedAdapter.onResume();
            } else {
                relatedAdapter.onPause();
            }
        }

        @Override
        public final int getCount() {
            // Example: 5 pictures, related articles and a valid ad give 7 pages: positions 0 to 4
            // for pictures, 5 for the ad and 6 for related. Related info without articles adds no
            // page.
            int count = 0;
            if (pictureItems != null) {
                count = pictureItems.size();
                if (relatedArticles != null && relatedArticles.size() > 0) {
                    count++;
                }

                if (recomImageAd != null && recomImageAd.isValid()) {
                    count++;
                }
            }
            return count;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Pages keep the position stored in tag R.id.ak, so they stay in place across data
         * changes. Picture pages are told apart from the ad page by their missing border layout.
         * Views without an Integer tag are dropped.
         */
        @Override
        public final int getItemPosition(Object object) {
            Object tagObj = null;
            if (object instanceof View) {
                tagObj = ((View) object).getTag(R.id.ak);
                // Picture pages are rebuilt when the picture list has just been replaced.
                Object holderObj = ((View) object).getTag(R.id.aj);
                if (picturesReplaced && holderObj instanceof PictureViewHolder
                        && ((PictureViewHolder) holderObj).borderLayout == null) {
                    return POSITION_NONE;
                }
            }

            if (tagObj instanceof Integer) {
                return ((Integer) tagObj).intValue();
            } else {
                return POSITION_NONE;
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View convertView = null;
            // Only picture pages reuse views released by destroyItem
            if (position < totalPics && !recycledViews.isEmpty()) {
                convertView = recycledViews.removeFirst();
            }
            // Positions at or past totalPics always build, or reuse, their own dedicated view.
            int itemType = getItemType(position);
            switch (itemType) {
                case TYPE_RELATED: {
                    RecMotorViewHolder holder2;
                    // The related view is inflated once and reused on every instantiation. Its
                    // holder lives in the plain view tag, not R.id.aj, so getCurrentHolder returns
                    // null for this page.
                    if (recMotorView == null) {
                        recMotorView = inflater.inflate(R.layout.va, container, false);
                        holder2 = new RecMotorViewHolder();
                        holder2.gridView = (GridViewWithHeaderAndFooter) recMotorView.findViewById(R.id.a14);
                        holder2.container = (LinearLayout) recMotorView.findViewById(R.id.a_5);
                        holder2.leftImage = (SimpleDraweeView) holder2.container.findViewById(R.id.a_6);
                        holder2.rightUpImage = (SimpleDraweeView) holder2.container.findViewById(R.id.a_8);
                        holder2.rightDownImage = (SimpleDraweeView) holder2.container.findViewById(R.id.a__);
                        holder2.leftTag = (TextView) holder2.container.findViewById(R.id.a_7);
                        holder2.rightUpTag = (TextView) holder2.container.findViewById(R.id.a_9);
                        holder2.rightDownTag = (TextView) holder2.container.findViewById(R.id.a_a);

                        // All three images share clickListener; each one later carries its own
                        // item in its view tag.
                        holder2.leftImage.setOnClickListener(clickListener);
                        holder2.rightUpImage.setOnClickListener(clickListener);
                        holder2.rightDownImage.setOnClickListener(clickListener);

                        recMotorView.setTag(holder2);
                    } else {
                        holder2 = (RecMotorViewHolder) recMotorView.getTag();
                    }

                    // Example with a short side of 1080 px: the block is 1080 by 480, the left
                    // image loads at 720 by 480 and each right image at 360 by 240.
                    if (recMotorInfo != null && recMotorInfo.isDataReady()) {
                        holder2.container.setVisibility(View.VISIBLE);
                        int windowWidth = LayoutUtils.getShortSide();
                        int windowHeith = (int) (windowWidth / 2.25f);
                        LayoutUtils.setLayoutSize(holder2.container, windowWidth, windowHeith);
                        int bigWidth = windowWidth * 2 / 3;
                        int smallWidth = windowWidth / 3;
                        int smallHeight = (int) (smallWidth / 1.5f);
                        FrescoUtils.loadImage(holder2.leftImage, recMotorInfo.left.cover_url, bigWidth, (int) (bigWidth / 1.5f));
                        FrescoUtils.loadImage(holder2.rightUpImage, recMotorInfo.right_up.thumb_url, smallWidth, smallHeight);
                        FrescoUtils.loadImage(holder2.rightDownImage, recMotorInfo.right_down.thumb_url, smallWidth, smallHeight);
                        holder2.leftImage.setTag(recMotorInfo.left);
                        holder2.rightUpImage.setTag(recMotorInfo.right_up);
                        holder2.rightDownImage.setTag(recMotorInfo.right_down);
                        if (TextUtils.isEmpty(recMotorInfo.left.tag)) {
                            holder2.leftTag.setVisibility(View.GONE);
                        } else {
                            holder2.leftTag.setVisibility(View.VISIBLE);
                            holder2.leftTag.setText(recMotorInfo.left.tag);
                        }

                        if (TextUtils.isEmpty(recMotorInfo.right_up.tag)) {
                            holder2.rightUpTag.setVisibility(View.GONE);
                        } else {
                            holder2.rightUpTag.setVisibility(View.VISIBLE);
                            holder2.rightUpTag.setText(recMotorInfo.right_up.tag);
                        }

                        if (TextUtils.isEmpty(recMotorInfo.right_down.tag)) {
                            holder2.rightDownTag.setVisibility(View.GONE);
                        } else {
                            holder2.rightDownTag.setVisibility(View.VISIBLE);
                            holder2.rightDownTag.setText(recMotorInfo.right_down.tag);
                        }

                        // Old spacers are removed before new ones are added, so repeated
                        // instantiation never stacks extra header and footer rows.
                        if (holder2.headerView != null) {
                            holder2.gridView.removeHeaderView(holder2.headerView);
                        }

                        if (holder2.footerView != null) {
                            holder2.gridView.removeFooterView(holder2.footerView);
                        }

                        View headerView = new View(activity);
                        View footerView = new View(activity);
                        // With the block shown, each spacer is 1 px high.
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                                (ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        headerView.setLayoutParams(params);
                        footerView.setLayoutParams(params);
                        holder2.gridView.addHeaderView(headerView);
                        holder2.gridView.addFooterView(footerView);
                        holder2.headerView = headerView;
                        holder2.footerView = footerView;
                    } else {
                        holder2.container.setVisibility(View.GONE);
                        if (holder2.headerView != null) {
                            holder2.gridView.removeHeaderView(holder2.headerView);
                        }
                        if (holder2.footerView != null) {
                            holder2.gridView.removeFooterView(holder2.footerView);
                        }

                        View headerView = new View(activity);
                        View footerView = new View(activity);
                        // Without the block, each spacer's height is the difference between two
                        // dimension resources.
                        int offset = resources.getDimensionPixelOffset(R.dimen.i2)
                                - resources.getDimensionPixelOffset(R.dimen.i1);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, offset);
                        headerView.setLayoutParams(params);
                        footerView.setLayoutParams(params);
                        holder2.gridView.addHeaderView(headerView);
                        holder2.gridView.addFooterView(footerView);
                        holder2.headerView = headerView;
                        holder2.footerView = footerView;
                    }

                    if (holder2 != null && relatedAdapter != null) {
                        holder2.gridView.setAdapter(relatedAdapter);
                        if (article != null && activity != null) {
                            String categroyName = ArticleKeyHelper.buildKey(article.mGroupId, article.mItemId, null);
                            relatedAdapter.setCategoryName(categroyName);
                            relatedAdapter.setView(holder2.gridView);
                            holder2.gridView.setRecyclerListener(relatedAdapter);
                            // Unregistering before registering keeps a rebuilt page from
                            // registering the grid adapter a second time.
                            if (activity instanceof LifeCycleMonitored) {
                                LifeCycleMonitored host = (LifeCycleMonitored) activity;
                                host.unregisterLifeCycleMonitor(relatedAdapter);
                                host.registerLifeCycleMonitor(relatedAdapter);
                            }
                        }
                    }
                    convertView = recMotorView;


                    break;
                }

                // The ad page sits at position totalPics, never below it, so convertView is always
                // null here and a fresh view with a border layout is inflated.
                case TYPE_RECOMMEND: {
                    if (recomImageAd == null) {
                        break;
                    }
                    PictureViewHolder viewHolder = null;
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.v9, container, false);
                        viewHolder = new PictureViewHolder();
                        viewHolder.imageView = (ZoomImageView) convertView.findViewById(R.id.b0q);
                        viewHolder.retryLayout = (LinearLayout) convertView.findViewById(R.id.b0s);
                        viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.b0r);
                        viewHolder.borderLayout = (PictureRecommendBorderLayout) convertView.findViewById(R.id.b0t);

                        convertView.setTag(R.id.aj, viewHolder);
                        convertView.setTag(R.id.ak, Integer.valueOf(position));
                        viewHolder.retryLayout.setOnClickListener(clickListener);
                    } else {
                        Object tag = convertView.getTag(R.id.aj);
                        if (tag instanceof PictureViewHolder) {
                            viewHolder = (PictureViewHolder) tag;
                        }
                    }

                    if (viewHolder == null) {
                        break;
                    }

                    // Each bind starts with retry hidden, progress shown and the border hidden.
                    // The border appears below only when the grid adapter has related articles.
                    ViewUtils.setViewVisibility(viewHolder.retryLayout, View.GONE);
                    ViewUtils.setViewVisibility(viewHolder.progressBar, View.VISIBLE);
                    ViewUtils.setViewVisibility(viewHolder.borderLayout, View.GONE);

                    ImageInfo info = recomImageAd.mImageInfo;
                    bindImage(viewHolder, info);
                    viewHolder.imageView.setMyOnClickListener(new AdClickListener(this));
                    viewHolder.imageView.setOnLongClickListener(new ImageLongClickListener(this, info));
                    if (relatedAdapter != null && relatedAdapter.getCount() > 0) {
                        ViewUtils.setViewVisibility(viewHolder.borderLayout, View.VISIBLE);
                        viewHolder.borderLayout.setOnClickListener(new LastPageClickListener(this));
                    }
                    viewHolder.imageView.setFitToWidth(true);

                    break;
                }

                case TYPE_HEAD:
                case TYPE_NORMAL: {
                    PictureViewHolder viewHolder;
                    // A recycled view brings its old holder; the position tag is rewritten after
                    // the switch.
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.v8, container, false);
                        viewHolder = new PictureViewHolder();
                        viewHolder.imageView = (ZoomImageView) convertView.findViewById(R.id.b0q);
                        viewHolder.retryLayout = (LinearLayout) convertView.findViewById(R.id.b0s);
                        viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.b0r);

                        convertView.setTag(R.id.aj, viewHolder);
                        convertView.setTag(R.id.ak, Integer.valueOf(position));
                        viewHolder.retryLayout.setOnClickListener(clickListener);
                    } else {
                        Object tag = convertView.getTag(R.id.aj);
                        if (tag instanceof PictureViewHolder) {
                            viewHolder = (PictureViewHolder) tag;
                        } else {
                            viewHolder = null;
                        }
                    }

                    if (viewHolder == null) {
                        break;
                    }
                    // Retry and progress are reset on the recycled holder before the new image
                    // loads.
                    ViewUtils.setViewVisibility(viewHolder.retryLayout, View.GONE);
                    ViewUtils.setViewVisibility(viewHolder.progressBar, View.VISIBLE);

                    PictureDetailItem item = getItem(position);
                    ImageInfo info = null;
                    if (item != null) {
                        info = item.imageInfo;
                    }

                    // An invalid or missing image leaves the page without a picture or click
                    // handlers, showing only the progress bar.
                    if (viewHolder.imageView != null && info != null && info.isValid()) {
                        bindImage(viewHolder, info);
                        viewHolder.imageView.setMyOnClickListener(pictureClickListener);
                        viewHolder.imageView.setOnLongClickListener(new PictureLongClickListener(this, position));
                    }

                    break;
                }
            }

            // Removing first means addView is never handed a view that is still attached, which
            // ViewGroup rejects. This matters for the reused related view.
            container.removeView(convertView);
            container.addView(convertView);
            // The final position tag lets getItemPosition find this page after data changes.
            convertView.setTag(R.id.ak, Integer.valueOf(position));

            return convertView;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Only picture positions go back into the pool. The ad view is dropped, and the
            // related view is kept by recMotorView regardless.
            if (object instanceof View) {
                View itemView = (View) object;
                container.removeView(itemView);
                if (position < totalPics) {
                    recycledViews.add(itemView);
                }
            }
        }

        /**
         * Returns null for any position outside the picture list, including the ad and related
         * pages.
         */
        public final PictureDetailItem getItem(int position) {
            if (pictureItems != null && position < pictureItems.size() && position >= 0) {
                return pictureItems.get(position);
            }
            return null;
        }

        /**
         * The pager calls this repeatedly, and the early return limits the rest to once per page
         * change. Returning to a page whose load had failed retries it automatically when the
         * network is up.
         */
        @Override
        public final void setPrimaryItem(ViewGroup container, final int position, Object object) {
            if (currentPosition == position || !(object instanceof View)) {
                return;
            }

            currentPosition = position;
            maxPicShown = position <= maxPicShown ? maxPicShown : position;
            currentView = (View) object;
            PictureViewHolder holder = getCurrentHolder();
            if (holder == null) {
                return;
            }

            if (holder.retryShown && NetworkUtils2.isNetworkAvailable(activity)) {
                retryPictureLoad(holder.retryLayout);
            }
        }

        /**
         * Null when no page is current, or when the current page is the related one, which has no
         * R.id.aj holder.
         */
        final PictureViewHolder getCurrentHolder() {
            if (currentView == null) {
                return null;
            }
            Object tag = currentView.getTag(R.id.aj);
            if (tag instanceof PictureViewHolder) {
                return (PictureViewHolder) tag;
            }
            return null;
        }

        /**
         * Position 0 is TYPE_HEAD, checked first. With 5 pictures and a valid ad, count is 6:
         * position 5 is TYPE_RECOMMEND and 6 is TYPE_RELATED. Without the ad, position 5 is
         * TYPE_RELATED. Any other position is TYPE_NORMAL.
         */
        public final int getItemType(int position) {
            int count = totalPics;
            if (recomImageAd != null && recomImageAd.isValid()) {
                count++;
            }

            if (position == 0) {
                return TYPE_HEAD;
            }

            if (recomImageAd != null && recomImageAd.isValid() && position == count - 1) {
                return TYPE_RECOMMEND;
            }

            if (position == count) {
                return TYPE_RELATED;
            }

            return TYPE_NORMAL;
        }

        /**
         * Images without a URL list are skipped. Fresco shows the first of the built requests that
         * can be loaded, and passing the old controller lets the view reuse it. The view is then
         * set to fit the screen and given a load callback tied to this holder.
         */
        private void bindImage(PictureViewHolder holder, ImageInfo info) {
            if (info == null) {
                return;
            }
            Image image = ImageInfo.createImage(info);

            if (image == null || image.url_list == null) {
                return;
            }
            PipelineDraweeControllerBuilder builder =
                    Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setFirstAvailableImageRequests(ImageRequests.toImageRequests(image));

            if (holder.imageView.getController() != null) {
                builder.setOldController(holder.imageView.getController());
            }
            DraweeController controller = builder.build();
            holder.imageView.setController(controller);
            holder.imageView.setFitToScreen(true);
            holder.imageView.setHierarchy(new PictureImageLoadCallback(this, holder));
        }
    }

    /**
     * Views of one picture or ad page; borderLayout is set only for the ad page.
     */
    static final class PictureViewHolder {
        ZoomImageView imageView;
        LinearLayout retryLayout;
        ProgressBar progressBar;
        /**
         * True while the retry row is shown; setPrimaryItem checks it to retry on a revisit.
         */
        boolean retryShown;
        PictureRecommendBorderLayout borderLayout;

        /**
         * Shows either the image or the retry row, never both, and keeps retryShown in step.
         */
        final void setImageShown(boolean isShown) {
            retryShown = !isShown;
            ViewUtils.setViewVisibility(imageView, isShown ? View.VISIBLE : View.GONE);
            ViewUtils.setViewVisibility(retryLayout, !isShown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Views of the single related page; header and footer hold the current spacers so they can be
     * removed on the next bind.
     */
    private final class RecMotorViewHolder {
        public View headerView;
        public View footerView;
        public TextView leftTag;
        public TextView rightUpTag;
        public TextView rightDownTag;
        public SimpleDraweeView rightDownImage;
        public SimpleDraweeView rightUpImage;
        public SimpleDraweeView leftImage;
        public LinearLayout container;
        public GridViewWithHeaderAndFooter gridView;
    }
}
