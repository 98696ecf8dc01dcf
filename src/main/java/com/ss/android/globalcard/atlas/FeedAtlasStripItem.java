/*
 * Binds a gallery model as a full-width cover card with a title, picture count, more button and
 * labels, on the label adapter base. The holder maps layout views into the base's shared fields,
 * and bindView fills them after the base bind. attached and localRefresh for payloads 100 and 103
 * rebind only the feature label. The cover is sized from the first image's aspect ratio at the
 * screen's short side minus margins, and is capped so it is never taller than it is wide.
 */
package com.ss.android.globalcard.atlas;

import com.ss.android.feed.type.ViewTypes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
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
 * Description:车系文章图集响应内容
 */
public final class FeedAtlasStripItem extends FeedPgcLabelAdapter<FeedAtlasModel> {
    public FeedAtlasStripItem(FeedAtlasModel model, boolean showLastDivider) {
        super(model, showLastDivider);
        // Double clicks are turned off and an 800 ms minimum click interval is set, as in the
        // other gallery cards.
        setDisableDoubleClick(true);
        setMinClickInterval(800);
    }

    @Override
    public int getViewType() {
        return ViewTypes.FEED_ATLAS_STRIP;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new AtlasStripHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position) {
        super.bindView(viewHolder, position);
        // When the holder is of another type or the model is null, this returns after the base
        // bind and leaves these views as they were.
        if (viewHolder == null || mModel == null || !(viewHolder instanceof AtlasStripHolder)) {
            return;
        }
        AtlasStripHolder holder = (AtlasStripHolder) viewHolder;
        //标题
        holder.titleText.setText(mModel.title);
        //封面+相册张数
        if (mModel.imageList == null || mModel.imageList.isEmpty()) {
            //没有图片
            ViewUtils.setVisibility(holder.coverImage, View.GONE);
        } else {
            ViewUtils.setVisibility(holder.coverImage, View.VISIBLE);
            //有图片
            int width = (int) (LayoutUtils.getShortSide() - ViewUtils.dpToPx(holder.coverImage.getContext(), 15) * 2);
            ImageUrlBean bean = mModel.imageList.get(0);
            int height = (int) (width * bean.height * 1f / bean.width);
            // Tall images are capped to a square: a 400×800 image would give 1980 at width 990, so
            // the height becomes 990.
            if (height > width) {
                height = width;
            }
            // The view is resized to the same width and height that are requested from the loader.
            LayoutUtils.setLayoutSize(holder.coverImage, width, height);
            GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(holder.coverImage, bean.url, width, height);
        }
        // The count comes from galleryImageCount, not from the size of imageList, and it is hidden
        // when zero or negative.
        if (mModel.galleryImageCount > 0) {
            ViewUtils.setVisibility(holder.galleryCountView, View.VISIBLE);
            // formatPicCount takes the count as a string.
            String imageText = SpanTextHelper.formatPicCount(String.valueOf(mModel.galleryImageCount));
            holder.galleryCountView.setText(imageText);
        } else {
            ViewUtils.setVisibility(holder.galleryCountView, View.GONE);
        }
        //更多按钮
        if (mModel.motorDislikeInfoBean != null && mModel.motorDislikeInfoBean.showDislike) {
            // The more button shows only when the dislike info asks for it. Its touch area is
            // widened within itemView, and it shares the card's listener.
            ViewUtils.setVisibility(holder.iconView, View.VISIBLE);
            holder.iconView.setOnClickListener(getOnItemClickListener());
            TouchAreaUtils.expandTouchArea(holder.iconView, holder.itemView);
        } else {
            ViewUtils.setVisibility(holder.iconView, View.GONE);
        }
        // Both label steps come from the base adapter and read the fields assigned in the
        // AtlasStripHolder constructor.
        bindFeedLabels(holder);
        bindFeatureLabel(holder);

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
        // The whole card uses the same listener as the more button.
        holder.itemView.setOnClickListener(getOnItemClickListener());
    }


    @Override
    public void attached(RecyclerView.ViewHolder t) {
        super.attached(t);
        // On attach only the feature label is bound again; the rest keeps what bindView set.
        if (t == null || !(t instanceof AtlasStripHolder) || mModel == null) {
            return;
        }

        bindFeatureLabel((AtlasStripHolder) t);
    }

    /**
     * Maps the layout's view ids into the label holder's shared fields for the base binding
     * methods, and adds the cover image and count text this card fills.
     */
    public static final class AtlasStripHolder extends FeedPgcLabelHolder {
        SimpleDraweeView coverImage;
        TextView galleryCountView;

        public AtlasStripHolder(View view) {
            super(view);
            coverImage = view.findViewById(R.id.azr);
            galleryCountView = view.findViewById(R.id.azs);
            titleText = view.findViewById(R.id.azq);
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
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uo;
    }

    @Override
    protected void localRefresh(int payloadType, RecyclerView.ViewHolder viewHolder) {
        super.localRefresh(payloadType, viewHolder);
        if (!(viewHolder instanceof AtlasStripHolder)) {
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
