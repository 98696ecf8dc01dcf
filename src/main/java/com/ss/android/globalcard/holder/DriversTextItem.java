/*
 * Feed item for a drivers text post, which fills the number-style holder inherited from
 * FeedBaseNumberItem through its bind hooks. It shows a like count with a static or animated icon,
 * the author's name, a 20dp avatar, and the post content as clickable rich text. Taps on links and
 * on the activity tag in that text log analytics events. Most view clicks go to the shared item
 * click listener, and most hooks return early when the model is absent. A payload of 101 swaps the
 * static icon for the animation without a full rebind.
 */
package com.ss.android.globalcard.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.simplemodel.DriversTextModel;
import com.ss.android.globalcard.util.ClickCallbackKeys;
import com.ss.android.globalcard.util.LinkTouchMovementMethod;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DriversTextItem extends FeedBaseNumberItem<DriversTextModel> {
    public DriversTextItem(DriversTextModel model, boolean isPreRequest) {
        super(model, isPreRequest);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // The parent bind runs first; the holder is then cast without a type check, so this item
        // must only be bound to FeedBaseNumberHolder instances.
        super.bindView(viewHolder, position, payloads);
        FeedBaseNumberHolder holder = (FeedBaseNumberHolder) viewHolder;
        holder.extraIcon.setOnClickListener(getOnItemClickListener());
        // The extra icon gets the item listener but is hidden straight after, so it takes no taps
        // while it stays GONE.
        UiUtils.setVisibilityIfChanged(holder.extraIcon, View.GONE);
    }

    @Override
    protected final void bindExtra(FeedBaseNumberHolder holder) {
        if (this.mModel == null) {
            return;
        }
        UiUtils.setVisibilityIfChanged(holder.containerLayout, View.VISIBLE);
        holder.containerLayout.setOnClickListener(getOnItemClickListener());
        // The count is drawn from digg_count, then the static icon is shown and the animation
        // hidden, so a row recycled during an animation returns to the static state.
        bindNumberFont(holder, this.mModel.digg_count);
        UiUtils.setVisibilityIfChanged(holder.iconImage, View.VISIBLE);
        UiUtils.setVisibilityIfChanged(holder.lottieView, View.GONE);
        if (this.mModel.user_digg) {
            holder.iconImage.setImageResource(R.drawable.ac0);
        } else {
            holder.iconImage.setImageResource(R.drawable.abz);
        }
    }

    @Override
    protected final void bindInfo(FeedBaseNumberHolder holder) {
        if (this.mModel == null) {
            return;
        }
        UiUtils.setVisibilityIfChanged(holder.dateText, View.GONE);
    }

    @Override
    protected final void bindBottom(FeedBaseNumberHolder holder) {
        if (this.mModel == null || this.mModel.user_info == null) {
            return;
        }
        holder.tagText.setText(this.mModel.user_info.name);
    }

    @Override
    protected final void bindTags(FeedBaseNumberHolder holder) {
        if (this.mModel == null) {
            return;
        }
        if (this.mModel.user_info != null && !TextUtils.isEmpty(this.mModel.user_info.avatarUrl)) {
            UiUtils.setVisibilityIfChanged(holder.coverImage, View.VISIBLE);
            // The same pixel size is passed for width and height, so the avatar is requested as a
            // 20dp square.
            int targetSizePx = LayoutUtils.dpToPx(20.0f);
            GlobalCardModuleCallbacks.getDisplayCallback().displayImage(holder.coverImage, this.mModel.user_info.avatarUrl, targetSizePx, targetSizePx);
            holder.coverImage.setOnClickListener(getOnItemClickListener());
            return;
        }
        // INVISIBLE, unlike GONE, keeps the avatar's space in the layout.
        UiUtils.setVisibilityIfChanged(holder.coverImage, View.INVISIBLE);
    }

    @Override
    protected final void bindPrice(FeedBaseNumberHolder holder) {
        UiUtils.setVisibilityIfChanged(holder.subTitleText, View.GONE);
    }

    @Override
    protected final void bindImage(FeedBaseNumberHolder holder) {
        if (holder == null || holder.titleText == null) {
            return;
        }
        // Both callbacks read mModel when a span is tapped, not at bind time, so each checks it
        // for null again. The link callback also records the tapped url, the page id and sub-tab,
        // and the request and channel ids when log_pb is present.
        ClickCallbackKeys.LinkClickCallback linkClickCallback = url -> {
            if (this.mModel == null) {
                return;
            }
            Map eventParamsMap = new HashMap<>();
            eventParamsMap.put("page_id", GlobalStatManager.getCurPageId());
            eventParamsMap.put("group_id", this.mModel.thread_id);
            eventParamsMap.put("content_type", "ugc_article");
            eventParamsMap.put("sub_tab", GlobalStatManager.getCurSubTab());
            if (this.mModel.log_pb != null) {
                eventParamsMap.put("req_id", this.mModel.log_pb.imprId);
                eventParamsMap.put("channel_id", this.mModel.log_pb.channel_id);
            }
            eventParamsMap.put("url", url);
            GlobalCardModuleCallbacks.getEventCallback().logEventTimed("ugc_content_super_link", "103496", eventParamsMap);
        };
        // Does nothing when the post has no activity label, since the event is built from that
        // label's concern id and name.
        ClickCallbackKeys.ActivityTagCallback activityTagCallback = () -> {
            if (this.mModel == null || this.mModel.activity_label == null) {
                return;
            }
            Map<String, String> eventParamsMap = new HashMap<>();
            eventParamsMap.put("ugc_activity_id", this.mModel.activity_label.concern_id);
            eventParamsMap.put("ugc_activity_name", this.mModel.activity_label.name);
            eventParamsMap.put("group_id", this.mModel.thread_id);
            if (this.mModel.log_pb != null) {
                eventParamsMap.put("req_id", this.mModel.log_pb.imprId);
                eventParamsMap.put("channel_id", this.mModel.log_pb.channel_id);
            }
            GlobalCardModuleCallbacks.getEventCallback().logEventTimed("act_tag_from_ugc_video_title", "102700", eventParamsMap);
        };
        Context context = holder.titleText.getContext();
        // Content, activity label and rich-span data are merged into one spannable, with the two
        // callbacks wired to its clickable parts.
        SpannableStringBuilder contentSpannable = ClickCallbackKeys.buildContentSpan(context, "", this.mModel.content, "", this.mModel.activity_label, this.mModel.content_rich_span, linkClickCallback, activityTagCallback);
        holder.titleText.setText(contentSpannable);
        // A movement method lets touches reach the clickable spans; without one, TextView does not
        // dispatch span clicks.
        holder.titleText.setMovementMethod(new LinkTouchMovementMethod());
        holder.titleText.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public final int getViewType() {
        return ViewTypes.DRIVERS_TEXT;
    }

    @Override
    protected final void bindPayload(FeedBaseNumberHolder holder, int payload) {
        // The parent's payload handling runs before the 101 case is checked.
        super.bindPayload(holder, payload);
        // Payload 101: show the digg animation instead of the static icon
        if (payload == 101 && holder != null && holder.lottieView != null && holder.numberText != null) {
            UiUtils.setVisibilityIfChanged(holder.iconImage, View.GONE);
            // The hidden static icon is switched to ac0, the drawable bindExtra uses when
            // user_digg is true, so it matches the animated state.
            holder.iconImage.setImageResource(R.drawable.ac0);
            UiUtils.setVisibilityIfChanged(holder.lottieView, View.VISIBLE);
            // Starting the animation only when it is idle stops repeated 101 payloads from
            // restarting one already running.
            if (!holder.lottieView.isAnimating()) {
                holder.lottieView.playAnimation();
            }
            if (this.mModel != null) {
                // The count is redrawn from the model's current digg_count alongside the
                // animation.
                bindNumberFont(holder, this.mModel.digg_count);
            }
        }
    }
}
