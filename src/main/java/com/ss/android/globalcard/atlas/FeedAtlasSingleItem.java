/*
 * Renders a feed card with an atlas title and one cover taken from the first image. It also shows
 * a picture-count badge, a pinned marker, a dislike icon, feature and feed labels, and a header or
 * footer spacer. bindView runs the base binding first and then sets each view's visibility from
 * the model. Each visibility it sets has both a show and a hide branch, so a recycled holder is
 * reset on each bind. attached and localRefresh rebind only the feature label, the latter for
 * payloads 100 and 103.
 */
package com.ss.android.globalcard.atlas;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.cell.thread.FeedPgcLabelAdapter;
import com.ss.android.globalcard.simplemodel.pgc.FeedAtlasModel;
import com.ss.android.globalcard.util.SpanTextHelper;
import com.ss.android.utils.touch.TouchAreaUtils;

/**
 * 单个图片的图文feed
 */
public final class FeedAtlasSingleItem extends FeedPgcLabelAdapter<FeedAtlasModel> {

    public FeedAtlasSingleItem(FeedAtlasModel model, boolean isShowNegative) {
        super(model, isShowNegative);
        // Sets the base adapter to disable double clicks and to require at least 800 ms between
        // clicks on this card.
        setDisableDoubleClick(true);
        setMinClickInterval(800L);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View itemView) {
        return new SingleAtlasViewHolder(itemView);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position) {
        super.bindView(holder, position);
        // The base bind runs before this guard, so a foreign holder or a null model still receives
        // the base binding.
        if (holder == null || mModel == null || !(holder instanceof SingleAtlasViewHolder)) {
            return;
        }
        SingleAtlasViewHolder singleAtlasViewHolder = (SingleAtlasViewHolder) holder;
        singleAtlasViewHolder.titleText.setText(mModel.title);
        // The pin icon shows only with a cover image; with an empty list it is hidden.
        if (mModel.imageList != null && !mModel.imageList.isEmpty()) {
            ViewUtils.setViewVisibility(singleAtlasViewHolder.coverImage, View.VISIBLE);
            ImageUrlBean imageBean = mModel.imageList.get(0);
            // Only the first image is shown, requested at 113 by 74 dp through the adaptive
            // conversion regardless of the picture's own dimensions.
            GlobalCardModuleCallbacks.getDisplayCallback().displayImage(singleAtlasViewHolder.coverImage, imageBean.url, LayoutUtils.dpToPxAdaptive(113.0f), LayoutUtils.dpToPxAdaptive(74.0f));
            // Inside the cover branch the marker follows motorTopArticle, and both branches set it
            // so a recycled holder cannot keep the previous card's marker.
            if (mModel.motorTopArticle) {
                ViewUtils.setViewVisibility(singleAtlasViewHolder.topArticleIcon, View.VISIBLE);
            } else {
                ViewUtils.setViewVisibility(singleAtlasViewHolder.topArticleIcon, View.GONE);
            }
        } else {
            ViewUtils.setViewVisibility(singleAtlasViewHolder.coverImage, View.GONE);
            ViewUtils.setViewVisibility(singleAtlasViewHolder.topArticleIcon, View.GONE);
        }
        // The badge appears only for a positive count; zero or a negative count hides it. For a
        // count of 12, the string "12" goes to formatPicCount and its result becomes the badge
        // text.
        if (mModel.galleryImageCount > 0) {
            ViewUtils.setViewVisibility(singleAtlasViewHolder.galleryCountView, View.VISIBLE);
            String countText = SpanTextHelper.formatPicCount(String.valueOf(mModel.galleryImageCount));
            singleAtlasViewHolder.galleryCountView.setText(countText);
        } else {
            ViewUtils.setViewVisibility(singleAtlasViewHolder.galleryCountView, View.GONE);
        }

        // The dislike icon appears only when dislike info exists with showDislike set; it shares
        // the item click listener and is passed with the item view to TouchAreaUtils.
        if (mModel.motorDislikeInfoBean != null && mModel.motorDislikeInfoBean.showDislike) {
            ViewUtils.setViewVisibility(singleAtlasViewHolder.iconView, View.VISIBLE);
            singleAtlasViewHolder.iconView.setOnClickListener(getOnItemClickListener());
            TouchAreaUtils.expandTouchArea(singleAtlasViewHolder.iconView, singleAtlasViewHolder.itemView);
        } else {
            ViewUtils.setViewVisibility(singleAtlasViewHolder.iconView, View.GONE);
        }

        /*绑定标签feature数据*/
        bindFeatureLabel(singleAtlasViewHolder);
        /*绑定（源、评论，时间，自动标签）标签*/
        bindFeedLabels(singleAtlasViewHolder);
        // The header shows only when both the current and the next blank types are 0; if either
        // one is nonzero, the footer shows instead.
        if (getCurBlankType() == 0 && getNextBlankType() == 0) {
            ViewUtils.setViewVisibility(singleAtlasViewHolder.headerView, View.VISIBLE);
            ViewUtils.setViewVisibility(singleAtlasViewHolder.footerView, View.GONE);
        } else {
            ViewUtils.setViewVisibility(singleAtlasViewHolder.headerView, View.GONE);
            ViewUtils.setViewVisibility(singleAtlasViewHolder.footerView, View.VISIBLE);
        }

        // The whole card uses the same click listener, under the click limits set in the
        // constructor.
        singleAtlasViewHolder.itemView.setOnClickListener(getOnItemClickListener());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.uq;
    }


    @Override
    public int getViewType() {
        return ViewTypes.FEED_ATLAS_SINGLE;
    }


    @Override
    public void attached(RecyclerView.ViewHolder holder) {
        super.attached(holder);
        // On each attach the feature label is rebound from the current model, because the holder
        // may have been bound earlier.
        if (holder == null || !(holder instanceof SingleAtlasViewHolder) || mModel == null) {
            return;
        }

        SingleAtlasViewHolder atlasViewHolder = (SingleAtlasViewHolder) holder;
        bindFeatureLabel(atlasViewHolder);
    }

    @Override
    protected void localRefresh(int payload, RecyclerView.ViewHolder holder) {
        // The base refresh handles the payload first, and this override adds only the
        // feature-label rebind.
        super.localRefresh(payload, holder);

        if (!(holder instanceof SingleAtlasViewHolder)) {
            return;
        }
        switch (payload) {
            // Payloads 100 and 103 redraw only the feature label; any other value leaves this
            // card's views unchanged.
            case 100:
            case 103:
                bindFeatureLabel(holder);
                break;
            default:
                break;
        }
    }


    public final static class SingleAtlasViewHolder extends FeedPgcLabelHolder {
        SimpleDraweeView coverImage;//首图
        TextView galleryCountView;//首图张数
        ImageView topArticleIcon; //置顶 标签


        public SingleAtlasViewHolder(View view) {
            // Along with its own cover, badge and marker, the constructor fills the fields
            // inherited from FeedPgcLabelHolder, so each id must exist in the layout returned by
            // getLayoutId.
            super(view);
            coverImage = (SimpleDraweeView) view.findViewById(R.id.azr);
            titleText = (TextView) view.findViewById(R.id.azq);
            galleryCountView = (TextView) view.findViewById(R.id.azs);
            featureImage = (SimpleDraweeView) view.findViewById(R.id.aoj);
            hotLabel = (TextView) view.findViewById(R.id.ab9);
            sourceText = (TextView) view.findViewById(R.id.ab_);
            commentText = (TextView) view.findViewById(R.id.aok);
            timeText = (TextView) view.findViewById(R.id.aba);
            autoLabelText = (TextView) view.findViewById(R.id.aol);
            wordsLayout = (LinearLayout) view.findViewById(R.id.aos);
            feedLabelContainer = view.findViewById(R.id.azm);
            titleMoreText = (TextView) view.findViewById(R.id.aot);
            iconView = (ImageView) view.findViewById(R.id.abb);
            footerView = view.findViewById(R.id.t3);
            headerView = view.findViewById(R.id.abh);
            topArticleIcon = (ImageView) view.findViewById(R.id.azn);
        }
    }
}
