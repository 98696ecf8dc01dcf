/*
 * Binds one video article's detail page onto an existing view tree. The constructor looks up the
 * child views and attaches listeners, and it registers this instance with SubscribeManager.
 * bindArticle fills the title, watch count, abstract and digg counter from an Article.
 * bindArticleInfo then fills the author row, follow state, the two video-collection strips, the ad
 * car cards, the product pager, the service card and the related area's tip. Both digg entry
 * points change the shared Article through markDigg, which broadcasts the new state and hands it
 * to an optional DiggBuryHelper. bindArticle should run before bindArticleInfo, because the follow
 * button and several events read the stored article, and reset clears the state these binds leave
 * behind.
 */
package com.ss.android.article.base.feature.detail2.video.related;


import com.ss.android.common.event.EventLogger;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.ui.ActiveAware;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.digg.DiggBuryHelper;
import com.ss.android.comment.action.model.CommentItem;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.auto.module.ModuleLoader;
import com.ss.android.article.base.feature.detail.model.AdCarSeriesInfo;
import com.ss.android.article.base.feature.detail.model.AdSingleCarSeriesInfo;
import com.ss.android.article.base.feature.detail.model.AdThreeCarSeriesInfo;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.VideoRelatedProductBean;
import com.ss.android.article.base.feature.detail2.ad.spread.SeriesCard;
import com.ss.android.article.base.feature.detail2.config.DetailViewStyler;
import com.ss.android.article.base.feature.detail2.model.VideoCollectionModel;
import com.ss.android.article.base.feature.detail2.video.product.RelatedProductAdapter;
import com.ss.android.article.base.feature.detail2.view.CarSeriesCardView;
import com.ss.android.article.base.feature.detail2.widget.DetailToolBar;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.PgcUser;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.subscribe.model.EntryAction;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.helper.UiUtils;
import com.ss.android.article.base.tracking.QueryPriceTrackerConstants;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.article.common.detail.ModuleMarker;
import com.ss.android.article.common.event.ConfigInfo;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.basicapi.ui.view.SSViewPager;
import com.ss.android.common.performance.ActivityUtils;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventDigg;
import com.ss.android.event.EventFollow;
import com.ss.android.event.EventShow;
import com.ss.android.event.EventUnFollow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.event2.EventTypes;
import com.ss.android.globalcard.bean.RecommendUsersBean;
import com.ss.android.globalcard.ui.view.DiggLayout;
import com.ss.android.globalcard.ui.view.FloatingIndicator;
import com.ss.android.globalcard.ui.view.VpRecommendUsers;
import com.ss.android.globalcard.util.SpanTextHelper;
import com.ss.android.image.AvatarImageLoader;
import com.ss.android.image.FrescoUtils;
import com.ss.android.messagebus.EventBus;
import com.ss.android.model.SpipeItem;
import com.ss.android.newmedia.config.app.remote.MotorGarageConfig;
import com.ss.android.newmedia.helper.SubscribeDataManager;
import com.ss.android.newmedia.score.ScoreManager;
import com.ss.android.view.VisibilityDetectableView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Keeps references to every child view it binds, plus the article, detail, info and collection
 * last bound. It implements SubscribeListener, so subscription changes made anywhere in the app
 * reach onSubscribeChanged while this instance stays registered. Package-private fields and the
 * static helpers near the end let this package's listener classes read and change that state.
 */
public final class VideoDetailView implements SubscribeManager.SubscribeListener {
    public View authorInfoLayout;
    public TextView authorNameView;
    public ImageView avatarView;
    private ImageView authView;
    private AvatarImageLoader imageLoader;
    public TextView followButton;
    private DiggBuryHelper actionListener;
    /**
     * Set by markRecommendUsersLoaded and cleared by reset; nothing in this class reads it.
     */
    boolean recommendUsersLoaded;
    /**
     * Made visible by showRecommendUsers; while it is visible, reset restores the follow button's
     * right-edge rule before hiding it again.
     */
    View recommendUsersContainer;

    /**
     * Shown only when the ArticleInfo handed to bindArticleInfo carries a collection with at least
     * one video, and hidden when that collection is missing or empty.
     */
    public View relatedVideoArea;

    public TextView relatedTitleView;
    private TextView relatedMoreView;
    private LinearLayout relatedMoreArea;
    public RecyclerView relatedRecycler;

    /**
     * Driven by bindRelatedSeries from the car video collection, independently of relatedVideoArea
     * above.
     */
    public View bottomCollectionArea;
    public TextView bottomCollectionTitle;
    private TextView bottomCollectionMore;
    private LinearLayout bottomCollectionMoreArea;
    public RecyclerView bottomCollectionRecycler;
    /**
     * Created in the constructor and bound only when seriesSpreadShown is true and the info
     * carries a spread bean.
     */
    private SeriesCard seriesSpreadController;
    /**
     * Receives at most the first service poi of a list; reset binds it with null.
     */
    private ServiceCard servicePoiController;

    public DisallowListener disallowListener;

    public interface DisallowListener {
        public void disallow(boolean disallow);
    }

    /**
     * Handles a press on the in-page digg area. If the user has already dug, or already buried, it
     * redraws the counter without animation, shows a toast with a text chosen by which flag was
     * set, and stops. The digg flag is checked first, so when both flags are true the digg toast
     * wins. Otherwise it reports the event, marks the article as dug and redraws with animation.
     */
    final void onDiggAction() {
        if (article == null) {
            return;
        }
        if (article.mUserDigg) {
            updateDigg(diggLayout, false);
            showToast(R.drawable.yl, R.string.y0);
            return;
        } else if (article.mUserBury) {
            updateDigg(diggLayout, false);
            showToast(R.drawable.yl, R.string.xz);
            return;
        }
        // Sent before markDigg runs, so the event is reported while the article still holds its
        // old digg flag and count.
        new EventDigg().log_pb(article.mLogPb).enter_from(this.enterFrom).group_id(String.valueOf(article.mGroupId)).item_id(String.valueOf(article.mItemId)).demand_id("101380").page_id(GlobalStatManager.getCurPageId()).position("detail").addSingleParam("video_id", this.article == null ? "" : this.article.mVid).content_type("pgc_video").report();
        // Must come before updateDigg, which reads mDiggCount and mUserDigg. For example, a count
        // of 41 becomes 42 and the layout is drawn selected with 42.
        markDigg(article);
        EventLogger.onEvent(this.activity, "xiangping", "video_detail_digg");
        // Passing true also plays DiggLayout's click animation, which the refresh calls in
        // bindArticle and above skip.
        updateDigg(diggLayout, true);
    }

    /**
     * Wires up the whole view tree once. Registering with SubscribeManager happens before any
     * bind, so onSubscribeChanged can fire while pgcUser is still null, and it checks for that.
     * The lint suppression covers the touch listeners set on the two recyclers and the product
     * pager.
     */
    @SuppressLint("ClickableViewAccessibility")
    public VideoDetailView(Activity activity, View rootView, AvatarImageLoader userImageLoader) {
        // SubscribeManager is initialised with the application context before getInstance is used.
        // This keeps the Activity itself out of the manager's setup, although the listener added
        // next still refers to this instance.
        SubscribeManager.init(activity.getApplicationContext());
        SubscribeManager.getInstance().addListener(this);
        this.activity = activity;
        this.appConfig = AppData.getInstance();
        this.appFlag = AppData.isNightMode();
        this.imageLoader = userImageLoader;
        // Starts without a DiggBuryHelper, so markDigg skips the helper call until
        // setActionListener supplies one.
        this.actionListener = null;
        this.bottomSheet = null;
        this.rootView = rootView;

        DetailViewStyler.applyBackgroundColorWithFallback(rootView,
                activity.getResources().getColor(R.color.o8));

        // Each lookup casts to the type this class expects. If the layout lacks an id, a later
        // call on the missing view throws NullPointerException, and if the id has another view
        // type the cast throws ClassCastException.
        titleView = (TextView) rootView.findViewById(R.id.a18);
        titleView.setOnClickListener(clickListener);
        abstractView = (TextView) rootView.findViewById(R.id.a16);
        expandIcon = (ImageView) rootView.findViewById(R.id.a1y);
        expandIcon.setOnClickListener(clickListener);
        watchCountView = (TextView) rootView.findViewById(R.id.a22);
        zzCommentView = (TextView) rootView.findViewById(R.id.a25);
        originalView = (TextView) rootView.findViewById(R.id.a20);
        descView = rootView.findViewById(R.id.a1z);
        originalTag = rootView.findViewById(R.id.a21);
        publishTimeView = (TextView) rootView.findViewById(R.id.a24);
        zzCommentTag = rootView.findViewById(R.id.a23);
        relatedContainer = rootView.findViewById(R.id.a2f);
        relatedTip = rootView.findViewById(R.id.a2e);

        recommendUsersView = (VpRecommendUsers) rootView.findViewById(R.id.a1x);
        recommendUsersView.setSwipeContainer(new InterceptDisallowListener(this));

        diggLayout = (DiggLayout) rootView.findViewById(R.id.l);
        diggArea = rootView.findViewById(R.id.a27);
        diggArea.setOnClickListener(clickListener);
        // No separate animation view is attached to the digg layout; its own click animation is
        // what updateDigg triggers.
        diggLayout.setDiggAnimationView(null);

        expandArea = rootView.findViewById(R.id.a29);
        expandArea.setOnClickListener(new ShowRunnableClickListener(this));
        followArea = rootView.findViewById(R.id.a28);
        followArea.setOnClickListener(new HideRunnableClickListener(this));
        authorInfoLayout = rootView.findViewById(R.id.a1r);
        avatarView = (ImageView) rootView.findViewById(R.id.a1s);
        avatarView.setOnClickListener(clickListener);
        authorNameView = (TextView) rootView.findViewById(R.id.a1u);
        authorNameView.setOnClickListener(clickListener);
        authView = (ImageView) rootView.findViewById(R.id.a1t);
        followButton = (TextView) rootView.findViewById(R.id.a1w);
        recommendUsersContainer = rootView.findViewById(R.id.a1v);
        // The follow button and the recommend-users container share the single DetailClickListener
        // held in clickListener. That field is initialised before this constructor body runs, so
        // it is never null here.
        followButton.setOnClickListener(clickListener);
        recommendUsersContainer.setOnClickListener(clickListener);
        pgcFollowLayout = (LinearLayout) rootView.findViewById(R.id.a26);
        seriesLayout = (LinearLayout) rootView.findViewById(R.id.a2b);
        adCarLayout = (LinearLayout) rootView.findViewById(R.id.a2w);

        relatedVideoArea = rootView.findViewById(R.id.a2_);
        relatedTitleView = (TextView) rootView.findViewById(R.id.a1n);
        relatedMoreView = (TextView) rootView.findViewById(R.id.a1p);
        relatedMoreArea = (LinearLayout) rootView.findViewById(R.id.a1o);
        relatedRecycler = (RecyclerView) rootView.findViewById(R.id.a1q);
        relatedRecycler.setOnTouchListener(new RelatedRecyclerTouchListener(this));
        // Both collection strips scroll horizontally, left to right. The 3dp gap is converted to
        // pixels and truncated to an int: at density 2.0 it gives 6px, and at density 2.75 it
        // gives 8.25, which becomes 8.
        LinearLayoutManager relatedManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        int spacing = (int) ViewUtils.dip2Px(activity, 3.0f);
        relatedRecycler.addItemDecoration(new SpacingItemDecoration(this, spacing, activity));
        relatedRecycler.setLayoutManager(relatedManager);

        bottomCollectionArea = rootView.findViewById(R.id.a2a);
        bottomCollectionTitle = (TextView) rootView.findViewById(R.id.a0u);
        bottomCollectionMore = (TextView) rootView.findViewById(R.id.a0w);
        bottomCollectionMoreArea = (LinearLayout) rootView.findViewById(R.id.a0v);
        bottomCollectionRecycler = (RecyclerView) rootView.findViewById(R.id.a0x);
        // The bottom strip gets a different touch listener and decoration class from the top
        // strip, while its layout manager and 3dp spacing match.
        bottomCollectionRecycler.setOnTouchListener(new DisallowInterceptTouchListener(this));
        LinearLayoutManager bottomCollectionManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        int bottomSpacing = (int) ViewUtils.dip2Px(activity, 3.0f);
        bottomCollectionRecycler.addItemDecoration(new VideoSpacingDecoration(this, bottomSpacing, activity));
        bottomCollectionRecycler.setLayoutManager(bottomCollectionManager);

        motorCardArea = rootView.findViewById(R.id.a2c);
        motorPager = (SSViewPager) rootView.findViewById(R.id.a2h);

        visibilityView = (VisibilityDetectableView) rootView.findViewById(R.id.a1d);
        // The series spread card works on the visibility-detecting view, not on rootView.
        seriesSpreadController = new SeriesCard(activity, visibilityView);
        servicePoiController = new ServiceCard(rootView.findViewById(R.id.a2d));
    }

    private ScoreManager statInfo;
    private String statExtra;
    private String enterFrom;

    /**
     * Only stores the two values; no method in this class reads them back.
     */
    public final void setStatInfo(ScoreManager statInfo, String statExtra){
        this.statInfo = statInfo;
        this.statExtra = statExtra;
    }

    /**
     * Stored as given, null included, and written into the digg and follow/unfollow events.
     */
    public final void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }

    /**
     * Refreshes follow states only while the recommend card is on screen, so a hidden card is left
     * untouched.
     */
    public final void refreshRecommendUsers() {
        if (recommendUsersView != null && recommendUsersView.isCardShown()) {
            recommendUsersView.refreshFollowStates();
        }
    }

    /**
     * A null article hides the whole root and returns early, so the other views keep whatever the
     * previous bind put in them. Otherwise it fills the title with the styler's size and colour,
     * the watch count, the comment row, the publish time and the abstract, then redraws the digg
     * counter. The article stored here is what refreshFollowButton, the digg paths and every event
     * in this class read later.
     */
    public final void bindArticle(Article article, ArticleDetail articleDetail) {
        this.article = article;
        this.articleDetail = articleDetail;
        if (this.article == null) {
            ViewUtils.setViewVisibility(rootView, View.GONE);
            return;
        } else {
            ViewUtils.setViewVisibility(rootView, View.VISIBLE);
        }
        titleView.setText(this.article.mTitle);
        DetailViewStyler.applyTextSize(2, titleView);
        DetailViewStyler.applyTextColor(2, titleView);
        // The format string is chosen by whether the article is a live video, and the watch count
        // is its argument.
        String watchCount = activity.getString(this.article.isLiveVideo() ? R.string.a4i : R.string.a55, this.article.mVideoWatchCount);
        watchCountView.setText(watchCount);
        List<CommentItem> commentItems = this.article.mZZCommentList;
        // With comments present, both the tag and the comment view start hidden. The layout
        // listener gets the comments and the tag label, and makes any later change once layout has
        // happened.
        if (commentItems != null && !commentItems.isEmpty()) {
            zzCommentTag.setVisibility(View.GONE);
            zzCommentView.setVisibility(View.GONE);
            String tag = activity.getResources().getString(R.string.a6o);
            zzCommentView.getViewTreeObserver().addOnGlobalLayoutListener(new MediaIdsLayoutListener(this, commentItems, tag));
        }
        // An abstract that is only an ellipsis after trimming, such as "  ...  ", counts as empty.
        // The expand icon then hides and the title gets the bottom margin below.
        String desc = this.article.mAbstract;
        if (!StringUtils.isEmpty(desc) && "...".equals(desc.trim())) {
            desc = "";
        }
        // mPublishTime is in seconds, and multiplying by 1000 gives the milliseconds Date expects.
        // A value of zero or below leaves publishTimeView with its earlier text.
        if (this.article.mPublishTime > 0) {
            String publishContent = new SimpleDateFormat(activity.getString(R.string.a4o)).format(new Date(this.article.mPublishTime * 1000));
            publishTimeView.setText(publishContent);
        }
        abstractView.setText(desc);
        boolean descIsEmpty = StringUtils.isEmpty(desc);
        ViewUtils.setViewVisibility(expandIcon, descIsEmpty ? View.GONE : View.VISIBLE);
        // Only the third margin argument varies: the dimension when there is no description, 0
        // when there is one. showAbstract later sets it back to 0. The other three arguments stay
        // -3.
        ViewUtils.updateLayoutMargin(titleView, -3, -3, descIsEmpty ? activity.getResources().getDimensionPixelOffset(R.dimen.f5) : 0, -3);
        diggLayout.setText(UiUtils.formatCount(this.article.mDiggCount));
        // Redraws without animation; selection follows mUserDigg of the article just bound.
        updateDigg(diggLayout, false);
        // diggVisible is a public flag that defaults to false, so the expand area stays hidden
        // unless other code sets the flag before this bind.
        ViewUtils.setViewVisibility(expandArea, diggVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Current expansion state, written only through setExpanded and reset.
     */
    boolean expanded;
    /**
     * Taken from ArticleDetail in the PGC branch of bindArticleInfo. The UGC branch leaves it as
     * it was. refreshFollowButton, onSubscribeChanged, onFollowClicked and showRecommendUsers all
     * read it.
     */
    PgcUser pgcUser;
    private AppData appConfig;
    /**
     * Captures night mode once at construction; this class does not refresh it afterwards.
     */
    private boolean appFlag;
    /**
     * Replaced on each bind that has products; the runnable posted in bindArticleInfo reads
     * whichever listener is current when it runs.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    public LinearLayout pgcFollowLayout;
    public FloatingIndicator bottomSheet;
    /**
     * One listener instance serves the title, expand icon, digg area, avatar, name, follow button,
     * recommend container and both "more" areas, so it must tell clicks apart by view.
     */
    private View.OnClickListener clickListener = new DetailClickListener(this);

    public Runnable onShowRunnable;
    public Runnable onHideRunnable;

    /**
     * Binds everything that depends on ArticleInfo and ArticleDetail. It chooses a UGC or PGC
     * author row, stores the info, binds both video strips and the optional spread card, and then
     * the ad car cards, product pager and service card. The last three each set
     * showNewRelatedSeries when they show something, and the closing block uses that flag with a
     * remote setting to decide whether the related container and its tip are visible.
     */
    public final void bindArticleInfo(ArticleInfo articleInfo, ArticleDetail articleDetail) {
        // The UGC row is used when the detail has user info but no media info: it shows the UGC
        // name and avatar and hides the follow button. pgcUser is not touched here.
        if (articleDetail != null && StringUtils.isEmpty(articleDetail.mMediaInfo) && !StringUtils.isEmpty(articleDetail.mUserInfo)) {
            authorNameView.setText(articleDetail.mUgcName);
            imageLoader.display(avatarView, articleDetail.mUgcAvatar);
            ViewUtils.setViewVisibility(authorInfoLayout, View.VISIBLE);
            ViewUtils.setViewVisibility(followButton, View.GONE);
        } else {
            // In the PGC row, a null detail or a null PGC user leaves the name and avatar
            // unchanged. refreshFollowButton still runs and hides the author row, because it needs
            // pgcUser, its entry and the stored article.
            pgcUser = articleDetail != null ? articleDetail.mPgcUser : null;
            if (pgcUser != null) {
                authorNameView.setText(pgcUser.name);
                imageLoader.display(avatarView, pgcUser.avatarUrl);
            }
            refreshFollowButton();
            // The whole PGC follow layout is hidden whenever AppData reports
            // isForbidGoDetailInterationKit, whatever the follow state.
            if (AppData.getInstance().isForbidGoDetailInterationKit()) {
                ViewUtils.setViewVisibility(pgcFollowLayout, View.GONE);
            } else {
                ViewUtils.setViewVisibility(pgcFollowLayout, View.VISIBLE);
            }
        }
        // Stored before the auth icon check below, so that check reads the info of this call.
        this.articleInfo = articleInfo;

        // The rank icon needs the whole chain to be non-null; if any link is missing, the icon
        // view is hidden instead.
        if (this.articleInfo != null && this.articleInfo.mPgcUser != null && this.articleInfo.mPgcUser.mMotorAuthShowInfo != null) {
            SpanTextHelper.setRankIcon(authView, this.articleInfo.mPgcUser.mMotorAuthShowInfo.auth_v_type);
        } else {
            ViewUtils.setViewVisibility(authView, View.GONE);
        }
        if (activity != null && activity.getResources() != null) {
            avatarView.setColorFilter(activity.getResources().getColor(R.color.fj));
        }
        // Becomes true if the ad car cards, the product pager or the service card shows content,
        // and is read by the final visibility block.
        boolean showNewRelatedSeries = false;
        if (articleInfo != null) {
            ArticleInfo.VideoCollection videoCollection = articleInfo.mVideoCollection;
            // The video list is dereferenced directly, so a collection object must carry a
            // non-null videos list.
            if (videoCollection != null && !videoCollection.videos.isEmpty()) {
                // bindRelatedSeries, called further down, overwrites this field when the car
                // collection is non-empty, so the field ends up holding whichever collection was
                // bound last. reportShowMoreClick reads it.
                this.videoCollection = videoCollection;
                relatedVideoArea.setVisibility(View.VISIBLE);
                relatedTitleView.setText(videoCollection.bookName);
                // The more area is shown only when show_more has a title and hidden otherwise.
                if (videoCollection.show_more != null && !TextUtils.isEmpty(videoCollection.show_more.title)) {
                    ViewUtils.setViewVisibility(relatedMoreArea, View.VISIBLE);
                    relatedMoreView.setText(videoCollection.show_more.title);
                } else {
                    ViewUtils.setViewVisibility(relatedMoreArea, View.GONE);
                }
                // The click listener is attached even when the more area is hidden, so it is ready
                // if a later bind shows the area.
                relatedMoreArea.setOnClickListener(clickListener);
                RecyclerItemStore store = new RecyclerItemStore();
                // Each Video is wrapped in a model holding only the video; the bottom strip's
                // models also carry group, log and car series fields.
                ArrayList models = new ArrayList(videoCollection.videos.size());
                for (ArticleInfo.Video video : videoCollection.videos) {
                    VideoCollectionModel model = new VideoCollectionModel();
                    model.mData = video;
                    models.add(model);
                }
                store.addItems(models);
                SimpleRecyclerAdapter adapter = new SimpleRecyclerAdapter(relatedRecycler, store);
                adapter.setItemListener(new VideoCollectionClickHandler(this, adapter, videoCollection));
                relatedRecycler.setAdapter(adapter);
                // position stays -1 if no video reports isCurrent, and then the range check below
                // skips the scroll. The first current video wins.
                int position = -1;
                for (int i = 0; i < videoCollection.videos.size(); i++) {
                    VideoCollectionModel itemModel = (VideoCollectionModel) adapter.getItem(i).getModel();
                    if (itemModel.mData.isCurrent()) {
                        position = i;
                        break;
                    }
                }
                if (position < videoCollection.videos.size() && position >= 0) {
                    // Offset that centres a 125dp-wide span in the screen. For example, at 1080px
                    // width and density 3.0, 125dp is 375px, and 1080/2 − 375/2 = 540 − 187 =
                    // 353px with integer division. The scroll runs only for a positive offset
                    // narrower than the screen, and only with a LinearLayoutManager.
                    int maxOffset = LayoutUtils.getScreenWidth() / 2 - LayoutUtils.dpToPx(125.0f) / 2;
                    if (maxOffset > 0 && maxOffset < LayoutUtils.getScreenWidth() && relatedRecycler.getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) relatedRecycler.getLayoutManager()).scrollToPositionWithOffset(position, maxOffset);
                    }
                }
                // A show event is reported on every bind that shows the top strip, with the
                // collection's group id and name.
                new EventShow().page_id("page_detail").obj_id("found_product_related_card").demand_id("101438").log_pb(this.article == null ? "" : this.article.mLogPb).addExtraParamsMap("group_id", String.valueOf(videoCollection.getGroupId())).addSingleParam("section_name", videoCollection.bookName).report();
            } else {
                relatedVideoArea.setVisibility(View.GONE);
            }
        }
        // The bottom strip needs both the info and a bound article, because the article's video id
        // goes into its show event.
        if (!(articleInfo == null || this.article == null)) {
            bindRelatedSeries(articleInfo.mCarVideoCollection, String.valueOf(this.article.mVid));
        }
        // The spread card binds only when outside code has set seriesSpreadShown to true and the
        // info has a spread bean. Its channel id comes from the info's log_pb and its group id
        // from the info's group id.
        if (!(articleInfo == null || articleInfo.mSeriesSpreadBean == null || seriesSpreadController == null || !seriesSpreadShown)) {
            seriesSpreadController.bind(articleInfo.mSeriesSpreadBean);
            seriesSpreadController.setChannelId(articleInfo.log_pb);
            seriesSpreadController.setGroupId(String.valueOf(articleInfo.groupId));
        }

        if (articleInfo != null) {
            // Copies the article group id into the ad info before it is read, so the groupId used
            // below and in the click listeners matches the article info.
            if (articleInfo.mAdCarSeriesInfo != null) {
                articleInfo.mAdCarSeriesInfo.groupId = articleInfo.groupId;
            }
            AdCarSeriesInfo adCarSeriesInfo = articleInfo.mAdCarSeriesInfo;
            // When ad series are present, both layouts are shown and the previous children are
            // removed, so repeated binds do not stack cards.
            if (adCarSeriesInfo != null && adCarSeriesInfo.hasAdCarSeries) {
                showNewRelatedSeries = true;
                ViewUtils.setViewVisibility(adCarLayout, View.VISIBLE);
                ViewUtils.setViewVisibility(seriesLayout, View.VISIBLE);
                adCarLayout.removeAllViews();
                AdSingleCarSeriesInfo singleCarSeriesInfo = adCarSeriesInfo.adSingleCarSeriesInfo;
                long groupId = adCarSeriesInfo.groupId;
                // A positive count selects the CarSeriesCardView class; zero or below inflates the
                // single-series layout and fills it by hand.
                int count = adCarSeriesInfo.series_card_count_ab_res;
                if (!(singleCarSeriesInfo == null || this.adCarLayout == null || !ViewUtils.isViewVisible(this.adCarLayout))) {
                    View adCarview;
                    if (count > 0) {
                        adCarview = new CarSeriesCardView(this.adCarLayout.getContext());
                        this.adCarLayout.addView(adCarview);
                        ((CarSeriesCardView) adCarview).bindCarSeries(singleCarSeriesInfo, groupId, this.article);
                    } else {
                        // Inflated with attachToRoot false and then added, so the view gets
                        // LinearLayout params that the margin code below can cast.
                        adCarview = (LinearLayout) LayoutInflater.from(this.adCarLayout.getContext()).inflate(R.layout.zk, this.adCarLayout, false);
                        if (adCarview != null) {
                            TextView rentInquiry;
                            this.adCarLayout.addView(adCarview);
                            // Adds a 10dp top gap only when another card already sits above this
                            // one in adCarLayout.
                            if (this.adCarLayout.getChildCount() > 1) {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adCarview.getLayoutParams();
                                params.setMargins(0, (int) ViewUtils.dip2Px(this.adCarLayout.getContext(), 10.0f), 0, 0);
                                adCarview.setLayoutParams(params);
                            }
                            SimpleDraweeView seriesImage = (SimpleDraweeView) adCarview.findViewById(R.id.ma);
                            FrescoUtils.loadImage(seriesImage, singleCarSeriesInfo.seriesImage, 0, 0);
                            ((TextView) adCarview.findViewById(R.id.bav)).setText(singleCarSeriesInfo.seriesTitle);
                            TextView priceRange = (TextView) adCarview.findViewById(R.id.baw);
                            TextView singleEnquiryText = (TextView) adCarview.findViewById(R.id.md);
                            TextView rentInquiryText = (TextView) adCarview.findViewById(R.id.bax);
                            priceRange.setText(singleCarSeriesInfo.price);
                            TextView dealerPrice = (TextView) adCarview.findViewById(R.id.su);
                            if (dealerPrice != null) {
                                // The discount label is hidden for an empty percent, "0" or "0%".
                                // Any other value, such as "15%", is shown after a fixed prefix.
                                if (TextUtils.isEmpty(singleCarSeriesInfo.percent) || "0".equals(singleCarSeriesInfo.percent) || "0%".equals(singleCarSeriesInfo.percent)) {
                                    dealerPrice.setVisibility(View.GONE);
                                } else {
                                    dealerPrice.setVisibility(View.VISIBLE);
                                    dealerPrice.setText("优惠" + singleCarSeriesInfo.percent);
                                }
                            }
                            LayoutUtils.getScreenWidth();
                            LayoutUtils.dpToPx(30.0f);
                            LayoutUtils.dpToPx(169.0f);
                            // rentInquiry ends up as rentInquiryText in both branches; the rent
                            // click listener is attached only when that view exists.
                            if (rentInquiryText != null) {
                                rentInquiry = rentInquiryText;
                                rentInquiry.setOnClickListener(new SeriesClickListener(this, singleCarSeriesInfo, groupId));
                            } else {
                                rentInquiry = rentInquiryText;
                            }
                            // With no dealer ids, the enquiry button is enabled and shows a fixed
                            // label. The same flag goes to InquiryCardClickListener, so the click
                            // can act on the empty case.
                            boolean emptyPriceList = singleCarSeriesInfo.dealerIds == null || singleCarSeriesInfo.dealerIds.isEmpty();
                            if (emptyPriceList) {
                                singleEnquiryText.setEnabled(true);
                                singleEnquiryText.setText("查看详情");
                            }
                            singleEnquiryText.setOnClickListener(new InquiryCardClickListener(this, singleCarSeriesInfo, groupId, singleEnquiryText, emptyPriceList, rentInquiry));
                            adCarview.setOnClickListener(new SeriesEnquiryClickListener(this, singleCarSeriesInfo, groupId));
                            // obj_text reads the button text after the empty-dealer branch above
                            // may have replaced it, so the event reports the label actually on
                            // screen.
                            new EventShow().obj_id("video_bottom_inquiry_card_button").page_id(GlobalStatManager.getCurPageId()).group_id(String.valueOf(groupId)).req_id(this.article == null ? "" : this.article.mLogPb).channel_id(this.article == null ? "" : this.article.mLogPb).car_series_id(singleCarSeriesInfo.seriesId + "").car_series_name(singleCarSeriesInfo.seriesTitle).addSingleParam("list_item_num", "1").rank(0).obj_text(singleEnquiryText.getText().toString()).demand_id("104631").report();
                            new EventShow().obj_id("video_buttom_series_enquiry_card").page_id(GlobalStatManager.getCurPageId()).group_id(String.valueOf(groupId)).req_id(this.article == null ? "" : this.article.mLogPb).channel_id(this.article == null ? "" : this.article.mLogPb).car_series_id(singleCarSeriesInfo.seriesId + "").car_series_name(singleCarSeriesInfo.seriesTitle).addSingleParam("list_item_num", "1").demand_id("102654").report();
                        }
                    }
                }
                // The three-series comparison card is added after the single-series card; whether
                // a single card went in first decides whether it gets the 10dp gap.
                if (adCarSeriesInfo.adThreeCompareCarSeriesInfo != null) {
                    bindThreeCompareCards(adCarSeriesInfo.adThreeCompareCarSeriesInfo, adCarSeriesInfo.picCallbackStats, adCarSeriesInfo.groupId);
                }
            } else {
                // Without ad series, both layouts are hidden and emptied.
                ViewUtils.setViewVisibility(adCarLayout, View.GONE);
                ViewUtils.setViewVisibility(seriesLayout, View.GONE);
                adCarLayout.removeAllViews();
            }
        }
        if (articleInfo != null) {
            List<VideoRelatedProductBean> carSeriesDataList = articleInfo.mMotorVideoRelatedProductList;
            // A null or empty product list hides the pager area and leaves showNewRelatedSeries
            // unchanged.
            if (carSeriesDataList == null || carSeriesDataList.size() == 0) {
                ViewUtils.setViewVisibility(motorCardArea, View.GONE);
            } else {
                ViewUtils.setViewVisibility(motorCardArea, View.VISIBLE);
                showNewRelatedSeries = true;
                // The parent touch listener is installed only when there is more than one product
                // page.
                if (carSeriesDataList.size() > 1) {
                    motorPager.setOnTouchListener(new ParentTouchListener(this));
                }
                RelatedProductAdapter productAdapter = new RelatedProductAdapter(activity, carSeriesDataList, this.article == null ? "" : String.valueOf(this.article.mGroupId));
                motorPager.setAdapter(productAdapter);
                // ViewPager keeps every listener added with addOnPageChangeListener, so each bind
                // with products adds one more listener next to any earlier ones.
                this.pageChangeListener = new ProductPageChangeListener(this, carSeriesDataList);
                motorPager.addOnPageChangeListener(this.pageChangeListener);
                // ViewPager does not report page 0 as selected when an adapter is set. Posting the
                // call gives the first page the same onPageSelected handling a swipe would give,
                // after the pager has been laid out.
                motorPager.post(new Runnable() {
                    @Override
                    public void run() {
                        if (VideoDetailView.this.pageChangeListener != null) {
                            VideoDetailView.this.pageChangeListener.onPageSelected(0);
                        }
                    }
                });
            }
        }
        if (articleInfo != null) {
            // The service card counts toward showNewRelatedSeries only when its bind returns true.
            boolean isBindServicePois = bindServicePois(articleInfo.mServicePois);
            showNewRelatedSeries = showNewRelatedSeries || isBindServicePois;
        }
        if (articleInfo != null) {
            // Example: with no new series content and the setting off, an empty related list hides
            // the container and the tip. With the setting on, the container is hidden but the tip
            // is shown. In every other case the container shows, and the tip is shown when the
            // setting is on or new content was bound. newRelatedVideoList is read only when the
            // setting is off, and then it must not be null.
            if (!showNewRelatedSeries && (isSeriesEnabled() || articleInfo.newRelatedVideoList.isEmpty())) {
                ViewUtils.setViewVisibility(relatedContainer, View.GONE);
                if (isSeriesEnabled()) {
                    ViewUtils.setViewVisibility(relatedTip, View.VISIBLE);
                    return;
                } else {
                    ViewUtils.setViewVisibility(relatedTip, View.GONE);
                    return;
                }
            }
            ViewUtils.setViewVisibility(relatedContainer, View.VISIBLE);
            if (isSeriesEnabled()) {
                ViewUtils.setViewVisibility(relatedTip, View.VISIBLE);
            } else if (showNewRelatedSeries) {
                ViewUtils.setViewVisibility(relatedTip, View.VISIBLE);
            } else {
                ViewUtils.setViewVisibility(relatedTip, View.GONE);
            }
        }
    }

    /**
     * Reads the remote newRelatedReadingBlock setting. Any exception, including a
     * NullPointerException from unboxing a null Boolean, is printed and treated as false.
     */
    private static boolean isSeriesEnabled() {
        try {
            return AppSettings2.getInstance(BaseApplication.getApplication()).newRelatedReadingBlock.value.booleanValue();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    /**
     * Passes only the first poi, or null for a null or empty list, and returns whatever the card's
     * bind reports. Without a controller it returns false.
     */
    private boolean bindServicePois(List<ArticleInfo.ServicePoi> servicePois) {
        if (servicePoiController == null) {
            return false;
        }
        ArticleInfo.ServicePoi servicePoi = !CollectionUtils.isEmpty(servicePois) ? servicePois.get(0) : null;
        return servicePoiController.bind(servicePoi, article);
    }

    /**
     * Binds the bottom strip with the same hide, title, more-area, centring and show-event steps
     * as the top strip. Each model also carries the collection's group id as text, the article's
     * log_pb (or "" without an article) and the car series id and name, for use by the item views
     * and the click listener.
     */
    private void bindRelatedSeries(ArticleInfo.VideoCollection videoCollection, String videoId) {
        if (videoCollection == null || videoCollection.videos.isEmpty()) {
            bottomCollectionArea.setVisibility(View.GONE);
            return;
        }
        this.videoCollection = videoCollection;
        bottomCollectionArea.setVisibility(View.VISIBLE);
        bottomCollectionTitle.setText(videoCollection.bookName);
        if (videoCollection.show_more != null && !TextUtils.isEmpty(videoCollection.show_more.title)) {
            ViewUtils.setViewVisibility(bottomCollectionMoreArea, View.VISIBLE);
            bottomCollectionMore.setText(videoCollection.show_more.title);
        } else {
            ViewUtils.setViewVisibility(bottomCollectionMoreArea, View.GONE);
        }
        bottomCollectionMoreArea.setOnClickListener(clickListener);
        RecyclerItemStore store = new RecyclerItemStore();
        ArrayList models = new ArrayList(videoCollection.videos.size());
        for (ArticleInfo.Video video : videoCollection.videos) {
            VideoCollectionModel model = new VideoCollectionModel();
            model.mData = video;
            // Concatenating with "" turns the group id into text, so 123 becomes "123".
            model.group_id = videoCollection.getGroupId() + "";
            model.logpb = this.article == null ? "" : this.article.mLogPb;
            model.car_series_id = videoCollection.car_series_id;
            model.car_series_name = videoCollection.car_series_name;
            models.add(model);
        }
        store.addItems(models);
        SimpleRecyclerAdapter adapter = new SimpleRecyclerAdapter(bottomCollectionRecycler, store);
        adapter.setItemListener(new RelatedSeriesItemClickListener(this, adapter, videoCollection));
        bottomCollectionRecycler.setAdapter(adapter);
        int position = -1;
        for (int i = 0; i < videoCollection.videos.size(); i++) {
            VideoCollectionModel itemModel = (VideoCollectionModel) adapter.getItem(i).getModel();
            if (itemModel.mData.isCurrent()) {
                position = i;
                break;
            }
        }
        if (position < videoCollection.videos.size() && position >= 0) {
            int maxOffset = LayoutUtils.getScreenWidth() / 2 - LayoutUtils.dpToPx(125.0f) / 2;
            if (maxOffset > 0 && maxOffset < LayoutUtils.getScreenWidth() && bottomCollectionRecycler.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) bottomCollectionRecycler.getLayoutManager()).scrollToPositionWithOffset(position, maxOffset);
            }
        }
        // videoId arrives already converted to text by the caller and is sent as the video_id
        // parameter.
        new EventShow().demand_id("102905").obj_id("related_series_video_card").page_id(GlobalStatManager.getCurPageId()).pre_page_id(GlobalStatManager.getPrePageId()).group_id(videoCollection.getGroupId() + "").log_pb(this.article == null ? "" : this.article.mLogPb).car_series_id(videoCollection.car_series_id).car_series_name(videoCollection.car_series_name).addSingleParam("video_id", videoId).report();
    }

    /**
     * Returns the view to a collapsed, neutral state between articles: the text is collapsed, the
     * recommendation state is cleared, the service card is unbound and the ad layouts are hidden.
     * The ad layouts keep their children until the next bindArticleInfo removes them, and the
     * stored article and info are not cleared.
     */
    public final void reset() {
        expanded = false;
        // setExpanded writes the flag again and also hides the expanded views, caps the title at
        // two lines and rotates the icon from 180 to 0 degrees.
        setExpanded(false);
        recommendUsersLoaded = false;
        if (recommendUsersView != null && recommendUsersView.isCardShown()) {
            // The recommend card is animated away only if it is currently shown.
            recommendUsersView.animateHide();
        }
        // Calls the service card's bind with a null poi.
        bindServicePois(null);
        ViewUtils.setViewVisibility(adCarLayout, View.GONE);
        ViewUtils.setViewVisibility(seriesLayout, View.GONE);
        if (ViewUtils.isViewVisible(recommendUsersContainer)) {
            RelativeLayout.LayoutParams followParams = (RelativeLayout.LayoutParams) followButton.getLayoutParams();
            // Puts the follow button back at the right edge, which showRecommendUsers removes while
            // the strip is open.
            followParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ViewUtils.setViewVisibility(recommendUsersContainer, View.GONE);
        }
    }

    /**
     * Shows or hides the abstract, publish time, watch count and description rows together. The
     * original-content row is shown only when the bound detail is marked original and the view is
     * expanded, and otherwise it is always hidden. The title allows 3 lines expanded and 2
     * collapsed. The icon rotates over 200ms, from 0 to 180 degrees when expanding and from 180 to
     * 0 when collapsing.
     */
    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        ViewUtils.setViewVisibility(abstractView, expanded ? View.VISIBLE : View.GONE);
        ViewUtils.setViewVisibility(publishTimeView, expanded ? View.VISIBLE : View.GONE);
        ViewUtils.setViewVisibility(watchCountView, expanded ? View.VISIBLE : View.GONE);
        ViewUtils.setViewVisibility(descView, expanded ? View.VISIBLE : View.GONE);
        if (articleDetail != null && articleDetail.mIsOriginal) {
            ViewUtils.setViewVisibility(originalView, expanded ? View.VISIBLE : View.GONE);
            ViewUtils.setViewVisibility(originalTag, expanded ? View.VISIBLE : View.GONE);
        } else {
            ViewUtils.setViewVisibility(originalView, View.GONE);
            ViewUtils.setViewVisibility(originalTag, View.GONE);
        }
        titleView.setMaxLines(expanded ? 3 : 2);
        ObjectAnimator.ofFloat(expandIcon, "rotation", new float[]{expanded ? 0.0f : 180.0f, !expanded ? 0.0f : 180.0f}).setDuration(200).start();
    }

    @Override
    public final void onSubscribeChanged(EntryAction entryAction) {
        if (this.activity != null && PackageUtils.isValidContext(this.activity) && entryAction != null && (entryAction.type == 3 || entryAction.type == 1) && !(this.activity instanceof ActiveAware && !((ActiveAware) this.activity).isActive())) {
            if (!ActivityUtils.isActivityAlive(this.activity)) {
                return;
            }
            EntryItem entryItem = entryAction.payload instanceof EntryItem ? (EntryItem) entryAction.payload : null;
            if (this.pgcUser != null && this.pgcUser.entry != null && entryItem != null && entryItem.mId == this.pgcUser.entry.mId) {
                boolean needReloadSubscribeData;
                // Another object with the same id and the same subscribed state changes nothing,
                // so the method returns before refreshing.
                if (this.pgcUser.entry != entryItem && this.pgcUser.entry.isSubscribed() == entryItem.isSubscribed()) {
                    return;
                }
                if (this.pgcUser.entry == entryItem) {
                    needReloadSubscribeData = true;
                } else {
                    needReloadSubscribeData = false;
                }
                if (!needReloadSubscribeData) {
                    this.pgcUser.entry.setSubscribed(entryItem.isSubscribed());
                }
                refreshFollowButton();
                if (needReloadSubscribeData) {
                    if (entryAction.arg == 0) {
                        if (entryItem.isSubscribed()) {
                            com.ss.android.common.event.EventBus.dispatch(EventTypes.subscribePgcAddOrDelete, EventTypes.subscribePgcAddOrDelete, Boolean.valueOf(true), Long.valueOf(entryItem.mId));
                            showToast(R.drawable.l_, R.string.a4b);
                            return;
                        }
                        com.ss.android.common.event.EventBus.dispatch(EventTypes.subscribePgcAddOrDelete, EventTypes.subscribePgcAddOrDelete, Boolean.valueOf(false), Long.valueOf(entryItem.mId));
                        showToast(R.drawable.yl, R.string.a4a);
                    } else {
                        showToast(R.drawable.yl, R.string.wl);
                    }
                }
            }
        }
    }

    /**
     * Does nothing until a PGC user with an entry has been bound.
     */
    public final void setSubscribed(boolean subscribed) {
        if (this.pgcUser != null && this.pgcUser.entry != null) {
            this.pgcUser.entry.setSubscribed(subscribed);
            refreshFollowButton();
        }
    }

    /**
     * Hides the whole author row unless a PGC user, its entry and an article are all bound. While
     * a load is in progress it shows the default text and leaves the selected state alone.
     * Otherwise the text is the liked string when isLike is true and the default string when it is
     * false, and the selected state mirrors isLike.
     */
    final void refreshFollowButton() {
        if (this.pgcUser == null || this.pgcUser.entry == null || this.article == null) {
            ViewUtils.setViewVisibility(authorInfoLayout, View.GONE);
            return;
        }
        ViewUtils.setViewVisibility(authorInfoLayout, View.VISIBLE);
        boolean isLoading = this.pgcUser.isLoading();
        boolean like = this.pgcUser.isLike();
        int btnText = R.string.a4_;
        if (isLoading) {
            followButton.setText(R.string.a4_);
        }
        if (!isLoading) {
            TextView textView = this.followButton;
            if (like) {
                btnText = R.string.a4c;
            }
            textView.setText(btnText);
            this.followButton.setSelected(like);
        }
    }


    /**
     * Handles the toolbar's digg button. Unlike onDiggAction, it checks only mUserDigg, so an
     * article that was buried can still be dug here. It updates the toolbar count but not
     * diggLayout. For example, a count of 10 becomes 11 through markDigg, and the toolbar then
     * shows 11 with its animation flag set.
     */
    public final void onDiggClicked(DetailToolBar detailToolBar, String position) {
        if (this.article == null) {
            return;
        }
        if (this.article.mUserDigg) {
            showToast(R.drawable.yl, R.string.y0);
            return;
        }
        markDigg(this.article);
        EventLogger.onEvent(this.activity, "xiangping", "video_detail_digg");
        // The toolbar may be null; the count is still changed and the event still reported without
        // it.
        if (!(detailToolBar == null || this.article == null)) {
            detailToolBar.setDiggCount(this.article.mDiggCount, true);
        }
        // Reported after markDigg, so any state the event reads from the article is already the
        // dug state.
        new EventDigg().log_pb(this.article.mLogPb).demand_id("104079").enter_from(position).group_id(this.article.mGroupId + "").item_id(this.article.getItemId() + "").page_id(GlobalStatManager.getCurPageId()).position("detail").report();
    }

    /**
     * Redraws the formatted count and, only when action is true, plays the click animation. The
     * selected state always mirrors mUserDigg. A null article or layout makes the call do nothing.
     */
    private void updateDigg(DiggLayout diggLayout, boolean action) {
        if (this.article != null && diggLayout != null) {
            diggLayout.setText(UiUtils.formatCount(this.article.mDiggCount));
            if (action) {
                diggLayout.onDiggClick();
            }
            if (diggLayout != null) {
                diggLayout.setSelected(this.article.mUserDigg);
            }
        }
    }

    /**
     * Sets the digg flag and adds one to the count, then announces the new state twice. A
     * ConfigInfo goes onto the message bus, and a UserActionState keyed by group id is dispatched
     * with the flags as 1 or 0. Last, the item goes to the helper, if one is set, with action 1
     * and time 0. It does not check whether the item was already dug, so callers test mUserDigg
     * first; calling it twice would add two.
     */
    private void markDigg(SpipeItem spipeItem) {
        spipeItem.mUserDigg = true;
        spipeItem.mDiggCount++;
        EventBus.post(new ConfigInfo(0, spipeItem.mDiggCount, spipeItem.mIsFavor, String.valueOf(spipeItem.mGroupId)));
        SpipeItem.UserActionState ua = new SpipeItem.UserActionState();
        ua.userDigg = spipeItem.mUserDigg ? 1 : 0;
        ua.diggCount = spipeItem.mDiggCount;
        ua.userBury = spipeItem.mUserBury ? 1 : 0;
        ua.buryCount = spipeItem.mBuryCount;
        com.ss.android.common.event.EventBus.dispatch(EventTypes.spipeItemStateChanged, EventTypes.spipeItemStateChanged, Long.valueOf(spipeItem.mGroupId), ua);
        if (this.actionListener != null) {
            this.actionListener.sendActionWithTime(1, spipeItem, 0L);
        }
    }

    /**
     * Without this call the helper step in markDigg is skipped.
     */
    public final void setActionListener(DiggBuryHelper diggBuryHelper) {
        this.actionListener = diggBuryHelper;
    }

    /**
     * Takes the icon first, while ToastUtils takes the text resource before the icon, so the
     * arguments are swapped on the way through.
     */
    private void showToast(int iconResourceId, int textResourceId) {
        ToastUtils.showToastResWithIcon(this.activity, textResourceId, iconResourceId);
    }


    /**
     * Reads this.article right away, so it must not run before bindArticle has stored a non-null
     * article. Nothing happens unless the article has a PGC user. The follow or unfollow event is
     * chosen from the subscription state at the moment of the click, so a user who is currently
     * subscribed produces an unfollow event. The subscription itself is not changed here.
     */
    final void onFollowClicked(String position) {
        if (this.article.mPgcUser != null) {
            JSONObject extra = new JSONObject();
            try {
                // A failure to add the item id is only printed, and the log call then goes ahead
                // with whatever the JSON holds.
                extra.put("item_id", this.article.mItemId);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            // This log uses the article's own PGC user id, while the events below use pgcUser
            // taken from the detail.
            EventLogger.onEventWithExtra(this.activity, "video", position, this.article.mPgcUser.id, 0L, extra);

            if (this.pgcUser != null) {
                if (SubscribeDataManager.isSubscribed(pgcUser.user_id)) {
                    new EventUnFollow().demand_id("103871").page_id(GlobalStatManager.getCurPageId()).sub_tab(GlobalStatManager.getCurSubTab()).group_id(String.valueOf(this.article.mGroupId)).addSingleParam("to_user_id", String.valueOf(pgcUser.user_id)).addSingleParam("author_id", String.valueOf(pgcUser.user_id)).addSingleParam("media_id", String.valueOf(pgcUser.id)).addSingleParam("follow_type", "from_content").addSingleParam("source","detail").addSingleParam("content_type", "pgc_video").addSingleParam("server_source","6003").addSingleParam("enter_from",this.enterFrom).addSingleParam("video_id",this.article == null?"":this.article.mVid).log_pb(this.article.mLogPb).report();
                } else
                    new EventFollow().demand_id("103871").page_id(GlobalStatManager.getCurPageId()).sub_tab(GlobalStatManager.getCurSubTab()).group_id(String.valueOf(this.article.mGroupId)).addSingleParam("to_user_id", String.valueOf(pgcUser.user_id)).addSingleParam("author_id", String.valueOf(pgcUser.user_id)).addSingleParam("media_id", String.valueOf(pgcUser.id)).addSingleParam("follow_type", "from_content").addSingleParam("content_type", "pgc_video").addSingleParam("source","detail").addSingleParam("server_source","6003").addSingleParam("enter_from",this.enterFrom).addSingleParam("video_id",this.article == null?"":this.article.mVid).log_pb(this.article.mLogPb).report();
            }

        }
    }

    /**
     * Does the reverse of the empty-description layout in bindArticle: non-empty content brings
     * back the expand icon and sets the title's bottom margin to 0. It does not put the content
     * into abstractView.
     */
    public final void showAbstract(String content){
        if (TextUtils.isEmpty(content)){
            return;
        }
        ViewUtils.setViewVisibility(expandIcon, View.VISIBLE);
        ViewUtils.updateLayoutMargin(this.titleView, -3, -3, 0, -3);
    }

    /**
     * Acts only when the series info has rent data. It records the query-price tracker source and
     * sets the shared static tag, and both values outlast this call. It then reports a click event
     * with the series id, title and group id.
     */
    final void onRentClicked(final AdSingleCarSeriesInfo info, final long groupId) {
        if (info != null) {
            if (info.rentInfo != null) {
                QueryPriceTrackerStore.saveQueryPriceTracker("app_video_rc_bottom");
                QueryPriceTrackerConstants.tag = "rent_submit_order_in_video";
                if (MotorGarageConfig.getInstance().inquiryPriceDialogAb == 1) {
                    ModuleLoader.getService(ModuleMarker.class);
                    String title = info.rentInfo.title;
                    String.valueOf(info.seriesId);
                    new StringBuilder().append(groupId);
                } else {
                    ModuleLoader.getService(ModuleMarker.class);
                    String title = info.rentInfo.title;
                    String.valueOf(info.seriesId);
                    String carId = info.rentInfo.car_id;
                    String carName = info.rentInfo.car_name;
                    String rentStoreIds = info.rentInfo.rent_store_ids;
                    new StringBuilder().append(groupId);
                }
                // Concatenating with "" turns the numeric series id into text, for example 88 into
                // "88".
                String source = "" + info.seriesId;
                String name = info.seriesTitle;
                String group = String.valueOf(groupId);
                new EventClick().page_id(GlobalStatManager.getCurPageId()).obj_id("rent_video_buttom_series_enquiry_card_button").req_id(this.article == null ? "" : this.article.mLogPb).channel_id(this.article == null ? "" : this.article.mLogPb).group_id(group).car_series_id(source).car_series_name(name).rank(0).demand_id("102661").report();
            }
        }
    }

    /**
     * Adds the comparison card only when the list has at least three entries and adCarLayout is
     * visible; only the first three entries are used. Each of the three fixed slots gets a title,
     * price, image and its own click listener, and one show event covers the whole card.
     */
    private void bindThreeCompareCards(AdThreeCarSeriesInfo adThreeCompareCarSeriesInfo, String picCallbackStats, long groupId) {
        if (adThreeCompareCarSeriesInfo != null) {
            if (!(adThreeCompareCarSeriesInfo.adCarInfoList == null || adThreeCompareCarSeriesInfo.adCarInfoList.size() < 3 || this.adCarLayout == null || !ViewUtils.isViewVisible(this.adCarLayout))) {
                LinearLayout compareView = (LinearLayout) LayoutInflater.from(this.adCarLayout.getContext()).inflate(R.layout.zm, this.adCarLayout, false);
                if (compareView == null) {
                    return;
                }
                this.adCarLayout.addView(compareView);
                // The card gets a 10dp top gap when the single-series card was added before it,
                // which makes the child count 2.
                if (this.adCarLayout.getChildCount() > 1) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) compareView.getLayoutParams();
                    params.setMargins(0, (int) ViewUtils.dip2Px(this.adCarLayout.getContext(), 10.0f), 0, 0);
                    compareView.setLayoutParams(params);
                }
                ((TextView) compareView.findViewById(R.id.bb0)).setText(adThreeCompareCarSeriesInfo.desc);
                int[] layoutIds = new int[]{R.id.bb1, R.id.bb2, R.id.bb3};
                for (int i = 0; i < 3; i++) {
                    AdSingleCarSeriesInfo info = adThreeCompareCarSeriesInfo.adCarInfoList.get(i);
                    RelativeLayout container = (RelativeLayout) compareView.findViewById(layoutIds[i]);
                    ((TextView) container.findViewById(R.id.baz)).setText(info.seriesTitle);
                    ((TextView) container.findViewById(R.id.mc)).setText(info.seriesPrice);
                    SimpleDraweeView seriesImage = (SimpleDraweeView) container.findViewById(R.id.bay);
                    // The image is loaded at 105×70dp, which is 315×210px at density 3.0.
                    int imageWidth = LayoutUtils.dpToPx(105.0f);
                    int imageHeight = LayoutUtils.dpToPx(70.0f);
                    FrescoUtils.loadImage(seriesImage, info.seriesImage, imageWidth, imageHeight);
                    container.setOnClickListener(new SeriesTagClickListener(this, info, picCallbackStats, groupId));
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("pic_callback_stats", picCallbackStats);
                map.put("group_type", "video");
                map.put("group_id", String.valueOf(groupId));
                // The extra params are HashMap.toString() output, "{key=value, ...}", and the
                // order of the three keys is not fixed.
                new EventShow().extra_params(map.toString()).obj_id("detail_bottom_series_tag").page_id("page_detail").report();
            }
        }
    }

    // Entry points used by the listener classes of this package.
    static void applyExpanded(VideoDetailView view, boolean expanded) {
        view.setExpanded(expanded);
    }

    /**
     * Always returns true after setting the flag, so a caller can use it directly as a boolean
     * result.
     */
    static boolean markRecommendUsersLoaded(VideoDetailView view) {
        view.recommendUsersLoaded = true;
        return true;
    }

    /**
     * Reads the stored collection's show_more without null checks, so it must only run after a
     * collection with show_more has been bound. It reports whichever collection was bound last.
     */
    static void reportShowMoreClick(VideoDetailView view) {
        new EventClick().page_id(GlobalStatManager.getCurPageId()).obj_id("found_product_related_card_more")
                .group_id(view.article == null ? "" : String.valueOf(view.article.mGroupId)).channel_id(view.article == null ? "" : view.article.mLogPb)
                .req_id(view.article == null ? "" : view.article.mLogPb).obj_text(view.videoCollection.show_more.title)
                .addSingleParam("target_url", view.videoCollection.show_more.schema).addSingleParam("section_name", view.videoCollection.bookName)
                .addSingleParam("video_id", view.article == null ? "" : view.article.mVid).report();
    }

    /**
     * Needs a bound pgcUser, whose user id becomes the target user, and recommendUsers must be a
     * RecommendUsersBean or the cast throws. Passing 0 to addRule removes the follow button's
     * right-edge rule while the strip is open; reset puts that rule back.
     */
    static void showRecommendUsers(VideoDetailView view, Object recommendUsers) {
        view.recommendUsersView.setToUserId(String.valueOf(view.pgcUser.user_id));
        view.recommendUsersView.setServerSource("6024");
        view.recommendUsersView.setFromType(1001);
        view.recommendUsersView.setContentType("pgc_video");
        view.recommendUsersView.setGroupId(view.article != null ? String.valueOf(view.article.getGroupId()) : "");
        view.recommendUsersView.setLogPb(view.article != null ? view.article.getLogPbBean() : null);
        view.recommendUsersView.setData((RecommendUsersBean) recommendUsers);
        ViewUtils.setViewVisibility(view.recommendUsersContainer, View.VISIBLE);
        ((RelativeLayout.LayoutParams) view.followButton.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        // The animation callback is set before animateShow, so it is in place when the show
        // animation starts.
        view.recommendUsersView.setOnAnimCallback(new RecommendUsersToggleListener(view));
        view.recommendUsersView.animateShow();
    }

    /**
     * A null bean reports nothing; otherwise the product's id and title go into a show event.
     */
    static void reportProductShow(VideoDetailView view, VideoRelatedProductBean bean) {
        if (bean != null) {
            new EventShow().page_id(GlobalStatManager.getCurPageId()).obj_id("detail_trustworthy_card")
                    .addSingleParam("trustworthy_commodity_id", bean.commodity_id)
                    .addSingleParam("trustworthy_commodity_name", bean.title)
                    .addSingleParam("trustworthy_commodity_style", "small").addSingleParam("group_type", "video")
                    .group_id(view.article == null ? "" : String.valueOf(view.article.mGroupId)).demand_id("101628").report();
        }
    }

    TextView zzCommentView;
    public TextView abstractView;
    public TextView watchCountView;
    public TextView originalView;
    public TextView titleView;
    public View rootView;
    public LinearLayout seriesLayout;
    public LinearLayout adCarLayout;
    public View descView;
    public ImageView expandIcon;
    /**
     * Set only by bindArticle; package-private so the static helpers here and this package's
     * listener classes can read it.
     */
    Article article;
    private ArticleDetail articleDetail;
    public DiggLayout diggLayout;
    /**
     * Read only in bindArticle, so changing it after a bind has no effect until the next
     * bindArticle.
     */
    public boolean diggVisible = false;
    private final View diggArea;
    private View relatedContainer;
    private View zzCommentTag;
    private final View relatedTip;
    public TextView publishTimeView;
    public View originalTag;
    public View expandArea;
    public View followArea;
    Activity activity;
    /**
     * Must be set to true before bindArticleInfo for the series spread card to be bound.
     */
    public boolean seriesSpreadShown = false;
    final VpRecommendUsers recommendUsersView;
    ArticleInfo articleInfo;
    /**
     * Shared by both strips; holds the collection bound last and is read by reportShowMoreClick.
     */
    ArticleInfo.VideoCollection videoCollection;

    public View motorCardArea;
    public SSViewPager motorPager;
    private VisibilityDetectableView visibilityView;

}
