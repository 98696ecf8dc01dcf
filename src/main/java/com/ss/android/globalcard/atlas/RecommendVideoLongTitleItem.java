/*
 * Feed card for one recommended video, built on FeedPgcLabelAdapter with its own layout and
 * holder. bindView first runs the base bind, then fills title, cover, duration, dislike icon and
 * labels, and picks header or footer from the blank types. attached and localRefresh bind only the
 * feature label again, so the comment row can update without a full bind. Clicks on the item and
 * the dislike icon both go to the adapter's item click listener.
 */
package com.ss.android.globalcard.atlas;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.cell.thread.FeedPgcLabelAdapter;
import com.ss.android.globalcard.simplemodel.pgc.FeedRecommendVideoModel;
import com.ss.android.utils.touch.TouchAreaUtils;

/**
 * Feed card for a recommended video: cover, duration, title, dislike icon, comment and source
 * rows.
 */
public final class RecommendVideoLongTitleItem extends FeedPgcLabelAdapter<FeedRecommendVideoModel> {
    public RecommendVideoLongTitleItem(FeedRecommendVideoModel model, boolean showPgc) {
        // Repeated taps on the card are ignored, and clicks closer than 800 ms apart are dropped.
        super(model, showPgc);
        //去掉feed上频繁点击效果
        setDisableDoubleClick(true);
        setMinClickInterval(800);
    }

    @Override
    protected final int getLayoutId() {
        // The layout has to contain every id that RecommendVideoHolder looks up, or those fields
        // stay null.
        return R.layout.uv;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View root) {
        // Each holder made here is a RecommendVideoHolder; the instanceof checks guard against
        // holders from anywhere else.
        return new RecommendVideoHolder(root);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position) {
        // The base bind runs first; the lines below then override the views this card owns.
        super.bindView(holder, position);

        // With no holder or model, only the base bind has run and none of this card's views
        // change.
        if (holder == null || mModel == null) {
            return;
        }
        // Only this card's own holder has the cover, duration and top-article views used below.
        if (!(holder instanceof RecommendVideoHolder)) {
            return;
        }
        final RecommendVideoHolder viewHolder = (RecommendVideoHolder) holder;
        viewHolder.titleText.setText(mModel.title);

        // With no images the cover and the top-article icon are hidden.
        if (mModel.imageList == null || mModel.imageList.isEmpty()) {
            ViewUtils.setViewVisibility(viewHolder.coverImage, View.GONE);
            ViewUtils.setViewVisibility(viewHolder.topArticleIcon, View.GONE);
        } else {
            ViewUtils.setViewVisibility(viewHolder.coverImage, View.VISIBLE);
            // Only the first image is shown, requested at a 113 x 74 dp box.
            ImageUrlBean imageUrlBean = mModel.imageList.get(0);
            // The URL comes from the first image bean; the size is converted from dp with the
            // adaptive helper before the request.
            GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(viewHolder.coverImage, imageUrlBean.url,
                    LayoutUtils.dpToPxAdaptive(113.0F), LayoutUtils.dpToPxAdaptive(74.0F));

            // The top-article icon shows only when images exist and motorTopArticle is set; with
            // no images it is always hidden.
            if (mModel.motorTopArticle) {
                ViewUtils.setViewVisibility(viewHolder.topArticleIcon, View.VISIBLE);
            } else {
                ViewUtils.setViewVisibility(viewHolder.topArticleIcon, View.GONE);
            }
        }
        // A zero or negative duration clears the text, so a recycled view shows no stale time.
        if (mModel.videoDuration > 0) {
            // The seconds value is turned into display text by secondsToTimer.
            viewHolder.durationText.setText(FeedRecommendVideoModel.secondsToTimer(mModel.videoDuration));
        } else {
            viewHolder.durationText.setText("");
        }

        // The dislike icon shares the item click listener, and its touch area is grown inside the
        // item view.
        if (mModel.motorDislikeInfoBean != null && mModel.motorDislikeInfoBean.showDislike) {
            ViewUtils.setViewVisibility(viewHolder.iconView, View.VISIBLE);
            viewHolder.iconView.setOnClickListener(getOnItemClickListener());
            TouchAreaUtils.expandTouchArea(viewHolder.iconView, viewHolder.itemView);
        } else {
            ViewUtils.setViewVisibility(viewHolder.iconView, View.GONE);
        }

        // The feature label row goes before the feed labels, both bound by the base adapter.
        bindFeatureLabel(viewHolder);
        bindFeedLabels(viewHolder);
        // The header shows only when the current and next blank types are both 0; otherwise the
        // footer shows.
        if (this.getCurBlankType() == 0 && this.getNextBlankType() == 0) {
            // Example: current blank type 0 and next 1 shows the footer and hides the header.
            ViewUtils.setViewVisibility(viewHolder.headerView, View.VISIBLE);
            ViewUtils.setViewVisibility(viewHolder.footerView, View.GONE);
        } else {
            ViewUtils.setViewVisibility(viewHolder.headerView, View.GONE);
            ViewUtils.setViewVisibility(viewHolder.footerView, View.VISIBLE);
        }

        // The item click listener is set last, after every view of the row has been bound.
        holder.itemView.setOnClickListener(getOnItemClickListener());
    }

    /**
     * Holder that looks up this layout's views, both its own cover, duration and top-article
     * fields and the label fields inherited from FeedPgcLabelHolder.
     */
    public final static class RecommendVideoHolder extends FeedPgcLabelHolder {
        ImageView topArticleIcon;
        SimpleDraweeView coverImage;
        TextView durationText;

        public RecommendVideoHolder(View view) {
            super(view);
            //处理视频相关
            coverImage = view.findViewById(R.id.b01);
            durationText = view.findViewById(R.id.b02);
            // titleText and the fields after it are declared in FeedPgcLabelHolder; they are
            // assigned here from this layout's ids.
            titleText = view.findViewById(R.id.b03);
            featureImage = view.findViewById(R.id.ap0);
            hotLabel = view.findViewById(R.id.ap5);
            sourceText = view.findViewById(R.id.ap2);
            commentText = view.findViewById(R.id.ap3);
            timeText = view.findViewById(R.id.ap4);
            autoLabelText = view.findViewById(R.id.ap6);
            wordsLayout = view.findViewById(R.id.aos);
            feedLabelContainer = view.findViewById(R.id.azm);
            titleMoreText = view.findViewById(R.id.aot);
            iconView = view.findViewById(R.id.abb);
            footerView = view.findViewById(R.id.t3);
            headerView = view.findViewById(R.id.abh);
            topArticleIcon = view.findViewById(R.id.azn);
        }
    }

    @Override
    public final void attached(RecyclerView.ViewHolder holder) {
        // The comment row is bound again each time the view is attached, so its count stays
        // current.
        super.attached(holder);
        if (holder != null && holder instanceof RecommendVideoHolder && mModel != null) {
            bindFeatureLabel((RecommendVideoHolder) holder);
        }
    }

    @Override
    protected final void localRefresh(int type, RecyclerView.ViewHolder viewHolder) {
        super.localRefresh(type, viewHolder);
        if (!(viewHolder instanceof RecommendVideoHolder)) {
            return;
        }
        // Only payload types 100 and 103 refresh the comment row.
        if (type == 100 || type == 103) {
            bindFeatureLabel(viewHolder);
        }
    }

    @Override
    public final int getViewType() {
        // The view type ties this card to RECOMMEND_VIDEO, so the list reuses its holders only for
        // cards of that type.
        return ViewTypes.RECOMMEND_VIDEO;
    }
}
