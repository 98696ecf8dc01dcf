/*
 * Renders a feed card that shows an atlas title above a row of pictures built at bind time, plus a
 * dislike icon, feature and feed labels, and a header or footer spacer. bindView runs the base
 * binding first and then rebuilds the picture row on every bind. It clears the LinearLayout, sizes
 * it to a three-way share of the screen's short side, and adds one weighted SimpleDraweeView for
 * each non-null image. attached and localRefresh both rebind only the feature label, the latter
 * for payloads 100 and 103. MultiAtlasViewHolder looks up its views by id once in its constructor,
 * so later binds reuse them.
 */
package com.ss.android.globalcard.atlas;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.cell.thread.FeedPgcLabelAdapter;
import com.ss.android.globalcard.simplemodel.pgc.FeedAtlasModel;
import com.ss.android.utils.touch.TouchAreaUtils;

public final class FeedAtlasMultiImageItem extends FeedPgcLabelAdapter<FeedAtlasModel> {

    public FeedAtlasMultiImageItem(FeedAtlasModel model, boolean isShowNegative) {
        super(model, isShowNegative);
        // Sets the base adapter to disable double clicks and to use a minimum click interval of
        // 800 ms for this card.
        setDisableDoubleClick(true);
        setMinClickInterval(800L);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View itemView) {
        return new MultiAtlasViewHolder(itemView);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position) {
        super.bindView(holder, position);
        // The base bind has already run before this guard, so a foreign holder or a null model
        // still gets the base binding.
        if (holder == null || mModel == null || !(holder instanceof MultiAtlasViewHolder)) {
            return;
        }
        MultiAtlasViewHolder multiAtlasViewHolder = (MultiAtlasViewHolder) holder;
        multiAtlasViewHolder.titleText.setText(mModel.title);
        if (mModel.imageList != null && !mModel.imageList.isEmpty()) {
            // Holders are recycled, so the previous card's pictures must be removed first;
            // otherwise each bind would append more views to the row.
            multiAtlasViewHolder.imageContainer.removeAllViews();
            ViewUtils.setViewVisibility(multiAtlasViewHolder.imageContainer, View.VISIBLE);
            // 三图平分可用宽度，宽高比 105:70
            int imageWidth = (LayoutUtils.getShortSide() - LayoutUtils.dpToPx(15.0f) * 2 - LayoutUtils.dpToPx(5.0f) * 2) / 3;
            // Continuing the example, 320 * 70 / 105 = 213.33, truncated to 213 px, and the
            // container's height is fixed to this value.
            int imageHeight = (int) (imageWidth * 70.0f / 105.0f);
            LayoutUtils.setLayoutSize(multiAtlasViewHolder.imageContainer, -100, imageHeight);

            int imageLen = mModel.imageList.size();
            // Each non-null entry gets its own view, so the row holds as many pictures as there
            // are non-null entries, not strictly three; null entries are skipped and leave no gap.
            for (int i = 0; i < imageLen; i++) {
                ImageUrlBean url = mModel.imageList.get(i);
                if (url != null) {
                    // A zero corner radius keeps square corners while still drawing a 0.5 border
                    // in the same colour that the placeholder uses.
                    RoundingParams roundingParams = RoundingParams.fromCornersRadius(0.0f);
                    roundingParams.setBorder(multiAtlasViewHolder.imageContainer.getResources().getColor(R.color.dq), 0.5f);
                    roundingParams.setRoundAsCircle(false);
                    GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(multiAtlasViewHolder.imageContainer.getContext().getResources())
                            .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .setPlaceholderImage(new ColorDrawable(ContextCompat.getColor(multiAtlasViewHolder.imageContainer.getContext(), R.color.dq)))
                            .setRoundingParams(roundingParams)
                            .build();
                    SimpleDraweeView img = new SimpleDraweeView(multiAtlasViewHolder.imageContainer.getContext());
                    img.setHierarchy(hierarchy);
                    // Width 0 with weight 1 makes the children split the container's width
                    // equally, whatever their count.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.weight = 1.0f;
                    multiAtlasViewHolder.imageContainer.addView(img, params);
                    // The requested size is always the three-way width and height computed above,
                    // even when the row holds a different number of pictures.
                    GlobalCardModuleCallbacks.getDisplayCallback().displayImage(img, url.url, imageWidth, imageHeight);
                }
            }
        } else {
            ViewUtils.setViewVisibility(multiAtlasViewHolder.imageContainer, View.GONE);
        }

        // The dislike icon appears only when the model has dislike info with showDislike set; it
        // shares the item click listener, and the icon is passed with the item view to
        // TouchAreaUtils to widen its tap area.
        if (mModel.motorDislikeInfoBean != null && mModel.motorDislikeInfoBean.showDislike) {
            ViewUtils.setViewVisibility(multiAtlasViewHolder.iconView, View.VISIBLE);
            multiAtlasViewHolder.iconView.setOnClickListener(getOnItemClickListener());
            TouchAreaUtils.expandTouchArea(multiAtlasViewHolder.iconView, multiAtlasViewHolder.itemView);
        } else {
            ViewUtils.setViewVisibility(multiAtlasViewHolder.iconView, View.GONE);
        }

        /*绑定标签feature数据*/
        bindFeatureLabel(multiAtlasViewHolder);
        /*绑定（源、评论，时间，自动标签）标签*/
        bindFeedLabels(multiAtlasViewHolder);
        // The header shows and the footer hides only when both the current and the next blank
        // types are 0; any other combination shows the footer instead.
        if (getCurBlankType() == 0 && getNextBlankType() == 0) {
            ViewUtils.setViewVisibility(multiAtlasViewHolder.headerView, View.VISIBLE);
            ViewUtils.setViewVisibility(multiAtlasViewHolder.footerView, View.GONE);
        } else {
            ViewUtils.setViewVisibility(multiAtlasViewHolder.headerView, View.GONE);
            ViewUtils.setViewVisibility(multiAtlasViewHolder.footerView, View.VISIBLE);
        }
        // The whole item view uses the same click listener as the dislike icon, under the click
        // limits set in the constructor.
        multiAtlasViewHolder.itemView.setOnClickListener(getOnItemClickListener());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ur;
    }

    @Override
    public int getViewType() {
        return ViewTypes.FEED_ATLAS_MULTI;
    }

    @Override
    public void attached(RecyclerView.ViewHolder holder) {
        super.attached(holder);
        // Rebinding on each attach makes the feature label read the model's current state even
        // when the holder was bound earlier.
        if (holder == null || !(holder instanceof MultiAtlasViewHolder) || mModel == null) {
            return;
        }

        MultiAtlasViewHolder atlasViewHolder = (MultiAtlasViewHolder) holder;
        bindFeatureLabel(atlasViewHolder);
    }

    @Override
    protected void localRefresh(int payload, RecyclerView.ViewHolder holder) {

        // The base refresh handles the payload first; this override only adds the feature-label
        // rebind.
        super.localRefresh(payload, holder);

        if (!(holder instanceof MultiAtlasViewHolder)) {
            return;
        }

        switch (payload) {
            // Payloads 100 and 103 both redraw just the feature label; other values change nothing
            // here.
            case 100:
            case 103:
                bindFeatureLabel(holder);
                break;
            default:
                break;
        }
    }


    public final static class MultiAtlasViewHolder extends FeedPgcLabelHolder {
        LinearLayout imageContainer;

        public MultiAtlasViewHolder(View view) {
            super(view);
            // Apart from its own picture row, the constructor fills the fields inherited from
            // FeedPgcLabelHolder, so the ids here must exist in the layout returned by
            // getLayoutId.
            imageContainer = (LinearLayout) view.findViewById(R.id.azu);

            wordsLayout = (LinearLayout) view.findViewById(R.id.aos);
            feedLabelContainer = view.findViewById(R.id.azm);
            titleMoreText = (TextView) view.findViewById(R.id.aot);
            titleText = (TextView) view.findViewById(R.id.azq);
            featureImage = (SimpleDraweeView) view.findViewById(R.id.aoj);
            hotLabel = (TextView) view.findViewById(R.id.ab9);
            sourceText = (TextView) view.findViewById(R.id.ab_);
            commentText = (TextView) view.findViewById(R.id.aok);
            timeText = (TextView) view.findViewById(R.id.aba);
            autoLabelText = (TextView) view.findViewById(R.id.aol);
            iconView = (ImageView) view.findViewById(R.id.abb);
            footerView = view.findViewById(R.id.t3);
            headerView = view.findViewById(R.id.abh);
        }
    }
}
