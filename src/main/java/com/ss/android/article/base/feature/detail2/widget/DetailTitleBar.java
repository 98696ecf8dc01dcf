/*
 * Drives the top bar of an article detail screen, switching one inflated view tree between header
 * modes: back and more icons, a column-author header with follow state, a pgc header, an info bar,
 * a picture title and ad areas. Callers choose a look with setTitleBarStyle and the bind and show
 * methods, while one shared click listener, built with this view, handles taps on the wired
 * children. Title-bar ad data arrives through the TitleBarAdEvent subscriber. After
 * onDeferredImageShown sets titleBarEnabled, the ad takes the avatar's place on page events, and
 * its show is reported at most once, guarded by adShown.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.adnroid.common.ad.AdEventReporter;
import com.ss.android.account.helper.ViewAnimations;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.DetailImageTitleBarAd;
import com.ss.android.article.base.feature.detail2.event.TitleBarAdEvent;
import com.ss.android.article.base.ui.SafetyEditText;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.autoprice.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.globalcard.util.SpanTextHelper;
import com.ss.android.image.FrescoUtils;
import com.ss.android.image.Image;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.skin.image.ImageRequestBuilder;
import com.ss.android.skin.text.TextDrawableHelper;
import com.ss.android.utils.ThrottledClickListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

/**
 * 文章详情页的顶部控件
 */
public class DetailTitleBar extends RelativeLayout {
    /**
     * Source-retained marker for the style ints that setTitleBarStyle handles (0, 1, 2 and 3); it
     * has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TITLE_BAR_STYLE {
    }



    private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();


    private TextView backButton;
    private TextView moreButton;
    /**
     * setUserAvatar hides this view when the url is empty or titleBarEnabled is true, and page
     * events of type 1 make it INVISIBLE so the ad image can show in its place.
     */
    NightModeAsyncImageView userAvatarView;
    ImageView reportButton;
    private View titleBarBackgroundView;

    private SafetyEditText searchEditText;

    /**
     * info 标题栏的container
     */
    private View infoTitleBar; // info 为控件命名前缀
    private TextView infoTitleView;
    private TextView infoActionView;

    /**
     * Assigned only in applySwipeBackIcons, so it stays null until setTitleBarStyle has run with
     * style 1 or 2. setPictureTitleText dereferences it directly and needs that call first.
     */
    private TextView pictureTitleView;

    /**
     * =========================== 头条专栏================================
     */
    private RelativeLayout articleTitleContainer;
    private SimpleDraweeView authorAvatarView; // 头条专栏的作者头像
    /**
     * 头条专栏的作者名字
     */
    private TextView authorNameView;
    /**
     * 头条专栏-追号的粉丝数量
     */
    private TextView followCountView; // 专栏文章-实际追号数

    private ImageView followIconView;

    /**
     * 头条专栏-追号按钮
     */
    private TextView followButton;


    /**
     * 头条专栏-新的追号按钮对应的帧布局
     */
    private FrameLayout followContainer;

    /**
     * 头条专栏-新的追号按钮 - 已关注
     */
    private TextView followStateText;

    /**
     * 头条专栏-新的追号按钮 - 加载中
     */
    private ImageView followLoadingIcon;

    /**
     * 记录当前绑定的 userName 和 userId，用于判断关注状态变化是否属于当前作者
     */
    String userName, userId;
    /**
     * 对文章对应的的用户是否已关注
     */
    boolean following;
    /**
     * =========================== pgc 专栏================================
     */
    private View pgcLayout;
    private NightModeAsyncImageView pgcAvatarView;
    private ImageView blurBackgroundView;
    private TextView pgcNameView;
    /**
     * Its visibility also sets the pgc header's side margins; see setSearchIconVisibility.
     */
    private ImageView searchButton;

    /**
     * ================= 文章详情页阅读区顶部图片广告 ===============
     * 用于控制userAvatarView 和 adImageView 的显示状态
     */
    boolean titleBarEnabled = false;
    /**
     * 广告消息中的数据
     */
    private DetailImageTitleBarAd titleBarAd;
    /**
     * ImageView 控件,用来显示广告图
     */
    NightModeAsyncImageView adImageView;
    /**
     * 广告图是否已设为可见
     */
    private boolean adImageVisible = false;
    /**
     * 为 true 时切回详情页会恢复显示用户头像
     */
    boolean avatarVisible = false;

    /**
     * ================= 文章详情页阅读区头部广告 ===============
     */

    /**
     * 广告最外层的 container
     */
    private LinearLayout adContainer;
    private SimpleDraweeView adLogoView;
    private TextView adLabelView;

    /**
     * 接收标题栏广告事件：数据就绪时加载广告图，页面切换时切换广告图和头像的显示
     */
    @Subscriber
    public void showTitlebarMidIdFromSubscriber(TitleBarAdEvent event) {
        // A null event is ignored. Otherwise eventId 0 carries ad data and eventId 1 reports a
        // page switch, and any other id does nothing.
        if (event == null) {
            return;
        }
        switch (event.eventId) {
            case 0:
                // The ad is stored even when it is null, which replaces any earlier ad. The id,
                // log extra and track urls copied below are what reportAdShow sends later.
                titleBarAd = event.ad;
                if (titleBarAd == null) {
                    return;
                }
                adId = titleBarAd.mId;
                logExtra = titleBarAd.mLogExtra;
                trackUrls = titleBarAd.mTrackUrl;

                // The put is wrapped in try because JSONObject.put declares the checked
                // JSONException.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("log_extra", logExtra);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // load_finish is logged for each event 0 that has a non-null ad, before its
                // picture has loaded.
                EventLogger.onEvent(context, "title_bar", "load_finish", titleBarAd.mId, 0, obj);

                if (titleBarAd != null) {
                    // onDeferredImageShown is the only place titleBarEnabled becomes true. Until
                    // then, page events only toggle the picture title, the more button and the ad
                    // view's first visibility.
                    DeferredImageListener imageListener = new DeferredImageListener(this);
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setControllerListener(imageListener).setUri(Uri.parse(titleBarAd.mImageUrl)).build();
                    adImageView.setController(controller);

                    ViewGroup.LayoutParams layoutParams = adImageView.getLayoutParams();
                    int imageWidth = titleBarAd.mImageWidth;
                    int imageHeight = titleBarAd.mImageHeight;
                    // The controller is already attached at this point, so a missing or
                    // non-positive size skips only the resize and scale-type steps, and the image
                    // keeps its layout size.
                    if (imageWidth <= 0 || imageHeight <= 0) {
                        return;
                    }
                    // Sizes are halved and capped. A 300×40 image becomes 150×20 dp, while a
                    // 400×60 image is clamped to 180×24 dp; dip2Px then turns dp into pixels.
                    int width = (int) ViewUtils.dip2Px(context, imageWidth > 360 ? 180 : imageWidth / 2);
                    int height = (int) ViewUtils.dip2Px(context, imageHeight > 48 ? 24 : imageHeight / 2);
                    if (layoutParams != null) {
                        layoutParams.width = width;
                        layoutParams.height = height;
                        adImageView.setLayoutParams(layoutParams);
                    }
                    // FIT_XY stretches the picture to the computed box, so its shape follows the
                    // capped width and height rather than the source's aspect ratio.
                    adImageView.getHierarchy().setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_XY);
                }
                break;

            case 1:
                // The first page event with a non-zero pageType makes the ad view visible, and
                // adImageVisible stops later events from repeating this. Page type 0 alone never
                // does it.
                if (!adImageVisible && event.pageType != 0) {
                    ViewUtils.setViewVisibility(adImageView, View.VISIBLE);
                    adImageVisible = true;
                }

                // Page type 0 returns to the article view, 1 shows the ad in the avatar's place,
                // and 2 and 3 switch to picture-title mode. Any other value does only the
                // visibility step above.
                switch (event.pageType) {
                    case 0:
                        // With the ad enabled, going to page 0 fades the ad out and brings the
                        // avatar back only when avatarVisible is set.
                        if (titleBarEnabled) {
                            ViewAnimations.fadeOut(adImageView).start();
                            if (avatarVisible) {
                                userAvatarView.setVisibility(VISIBLE);
                            }
                        }
                        setPictureTitleVisibility(false);
                        setMoreBtnVisibility(true);
                        break;

                    case 1:
                        if (titleBarEnabled) {
                            adImageView.setVisibility(VISIBLE);
                            // The fade-in runs only when the view is mostly transparent, e.g.
                            // after the page 0 fade-out, so an already opaque ad is not animated
                            // again.
                            if (adImageView.getAlpha() < 0.5f) {
                                ViewAnimations.fadeIn(adImageView).start();
                            }
                            // The show is reported only while this bar is VISIBLE. If the bar is
                            // hidden, the setVisibility override reports it the next time the bar
                            // is shown.
                            if (!adShown && this.getVisibility() == View.VISIBLE) {
                                reportAdShow();
                            }
                            userAvatarView.setVisibility(INVISIBLE);
                        }
                        setPictureTitleVisibility(false);
                        setMoreBtnVisibility(true);
                        break;

                    case 2:
                    case 3:
                        if (titleBarEnabled) {
                            adImageView.setVisibility(INVISIBLE);
                        }
                        setPictureTitleVisibility(true);
                        setMoreBtnVisibility(false);
                        // Passing null takes setUserAvatar's empty-url branch, which hides both
                        // the avatar and the blur background.
                        setUserAvatar(null);
                        // This goes through the overridden setVisibility, so a pending ad show is
                        // reported here when titleBarEnabled is already true.
                        this.setVisibility(View.VISIBLE);
                        break;
                }
                break;
        }
    }

    /**
     * ================ 文章详情页阅读区底部轮播 ==============
     */
    RelativeLayout bannerContainer;
    private SimpleDraweeView bannerImageView;
    TextView bannerTitleView;
    TextView bannerSubtitleView;
    TextView bannerActionView;
    /**
     * Taps on the whole banner go to the shared click listener; showBanner stores actionUrl and
     * titleUrl alongside it.
     */
    View bannerView;
    /**
     * 轮播广告跳转网址
     */
    String actionUrl;

    /**
     * 标题跳转网址
     */
    String titleUrl;
    /**
     * 轮播广告是否显示的标识符
     */
    private boolean bannerShown = false;
    /**
     * Copied from the latest ad in event 0 and sent as log_extra with both the load_finish and the
     * show event.
     */
    private String logExtra;
    /**
     * Zero until an ad arrives; reportAdShow sends whatever value is held when it runs.
     */
    private long adId;
    // 广告展示时上报的监测URL列表
    private List<String> trackUrls;

    /**
     * Becomes true on the first showBanner call, and nothing in this class sets it back to false.
     */
    public final boolean isBannerShown() {
        return this.bannerShown;
    }

    /**
     * Field initializers run after the super constructor and before the rest of the constructor
     * body, so this single listener already exists when the constructor wires it to the child
     * views.
     */
    private ThrottledClickListener clickListener = new TitleBarClickListener(this);

    /**
     * Starts as an empty string, not null, so setUserAvatar can call equals on it. It remembers
     * the last loaded url so the same one is not loaded twice.
     */
    private String avatarUrl = "";
    private View hostView;
    private Context context;
    /**
     * enableSlideIn arms this and the next animateChildrenIn consumes it, so one arm gives one
     * slide-in.
     */
    private boolean pendingSlideIn = false;

    /**
     * Held as a weak reference, so this field alone does not keep the popup reachable;
     * releaseResources clears it.
     */
    WeakReference<PopupWindow> popupWindowRef;

    public DetailTitleBar(Context context) {
        // Chains to the three-argument constructor, so every construction path inflates and wires
        // the views the same way.
        this(context, null);
    }

    public DetailTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates the layout as children of this view; every lookup below searches that tree.
        inflate(getContext(), R.layout.t5, this);
        this.context = getContext();
        backButton = (TextView) findViewById(R.id.lb);
        backButton.setOnClickListener(clickListener);
        moreButton = (TextView) findViewById(R.id.o2);
        moreButton.setOnClickListener(clickListener);

        followQuestionButton = (TextView) findViewById(R.id.avo);
        followQuestionButton.setOnClickListener(clickListener);

        userAvatarView = (NightModeAsyncImageView) findViewById(R.id.avt);
        userAvatarView.setOnClickListener(clickListener);
        titleBarBackgroundView = findViewById(R.id.aw2);
        reportButton = (ImageView) findViewById(R.id.qc);
        reportButton.setOnClickListener(clickListener);

        searchEditText = (SafetyEditText) findViewById(R.id.mm);
        searchEditText.setOnClickListener(clickListener);

        // infoTitle 相关的控件
        infoTitleBar = findViewById(R.id.avw);
        // These ids are looked up inside infoTitleBar rather than the whole bar, so they only need
        // to be unique within that container.
        infoTitleView = (TextView) infoTitleBar.findViewById(R.id.avy);
        infoActionView = (TextView) infoTitleBar.findViewById(R.id.avx);
        infoActionView.setOnClickListener(clickListener);


        // 专栏文章详情页相关的头部控件
        articleTitleContainer = (RelativeLayout) findViewById(R.id.nr);
        authorNameView = (TextView) findViewById(R.id.nv);
        authorNameView.setOnClickListener(clickListener);
        authorAvatarView = (SimpleDraweeView) findViewById(R.id.nt);
        authorAvatarView.setOnClickListener(clickListener);
        // 关注量
        followCountView = (TextView) findViewById(R.id.nw);
        followCountView.setOnClickListener(clickListener);
        followButton = (TextView) findViewById(R.id.nx);
        followButton.setOnClickListener(clickListener);

        followContainer = (FrameLayout) findViewById(R.id.ny);
        followContainer.setOnClickListener(clickListener);
        followStateText = (TextView) findViewById(R.id.nz);
        followLoadingIcon = (ImageView) findViewById(R.id.o0);

        followIconView = (ImageView) findViewById(R.id.nu);


        // pgc专栏头部控件
        pgcLayout = findViewById(R.id.avp);
        pgcAvatarView = (NightModeAsyncImageView) findViewById(R.id.avq);
        blurBackgroundView = (ImageView) findViewById(R.id.avu);
        pgcNameView = (TextView) findViewById(R.id.avr);
        searchButton = (ImageView) findViewById(R.id.r_);

        // 头部图文广告
        adImageView = (NightModeAsyncImageView) findViewById(R.id.avs);

        // 头部广告控件的实例化
        adContainer = (LinearLayout) findViewById(R.id.avz);
        adLogoView = (SimpleDraweeView) findViewById(R.id.aw0);
        adLabelView = (TextView) findViewById(R.id.aw1);
        adContainer.setOnClickListener(clickListener);

        // 底部轮播控件的实例化
        bannerContainer = (RelativeLayout) findViewById(R.id.o1);
        bannerImageView = (SimpleDraweeView) findViewById(R.id.o4);
        bannerTitleView = (TextView) findViewById(R.id.o5);
        bannerSubtitleView = (TextView) findViewById(R.id.o6);
        bannerActionView = (TextView) findViewById(R.id.o8);
        bannerView = findViewById(R.id.o3);
        bannerView.setOnClickListener(clickListener);

        // Runs last because it touches many of the views looked up above. pictureTitleView is not
        // among them, since it has not been looked up yet.
        applyTheme();
    }

    private TextView followQuestionButton;
    FollowQuestionListener followQuestionListener;
    DetailTitleSeriesClickListener detailTitleSeriesListener;

    ChildViewClickCallback childViewClickCallback;

    /**
     * Exposes the column-author container so callers can show it; bindArticleAuthor itself leaves
     * it GONE.
     */
    public View getRlArticleTitleBarContainer() {
        return articleTitleContainer;
    }

    /**
     * 显示底部轮播广告
     *
     * @param imageUrl    图片url
     * @param title       title
     * @param subTitle    subTitle
     * @param titleUrl    titleUrl
     * @param actionUrl   actionUrl
     * @param actionTitle 动作title
     */
    public final void showBanner(String imageUrl, String title, String subTitle, String titleUrl, String actionUrl, String actionTitle) {
        // The container is left INVISIBLE here and nothing in this method makes it visible;
        // TitleBarLayoutRunnable is posted to this view's queue instead of running inline.
        ViewUtils.setViewVisibility(bannerContainer, INVISIBLE);
        FrescoUtils.loadImage(bannerImageView, imageUrl);
        bannerTitleView.setText(title);
        bannerSubtitleView.setText(subTitle);
        // Without both an action url and an action title, the action button is made INVISIBLE and
        // gets no click listener. With both, it gets its label and the shared listener.
        if (TextUtils.isEmpty(actionUrl) || TextUtils.isEmpty(actionTitle)) {
            bannerActionView.setVisibility(INVISIBLE);
        } else {
            bannerActionView.setText(actionTitle);
            bannerActionView.setOnClickListener(clickListener);
        }

        post(new TitleBarLayoutRunnable(this));
        this.actionUrl = actionUrl;
        this.titleUrl = titleUrl;
        this.bannerShown = true;
    }

    /**
     * Fills the column-author header and records userName and userId, which later
     * updateFollowState calls compare against. The container is set GONE here, so callers must
     * show it themselves. followStatus 0 maps to status 11 (not followed) and any other value to
     * 10 (followed). followType 15 matches neither 13 nor 14, so this first update never changes
     * the count.
     */
    public final void bindArticleAuthor(String avatar, String authorName, int followCnt, int followStatus, String userName, String userId, int followIconType) {
        ViewUtils.setViewVisibility(articleTitleContainer, View.GONE);
        FrescoUtils.loadImage(authorAvatarView, avatar);
        ViewUtils.setText(authorNameView, authorName);
        SpanTextHelper.setRankIcon(followIconView, followIconType);
        this.followIconType = followIconType;
        this.userName = userName;
        this.userId = userId;
        // getDisplayCount formats the raw count, and updateFollowState later parses this text back
        // into an integer.
        final String formattedFollowCount = ViewUtils.getDisplayCount(followCnt);
        ViewUtils.setText(followCountView, formattedFollowCount);

        // 获取到follow的初始值做一次更新
        updateFollowState(userId, userName, followStatus == 0 ? 11 : 10, 15);
    }

    int followIconType;

    /**
     * 用于更新关注状态ui
     *
     * @param uid        用于判断viewholder是否改变
     * @param name       用于判断viewholder是否改变
     * @param status     关注状态
     * @param followType 关注类型
     */
    public final void updateFollowState(String uid, String name, int status, int followType) {
        // Status 12 shows the loading spinner without checking uid or name. Statuses 10 and 11
        // stop the spinner and, only when uid or name matches the bound author, set the followed
        // or unfollowed look. Other statuses are ignored. bindArticleAuthor must run first,
        // because userId and userName are dereferenced here.
        switch (status) {
            case 12: // 关注进度 状态
                followStateText.setText("");
                ViewUtils.setViewVisibility(followLoadingIcon, View.VISIBLE);
                // The animation is loaded again on every status 12 and cleared when a status of 10
                // or 11 arrives.
                followLoadingIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.b3));
                break;
            case 10:

                ViewUtils.setViewVisibility(followLoadingIcon, View.GONE);
                followLoadingIcon.clearAnimation();
                // A match on either the id or the name is enough, so an event for another author
                // with the same name also updates this header.
                if (this.userId.equals(uid) || this.userName.equals(name)) {
                    followStateText.setSelected(true);
                    ViewUtils.setText(followStateText, "已关注");

                    following = true;
                    if (followType == 13) {
                        // Only followType 13 adds one. The shown text is parsed as an integer, so
                        // "41" becomes 42 and is formatted again; this step needs the text to be
                        // plain digits.
                        int followCount = Integer.valueOf(followCountView.getText().toString()) + 1;
                        final String formattedFollowCount = ViewUtils.getDisplayCount(followCount);
                        ViewUtils.setText(followCountView, formattedFollowCount);
                    }
                }
                break;
            case 11:

                ViewUtils.setViewVisibility(followLoadingIcon, View.GONE);
                followLoadingIcon.clearAnimation();
                if (this.userId.equals(uid) || this.userName.equals(name)) {
                    followStateText.setSelected(false);
                    ViewUtils.setText(followStateText, "关注");

                    following = false;
                    // followType 14 subtracts one and clamps at zero, so "0" stays 0 instead of
                    // becoming -1.
                    if (followType == 14) {
                        int followCount = Integer.valueOf(followCountView.getText().toString()) - 1;
                        followCount = followCount < 0 ? 0 : followCount;
                        final String formattedFollowCount = ViewUtils.getDisplayCount(followCount);
                        ViewUtils.setText(followCountView, formattedFollowCount);
                    }
                }
                break;
            default:
        }
    }

    public void setFollowQuestionBtnShow(boolean isShowed) {
        if (isShowed) {
            followQuestionButton.setVisibility(View.VISIBLE);
        } else {
            followQuestionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Text and selected state change together; applyTheme gives this button a color state list, so
     * its color follows the selected flag.
     */
    public void setFollowQuestionBtnSeleted(boolean isLike) {
        if (isLike) {
            followQuestionButton.setText(context.getString(R.string.a4c));
            followQuestionButton.setSelected(true);
        } else {
            followQuestionButton.setText(context.getString(R.string.a4_));
            followQuestionButton.setSelected(false);
        }
    }

    public void setOnFollowQuestionListener(FollowQuestionListener follQuestionListener) {
        this.followQuestionListener = follQuestionListener;
    }

    public void setOnChildViewClickCallback(ChildViewClickCallback childViewClickCallback) {
        this.childViewClickCallback = childViewClickCallback;
    }

    public void setOnDetailTitleSeriesClickListener(DetailTitleSeriesClickListener detailTitleSeriesClickListener) {
        this.detailTitleSeriesListener = detailTitleSeriesClickListener;
    }

    ArticleSeriesClickListener articleTitleSeriesListener;

    public void setOnArticlelTitleSeriesClickListener(ArticleSeriesClickListener articleTitleSeriesListener) {
        this.articleTitleSeriesListener = articleTitleSeriesListener;
    }

    /*
    专栏点击作者的回调监听
     */
    ArticleTitleAuthorClickListener articleTitleAuthorListener;

    public void setOnArticleTitleAuthorClickListener(ArticleTitleAuthorClickListener articleTitleAuthorClickListener) {
        this.articleTitleAuthorListener = articleTitleAuthorClickListener;
    }

    UserAvatarClickListener userAvatarClickListener;

    public void setOnUserAvatarClickListener(UserAvatarClickListener userAvatarClickListener) {
        this.userAvatarClickListener = userAvatarClickListener;
    }

    /**
     * Styles 0 and 3 use the kn background and the he back icon and show the background view.
     * Styles 1 and 2 use color backgrounds and the swipe-back icons. Style 3 also hides the
     * report, more, pgc, avatar, picture-title and info views. Other values change nothing, and no
     * style makes hidden views visible again, so switching from 3 to 0 does not restore them.
     */
    @TITLE_BAR_STYLE
    public void setTitleBarStyle(int style) {
        switch (style) {
            case 0:

                this.setBackgroundResource(R.drawable.kn);
                this.backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.he, 0, 0, 0);
                this.moreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hn, 0);
                ViewUtils.setViewVisibility(this.titleBarBackgroundView, View.VISIBLE);
                break;
            case 1:
                this.setBackgroundResource(R.color.gi);
                applySwipeBackIcons();
                break;
            case 2:
                this.setBackgroundResource(R.color.ti);
                applySwipeBackIcons();
                break;
            case 3:
                this.setBackgroundResource(R.drawable.kn);
                this.backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.he, 0, 0, 0);
                ViewUtils.setViewVisibility(this.titleBarBackgroundView, View.VISIBLE);

                ViewUtils.setViewVisibility(this.reportButton, View.GONE);
                ViewUtils.setViewVisibility(this.moreButton, View.GONE);
                ViewUtils.setViewVisibility(this.pgcLayout, View.GONE);
                ViewUtils.setViewVisibility(this.userAvatarView, View.GONE);
                ViewUtils.setViewVisibility(this.pictureTitleView, View.GONE);
                ViewUtils.setViewVisibility(this.infoTitleBar, View.GONE);
                break;
        }
    }

    /**
     * Picks p6 when the swipe-back switch in the AB settings is on and p7 otherwise, and hides the
     * separate background view. It is also the only place pictureTitleView is looked up.
     */
    private void applySwipeBackIcons() {
        int backDrawable = AppData.getInstance().getAbSettings().isSwipeBackEnabled() ? R.drawable.p6 : R.drawable.p7;
        this.backButton.setCompoundDrawablesWithIntrinsicBounds(backDrawable, 0, 0, 0);
        this.moreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.p_, 0);

        this.pictureTitleView = (TextView) findViewById(R.id.avv);
        ViewUtils.setViewVisibility(this.titleBarBackgroundView, View.GONE);
    }

    public void setPictureTitleVisibility(boolean visibility) {
        if (visibility) {
            ViewUtils.setViewVisibility(pictureTitleView, View.VISIBLE);
        } else {
            ViewUtils.setViewVisibility(pictureTitleView, View.GONE);
        }

    }


    /**
     * Only reportAdShow sets this to true, which limits the title-bar show event to one per
     * instance. Nothing here resets it when a new ad arrives.
     */
    boolean adShown = false;


    public void setPictureTitleText(String title) {
        pictureTitleView.setText(title);
    }


    /**
     * Restyles child views for the current theme; the constructor calls it as its last step.
     * isDayMode holds AppData's isNightMode() value. When that value is false, the back and more
     * icons keep their own colors; when it is true, they are tinted with color up. The same flag
     * is passed to setNightMode on the pgc avatar and the ad image.
     */
    public final void applyTheme() {
        boolean isDayMode = AppData.getInstance().isNightMode();
        if (!isDayMode) {
            new TextDrawableHelper().target(backButton).drawable(R.drawable.iu).apply();
            new TextDrawableHelper().target(moreButton).drawable(R.drawable.je).apply();
        } else {
            new TextDrawableHelper().target(backButton).drawable(R.drawable.iu).tintColor(R.color.up).apply();
            new TextDrawableHelper().target(moreButton).drawable(R.drawable.je).tintColor(R.color.up).apply();
        }
        titleBarBackgroundView.setBackgroundResource(R.color.f5);
        setBackgroundResource(R.drawable.kn);

        infoTitleView.setTextColor(getContext().getResources().getColor(R.color.fh));
        infoActionView.setTextColor(getContext().getResources().getColorStateList(R.drawable.hh));
        infoTitleBar.setBackgroundResource(R.drawable.kn);

        new ImageRequestBuilder().target(blurBackgroundView).drawable(R.drawable.v9).apply();
        pgcNameView.setTextColor(getResources().getColor(R.color.qy));

        pgcAvatarView.setNightMode(isDayMode);
        adImageView.setNightMode(isDayMode);


        RoundingParams roundingParams = pgcAvatarView.getHierarchy().getRoundingParams();
        // & binds tighter than |, so this keeps the color's RGB and forces alpha to 0x80. For
        // example, 0xFF336699 becomes 0x80336699, a half-transparent border 1 dp wide.
        roundingParams.setBorder(getResources().getColor(R.color.ox) & 0x00FFFFFF | 0x80000000,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        pgcAvatarView.getHierarchy().setRoundingParams(roundingParams);

        searchButton.setImageResource(R.drawable.q5);

        followQuestionButton.setTextColor(getResources().getColorStateList(R.color.w6));
        followQuestionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.lx));
    }


    /**
     * Reports the title-bar ad show the first time the bar is made VISIBLE while titleBarEnabled
     * is true. The report goes out before super.setVisibility applies the change, and later calls
     * only pass through.
     */
    @Override
    public void setVisibility(int innerVisibility) {
        if (innerVisibility == View.VISIBLE) {
            if (!adShown) {
                if (titleBarEnabled) {
                    reportAdShow();
                }
            }
        }
        super.setVisibility(innerVisibility);
    }

    public void setMoreBtnVisibility(boolean isVisible) {
        // INVISIBLE keeps the button's space in the layout, unlike the GONE used for the search
        // box below.
        int visibility = isVisible ? View.VISIBLE : View.INVISIBLE;
        ViewUtils.setViewVisibility(moreButton, visibility);
    }

    public void setSafetyEditTextVisibility(boolean isVisible) {
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        ViewUtils.setViewVisibility(searchEditText, visibility);
    }

    public void setUserAvatar(String url) {
        // An empty url, or an enabled title-bar ad, hides the avatar and the blur background,
        // since the ad holds that slot while titleBarEnabled is true.
        if (StringUtils.isEmpty(url) || titleBarEnabled) {
            ViewUtils.setViewVisibility(userAvatarView, View.GONE);
            setBlurBackgroundVisibility(false);
        } else {
            ViewUtils.setViewVisibility(userAvatarView, View.VISIBLE);
            // Passing the last url again only shows the view; a new controller is built only for a
            // new url.
            if (avatarUrl.equals(url)) {
                return;
            }
            avatarUrl = url;
            Image image = new Image();
            image.url = url;
            image.type = 0;

            TitleBarImageListener imageListener = new TitleBarImageListener(this);
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(imageListener).setUri(Uri.parse(url)).build();
            userAvatarView.setController(controller);
        }

    }


    public final void setBlurBackgroundVisibility(boolean isVisible) {
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        ViewUtils.setViewVisibility(blurBackgroundView, visibility);
    }

    public void setInfoTitle(String title) {
        infoTitleView.setText(title);
    }

    public void setInfoTitleBarVisibility(boolean isVisible) {
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        ViewUtils.setViewVisibility(infoTitleBar, visibility);
    }

    /**
     * ShowSerialCountRunnable is posted to the button's queue, 300 ms later, only when the report
     * button is not VISIBLE. A null or already visible button does nothing.
     */
    public final void scheduleReportButtonTask() {
        if (reportButton != null) {
            if (reportButton.getVisibility() != VISIBLE) {
                // 举报按钮未显示时，延迟 300ms 执行
                reportButton.postDelayed(new ShowSerialCountRunnable(this), 300);
            }
        }
    }

    public void setSearchClickListener(View.OnClickListener listener) {
        searchButton.setOnClickListener(listener);
    }

    public void setSearchIconVisibility(int visibility) {
        ViewUtils.setViewVisibility(searchButton, visibility);

        // With the search icon visible, the pgc header is inset 88 dp on both sides, otherwise 50
        // dp; requestLayout applies the edited params.
        if (visibility == View.VISIBLE) {
            ((MarginLayoutParams) pgcLayout.getLayoutParams()).leftMargin = (int) ViewUtils.dip2Px(context, 88);
            ((MarginLayoutParams) pgcLayout.getLayoutParams()).rightMargin = (int) ViewUtils.dip2Px(context, 88);
            pgcLayout.requestLayout();
        } else {
            ((MarginLayoutParams) pgcLayout.getLayoutParams()).leftMargin = (int) ViewUtils.dip2Px(context, 50);
            ((MarginLayoutParams) pgcLayout.getLayoutParams()).rightMargin = (int) ViewUtils.dip2Px(context, 50);
            pgcLayout.requestLayout();
        }
    }

    public void setPgcName(CharSequence title) {
        pgcNameView.setText(title);
    }

    public void setPgcAvatar(Uri url) {
        pgcAvatarView.setImageURI(url);
    }

    public void setPgcLayoutVisibility(int visibility) {
        pgcLayout.setVisibility(visibility);
    }

    public void setPgcClickListener(OnClickListener onClickListener) {
        pgcLayout.setOnClickListener(onClickListener);
    }


    /**
     * Clearing the weak reference drops this bar's handle to the popup. Removing hideRunnable from
     * hostView stops a pending dismissal from running after release.
     */
    public final void releaseResources() {
        if (popupWindowRef != null) {
            popupWindowRef.clear();
        }
        if (hostView != null) {
            hostView.removeCallbacks(hideRunnable);
        }
    }


    /**
     * Sends the title-bar show at most once. Third-party track urls are fired only when present,
     * then the show event goes out with adId and log_extra, and adShown is set last.
     */
    final void reportAdShow() {
        if (adShown) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("log_extra", logExtra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (trackUrls != null && !trackUrls.isEmpty()) {
            AdStats.trackUrls(trackUrls, context);
        }
        AdEventReporter.sendEvent(getContext(), "title_bar", "show", adId, 0, obj, 1);

        adShown = true;
    }

    public final void enableSlideIn() {
        pendingSlideIn = true;
    }

    /**
     * Slides each visible child in from 15 dp to the left over 200 ms with deceleration, then
     * disarms. The loop stops before the last child, so that child is never animated, and
     * invisible or gone children keep their position.
     */
    public final void animateChildrenIn() {
        if (pendingSlideIn) {
            for (int i = 0; i < this.getChildCount() - 1; ++i) {
                if (this.getChildAt(i).getVisibility() == VISIBLE) {
                    this.getChildAt(i).setTranslationX(-ViewUtils.dip2Px(context, 15));
                    this.getChildAt(i).animate().translationX(0).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
                }
            }
            pendingSlideIn = false;
        }
    }

    /**
     * Created during field initialization with this bar; releaseResources removes it from
     * hostView's queue.
     */
    private Runnable hideRunnable = new PopupDismissRunnable(this);

    public static void emptyHook() {}
    public static void emptyCallback() {}

    /** The ad's picture is set: from now on the ad takes the avatar's place and follows the pages. */
    static void onDeferredImageShown(DetailTitleBar titleBar) {
        // The only place titleBarEnabled becomes true. After this, setUserAvatar keeps the avatar
        // hidden and page events switch the ad image in and out.
        titleBar.titleBarEnabled = true;
    }

    public interface FollowQuestionListener {
    }

    public interface ArticleSeriesClickListener {
        void onSeriesClick(View seriesView, String seriesTitle);

        /**
         * 点击当前文章的tag
         *
         * @param articleId 文章的id
         */
        void onSeriesTitleClick(String articleId);
    }

    public interface DetailTitleSeriesClickListener {
    }

    /**
     * Registered through setOnChildViewClickCallback and kept in a package field, where the shared
     * click listener, built with this bar, can reach it.
     */
    public interface ChildViewClickCallback {

        /**
         * 返回按钮的点击回调
         */
        void onBackClick();

        void onCloseClick();

        /**
         * more按钮的点击回调
         */
        void onMoreClick();

        void onShareClick();

        void onSearchClick();

        void onAddressEditClicked(View userNameView);
    }

    public interface UserAvatarClickListener {
        void onUserAvatarClick();
    }

    public interface ArticleTitleAuthorClickListener {
        /**
         * @param userId        主人id
         * @param userName      主人名字
         * @param isSuccess     关注状态 关注 or取消
         * @param followSubType 关注的子类型
         */
        void onAuthorClick(String userId, String userName, boolean isSuccess, int followSubType);

        /**
         * @param userId     主人id
         * @param userName   主人名字
         * @param followType 标识是 关注/脱关
         */
        void onAuthorFollowChanged(String userId, String userName, boolean followType);
    }
}
