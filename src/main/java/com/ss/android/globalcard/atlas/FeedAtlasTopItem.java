/*
 * Binds a gallery model as a card with a fixed-size cover image, a title, a top tag, a picture
 * count, a dislike button and labels, on the label adapter base. The holder maps layout views into
 * the base's shared fields, and bindView fills them after the base bind. attached and localRefresh
 * for payloads 100 and 103 rebind only the feature label. availableWidth overrides the base's
 * width calculation and reports the width left after the cover and margins are taken off the
 * screen's short side.
 */
package com.ss.android.globalcard.atlas;

import com.ss.android.feed.type.ViewTypes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.cell.thread.FeedPgcLabelAdapter;
import com.ss.android.globalcard.simplemodel.pgc.FeedAtlasModel;
import com.ss.android.globalcard.util.SpanTextHelper;
import com.ss.android.image.FrescoUtils;
import com.ss.android.utils.touch.TouchAreaUtils;

/**
 * Description:
 * 车系文章图集左图响应内容
 */
public final class FeedAtlasTopItem extends FeedPgcLabelAdapter<FeedAtlasModel> {
    public FeedAtlasTopItem(FeedAtlasModel model, boolean showLastDivider) {
        super(model, showLastDivider);
        setDisableDoubleClick(true);
        setMinClickInterval(800);
    }

    @Override
    public int getViewType() {
        return ViewTypes.FEED_ATLAS_TOP;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new AtlasTopHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder t, int position) {
        super.bindView(t, position);
        // When the holder is of another type or the model is null, this returns after the base
        // bind and leaves these views as they were.
        if (t == null || mModel == null || (!(t instanceof AtlasTopHolder))) {
            return;
        }

        AtlasTopHolder holder = (AtlasTopHolder) t;
        //标题
        holder.titleText.setText(mModel.title);

        //封面和相册张数
        if (mModel.imageList == null || mModel.imageList.isEmpty()) {
            ViewUtils.setVisibility(holder.coverImage, View.GONE);
            ViewUtils.setVisibility(holder.topTagView, View.GONE);
        } else {
            ViewUtils.setVisibility(holder.coverImage, View.VISIBLE);

            // Only the first image is used. It is requested at a fixed 113×74 adaptive dp,
            // whatever the image's own size, so the cover size does not depend on the image's
            // dimensions.
            ImageUrlBean bean = mModel.imageList.get(0);
            GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(holder.coverImage, bean.url,
                    LayoutUtils.dpToPxAdaptive(113),
                    LayoutUtils.dpToPxAdaptive(74));
            // The top tag shows only with a cover; with no images it is hidden.
            if (mModel.motorTopArticle) {
                ViewUtils.setVisibility(holder.topTagView, View.VISIBLE);
            } else {
                ViewUtils.setVisibility(holder.topTagView, View.GONE);
            }
        }

        // The count comes from galleryImageCount rather than the size of imageList, and it is
        // hidden when zero or negative.
        if (mModel.galleryImageCount > 0) {
            ViewUtils.setVisibility(holder.galleryCountView, View.VISIBLE);
            String imageText = SpanTextHelper.formatPicCount(String.valueOf(mModel.galleryImageCount));
            holder.galleryCountView.setText(imageText);
        } else {
            ViewUtils.setVisibility(holder.galleryCountView, View.GONE);
        }

        //不喜欢按钮
        if (mModel.motorDislikeInfoBean != null && mModel.motorDislikeInfoBean.showDislike) {
            // The dislike button shows only when the dislike info asks for it. Its touch area is
            // widened within itemView, and it shares the card's listener.
            ViewUtils.setVisibility(holder.iconView, View.VISIBLE);
            holder.iconView.setOnClickListener(getOnItemClickListener());
            TouchAreaUtils.expandTouchArea(holder.iconView, holder.itemView);
        } else {
            ViewUtils.setVisibility(holder.iconView, View.GONE);
        }
        //标签
        bindFeatureLabel(holder);
        // Both label steps come from the base adapter and read the fields assigned in the
        // AtlasTopHolder constructor.
        bindFeedLabels(holder);

        //占位View
        if (getCurBlankType() == 0
                && getNextBlankType() == 0) {
            // When both this item and the next have blank type 0, the header spacer shows.
            // Otherwise the footer spacer shows, so exactly one of the two is visible.
            ViewUtils.setVisibility(holder.headerView, View.VISIBLE);
            ViewUtils.setVisibility(holder.footerView, View.GONE);
        } else {
            ViewUtils.setVisibility(holder.headerView, View.GONE);
            ViewUtils.setVisibility(holder.footerView, View.VISIBLE);
        }
        // The whole card uses the same listener as the dislike button.
        holder.itemView.setOnClickListener(getOnItemClickListener());

    }


    @Override
    public void attached(RecyclerView.ViewHolder t) {
        super.attached(t);
        // On attach only the feature label is bound again; the rest keeps what bindView set.
        if (t == null || !(t instanceof AtlasTopHolder) || mModel == null) {
            return;
        }

        bindFeatureLabel((AtlasTopHolder) t);
    }

    @Override
    protected int availableWidth(View titleView) {
        //15*3 间距，图片的 113
        int margin = LayoutUtils.dpToPx(15);
        // The short side loses three 15dp gaps and the 113dp cover. For example, at density 3 on a
        // 1080 px short side, 1080 − 135 − 339 = 606 px.
        int padding = LayoutUtils.dpToPx(12);
        int padding2 = LayoutUtils.dpToPx(5);
        int svaliableWith = LayoutUtils.getShortSide() - 3 * margin - LayoutUtils.dpToPx(113);
        // When the given view is visible, a further 12dp + 5dp is taken off, which is 51 px at
        // density 3, giving 555 px in the example above.
        if (ViewUtils.isVisible(titleView)) {
            return svaliableWith - (padding + padding2);
        }
        return svaliableWith;
    }


    /**
     * Maps the layout's view ids into the label holder's shared fields for the base binding
     * methods, and adds the cover, the count text and the top tag this card fills.
     */
    public static final class AtlasTopHolder extends FeedPgcLabelHolder {
        SimpleDraweeView coverImage;
        TextView galleryCountView;
        ImageView topTagView;

        public AtlasTopHolder(View view) {
            super(view);
            coverImage = view.findViewById(R.id.azr);
            titleText = view.findViewById(R.id.azq);
            galleryCountView = view.findViewById(R.id.azs);
            featureImage = view.findViewById(R.id.aoj);
            hotLabel = view.findViewById(R.id.ab9);
            sourceText = view.findViewById(R.id.ab_);
            commentText = view.findViewById(R.id.aok);
            timeText = view.findViewById(R.id.aba);
            autoLabelText = view.findViewById(R.id.aol);
            wordsLayout = view.findViewById(R.id.aos);
            feedLabelContainer = view.findViewById(R.id.azm);
            titleMoreText = view.findViewById(R.id.aot);
            iconView = view.findViewById(R.id.abb);
            footerView = view.findViewById(R.id.t3);
            headerView = view.findViewById(R.id.abh);
            topTagView = view.findViewById(R.id.azn);

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.up;
    }

    @Override
    protected void localRefresh(int payloadType, RecyclerView.ViewHolder viewHolder) {
        super.localRefresh(payloadType, viewHolder);
        if (!(viewHolder instanceof AtlasTopHolder)) {
            return;
        }
        // Payloads 100 and 103 refresh just the feature label after the base handling; other
        // payloads are left to the base.
        if (payloadType == 100 ||
                payloadType == 103) {
            bindFeatureLabel(viewHolder);
        }
    }
}
