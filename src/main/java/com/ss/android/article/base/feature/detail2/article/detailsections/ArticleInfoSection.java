/*
 * Builds the info area shown under an article. bindArticleInfo empties a container and refills it
 * with one view per entry of the info's ordered map: an alert line, a row of tag buttons, a like
 * bar, related news, a debug link or a spread ad. Most of these views are created once and reused
 * on later binds, while the debug and ad views are made anew each time. When the group changes, a
 * new related-news impression monitor is created, and updateImpressions later feeds it the rows
 * lying in the visible range. The two click listeners read activity, articleInfo and timestamp
 * from this object.
 */
package com.ss.android.article.base.feature.detail2.article.detailsections;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.autocomment.fragment.DetailHeaderBinder;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.app.impression.CommonImpressionAdapter;
import com.ss.android.article.base.feature.detail.model.ArticleDetailSpreadBean;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.DetailTextLink;
import com.ss.android.article.base.feature.detail2.article.NewArticleDetailFragment;
import com.ss.android.article.base.feature.detail2.spread.SpreadAdView;
import com.ss.android.article.base.feature.detail2.spread.SpreadBaseView;
import com.ss.android.article.base.feature.detail2.widget.DetailDiggBar;
import com.ss.android.article.base.feature.detail2.widget.RelatedNewsHolder;
import com.ss.android.article.base.feature.detail2.widget.RelatedNewsListView;
import com.ss.android.article.base.feature.detail2.widget.titlebar.TitleBarView;
import com.ss.android.article.base.feature.detail2.widget.buttons.ButtonBar;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.helper.ArticleKeyHelper;
import com.ss.android.article.base.helper.EventParams;
import com.ss.android.article.base.helper.ActivityPageMap;
import com.ss.android.auto.config.upload.CloudUploadSettings;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.ExposureTracker;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.common.performance.LifeCycleMonitored;
import com.ss.android.globalcard.ui.view.FloatingIndicator;

import im.quar.autolayout.utils.AutoUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Keeps state across binds: articleInfo is the last bound info and decides whether the group
 * changed, and the lazily built views are kept so the next bind can reuse them.
 */
public final class ArticleInfoSection implements DetailHeaderBinder {
    final Activity activity;
    public final View rootView;
    public LinearLayout container;
    private final AppData appInstance;
    public View bottomView;
    public TextView infoTitle;
    public View infoRoot;

    public ArticleInfo articleInfo;
    public boolean likeHidden;
    public boolean hasRewards;
    public RelatedNewsListView relatedNewsView;
    public Article article;
    public SpreadBaseView spreadView;
    public ButtonBar tagFlow;
    public TitleBarView adminDebugView;
    public DetailDiggBar likeView;
    public FloatingIndicator diggAnimationView;
    private TextView alertTextView;

    private ExposureTracker visibilityHelper;

    long timestamp;
    private int[] locationBuffer = new int[2];

    public ArticleInfo pendingInfo;
    private CommonImpressionAdapter relatedNewsMonitor;
    private int relatedNewsType;
    private String groupSource;

    /**
     * Looks up the bottom view and the info root inside rootView, then the title inside the info
     * root, so the info root must be found here.
     */
    public ArticleInfoSection(Activity activity, LinearLayout container, View rootView, String groupSource) {
        this.activity = activity;
        this.appInstance = AppData.getInstance();
        this.container = container;
        this.rootView = rootView;
        this.groupSource = groupSource;
        bottomView = rootView.findViewById(R.id.ap9);
        infoRoot = rootView.findViewById(R.id.aug);
        infoTitle = (TextView) infoRoot.findViewById(R.id.auh);
    }

    /**
     * Stores the article and hides the info root when nothing is bound yet, the article is null,
     * or its group id differs from the bound info's. It never shows the root; that is left to
     * setSectionVisible.
     */
    public final void updateArticle(Article article) {
        this.article = article;
        if ((this.articleInfo == null) || (article == null) || (this.articleInfo.groupId != article.mGroupId))
            this.infoRoot.setVisibility(View.GONE);
    }

    public final void setSectionVisible(boolean visible) {
        this.infoRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setHeaderVisibility(int visibility) {
        this.bottomView.setVisibility(visibility);
    }

    /**
     * Rebuilds the section for info inside container. Each key of info.mOrderedInfo adds its view
     * in map order, and unknown keys are skipped; afterwards the first child gets a smaller top
     * margin than the rest.
     */
    @Override
    public final void bindArticleInfo(LinearLayout container, ArticleInfo info, long timestamp, View.OnClickListener onClickListener, View.OnClickListener onClickListener2) {
        // Clears the previously used container first, so reused views such as the like bar are
        // detached from it before being added to the new one. Adding a view that still has a
        // parent would throw.
        if ((((this.container != null) && (this.container.getChildCount() > 0))))
            this.container.removeAllViews();
        this.container = container;
        // A null info still leaves the old container emptied and the new one stored, but keeps the
        // old articleInfo.
        if (info == null)
            return;
        // flag is true on the first bind or when the group id changes, and only then is the
        // related-news monitor rebuilt. With a stored group of 5, new info of group 5 gives false
        // and group 7 gives true.
        boolean flag;
        if ((articleInfo != null) || (info == null)) {
            if ((this.articleInfo == null) || (info == null)) {
                flag = false;
            } else {
                flag = articleInfo.groupId != info.groupId;
            }
        } else {
            flag = true;
        }
        articleInfo = info;
        this.timestamp = timestamp;
        // Empties the new container too, since it may differ from the old one and still hold
        // views.
        this.container.removeAllViews();
        if (!TextUtils.isEmpty(info.alertText)) {
            String info2 = info.alertText;
            if (!TextUtils.isEmpty(info2)) {
                if (alertTextView == null) {
                    alertTextView = new TextView(this.activity);
                    alertTextView.setTextColor(this.activity.getResources().getColor(R.color.rq));
                    // The font-size setting indexes Constants.sizeSetSix, so values outside 0..3
                    // fall back to 0; a stored 5, for example, uses the first size.
                    int k = CloudUploadSettings.getInstance(MainProcessApp.getAppContext()).fontSize.getValue().intValue();
                    if ((k < 0) || (k > 3))
                        k = 0;
                    alertTextView.setTextSize(Constants.sizeSetSix[k]);
                    // With a multiplier of 0 only the added amount counts, so the line height
                    // becomes 1.5 times the text size.
                    alertTextView.setLineSpacing(1.5F * alertTextView.getTextSize(), 0);
                    alertTextView.setLayoutParams(createLayoutParams(AutoUtils.scaleValue(60)));
                }
                // The alert view is built once and its color is set only then; each bind just
                // re-adds it and replaces its text.
                this.container.addView((View) (alertTextView));
                alertTextView.setText(info2);
            }
        }
        LinkedHashMap<String, Object> orderedProps = info.mOrderedInfo;
        for (String key : orderedProps.keySet()) {
            switch (key) {
                case "labels":
                    List<ArticleInfo.Tag> tags = (List) (orderedProps.get(key));
                    // The tag row is emptied even when the new list is empty, and in that case it
                    // is not added to the container at all.
                    if (tagFlow != null)
                        this.tagFlow.removeAllViews();
                    if ((tags == null) || (tags.isEmpty()))
                        continue;
                    int marginBetween = AutoUtils.scaleValue(12);
                    if (this.tagFlow == null) {
                        this.tagFlow = new ButtonBar(this.activity);
                        this.tagFlow.setHorizontalSpacing(marginBetween);
                        this.tagFlow.setVerticalSpacing(marginBetween);
                        this.tagFlow.setLayoutParams(createLayoutParams(AutoUtils.scaleValue(60)));
                    }
                    container.addView(this.tagFlow);
                    // Available width is the screen's short side minus the f1 dimension on both
                    // sides; for example, 1080 minus 2 × 40 leaves 1000 pixels.
                    int width = LayoutUtils.getShortSide() - this.activity.getResources().getDimensionPixelSize(R.dimen.f1) * 2;
                    int allChildWidth = 0;
                    for (int i = 0, j = tags.size(); i < j; i++) {
                        ArticleInfo.Tag tag = tags.get(i);
                        View button = ButtonBar.createButton(this.activity, tag.word);
                        button.measure(0, 0);
                        // The running total adds one spacing before every button but the first.
                        // With width 1000, buttons of 300 and spacing 12, the totals are 300, 612,
                        // 924 and 1236, so three tags are shown and the loop stops at the fourth.
                        allChildWidth += button.getMeasuredWidth();
                        if (i > 0) {
                            allChildWidth += marginBetween;
                        }
                        // Stop adding tags once they no longer fit in one row
                        if (allChildWidth > width)
                            break;
                        // Positions passed to the listener start at 1, so the first tag logs
                        // position 1.
                        this.tagFlow.addButton(button, new ConcernWordClickListener(this, i + 1, tag));
                    }
                    continue;
                case "like_and_rewards":
                    ArticleInfo.LikeAndRewards likeAndReward = (ArticleInfo.LikeAndRewards) (orderedProps.get(key));
                    // The like bar is created once, and the digg animation view is attached only
                    // at creation, so setting diggAnimationView later does not reach an existing
                    // bar.
                    if (likeView == null) {
                        likeView = new DetailDiggBar(activity);
                        likeView.setLayoutParams(createLayoutParams(AutoUtils.scaleValue(60)));
                        if (diggAnimationView != null)
                            likeView.setDiggAnimationView(diggAnimationView);
                    }
                    this.container.addView(likeView);
                    this.likeHidden = false;
                    // Admire state is reset on every bind to hidden, with no count and no avatars,
                    // while the like state and count come from the new info.
                    likeView.setAdmireButtonVisible(false);
                    likeView.setAdmireNum(0);
                    likeView.setRewardUserAvatars(Collections.emptyList());
                    likeView.setOnLikeClickListener(onClickListener);
                    likeView.setOnReportClickListener(onClickListener2);
                    likeView.setLiked(likeAndReward.isLiked);
                    likeView.setLikeNum(likeAndReward.likeNum);
                    // hasRewards only records whether the reward count is above 0; the bar itself
                    // is given no rewards.
                    hasRewards = likeAndReward.rewardsNum > 0;
                    likeView.unlockClick();
                    continue;
                case "related_news":
                    List relatedNews = (List) (orderedProps.get(key));
                    if (!CollectionUtils.isEmpty(relatedNews)) {
                        // The monitor is replaced only when flag is set, so rebinding the same
                        // group keeps its impressions. Before it is replaced, the old monitor's
                        // impressions are packed and it is unregistered from the activity.
                        if (flag) {
                            int newsCount = relatedNews.size();
                            if (newsCount > 0 && articleInfo != null) {
                                if (relatedNewsMonitor != null) {
                                    relatedNewsMonitor.packAndClearImpression();
                                    if (activity instanceof LifeCycleMonitored)
                                        ((LifeCycleMonitored) activity).unregisterLifeCycleMonitor(relatedNewsMonitor);
                                }
                                ArticleKeyHelper.buildKey(articleInfo.groupId, articleInfo.itemId, null);
                                String impressionGroupId = String.valueOf(articleInfo.groupId);
                                // The extra string is JSON holding page_id, looked up in
                                // ActivityPageMap.pageNames by the activity's simple class name.
                                relatedNewsMonitor = new RelatedNewsMonitor(this, impressionGroupId, new EventParams().put("page_id", ActivityPageMap.pageNames.get((this.activity != null) ? this.activity.getClass().getSimpleName() : "")).build().toString());
                                if (activity instanceof LifeCycleMonitored)
                                    ((LifeCycleMonitored) activity).registerLifeCycleMonitor(relatedNewsMonitor);
                                // Sizes the monitor for newsCount rows. Setting relatedNewsType to
                                // 9 is what lets updateImpressions use relatedNewsView.
                                relatedNewsMonitor.ensureImpressions(newsCount, 37);
                                relatedNewsType = 9;
                            }
                        }
                        // The related list view is reused and emptied, then filled from the new
                        // list; a missing article passes group id 0.
                        if (relatedNewsView == null) {
                            relatedNewsView = new RelatedNewsListView(activity);
                            relatedNewsView.setLayoutParams(createLayoutParams(AutoUtils.scaleValue(60)));
                        } else {
                            relatedNewsView.removeAllViews();
                        }
                        container.addView(relatedNewsView);
                        relatedNewsView.setRelatedNews(relatedNews, article != null ? article.mGroupId : 0, groupSource, articleInfo != null ? articleInfo.log_pb : "");
                    }
                    continue;
                case "admin_debug":
                    final DetailTextLink link = (DetailTextLink) (orderedProps.get(key));
                    if (link != null) {
                        // Unlike the other views, the debug bar is created on every bind, with 8
                        // dp above and below.
                        adminDebugView = new TitleBarView(activity);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.bottomMargin = (int) ViewUtils.dip2Px(activity, 8);
                        params.topMargin = (int) ViewUtils.dip2Px(activity, 8);
                        adminDebugView.setLayoutParams(params);
                        container.addView(adminDebugView);
                        adminDebugView.setTitleText(link.mTitle);
                        adminDebugView.setVisibility(View.VISIBLE);
                        adminDebugView.setTitleOnClickListener(new DetailLinkClickListener(this, link));
                    }
                    continue;
                case "spread_info":
                    final ArticleDetailSpreadBean spreadBean = (ArticleDetailSpreadBean) (orderedProps.get(key));
                    if (spreadBean != null) {
                        // Only spread type 2006 has a view; any other type leaves spreadView null
                        // and adds nothing.
                        switch (spreadBean.type) {
                            case 2006:
                                spreadView = new SpreadAdView(activity);
                                break;
                            default:
                                spreadView = null;
                                break;
                        }
                        if (spreadView != null) {
                            // A new exposure tracker is made for each bound ad, and its listener
                            // reports the show event and track only when told the view became
                            // visible.
                            visibilityHelper = new ExposureTracker();
                            visibilityHelper.setListener(visible -> {
                                // A scroll started from the comment list does not count as a show
                                try {
                                    // Takes the first fragment of the activity's support fragment
                                    // manager as the detail fragment. If its flag is set, the flag
                                    // is cleared and only this one callback is skipped; if the
                                    // lookup or cast throws, the error is printed and reporting
                                    // goes on.
                                    NewArticleDetailFragment detailFragment = (NewArticleDetailFragment) (((AppCompatActivity) activity).getSupportFragmentManager().getFragments().get(0));
                                    if (detailFragment.scrollFromComment) {
                                        detailFragment.scrollFromComment = false;
                                        return;
                                    }
                                } catch (Exception e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                                if (visible) {
                                    spreadBean.reportShowEvent();
                                    spreadBean.reportShowTrack(this.activity);
                                }
                            });
                            spreadView.setViewVisibilityHelper(visibilityHelper);
                            this.container.addView(spreadView);
                            spreadView.bind(spreadBean);
                        }
                    }
                    continue;
                default:
                    break;
            }
        }
        // The first child takes a scaled 44 top margin in place of the 60 given at creation. If
        // nothing was added, an empty view with a scaled top margin of 1 keeps the container from
        // being empty.
        if (this.container.getChildCount() > 0) {
            this.container.getChildAt(0).setLayoutParams(createLayoutParams(AutoUtils.scaleValue(44)));
        } else {
            View v = new View(this.container.getContext());
            this.container.addView(v, createLayoutParams(AutoUtils.scaleValue(1)));
        }
    }

    /**
     * Returns full-width, wrap-content params with the given top margin; callers pass values
     * already scaled by AutoUtils.
     */
    private static LinearLayout.LayoutParams createLayoutParams(int topMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        return params;
    }

    /**
     * Updates only the views created so far. The night-mode flag is passed to the like bar alone,
     * and the alert text takes a fixed color resource.
     */
    public final void refreshTheme() {
        boolean featureEnabled = AppData.isNightMode();
        if (alertTextView != null)
            alertTextView.setTextColor(this.activity.getResources().getColor(R.color.ri));
        if (tagFlow != null)
            this.tagFlow.refreshTheme();
        if (likeView != null)
            likeView.updateNightMode(featureEnabled);
        if (relatedNewsView != null)
            relatedNewsView.applyNightMode();
        if (adminDebugView != null)
            adminDebugView.applyTheme();
    }

    // Reports the related-news rows lying inside the visible range [screenLocation[0], screenLocation[1]]
    public final void updateImpressions(int[] screenLocation) {
        // Does nothing without a monitor or a range. Only relatedNewsType 9 is handled, and it
        // needs relatedNewsView to exist.
        if (relatedNewsMonitor != null && screenLocation != null) {
            ViewGroup relatedNewsLayout = null;
            switch (relatedNewsType) {
                case 9:
                    if (relatedNewsView != null) {
                        relatedNewsLayout = relatedNewsView;
                        break;
                    } else {
                        return;
                    }
                default:
                    return;
            }
            int childCount = relatedNewsLayout.getChildCount();
            if (childCount <= 0) {
                return;
            }
            // Both positions stay -1 when no row is in range, and the monitor is still told so at
            // the end.
            int firstVisiblePosition = -1;
            int lastVisiblePosition = -1;
            // Checks the whole list first: it must be visible, and the range must not be empty.
            if (relatedNewsLayout.getVisibility() == View.VISIBLE && screenLocation[1] > screenLocation[0]) {
                View firstChild = relatedNewsLayout.getChildAt(0);
                View lastChild = relatedNewsLayout.getChildAt(childCount - 1);
                firstChild.getLocationInWindow(locationBuffer);
                int top = locationBuffer[1];
                lastChild.getLocationInWindow(locationBuffer);
                int bottom = locationBuffer[1] + lastChild.getHeight();
                // The span from the first child's top to the last child's bottom must overlap the
                // range, and the list is skipped when both the first and last child tops read 0 in
                // the window.
                if ((top != 0 || locationBuffer[1] != 0) && top <= screenLocation[1] && bottom >= screenLocation[0]) {
                    // Rows are stacked top to bottom, so rows before the visible run are skipped
                    // and the first out-of-range row after it ends the loop. With range [100, 900]
                    // and rows 300 high at 0, 300, 600 and 900, the last row's top equals the
                    // range bottom, so positions 0 to 3 are reported.
                    for (int i = 0; i < relatedNewsLayout.getChildCount(); i++){
                        View child = relatedNewsLayout.getChildAt(i);
                        child.getLocationInWindow(locationBuffer);
                        if (locationBuffer[1] > screenLocation[1] || locationBuffer[1] + child.getHeight() < screenLocation[0]) {
                            if (firstVisiblePosition >= 0)
                                break;
                            continue;
                        }
                        // Each row in range whose tag is a RelatedNewsHolder reports its show on
                        // every call, not only the first time it appears.
                        if (child.getTag() instanceof RelatedNewsHolder) {
                            ((RelatedNewsHolder) child.getTag()).reportRelatedShow();
                        }
                        if (firstVisiblePosition < 0)
                            firstVisiblePosition = lastVisiblePosition = i;
                        else
                            lastVisiblePosition = i;
                    }
                }
            }
            relatedNewsMonitor.onScrollChanged(firstVisiblePosition, lastVisiblePosition);
            return;
        }
    }
}
