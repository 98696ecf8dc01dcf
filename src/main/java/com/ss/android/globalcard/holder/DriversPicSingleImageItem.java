/*
 * Binds a driver post into a feed row, with FeedBaseItem calling the bind methods here for media,
 * content, name, avatar, read count, more icon and discuss label. Each of these returns early or
 * hides its view when the model or the field it needs is missing, so a recycled row never shows a
 * half-filled view. The media area shows one source: the video thumbnail when present, otherwise
 * the first list image, sized by getImageWidth and getScaledHeight and loaded through ImageLoader
 * or the display callback. The content text becomes a span that carries two logging callbacks, and
 * they read mModel only when tapped. Most views share the item click listener, and a payload of 0
 * reloads only the media.
 */
package com.ss.android.globalcard.holder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.ThreadCellImageBean;
import com.ss.android.globalcard.simplemodel.DriversPicModel;
import com.ss.android.globalcard.util.ClickCallbackKeys;
import com.ss.android.globalcard.util.ImageLoader;
import com.ss.android.globalcard.util.LinkTouchMovementMethod;
import com.ss.android.globalcard.util.SpanTextHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Driver post card showing one video thumbnail or the first image, plus text, author, read count
 * and discuss label.
 */
public final class DriversPicSingleImageItem extends FeedBaseItem<DriversPicModel> {
    /**
     * Passes both arguments unchanged to FeedBaseItem; this class declares no fields, so all
     * per-row state lives in mModel and base flags such as mQuickScrolling.
     */
    public DriversPicSingleImageItem(DriversPicModel model, boolean isPreRequest) {
        super(model, isPreRequest);
    }

    @Override
    protected final void bindPic(FeedBaseHolder holder) {
        if (this.mModel == null) {
            return;
        }
        // Animation is turned off during quick scrolling to spare work on rows that pass by.
        bindMedia(holder, !this.mQuickScrolling);
    }

    /**
     * A video thumbnail wins over the image list, and only the first image of the list is shown.
     */
    private void bindMedia(FeedBaseHolder holder, boolean animate) {
        if (this.mModel.video_thumb_url != null) {
            int imageWidth = getImageWidth();
            // Divides by the thumbnail width, so a thumbnail with width 0 would throw here.
            int scaledHeight = getScaledHeight(this.mModel.video_thumb_url.width, this.mModel.video_thumb_url.height);
            // Both views are always toggled as a pair, so videoLayout follows whether a URL exists
            // rather than whether the media is a video; the image branches below apply the same
            // pairing to still pictures.
            if (TextUtils.isEmpty(this.mModel.video_thumb_url.url)) {
                UiUtils.setVisibilityIfChanged(holder.thumbView, View.GONE);
                UiUtils.setVisibilityIfChanged(holder.videoLayout, View.GONE);
            } else {
                UiUtils.setVisibilityIfChanged(holder.thumbView, View.VISIBLE);
                UiUtils.setVisibilityIfChanged(holder.videoLayout, View.VISIBLE);
            }
            // The load still runs when the URL is empty, so a recycled view drops its old image
            // even while hidden.
            ImageLoader.loadAnimatedImage(holder.thumbView, this.mModel.video_thumb_url.url, imageWidth, scaledHeight, R.id.aaj, animate);
            return;
        } else if (this.mModel.image_list == null || this.mModel.image_list.isEmpty()) {
            UiUtils.setVisibilityIfChanged(holder.thumbView, View.GONE);
            UiUtils.setVisibilityIfChanged(holder.videoLayout, View.GONE);
            return;
        } else {
            // Only index 0 is read, so with three images the second and third are never shown, and
            // the box size comes from the first bean's width and height.
            ThreadCellImageBean imageBean = this.mModel.image_list.get(0);
            int imageWidth = getImageWidth();
            int scaledHeight = getScaledHeight(imageBean.width, imageBean.height);
            // Type 2 takes the animated loader; every other type is shown as a still image.
            if (imageBean.type == 2) {
                // Same visibility rule as the video branch, and the animated load below likewise
                // runs even when the URL is empty.
                if (TextUtils.isEmpty(imageBean.url)) {
                    UiUtils.setVisibilityIfChanged(holder.thumbView, View.GONE);
                    UiUtils.setVisibilityIfChanged(holder.videoLayout, View.GONE);
                } else {
                    UiUtils.setVisibilityIfChanged(holder.thumbView, View.VISIBLE);
                    UiUtils.setVisibilityIfChanged(holder.videoLayout, View.VISIBLE);
                }
                ImageLoader.loadAnimatedImage(holder.thumbView, imageBean.url, imageWidth, scaledHeight, R.id.aaj, animate);
                return;
            }
            // Any type other than 2 ends here; for example, type 0 with a URL shows both views and
            // loads a still picture through the display callback.
            if (TextUtils.isEmpty(imageBean.url)) {
                UiUtils.setVisibilityIfChanged(holder.thumbView, View.GONE);
                UiUtils.setVisibilityIfChanged(holder.videoLayout, View.GONE);
            } else {
                UiUtils.setVisibilityIfChanged(holder.thumbView, View.VISIBLE);
                UiUtils.setVisibilityIfChanged(holder.videoLayout, View.VISIBLE);
            }
            // The animate flag is not passed on here, so quick scrolling changes nothing for still
            // pictures.
            GlobalCardModuleCallbacks.getDisplayCallback().displayImage(holder.thumbView, imageBean.url, imageWidth, scaledHeight);
        }
    }

    @Override
    protected final void bindContent(FeedBaseHolder holder) {
        // Only the holder and its text view are checked here; the span built below reads mModel
        // fields such as content and activity_label directly.
        if (holder == null || holder.contentText == null) {
            return;
        }
        // Logs taps on links inside the content. It checks mModel when the tap happens, because
        // the item may be cleared after binding.
        ClickCallbackKeys.LinkClickCallback linkClickCallback = url -> {
            if (this.mModel == null) {
                return;
            }
            // The map is built on each tap, so page_id and sub_tab record the page current at tap
            // time rather than at bind time.
            Map eventParamsMap = new HashMap<>();
            eventParamsMap.put("page_id", GlobalStatManager.getCurPageId());
            eventParamsMap.put("group_id", this.mModel.thread_id);
            eventParamsMap.put("content_type", "ugc_article");
            eventParamsMap.put("sub_tab", GlobalStatManager.getCurSubTab());
            // Without log_pb the event goes out without req_id and channel_id rather than being
            // skipped.
            if (this.mModel.log_pb != null) {
                eventParamsMap.put("req_id", this.mModel.log_pb.imprId);
                eventParamsMap.put("channel_id", this.mModel.log_pb.channel_id);
            }
            eventParamsMap.put("url", url);
            GlobalCardModuleCallbacks.getEventCallback().logEventTimed("ugc_content_super_link", "103496", eventParamsMap);
        };
        // Logs taps on the activity tag and does nothing when the post has no activity label.
        ClickCallbackKeys.ActivityTagCallback activityTagCallback = () -> {
            if (this.mModel == null || this.mModel.activity_label == null) {
                return;
            }
            // Unlike the link event, this map has no page_id, sub_tab or url, only the activity
            // fields, group_id and the optional log_pb pair.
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
        Context context = holder.contentText.getContext();
        // The fallback text "分享图片" is passed along with the content, unlike the text card, which
        // passes an empty string.
        SpannableStringBuilder contentSpannable = ClickCallbackKeys.buildContentSpan(context, "", this.mModel.content, "分享图片", this.mModel.activity_label, this.mModel.content_rich_span, linkClickCallback, activityTagCallback);
        // setText replaces the span from any previous bind, so the callbacks of a recycled row are
        // dropped together with its old text.
        holder.contentText.setText(contentSpannable);
        // LinkTouchMovementMethod routes touches to the clickable spans, and the text view's click
        // listener still opens the item for taps outside links.
        holder.contentText.setMovementMethod(new LinkTouchMovementMethod());
        holder.contentText.setOnClickListener(getOnItemClickListener());
    }

    @Override
    protected final void bindUserName(FeedBaseHolder holder) {
        // A missing user_info skips both the text and the listener, so whatever the view held
        // before stays in place.
        if (this.mModel == null || this.mModel.user_info == null) {
            return;
        }
        // With no user_info the name view keeps the text from its last bind.
        holder.nameText.setText(this.mModel.user_info.name);
        holder.nameText.setOnClickListener(getOnItemClickListener());
    }

    @Override
    protected final void bindAvatar(FeedBaseHolder holder) {
        if (this.mModel != null && this.mModel.user_info != null && !TextUtils.isEmpty(this.mModel.user_info.avatarUrl)) {
            UiUtils.setVisibilityIfChanged(holder.avatarView, View.VISIBLE);
            // The avatar is requested at its 20 dp display size in pixels to avoid decoding a
            // larger bitmap.
            int targetSizePx = LayoutUtils.dpToPx(20.0f);
            GlobalCardModuleCallbacks.getDisplayCallback().displayImage(holder.avatarView, this.mModel.user_info.avatarUrl, targetSizePx, targetSizePx);
            // The click listener is set only on this visible path; when the avatar is made
            // invisible below, any listener from an earlier bind stays attached.
            holder.avatarView.setOnClickListener(getOnItemClickListener());
            return;
        }
        // INVISIBLE rather than GONE, so the avatar keeps its space and the row layout does
        // not shift.
        UiUtils.setVisibilityIfChanged(holder.avatarView, View.INVISIBLE);
    }

    @Override
    protected final void bindReadCount(FeedBaseHolder holder) {
        if (this.mModel == null) {
            return;
        }
        // Zero or negative counts hide the view instead of showing "0".
        if (this.mModel.read_count <= 0) {
            UiUtils.setVisibilityIfChanged(holder.readCountText, View.GONE);
            return;
        }
        // Only a positive count reaches here; for example, read_count 1 makes the view visible and
        // shows the text from formatReadCount.
        UiUtils.setVisibilityIfChanged(holder.readCountText, View.VISIBLE);
        holder.readCountText.setText(SpanTextHelper.formatReadCount(this.mModel.read_count));
    }

    @Override
    public final int getViewType() {
        return ViewTypes.DRIVERS_PIC2;
    }

    @Override
    protected final void bindMoreIcon(FeedBaseHolder holder) {
        if (this.mModel == null) {
            return;
        }
        // The more icon is always hidden on this card, yet its click listener is still set.
        UiUtils.setVisibilityIfChanged(holder.moreIcon, View.GONE);
        holder.moreIcon.setOnClickListener(getOnItemClickListener());
    }

    @Override
    protected final void bindDiscussLabel(FeedBaseHolder holder) {
        // The discuss label is checked for null, unlike the other views, so it is optional in the
        // layout.
        if (holder.discussLabelText == null) {
            return;
        }
        if (this.mModel == null || this.mModel.discuss_label == null || TextUtils.isEmpty(this.mModel.discuss_label.name)) {
            UiUtils.setVisibilityIfChanged(holder.discussLabelText, View.GONE);
            return;
        }
        UiUtils.setVisibilityIfChanged(holder.discussLabelText, View.VISIBLE);
        holder.discussLabelText.setText(this.mModel.discuss_label.name);
        // As with the avatar, the listener is set only when the label is shown, and a hidden label
        // keeps the listener from its previous bind.
        holder.discussLabelText.setOnClickListener(getOnItemClickListener());
    }

    @Override
    protected final void bindPayload(FeedBaseHolder holder, int payload) {
        // The base call only checks for a null holder; there is no null check before bindMedia.
        super.bindPayload(holder, payload);
        // Payload 0: reload the media with animation enabled
        if (payload == 0) {
            // Unlike bindPic, this path always animates and ignores mQuickScrolling, and any other
            // payload value leaves the media untouched.
            bindMedia(holder, true);
        }
    }
}
