/*
 * Binds one related-news row and reports its exposure. bind finds the row's views and attaches the
 * click listener. bindData then takes the ad path (type 2007 with ad info) or the article path
 * (positive group id) and sets the title, label, type colour, font size and theme. nightMode
 * records the last applied theme, so refreshTheme repaints only on a day/night change.
 * lastClickTime, written by the click listener, selects the read title colour. Ad rows report
 * exposure through a visibility listener.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.adnroid.event.ShowEvent;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.auto.config.upload.CloudUploadSettings;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.view.VisibilityDetectableView;

public final class RelatedNewsHolder {

    public final Resources resources;
    private final View.OnClickListener clickListener = new RelatedClickListener(this);
    /**
     * Indexed by the font size setting, which applyFontSize clamps to 0..3; all four entries are
     * 16, so every setting gives 16sp.
     */
    public static final int[] FONT_SIZES = new int[] { 16, 16, 16, 16 };
    /**
     * Theme last applied by refreshTheme; because it starts false, the first refreshTheme in day
     * mode returns without painting.
     */
    public boolean nightMode = false;
    public String pageId;
    public String objText;
    public AppData appData;
    public Context context;
    /**
     * Set after the first related show event and never cleared, not even by bindData, so a reused
     * holder reports only once.
     */
    private boolean reported;
    public String logPb;
    public boolean isAd;
    public AutoSpreadBean spreadBean;
    /**
     * Written by RelatedClickListener; any positive value selects the read title colour.
     */
    long lastClickTime;
    private int strokeWidth;
    private boolean hasTypeColor;
    private int dayTypeColor;
    private int nightTypeColor;
    ArticleInfo.RelatedNews relatedNews;
    public View rootView;
    public TextView titleView;
    long groupId;
    public ImageView imageView;
    private int position;
    public TextView typeView;

    public RelatedNewsHolder(Context context) {
        this.context = context;
        appData = AppData.getInstance();
        resources = context.getResources();
    }

    /**
     * Must run before bindData, which writes into the title and type views found here.
     */
    public final void bind(View convertView, int position) {
        this.position = position;
        rootView = convertView.findViewById(R.id.k4);
        typeView = (TextView) convertView.findViewById(R.id.axx);
        imageView = (ImageView) convertView.findViewById(R.id.m);
        titleView = (TextView) convertView.findViewById(R.id.bt);
        rootView.setOnClickListener(clickListener);
    }

    public final void bindData(ArticleInfo.RelatedNews news2, long groupId) {
        // A null item is ignored, and the holder keeps its previous binding.
        if (news2 == null) {
            return;
        }
        relatedNews = news2;
        this.groupId = groupId;
        // Ad state is reset on each bind, so a reused holder does not keep the previous item's ad
        // flag or spread data.
        isAd = false;
        spreadBean = null;
        // type 2007 carries an ad entry in info
        if (relatedNews != null && relatedNews.type == 2007 && relatedNews.info != null) {
            isAd = true;
            spreadBean = relatedNews.info;
        }
        if (isAd) {
            initTypeColor();
            applyTypeColor(AppData.isNightMode());
            if (relatedNews != null) {
                this.titleView.setText(spreadBean.title);
                this.typeView.setVisibility(View.VISIBLE);
                AdStats.setTextOrHide(this.spreadBean.label, this.typeView);
            }
            applyFontSize();
            refreshTheme();
            if (this.rootView instanceof VisibilityDetectableView) {
                VisibilityDetectableView vdv = (VisibilityDetectableView)this.rootView;
                vdv.setOnVisibilityChangedListener(new RelatedVisibilityListener(this));
                // The visible area runs from the status bar height plus dimension j4 down to the
                // long side less dimension j6, across the full short side. For example, a long
                // side of 1920, a status bar of 60, j4 of 100 and j6 of 120 give Rect(0, 160,
                // shortSide, 1800).
                int maxY = LayoutUtils.getLongSide() - this.context.getResources().getDimensionPixelOffset(R.dimen.j6);
                int minY = LayoutUtils.getStatusBarHeight(this.context) + this.context.getResources().getDimensionPixelOffset(R.dimen.j4);
                vdv.setContainerRect(new Rect(0, minY, LayoutUtils.getShortSide(), maxY));
            }

            return;
        }
        else if (relatedNews.groupId > 0) {

            initTypeColor();
            applyTypeColor(AppData.isNightMode());
            if (relatedNews != null) {
                this.titleView.setText(relatedNews.title);
                if (this.typeView != null && !StringUtils.isEmpty(relatedNews.typeName)) {
                    this.typeView.setText(relatedNews.typeName);
                    this.typeView.setVisibility(View.VISIBLE);
                }
            }
            applyFontSize();
            refreshTheme();
            return;
        }

    }

    /**
     * An empty typeColorNight falls back to the day colour; Color.parseColor throws on a
     * malformed value.
     */
    private void initTypeColor() {
        if (!StringUtils.isEmpty(relatedNews.typeColor)) {
            // Half a dip converted to pixels and truncated to int: density 3 gives 1px, while
            // density 1 gives 0.
            strokeWidth = (int) ViewUtils.dipToPx(context, 0.5F);
            dayTypeColor = Color.parseColor(relatedNews.typeColor);
            nightTypeColor = StringUtils.isEmpty(relatedNews.typeColorNight) ? dayTypeColor : Color.parseColor(relatedNews.typeColorNight);
            hasTypeColor = true;
        }
        else {
            hasTypeColor = false;
        }
    }

    private void applyTypeColor(boolean isNightMode) {
        if (this.typeView != null) {
            if (hasTypeColor) {
                int color = isNightMode ? nightTypeColor : dayTypeColor;
                ((GradientDrawable)this.typeView.getBackground().mutate()).setStroke(strokeWidth, color);
                this.typeView.setTextColor(color);
            }
        }
    }


    private void applyFontSize() {
        // Any setting outside 0..3 falls back to index 0; a stored 5, for example, yields
        // FONT_SIZES[0] = 16.
        int position = CloudUploadSettings.getInstance(MainProcessApp.getAppContext()).fontSize.getValue().intValue();
        if (position < 0 || position > 3) {
            position = 0;
        }
        this.titleView.setTextSize(FONT_SIZES[position]);
    }

    public final void refreshTheme() {
        // Repaints only when AppData's night mode differs from the last applied value.
        if (this.nightMode == AppData.isNightMode()) {
            return;
        }
        this.nightMode = AppData.isNightMode();
        boolean isNightMode = this.nightMode;
        if (lastClickTime > 0) {
            titleView.setTextColor(resources.getColor(R.color.re));
        }
        else {
            titleView.setTextColor(resources.getColor(R.color.qy));
        }
        // Without a type colour, the label gets background e1 and text colour s7 instead of a
        // tinted stroke.
        if (hasTypeColor) {
            applyTypeColor(isNightMode);
        }
        else if (this.typeView != null) {
            this.typeView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.e1));
            this.typeView.setTextColor(context.getResources().getColor(R.color.s7));
        }
        imageView.setImageResource(R.color.f4);
    }


    public final void reportRelatedShow() {
        if (this.reported) {
            return;
        }
        // With no bound item, the event carries an empty group id.
        String groupIdText = this.relatedNews == null ? "" : String.valueOf(this.relatedNews.groupId);
        (new ShowEvent()).page_id(this.pageId).obj_id("content_related").obj_text(this.objText).group_id(groupIdText).demand_id("101490").report();
        this.reported = true;
    }

    /**
     * Reports on every in-screen callback, with no once-only flag; it uses the global current page
     * id rather than pageId, and it saves the spread after the report.
     */
    final void reportAdShow(boolean isInScreen) {
        if (isInScreen) {
            ShowEvent event = new ShowEvent();
            event.page_id(GlobalStatManager.getCurPageId()).obj_id("ad_detail_related").group_id("" + this.groupId).addSingleParam("content_type", "pgc_article").log_pb(this.logPb).demand_id("103948");
            AdStats.addAdParams(event, this.spreadBean);
            event.report();
            AdStats.saveSpread(this.spreadBean);
        }

    }
}
