/*
 * Binds an article model into a row of images under a title, on top of the label adapter base,
 * which supplies the holder fields and the label binding. The holder created here maps the
 * layout's views into those shared fields. bindView fills them from mModel after the base bind.
 * attached and localRefresh for payloads 100 and 103 rebind only the feature label. The image row
 * is rebuilt from scratch on every bind: one weighted drawee view per non-null image, each
 * requested at a third of the screen's usable width.
 */
package com.ss.android.globalcard.atlas;

import com.ss.android.feed.type.ViewTypes;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.cell.thread.FeedPgcLabelAdapter;
import com.ss.android.globalcard.simplemodel.pgc.FeedArticleModel;
import com.ss.android.image.FrescoUtils;
import com.ss.android.utils.touch.TouchAreaUtils;

/**
 * Description:车系pgc内容文章图集三图
 */
public final class FeedArticleImagesItem extends FeedPgcLabelAdapter<FeedArticleModel> {
    public FeedArticleImagesItem(FeedArticleModel model, boolean isShowLastDivider) {
        super(model, isShowLastDivider);
        // Double clicks are turned off and an 800 ms minimum click interval is set on the base
        // item.
        setDisableDoubleClick(true);
        setMinClickInterval(800L);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ImagesHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder t, int position) {
        super.bindView(t, position);
        // When the holder is of another type or the model is null, this returns after the base
        // bind, so these views keep their earlier contents.
        if (t == null || mModel == null || !(t instanceof ImagesHolder)) {
            return;
        }
        ImagesHolder holder = (ImagesHolder) t;
        //标题
        holder.titleText.setText(mModel.title);

        //图片
        if (mModel.imageList == null || mModel.imageList.isEmpty()) {
            //没有图片
            ViewUtils.setVisibility(holder.imageContainer, View.GONE);
        } else {
            // Existing children are removed first; otherwise a second bind of the same holder
            // would append another set of images.
            holder.imageContainer.removeAllViews();
            ViewUtils.setVisibility(holder.imageContainer, View.VISIBLE);
            // Usable width is the screen's short side minus 15dp margins on both sides and two 5dp
            // gaps. For example, a 1080 px short side at density 3 gives 1080 − 90 − 30 = 960, so
            // each image is 320 px wide and 320 × 70 / 105 ≈ 213 px tall.
            int availableWidth = LayoutUtils.getShortSide() - LayoutUtils.dpToPx(15) * 2 - LayoutUtils.dpToPx(5) * 2;
            int imageWidth = availableWidth / 3;
            int imageHeight = (int) (imageWidth * 70f / 105);
            // Only the height is derived here. It matches the per-image height, so each child's
            // MATCH_PARENT height resolves to it.
            LayoutUtils.setLayoutSize(holder.imageContainer, -100, imageHeight);
            int count = mModel.imageList.size();
            // Every image in the list gets a view, not only three. With width 0 and weight 1 each
            // takes an equal share, so more images make each view narrower, while each is still
            // requested at imageWidth.
            for (int i = 0; i < count; i++) {
                ImageUrlBean bean = mModel.imageList.get(i);
                if (bean == null) {
                    continue;
                }
                // A zero corner radius keeps the corners square. The rounding params are used to
                // draw a 0.5 border in the same color as the placeholder.
                RoundingParams roundingParams = RoundingParams.fromCornersRadius(0);
                roundingParams.setBorder(holder.imageContainer.getResources().getColor(R.color.dq), 0.5f);
                roundingParams.setRoundAsCircle(false);
                //创建hierarchy
                GenericDraweeHierarchy simpleHierarchy = GenericDraweeHierarchyBuilder.newInstance(holder.imageContainer.getContext().getResources())
                        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .setPlaceholderImage(new ColorDrawable(ContextCompat.getColor(holder.imageContainer.getContext(), R.color.dq)))
                        .setRoundingParams(roundingParams)
                        .build();

                // Each image gets its own view and hierarchy, center-cropped over a solid
                // placeholder color.
                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(holder.imageContainer.getContext());
                simpleDraweeView.setHierarchy(simpleHierarchy);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1f;
                holder.imageContainer.addView(simpleDraweeView, layoutParams);
                GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(simpleDraweeView, bean.url, imageWidth, imageHeight);
            }
        }

        //更多按钮
        if (mModel.motorDislikeInfoBean != null && mModel.motorDislikeInfoBean.showDislike) {
            // The more button shows only when the dislike info asks for it. Its touch area is
            // widened within itemView, and it uses the card's click listener.
            ViewUtils.setVisibility(holder.iconView, View.VISIBLE);
            holder.iconView.setOnClickListener(getOnItemClickListener());
            TouchAreaUtils.expandTouchArea(holder.iconView, holder.itemView);
        } else {
            ViewUtils.setVisibility(holder.iconView, View.GONE);
        }

        // Both label steps come from the base adapter and read the fields assigned in the
        // ImagesHolder constructor.
        bindFeatureLabel(holder);
        //车系标签
        bindFeedLabels(holder);

        //占位View
        if (getCurBlankType() == 0
                && getNextBlankType() == 0) {
            // When both this item and the next have blank type 0, the header spacer shows. Any
            // other combination shows the footer spacer instead, so exactly one of the two is
            // visible.
            ViewUtils.setVisibility(holder.headerView, View.VISIBLE);
            ViewUtils.setVisibility(holder.footerView, View.GONE);
        } else {
            ViewUtils.setVisibility(holder.headerView, View.GONE);
            ViewUtils.setVisibility(holder.footerView, View.VISIBLE);
        }

        // The whole card shares the same listener as the more button.
        holder.itemView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public int getViewType() {
        return ViewTypes.FEED_ARTICLE_IMAGES;
    }

    @Override
    public void attached(RecyclerView.ViewHolder t) {
        super.attached(t);
        // On attach only the feature label is bound again; every other view keeps what bindView
        // set.
        if (t == null || !(t instanceof ImagesHolder) || mModel == null) {
            return;
        }
        bindFeatureLabel((ImagesHolder) t);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.un;
    }

    @Override
    protected void localRefresh(int payloadType, RecyclerView.ViewHolder viewHolder) {
        super.localRefresh(payloadType, viewHolder);
        if (!(viewHolder instanceof ImagesHolder)) {
            return;
        }
        // Payloads 100 and 103 refresh just the feature label after the base handling; other
        // payloads are left to the base.
        if (payloadType == 100 ||
                payloadType == 103) {
            bindFeatureLabel(viewHolder);
        }
    }

    /**
     * Maps the layout's view ids into the label holder's shared fields so the base binding methods
     * can reach them, and adds the image container this card fills.
     */
    public static final class ImagesHolder extends FeedPgcLabelAdapter.FeedPgcLabelHolder {
        LinearLayout imageContainer;

        public ImagesHolder(View view) {
            super(view);
            imageContainer = view.findViewById(R.id.azp);
            titleText = view.findViewById(R.id.azk);
            featureImage = view.findViewById(R.id.aod);
            hotLabel = view.findViewById(R.id.aoh);
            sourceText = view.findViewById(R.id.aoe);
            commentText = view.findViewById(R.id.aof);
            timeText = view.findViewById(R.id.aog);
            autoLabelText = view.findViewById(R.id.aoi);
            iconView = view.findViewById(R.id.abb);
            wordsLayout = view.findViewById(R.id.aos);
            feedLabelContainer = view.findViewById(R.id.azm);
            titleMoreText = view.findViewById(R.id.aot);
            footerView = view.findViewById(R.id.t3);
            headerView = view.findViewById(R.id.abh);
        }
    }
}
