/*
 * Binds one drivers' circle card that shows a thread from that circle, either as the only card
 * across the screen or as one of several in a row. On a full bind (no payloads), bindView reports
 * the show event, sizes the card and its left margin from the screen's short side, and fills in
 * the first thread's author, text, counts, avatar and thumbnail. It then sets the circle name and
 * unread badge. A bind that carries payloads does only the FeedTextAdapter base binding. The
 * static holder looks up the child views once for each inflated layout, so rebinding reuses them.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.view.RCRelativeLayout;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.cell.thread.FeedTextAdapter;
import com.ss.android.globalcard.simplemodel.FeedDriversCircleEntranceModelV3SingleModel2;
import com.ss.android.globalcard.util.ImageLoader;
import com.ss.android.globalcard.util.SpanTextHelper;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;

import java.util.List;

/**
 * Feed card showing the newest thread of a drivers' circle, sized so it can sit alone or in a
 * horizontal row of cards.
 */
public final class ForumThreadCardItem extends FeedTextAdapter<FeedDriversCircleEntranceModelV3SingleModel2> {
    /**
     * Passes both arguments unchanged to FeedTextAdapter; the card keeps no state beyond mModel.
     */
    public ForumThreadCardItem(FeedDriversCircleEntranceModelV3SingleModel2 model, boolean isForum) {
        super(model, isForum);
    }

    @Override
    public final int getViewType() {
        return ViewTypes.FEED_DRIVERS_CIRCLE_ENTRANCE_V3_SINGLE_2;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(final View itemView) {
        return new DriversCircleEntranceViewHolder(itemView);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.kx;
    }

    @Override
    protected final void bindView(final RecyclerView.ViewHolder holder, final int position, final List payloads) {
        // Binding stops quietly when there is no model or the holder came from another item type,
        // since the cast below would fail.
        if (mModel == null || !(holder instanceof DriversCircleEntranceViewHolder)) {
            return;
        }
        super.bindView(holder, position, payloads);
        DriversCircleEntranceViewHolder highlightViewHolder = (DriversCircleEntranceViewHolder) holder;
        // A holder whose root view or context is missing is left untouched by everything below.
        if (highlightViewHolder.itemView == null || highlightViewHolder.itemView.getContext() == null) {
            return;
        }
        super.bindView(holder, position, payloads);
        // A non-empty payload means a partial refresh, so the show event, click listener and
        // layout work run only on a full bind.
        if (payloads == null || payloads.isEmpty()) {
            // This runs on every full bind, so binding the same card again without payloads
            // reports the show event again.
            mModel.reportShowEvent();
            highlightViewHolder.itemView.setOnClickListener(getOnItemClickListener());
            if (mModel.thread_info != null && !mModel.thread_info.isEmpty()) {
                int screenMargin = LayoutUtils.dpToPx(15.f);
                int defaultMargin = LayoutUtils.dpToPx(10.f);
                int screenShortSide = LayoutUtils.getShortSide();
                // Full-width card minus a 15dp margin on each side, used when it is the only card.
                int width = screenShortSide - screenMargin * 2;
                //375时280
                int pWidth = screenShortSide * 280 / 375;
                // onlyOneCard chooses between the full-width size and the row size; only the width
                // is given, with -100 for the height.
                if (mModel.onlyOneCard) {
                    // The -100 is passed for the dimension this call should leave as it is.
                    LayoutUtils.setLayoutSize(highlightViewHolder.itemView, width, -100);
                } else {
                    LayoutUtils.setLayoutSize(highlightViewHolder.itemView, pWidth, -100);
                }

                //左边距，第一个用屏幕边距
                if (isFirst()) {
                    // Only the left margin is set: the first card lines up with the 15dp screen
                    // edge, and each later card sits 10dp after the one before it.
                    LayoutUtils.setMargins(highlightViewHolder.itemView, screenMargin, -100, -100, -100);
                } else {
                    LayoutUtils.setMargins(highlightViewHolder.itemView, defaultMargin, -100, -100, -100);
                }

                // Only the first thread is shown, even when the list holds more.
                FeedDriversCircleEntranceModelV3SingleModel2.ThreadInfo info = mModel.thread_info.get(0);

                highlightViewHolder.userNameView.setText(info.user_name);
                highlightViewHolder.descView.setText(info.desc_content);

                String digg = SpanTextHelper.formatLikeCount(info.digg_count);
                String comment;
                // Type 3 threads show an answer count instead of a comment count, and their like
                // count is always hidden.
                if (info.type == 3) {
                    comment = SpanTextHelper.formatAnswerCount(info.comment_count);
                } else {
                    comment = SpanTextHelper.formatCommentSuffix(info.comment_count);
                }
                if (!TextUtils.isEmpty(digg) && info.type != 3) {
                    UiUtils.setVisibilityIfChanged(highlightViewHolder.diggView, View.VISIBLE);
                    highlightViewHolder.diggView.setText(digg);
                } else {
                    UiUtils.setVisibilityIfChanged(highlightViewHolder.diggView, View.GONE);
                }
                // The comment view is hidden whenever the chosen formatter returns empty text,
                // whatever the thread type.
                if (TextUtils.isEmpty(comment)) {
                    UiUtils.setVisibilityIfChanged(highlightViewHolder.commentView, View.GONE);
                } else {
                    UiUtils.setVisibilityIfChanged(highlightViewHolder.commentView, View.VISIBLE);
                    highlightViewHolder.commentView.setText(comment);
                }


                // With no avatar URL no load is made, so a recycled card keeps the avatar from its
                // previous bind.
                if (!TextUtils.isEmpty(info.avatar_url)) {
                    GlobalCardModuleCallbacks.getDisplayCallback().displayImage(highlightViewHolder.avatarView, info.avatar_url, 0, 0);
                }

                // Type 1 threads try the animated thumbnail first. When no gif is set, the block
                // below falls back to the first image in the list.
                boolean showGif = false;
                if (info.type == 1) {
                    if (!TextUtils.isEmpty(info.thumb_gif)) {
                        // The final argument is the same id as thumbGifView's own view.
                        ImageLoader.loadImage(highlightViewHolder.thumbGifView, info.thumb_gif, 0, 0, true, R.id.a50);

                        UiUtils.setVisibilityIfChanged(highlightViewHolder.thumbGifView, View.VISIBLE);
                        UiUtils.setVisibilityIfChanged(highlightViewHolder.cardLayout, View.VISIBLE);
                        showGif = true;
                    } else {
                        UiUtils.setVisibilityIfChanged(highlightViewHolder.thumbGifView, View.GONE);
                        UiUtils.setVisibilityIfChanged(highlightViewHolder.cardLayout, View.GONE);
                    }
                }
                // Example: type 3 with one image that has a URL shows that image; type 1 with
                // thumb_gif set never reaches this block; type 1 without a gif and with no usable
                // image hides the thumbnail and its container.
                if (info.type != 1 || !showGif) {
                    // Both the thumbnail and its rounded container are hidden when there is no
                    // usable first image, so no empty frame is left behind.
                    if (info.image_list != null && !info.image_list.isEmpty() && !TextUtils.isEmpty(info.image_list.get(0).url)) {
                        // The first image's own width and height are passed as the size, while the
                        // avatar and gif loads above pass 0 for both.
                        GlobalCardModuleCallbacks.getDisplayCallback().displayImage(highlightViewHolder.thumbGifView, info.image_list.get(0).url, info.image_list.get(0).width, info.image_list.get(0).height);

                        UiUtils.setVisibilityIfChanged(highlightViewHolder.thumbGifView, View.VISIBLE);
                        UiUtils.setVisibilityIfChanged(highlightViewHolder.cardLayout, View.VISIBLE);
                    } else {
                        UiUtils.setVisibilityIfChanged(highlightViewHolder.thumbGifView, View.GONE);
                        UiUtils.setVisibilityIfChanged(highlightViewHolder.cardLayout, View.GONE);
                    }
                }

            }
            // The circle name and unread badge are set on every full bind, even when the thread
            // list is empty.
            highlightViewHolder.motorNameView.setText(mModel.motor_name_show);
            // The badge shows the tips text as given and hides when that text is empty.
            if (TextUtils.isEmpty(mModel.unread_count_tips)) {
                UiUtils.setVisibilityIfChanged(highlightViewHolder.unreadView, View.GONE);
            } else {
                UiUtils.setVisibilityIfChanged(highlightViewHolder.unreadView, View.VISIBLE);
                highlightViewHolder.unreadView.setText(mModel.unread_count_tips);
            }
        }

    }

    /**
     * Caches child views from the item layout. The casts depend on the view types in that layout.
     */
    public static final class DriversCircleEntranceViewHolder extends RecyclerView.ViewHolder {
        public TextView motorNameView;
        public TextView unreadView;
        public TextView descView;
        public TextView userNameView;
        public TextView diggView;
        public TextView commentView;
        public SimpleDraweeView thumbGifView;
        public SimpleDraweeView avatarView;
        public RCRelativeLayout cardLayout;

        /**
         * Static nested class, so a holder keeps no reference to the item that created it and can
         * be bound again by any item that uses this layout.
         */
        public DriversCircleEntranceViewHolder(View itemView) {
            super(itemView);

            motorNameView = (TextView) itemView.findViewById(R.id.aac);
            unreadView = (TextView) itemView.findViewById(R.id.aad);
            descView = (TextView) itemView.findViewById(R.id.q6);
            userNameView = (TextView) itemView.findViewById(R.id.a8b);
            diggView = (TextView) itemView.findViewById(R.id.aag);
            commentView = (TextView) itemView.findViewById(R.id.aah);
            thumbGifView = (SimpleDraweeView) itemView.findViewById(R.id.a50);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.aaf);
            cardLayout = (RCRelativeLayout) itemView.findViewById(R.id.aae);
        }
    }
}
