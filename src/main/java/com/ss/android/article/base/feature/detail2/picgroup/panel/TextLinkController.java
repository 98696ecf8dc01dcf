/*
 * Manages a text-link bar and title-bar styling for a picture-group detail page. bindArticleInfo
 * stores the article info, posts a title-bar ad event when that ad is valid and appends a
 * clickable TitleBarView for a text link. setArticle hides the static text-link bar when the
 * stored info is missing or belongs to another group. refreshTheme restyles the views only when
 * night mode has changed since construction or the last refresh.
 */
package com.ss.android.article.base.feature.detail2.picgroup.panel;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.config.DetailViewStyler;
import com.ss.android.article.base.feature.detail2.event.TitleBarAdEvent;
import com.ss.android.article.base.feature.detail2.widget.titlebar.TitleBarView;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.autoprice.R;
import com.ss.android.messagebus.EventBus;

/**
 * TextLink 标题栏控制器
 */
public final class TextLinkController {
    /**
     * Package-visible so TextLinkClickListener can start activities with it.
     */
    final Activity activity;
    private final AppData appData;
    /**
     * Seeded from the current setting, so refreshTheme does nothing until the mode actually flips.
     */
    private boolean nightMode = false;
    public final View rootView;
    public ViewGroup container;
    public ViewGroup recommendContainer;
    public TitleBarView textLinkView;
    public View titleBar;
    private View textLinkBar;
    public TextView textLinkTitle;
    public Article article;
    public ArticleInfo articleInfo;

    public TextLinkController(Activity activity, ViewGroup parent, View rootView) {
        this.activity = activity;
        appData = AppData.getInstance();
        nightMode = AppData.isNightMode();
        container = parent;
        this.rootView = rootView;
        // recommendContainer is searched inside parent, while the title bar and text-link bar come
        // from rootView; textLinkBar must be found before its title can be looked up.
        recommendContainer = (ViewGroup) parent.findViewById(R.id.a0z);
        titleBar = rootView.findViewById(R.id.ap9);
        textLinkBar = rootView.findViewById(R.id.aug);
        textLinkTitle = (TextView) textLinkBar.findViewById(R.id.auh);
        DetailViewStyler.applyBackgroundColor(container);
    }

    /**
     * Example: info for group 10 with an article of group 11 hides the bar. A match leaves its
     * visibility untouched, so showing it is left to setTextLinkVisible.
     */
    public final void setArticle(Article article) {
        this.article = article;
        if (articleInfo == null || article == null || articleInfo.groupId != article.mGroupId) {
            // Hidden with GONE, so the bar takes no layout space.
            textLinkBar.setVisibility(View.GONE);
        }
    }

    public final void setTextLinkVisible(boolean visible) {
        textLinkBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A null info still replaces the stored one, which makes a later setArticle hide the bar. Each
     * call that has a text link appends a new view to container with an 8 dp bottom margin, and
     * textLinkView then refers to the newest one.
     */
    public final void bindArticleInfo(ArticleInfo info) {
        articleInfo = info;
        if (articleInfo == null) {
            return;
        }
        if (info.imageTitleBarAd != null && info.imageTitleBarAd.isValid()) {
            EventBus.post(new TitleBarAdEvent(info.imageTitleBarAd));
        }
        if (info.textLink != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = (int) ViewUtils.dip2Px(activity, 8.0F);
            textLinkView = new TitleBarView(activity);
            textLinkView.setLayoutParams(params);
            container.addView(textLinkView);
            textLinkView.setTitleText(info.textLink.mTitle);
            textLinkView.setTitleOnClickListener(new TextLinkClickListener(this, info));
        }
    }

    /**
     * Only the newest textLinkView is re-themed; the container, title bar and text-link title take
     * fixed color resources.
     */
    public final void refreshTheme() {
        Resources resources = activity.getResources();
        boolean night = AppData.isNightMode();
        if (nightMode == night) {
            return;
        }
        nightMode = night;
        if (textLinkView != null) {
            textLinkView.applyTheme();
        }
        int color = activity.getResources().getColor(R.color.ac);
        DetailViewStyler.applyBackgroundColorWithFallback(container, color);
        titleBar.setBackgroundResource(R.color.ac);
        textLinkTitle.setTextColor(resources.getColor(R.color.s2));
    }
}
