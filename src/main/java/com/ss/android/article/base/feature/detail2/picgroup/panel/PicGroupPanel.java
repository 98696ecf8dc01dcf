/*
 * Controls the slide-in panel of a picture-group detail page: its status-bar color, the activity's
 * title and bottom bars, and impression tracking for the items it lists. startEnterAnimation shows
 * the panel and starts an animation whose listener marks it shown and pauses impressions.
 * startExitAnimation ends in closePanel, which hides the panel and resumes them. The flags
 * animating, finishedShowing and pendingComment are written by the two listener classes, and
 * onStateChanged reads them to decide bar visibility. initListeners has to run before either
 * animation starts, since the start methods attach whatever listener fields it has filled.
 */
package com.ss.android.article.base.feature.detail2.picgroup.panel;

import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.app.PromptDialog;
import com.ss.android.article.base.feature.detail2.config.DetailViewStyler;
import com.ss.android.article.base.feature.detail2.event.TitleBarAdEvent;
import com.ss.android.article.base.feature.detail2.picgroup.NewPicGroupDetailFragment;
import com.ss.android.article.base.feature.detail2.picgroup.view.PictureDetailLayout;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.helper.ArticleKeyHelper;
import com.ss.android.autoprice.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.image.BaseImageManager;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.impression.ImpressionItem;
import com.ss.android.impression.ImpressionListener;
import com.ss.android.impression.ImpressionSource;
import com.ss.android.messagebus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片组面板控制器，负责面板动画、状态栏与曝光统计
 */
public final class PicGroupPanel implements ImpressionSource {
    /**
     * While true, sendSlideOverEvent adds one more to the reported picture number.
     */
    public boolean pageChanging;
    /**
     * Night-mode value last styled by applyTheme; it starts false, so a day-mode call before any
     * switch to night leaves the views as they are.
     */
    private boolean themeApplied;
    private AppData appData;
    private Resources resources;
    public LinearLayout bottomBar;
    public TextView counterText;
    /**
     * Together with finishedShowing and animating, decides whether states 0 and 1 show the
     * activity's title and bottom bars.
     */
    public boolean visibleFlag = true;
    /**
     * True from the end of the enter animation until closePanel; while true, isEnabled reports no
     * impressions.
     */
    public boolean finishedShowing = false;
    public RelativeLayout rootLayout;
    public ImageView prevButton;
    public ImageView nextButton;
    /**
     * Set once by initFeed from a non-empty key together with feedStream; while feedStream is
     * null, register, unregister and release do nothing.
     */
    private String feedKey;
    private List<ImpressionItem> feedList;
    private ImpressionListener feedStream;
    protected BaseImageManager imageLoader;
    public int showPosition;
    private View panelView;
    public View shadowView;
    public View toolbar;
    public View topBar;
    private Animation exitAnimation;
    private Animation enterAnimation;
    public PictureDetailLayout detailLayout;
    private Animation.AnimationListener exitListener;
    private Animation.AnimationListener enterListener;
    public String currentTag;
    /**
     * Set by both animation listeners at start; cleared at the end of the enter animation and in
     * closePanel.
     */
    public boolean animating = false;
    /**
     * True only after onStateChanged received state 3, and required by isEnabled.
     */
    public boolean adSlot = false;
    /**
     * Deferred comment request that EnterAnimationListener runs and clears when the panel finishes
     * sliding in.
     */
    public boolean pendingComment = false;
    private ArticleInfo articleInfo;
    /**
     * Zero-based picture index and total picture count, reported by sendSlideOverEvent.
     */
    public int showIndex = 0;
    public int allCount = 0;
    NewPicGroupDetailFragment fragment;

    /**
     * All child views are looked up once here, so rootView must contain them; prevButton and
     * nextButton are searched inside rootLayout, which therefore has to be found first. The three
     * views share one click listener, so the caller's listener has to tell them apart by view.
     */
    public PicGroupPanel(NewPicGroupDetailFragment fragment, Resources resources, View rootView, View panelView, BaseImageManager imageLoader, View.OnClickListener clickListener) {
        this.fragment = fragment;
        appData = AppData.getInstance();
        this.imageLoader = imageLoader;
        this.panelView = panelView;
        this.resources = resources;

        // 查找各个子 View
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.axq);
        bottomBar = (LinearLayout) rootView.findViewById(R.id.axt);
        toolbar = rootView.findViewById(R.id.axr);
        DetailViewStyler.applyBackgroundColor(toolbar);
        topBar = rootView.findViewById(R.id.aul);
        shadowView = rootView.findViewById(R.id.b0o);
        counterText = (TextView) rootView.findViewById(R.id.b0p);
        prevButton = (ImageView) rootLayout.findViewById(R.id.b0m);
        nextButton = (ImageView) rootLayout.findViewById(R.id.b0n);
        detailLayout = (PictureDetailLayout) rootView.findViewById(R.id.picture_detail_layout);

        // 设置点击监听
        prevButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        bottomBar.setOnClickListener(clickListener);
    }

    /**
     * 显示各栏位，visible 为 true 时隐藏图片详情布局
     */
    public final void setViewsVisible(boolean visible) {
        // The four bars are made visible whatever the argument; only detailLayout toggles, and it
        // is skipped when that layout was not found.
        LinearLayout bar = this.bottomBar;
        ViewUtils.setViewVisibility(bar, View.VISIBLE);
        ViewUtils.setViewVisibility(rootLayout, View.VISIBLE);
        ViewUtils.setViewVisibility(toolbar, View.VISIBLE);
        ViewUtils.setViewVisibility(topBar, View.VISIBLE);

        if (detailLayout != null) {
            ViewUtils.setViewVisibility(detailLayout, visible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Creates each listener once; repeated calls keep the existing instances, which the start
     * methods attach to their animations.
     */
    public final void initListeners() {
        if (enterListener == null) {
            enterListener = new EnterAnimationListener(this);
        }
        if (exitListener == null) {
            exitListener = new ExitAnimationListener(this);
        }
    }

    /**
     * Runs at the end of the exit animation and reverses what the enter path set: status bar,
     * flags, panel visibility, the activity's comment-panel flag, paused impressions and locked
     * touch. While the fragment is finishing nothing happens, so the flags keep their values.
     */
    public final void closePanel() {
        if (!fragment.isFinishing()) {
            setStatusBarDark(false);
            animating = false;
            finishedShowing = false;
            ViewUtils.setViewVisibility(panelView, View.GONE);
            fragment.getDetailActivity().setCommentPanelShowing(false);
            registerFeed();

            if (detailLayout != null) {
                detailLayout.setTouchEnabled(true);
            }
        }
    }

    /**
     * Builds a new status-bar helper on each call with one of two color resources and applies it;
     * once the fragment is finishing, the call returns without change.
     */
    public final void setStatusBarDark(boolean dark) {
        if (fragment.isFinishing()) {
            return;
        }

        if (dark) {
            ImmersiveStatusBar.Config config = new ImmersiveStatusBar.Config();
            config.setStatusBarColor(R.color.su);
            ImmersiveStatusBar statusBar = new ImmersiveStatusBar(fragment.getDetailActivity(), config);
            statusBar.applyStatusBarColor();
        } else {
            ImmersiveStatusBar.Config config = new ImmersiveStatusBar.Config();
            config.setStatusBarColor(R.color.sn);
            ImmersiveStatusBar statusBar = new ImmersiveStatusBar(fragment.getDetailActivity(), config);
            statusBar.applyStatusBarColor();
        }
    }

    /**
     * Re-applies backgrounds, text colors and arrow images only when night mode differs from
     * themeApplied, so repeated calls in the same mode do nothing.
     */
    public final void applyTheme() {
        boolean night = AppData.isNightMode();
        if (themeApplied == night) {
            return;
        }
        themeApplied = night;
        int color = fragment.getResources().getColor(R.color.ac);
        DetailViewStyler.applyBackgroundColorWithFallback(toolbar, color);
        topBar.setBackgroundResource(R.color.q7);
        bottomBar.setBackgroundColor(resources.getColor(R.color.jb));
        counterText.setBackgroundResource(R.drawable.p9);
        counterText.setTextColor(resources.getColor(R.color.rq));
        shadowView.setBackgroundColor(resources.getColor(R.color.jc));
        rootLayout.setBackgroundResource(R.drawable.kn);

        if (prevButton != null) {
            prevButton.setImageResource(R.drawable.he);
        }
        if (nextButton != null) {
            nextButton.setImageResource(R.drawable.hn);
        }
    }

    /**
     * Resumes this source's items in the feed recorder; unregisterFeed pauses them while the panel
     * is shown or the state is anything but 3.
     */
    public final void registerFeed() {
        if (feedStream != null) {
            feedStream.resumeItems(this);
        }
    }

    public final void unregisterFeed() {
        if (feedStream != null) {
            feedStream.pauseItems(this);
        }
    }

    /**
     * Hands the recorder's collected impressions to ImpressionHelper under feedKey; with no
     * recorder or an empty key nothing is reported.
     */
    public final void releaseFeed() {
        if (feedStream != null) {
            if (!StringUtils.isEmpty(feedKey)) {
                ImpressionHelper.getInstance().reportRecord(feedStream, feedKey);
            }
        }
    }

    public final void onStateChanged(int state, String tag) {
        // adSlot and the tag are stored before the finishing check, so isEnabled sees the new
        // state even when the bars are left alone.
        adSlot = state == 3;
        currentTag = tag;

        if (!fragment.isFinishing()) {
            // States 0 and 1 show the activity's bars only when the panel is visible and neither
            // shown nor sliding; for example, state 1 arriving while animating is true hides both.
            // State 2 hides the bottom bar and sends the recommendation ad show event. State 3
            // shows the bottom bar and is the only state that resumes impressions. Any other value
            // changes no bars but is still posted on the event bus.
            switch (state) {
                case 0:
                case 1:
                    if (visibleFlag && !finishedShowing && !animating) {
                        fragment.getDetailActivity().setTitleBarVisible(true);
                        fragment.getDetailActivity().setBottomBarVisible(true);
                    } else {
                        fragment.getDetailActivity().setTitleBarVisible(false);
                        fragment.getDetailActivity().setBottomBarVisible(false);
                    }

                    unregisterFeed();
                    break;
                case 2:
                    fragment.getDetailActivity().setBottomBarVisible(false);
                    if (articleInfo != null && articleInfo.recomImageAd != null && !StringUtils.isEmpty(articleInfo.recomImageAd.mLabel)) {
                        fragment.getDetailActivity().refreshTitleBar();
                    } else {
                        fragment.getString(R.string.ct);
                        fragment.getDetailActivity().refreshTitleBar();
                    }

                    fragment.sendRecomAdShowEvent();
                    unregisterFeed();
                    break;
                case 3:
                    fragment.getDetailActivity().setBottomBarVisible(true);
                    fragment.getString(R.string.ux);
                    fragment.getDetailActivity().refreshTitleBar();
                    registerFeed();
            }

            EventBus.post(new TitleBarAdEvent(state));
        }
    }

    /**
     * Loads the animation once and reuses it; it carries the listener stored by initListeners,
     * whose end callback calls closePanel.
     */
    public final void startExitAnimation() {
        if (exitAnimation == null) {
            exitAnimation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.a7);
        }

        if (exitAnimation != null) {
            exitAnimation.setAnimationListener(exitListener);
            panelView.startAnimation(exitAnimation);
        }
    }

    public final void startEnterAnimation(NewPicGroupDetailFragment main) {
        // Does nothing when main is null. Otherwise the panel is made visible and the activity's
        // title and bottom bars are hidden before the animation starts, and its listener then
        // marks the panel shown.
        if (main != null && appData != null) {
            if (enterAnimation == null) {
                enterAnimation = AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.a6);
            }

            ViewUtils.setViewVisibility(panelView, View.VISIBLE);
            this.fragment.getDetailActivity().setTitleBarVisible(false);
            this.fragment.getDetailActivity().setBottomBarVisible(false);

            if (enterAnimation != null) {
                enterAnimation.setAnimationListener(enterListener);
                panelView.startAnimation(enterAnimation);
            }
        }
    }

    /**
     * Shows a dialog only while the fragment's view is valid; null or empty messages are dropped.
     */
    public final void showPrompt(String message) {
        if (fragment != null && fragment.isViewValid() && !StringUtils.isEmpty(message)) {
            PromptDialog dialog = new PromptDialog(fragment.getActivity(), message);
            dialog.show();
        }
    }

    /**
     * Reports a slide_over event with a one-based picture number, plus one while a page change is
     * under way: showIndex 2 with pageChanging true gives show_pic 4. all_pic carries allCount. On
     * a JSON failure the event is still sent with the fields already put.
     */
    public final void sendSlideOverEvent(String source, long time) {
        JSONObject json = new JSONObject();

        try {
            json.put("show_pic", showIndex + 1 + (pageChanging ? 1 : 0));
            json.put("all_pic", allCount);
        } catch (JSONException e) {
            // ignore
        }

        EventLogger.onEvent(fragment.getActivity(), "slide_over", source, time, 0L, json);
    }

    // -----------------------------------------------------------------------
    // ImpressionSource 接口实现
    // -----------------------------------------------------------------------

    /**
     * 初始化 feed 数据
     */
    public final void initFeed(String feedKey, List<Article> articles) {
        if (this.feedStream == null && !StringUtils.isEmpty(feedKey)) {
            this.feedKey = feedKey;
            this.feedStream = ImpressionHelper.getInstance().getRecorder(feedKey);
        }

        if (this.feedList == null) {
            this.feedList = new ArrayList<>();

            for (Article article : articles) {
                ImpressionItem item = new ImpressionItem();
                item.initialize(37, ArticleKeyHelper.buildKey(article.mGroupId, article.mItemId, null));
                this.feedList.add(item);
            }
        }
    }

    @Override
    public final boolean isItemEnabled(int position, ImpressionItem item) {
        return isEnabled();
    }

    @Override
    public final boolean isEnabled() {
        // Impressions count only while the fragment is live and visible, the last state was 3 and
        // the panel is not shown over the list.
        return !fragment.isFinishing() && fragment.isVisible() && adSlot && !finishedShowing;
    }

    @Override
    public final List<ImpressionItem> getVisibleItems() {
        // Returns the list built by initFeed itself, or null before initFeed has run.
        return feedList;
    }

    // -----------------------------------------------------------------------
    // Setter
    // -----------------------------------------------------------------------

    public final void setArticleInfo(ArticleInfo info) {
        articleInfo = info;
    }
}
