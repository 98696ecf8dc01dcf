/*
 * Binds a feed article to a card with its title, a fixed-size side cover, a top tag for pinned
 * articles, the shared label row, an optional dislike icon and a top or bottom spacer.
 * FeedArticleSideImageHolder resolves its views once, and bindView refills them from mModel on
 * each bind. attached and localRefresh rebind only the feature label. availableWidth gives the
 * base class the width left beside the cover, subtracting the icon space when the given view is
 * visible.
 */
package com.ss.android.globalcard.atlas;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.cell.thread.FeedPgcLabelAdapter;
import com.ss.android.globalcard.simplemodel.pgc.FeedArticleModel;
import com.ss.android.utils.touch.TouchAreaUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.feed.type.ViewTypes;

public final class FeedArticleSideImageCard extends FeedPgcLabelAdapter<FeedArticleModel> {

    public FeedArticleSideImageCard(FeedArticleModel model, boolean isFullSpan) {
        super(model, isFullSpan);
        // Double clicks are disabled and the minimum click interval is set to 800 in the base
        // class.
        setDisableDoubleClick(true);
        setMinClickInterval(800L);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new FeedArticleSideImageHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position) {
        // Base binding comes first and runs even when the guard below then returns early.
        super.bindView(holder, position);
        if (holder == null || mModel == null || !(holder instanceof FeedArticleSideImageHolder))
            return;
        FeedArticleSideImageHolder vh = (FeedArticleSideImageHolder) holder;
        vh.textView.setText(mModel.title);
        if (mModel.imageList != null && !mModel.imageList.isEmpty()) {
            ViewUtils.setViewVisibility(vh.cover, View.VISIBLE);
            // Only the first entry of imageList is used.
            ImageUrlBean bean = mModel.imageList.get(0);
            // The image is requested at 113 x 74 dp through dpToPxAdaptive; the cover view itself
            // is not resized here.
            GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(vh.cover, bean.url, LayoutUtils.dpToPxAdaptive(113.0f), LayoutUtils.dpToPxAdaptive(74.0f));
            // The top tag is shown only when a cover exists. With no image it is hidden.
            if (mModel.motorTopArticle) {
                ViewUtils.setViewVisibility(vh.topTag, View.VISIBLE);
            } else {
                ViewUtils.setViewVisibility(vh.topTag, View.GONE);
            }
        } else {
            // Both views are hidden together so a recycled holder keeps no stale cover or tag.
            ViewUtils.setViewVisibility(vh.cover, View.GONE);
            ViewUtils.setViewVisibility(vh.topTag, View.GONE);
        }
        // The dislike icon needs a non-null bean with showDislike true; it then shares the item
        // listener and gets a widened touch area.
        if (mModel.motorDislikeInfoBean != null && mModel.motorDislikeInfoBean.showDislike) {
            ViewUtils.setViewVisibility(vh.iconView, View.VISIBLE);
            vh.iconView.setOnClickListener(getOnItemClickListener());
            TouchAreaUtils.expandTouchArea(vh.iconView, vh.itemView);
        } else {
            ViewUtils.setViewVisibility(vh.iconView, View.GONE);
        }
        bindFeatureLabel((RecyclerView.ViewHolder) vh);
        bindFeedLabels(vh);
        // The header spacer shows only when the current and next blank types are both 0; otherwise
        // the footer spacer shows instead.
        if (getCurBlankType() == 0 && getNextBlankType() == 0) {
            ViewUtils.setViewVisibility(vh.headerView, View.VISIBLE);
            ViewUtils.setViewVisibility(vh.footerView, View.GONE);
        } else {
            ViewUtils.setViewVisibility(vh.headerView, View.GONE);
            ViewUtils.setViewVisibility(vh.footerView, View.VISIBLE);
        }
        vh.itemView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public final void attached(RecyclerView.ViewHolder holder) {
        super.attached(holder);
        if (holder != null && holder instanceof FeedArticleSideImageHolder && mModel != null) {
            bindFeatureLabel((FeedArticleSideImageHolder) holder);
        }
    }

    @Override
    public final int getViewType() {
        return ViewTypes.FEED_ARTICLE_SIDE_IMAGE;
    }

    // Screen width minus three margins and the side image, minus the icon space when the view is visible
    @Override
    protected final int availableWidth(View view) {
        // With a 1080 px short side at three pixels per dp, margins total 135 and the image 339,
        // leaving 606; a visible view subtracts 36 plus 15, giving 555.
        int pageH = LayoutUtils.dpToPx(15.0f);
        int iconMargin = LayoutUtils.dpToPx(12.0f);
        int iconWidth = LayoutUtils.dpToPx(5.0f);
        int buttonWidth = LayoutUtils.getShortSide() - pageH * 3 - LayoutUtils.dpToPx(113.0f);
        if (ViewUtils.isViewVisible(view)) return buttonWidth - (iconMargin + iconWidth);
        return buttonWidth;
    }

    @Override
    protected final void localRefresh(int minorChange, RecyclerView.ViewHolder holder) {
        super.localRefresh(minorChange, holder);
        if (!(holder instanceof FeedArticleSideImageHolder)) {
            return;
        }
        // Codes 100 and 103 rebind the feature label; any other code ends after the base refresh.
        if (minorChange == 100 || minorChange == 103) {
            bindFeatureLabel(holder);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.ul;
    }

    /**
     * Adds cover and topTag to the inherited label fields; every view is looked up once in the
     * constructor.
     */
    public static final class FeedArticleSideImageHolder extends FeedPgcLabelHolder {

        SimpleDraweeView cover;
        ImageView topTag;

        public FeedArticleSideImageHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.azl);
            topTag = (ImageView) itemView.findViewById(R.id.azn);
            textView = (TextView) itemView.findViewById(R.id.azk);
            featureImage = (SimpleDraweeView) itemView.findViewById(R.id.aod);
            hotLabel = (TextView) itemView.findViewById(R.id.aoh);
            sourceText = (TextView) itemView.findViewById(R.id.aoe);
            commentText = (TextView) itemView.findViewById(R.id.aof);
            timeText = (TextView) itemView.findViewById(R.id.aog);
            autoLabelText = (TextView) itemView.findViewById(R.id.aoi);
            wordsLayout = (LinearLayout) itemView.findViewById(R.id.aos);
            feedLabelContainer = itemView.findViewById(R.id.azm);
            titleMoreText = (TextView) itemView.findViewById(R.id.aot);
            iconView = (ImageView) itemView.findViewById(R.id.abb);
            footerView = itemView.findViewById(R.id.t3);
            headerView = itemView.findViewById(R.id.abh);
        }
    }
}
