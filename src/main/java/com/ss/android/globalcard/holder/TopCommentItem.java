/*
 * Binds a top comment card: the author's rich-text comment, an optional first reply with an
 * image-preview link, an optional image, and a like count with its selected state. A payload bind
 * refreshes only the like views. A full bind also reports a show event and rebuilds every
 * rich-text layout. Taps on the card, the image and the like area all go to the item click
 * listener.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.simplemodel.TopCommentModel;
import com.ss.android.globalcard.util.SpanTextHelper;
import com.ss.android.richtext.PreLayoutTextView;
import com.ss.android.richtext.layout.RichTextLayouts;

import java.util.List;

public final class TopCommentItem extends SimpleItem<TopCommentModel> {

    public TopCommentItem(TopCommentModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new TopCommentHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder parentHolder, final int position, List payloads) {
        // A null model or holder, another holder type, a view without context, or a missing
        // commentBean all skip the bind and leave the views as they were.
        if (mModel == null || parentHolder == null) {
            return;
        }
        if (!(parentHolder instanceof TopCommentHolder)) {
            return;
        }
        TopCommentHolder holder = (TopCommentHolder) parentHolder;
        if (holder.itemView == null || holder.itemView.getContext() == null) {
            return;
        }
        if (mModel.commentBean == null) {
            return;
        }
        // Any non-empty payload list ends the bind here, even without a 111 entry. A 111 payload
        // refreshes just the count and the like icon, which is selected when user_digg is 1.
        if (payloads != null && payloads.size() != 0) {
            for (Object payload : payloads) {
                if (payload instanceof Integer && (int) payload == 111) {
                    // 刷新点赞图标
                    holder.likeCount.setText(SpanTextHelper.formatCountOrEmpty(mModel.commentBean.digg_count));
                    holder.likeIcon.setSelected(mModel.commentBean.user_digg == 1);
                }
            }
            return;
        }

        // Reported on every full bind, so a rebind without payloads reports the show again.
        mModel.reportCommentShowEvent(holder.itemView.getContext());
        SpannableStringBuilder spannableBuilder = SpanTextHelper.buildCommentSpannable(parentHolder.itemView.getContext(), mModel.commentBean.user_name, mModel.commentBean.text, mModel.commentBean.label_flag);
        // The comment layout is pre-built for the short screen side minus 80dp, for example 1080 −
        // 240 = 840px at density 3.
        int maxWidth = LayoutUtils.getShortSide() - LayoutUtils.dpToPx(80.0F);

        holder.contentView.setRichItem(RichTextLayouts.buildRichText
                (
                        spannableBuilder,
                        maxWidth,
                        14, 2
                ));

        // Only the first reply is shown, and its width budget takes 64dp from the short side
        // instead of 80dp.
        if (mModel.commentBean.reply_list != null && !mModel.commentBean.reply_list.isEmpty()) {
            ViewUtils.setViewVisibility(holder.replyLayout, View.VISIBLE);
            // only a first reply with images opens the preview
            TopCommentImagePreviewListener imagePreviewListener = mModel.commentBean.reply_list.get(0).image_list != null
                    && !mModel.commentBean.reply_list.get(0).image_list.isEmpty()
                    ? new TopCommentImagePreviewListener(this, holder) : null;
            SpannableStringBuilder replyBuilder = SpanTextHelper.buildImageLinkSpannable(parentHolder.itemView.getContext(), mModel.commentBean.reply_list.get(0).user_name, mModel.commentBean.reply_list.get(0).text, mModel.commentBean.reply_list.get(0).label_flag, imagePreviewListener);
            int replyMaxWidth = LayoutUtils.getShortSide() - LayoutUtils.dpToPx(64.0F);
            holder.replyContentView.setRichItem(RichTextLayouts.buildRichText(replyBuilder, replyMaxWidth, 14, 2));
            // The reply view itself takes no focus or clicks. Its image link, when there is one,
            // acts through the listener given to the span builder.
            holder.replyContentView.setFocusable(false);
            holder.replyContentView.setClickable(false);
            holder.replyContentView.setLongClickable(false);
        } else {
            ViewUtils.setViewVisibility(holder.replyLayout, View.GONE);
        }

        holder.likeCount.setText(SpanTextHelper.formatCountOrEmpty(mModel.commentBean.digg_count));
        holder.likeIcon.setSelected(mModel.commentBean.user_digg == 1);

        // The image shows only when the first entry exists and has a url. Its stored pixel size is
        // converted to dp and then to an adaptive pixel size for the drawee.
        if (mModel.commentBean.image_list != null && !mModel.commentBean.image_list.isEmpty() && mModel.commentBean.image_list.get(0) != null && !TextUtils.isEmpty(mModel.commentBean.image_list.get(0).url)) {
            ViewUtils.setViewVisibility(holder.imageView, View.VISIBLE);
            GlobalCardModuleCallbacks.getDisplayCallback().displayDrawee(holder.imageView, com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP, mModel.commentBean.image_list.get(0).url, LayoutUtils.dpToPxAdaptive(LayoutUtils.pxToDp(mModel.commentBean.image_list.get(0).width)), LayoutUtils.dpToPxAdaptive(LayoutUtils.pxToDp(mModel.commentBean.image_list.get(0).height)));
        } else {
            ViewUtils.setViewVisibility(holder.imageView, View.GONE);
        }

        // card item
        holder.itemView.setOnClickListener(getOnItemClickListener());
        holder.imageView.setOnClickListener(getOnItemClickListener());

        // like
        if (mModel.commentBean.isMock) {
            ViewUtils.setViewVisibility(holder.likeLayout, View.GONE);
        } else {
            ViewUtils.setViewVisibility(holder.likeLayout, View.VISIBLE);
        }
        // Set even for mock comments, whose like area is hidden just above.
        holder.likeLayout.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public final int getViewType() {
        return ViewTypes.TYPE_TOP_COMMENT;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.mr;
    }

    /**
     * Views are looked up once per inflated layout and reused on every rebind.
     */
    public static final class TopCommentHolder extends RecyclerView.ViewHolder {
        PreLayoutTextView contentView;
        LinearLayout likeLayout;
        ImageView likeIcon;
        TextView likeCount;
        SimpleDraweeView imageView;
        LinearLayout replyLayout;
        PreLayoutTextView replyContentView;

        public TopCommentHolder(View view) {
            super(view);

            contentView = (PreLayoutTextView) view.findViewById(R.id.aah);
            likeLayout = (LinearLayout) view.findViewById(R.id.af9);
            likeIcon = (ImageView) view.findViewById(R.id.af_);
            likeCount = (TextView) view.findViewById(R.id.afa);
            imageView = (SimpleDraweeView) view.findViewById(R.id.afc);
            replyLayout = (LinearLayout) view.findViewById(R.id.afd);
            replyContentView = (PreLayoutTextView) view.findViewById(R.id.afe);
        }
    }
}
