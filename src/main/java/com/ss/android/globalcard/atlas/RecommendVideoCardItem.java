/*
 * Binds a compact recommended-video feed card: title, a small fixed-size cover from the first
 * image, duration, a dislike icon, the feature and feed labels, and a header or footer spacer
 * chosen from the neighbouring blank types. createHolder builds a holder whose lookups fill fields
 * inherited from FeedPgcLabelHolder, and the inherited bindFeatureLabel and bindFeedLabels helpers
 * read them. attached and localRefresh rebind only the feature label. availableWidth sizes the
 * label row against the cover width.
 */
package com.ss.android.globalcard.atlas;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.cell.thread.FeedPgcLabelAdapter;
import com.ss.android.globalcard.simplemodel.pgc.FeedRecommendVideoModel;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.utils.touch.TouchAreaUtils;
import com.bytedance.common.utility.ViewUtils;

public final class RecommendVideoCardItem extends FeedPgcLabelAdapter<FeedRecommendVideoModel> {
    public RecommendVideoCardItem(FeedRecommendVideoModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
        // Click settings are applied once per item, before the first bind.
        setDisableDoubleClick(true);
        setMinClickInterval(800);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new RecommendVideoCardViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position) {
        // The base bind runs first; the guard below only protects this subclass's own views, so a
        // null model or another holder type still gets the base bind.
        super.bindView(viewHolder, position);
        if (viewHolder == null || mModel == null || !(viewHolder instanceof RecommendVideoCardViewHolder)) {
            return;
        }

        RecommendVideoCardViewHolder holder = ((RecommendVideoCardViewHolder) viewHolder);
        holder.titleText.setText(mModel.title);

        if (mModel.imageList != null && !mModel.imageList.isEmpty()) {
            // The 113 dp cover width is also subtracted in availableWidth, which converts it with
            // dpToPx rather than dpToPxAdaptive.
            final int coverWidth = 113;
            final int coverHeight = 74;
            ViewUtils.setViewVisibility(holder.coverImage, View.VISIBLE);
            // Only the first image is used; the emptiness check above guarantees index 0 exists.
            final ImageUrlBean image = mModel.imageList.get(0);
            GlobalCardModuleCallbacks.getDisplayCallback().displayImage(holder.coverImage, image.url, LayoutUtils.dpToPxAdaptive(coverWidth), LayoutUtils.dpToPxAdaptive(coverHeight));
            // The top-article icon is shown only when a cover exists; with no image it is
            // hidden.
            if (mModel.motorTopArticle) {
                ViewUtils.setViewVisibility(holder.topArticleIcon, View.VISIBLE);
            } else {
                ViewUtils.setViewVisibility(holder.topArticleIcon, View.GONE);
            }
        } else {
            ViewUtils.setViewVisibility(holder.coverImage, View.GONE);
            ViewUtils.setViewVisibility(holder.topArticleIcon, View.GONE);
        }

        // A zero or negative duration clears the text but leaves the view visible, unlike the
        // large card, which hides it.
        if (mModel.videoDuration > 0) {
            holder.durationText.setText(FeedRecommendVideoModel.secondsToTimer(mModel.videoDuration));
        } else {
            holder.durationText.setText("");
        }

        // The dislike icon shares the item click listener, and expandTouchArea is given itemView
        // as the parent for the icon's touch area.
        if (mModel.motorDislikeInfoBean != null && mModel.motorDislikeInfoBean.showDislike) {
            ViewUtils.setViewVisibility(holder.iconView, View.VISIBLE);
            holder.iconView.setOnClickListener(getOnItemClickListener());
            TouchAreaUtils.expandTouchArea(holder.iconView, holder.itemView);
        } else {
            ViewUtils.setViewVisibility(holder.iconView, View.GONE);
        }

        bindFeatureLabel(holder);
        bindFeedLabels(holder);

        // The header shows only when both this card and the next have blank type 0; a nonzero type
        // on either side shows the footer. Both views are set in each branch because holders are
        // recycled.
        if (getCurBlankType() == 0 && getNextBlankType() == 0) {
            ViewUtils.setViewVisibility(holder.headerView, View.VISIBLE);
            ViewUtils.setViewVisibility(holder.footerView, View.GONE);
        } else {
            ViewUtils.setViewVisibility(holder.headerView, View.GONE);
            ViewUtils.setViewVisibility(holder.footerView, View.VISIBLE);
        }
        holder.itemView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public int getViewType() {
        return ViewTypes.FEED_RECOMMEND_VIDEO_SMALL;
    }

    @Override
    public void attached(RecyclerView.ViewHolder viewHolder) {
        // On attach, only the feature label is refreshed after the base attach; every other view
        // keeps what bindView set.
        super.attached(viewHolder);
        if (viewHolder == null || !(viewHolder instanceof RecommendVideoCardViewHolder) || mModel == null) {
            return;
        }
        final RecommendVideoCardViewHolder holder = (RecommendVideoCardViewHolder) viewHolder;
        bindFeatureLabel(holder);
    }

    @Override
    protected int availableWidth(View labelView) {
        // Label width is the short screen side minus three 15 dp paddings and the 113 dp cover,
        // and another 17 dp (12 margin plus 5 icon) when labelView is visible. E.g. at density 3
        // with a 1080 px short side: 1080 - 135 - 339 = 606 px, or 606 - 51 = 555 px with the
        // label shown.
        int containerPadding = LayoutUtils.dpToPx(15);
        int iconMarginRight = LayoutUtils.dpToPx(12);
        int iconWidth = LayoutUtils.dpToPx(5);
        int labelAvailableWidth = LayoutUtils.getShortSide() - containerPadding * 3 - LayoutUtils.dpToPx(113);

        if (ViewUtils.isVisible(labelView)) {
            return labelAvailableWidth - (iconMarginRight + iconWidth);
        }

        return labelAvailableWidth;
    }

    @Override
    protected void localRefresh(int localImageType, RecyclerView.ViewHolder holder) {
        super.localRefresh(localImageType, holder);
        if (!(holder instanceof RecommendVideoCardViewHolder)) {
            return;
        }
        // Refresh types 100 and 103 rebind the feature label; any other type gets only the base
        // refresh.
        switch (localImageType) {
            case 100:
            case 103:
                bindFeatureLabel(holder);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uu;
    }

    /**
     * Holder for the compact card; it fills the label fields inherited from FeedPgcLabelHolder and
     * adds its own cover, duration and top-article views, with each lookup done once per inflated
     * view.
     */
    public static final class RecommendVideoCardViewHolder extends FeedPgcLabelHolder {

        SimpleDraweeView coverImage;
        TextView durationText;

        ImageView topArticleIcon;


        public RecommendVideoCardViewHolder(View itemView) {
            super(itemView);

            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.b01);
            durationText = (TextView) itemView.findViewById(R.id.b02);
            titleText = (TextView) itemView.findViewById(R.id.b03);
            featureImage = (SimpleDraweeView) itemView.findViewById(R.id.ap0);
            hotLabel = (TextView) itemView.findViewById(R.id.ap5);
            sourceText = (TextView) itemView.findViewById(R.id.ap2);
            commentText = (TextView) itemView.findViewById(R.id.ap3);
            timeText = (TextView) itemView.findViewById(R.id.ap4);
            autoLabelText = (TextView) itemView.findViewById(R.id.ap6);
            wordsLayout = (LinearLayout) itemView.findViewById(R.id.aos);
            feedLabelContainer = itemView.findViewById(R.id.azm);
            titleMoreText = (TextView) itemView.findViewById(R.id.aot);
            iconView = (ImageView) itemView.findViewById(R.id.abb);
            footerView = itemView.findViewById(R.id.t3);
            headerView = itemView.findViewById(R.id.abh);

            topArticleIcon = (ImageView) itemView.findViewById(R.id.azn);
        }

    }
}
