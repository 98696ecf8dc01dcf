/*
 * Binds one comment row of a comments list from a TabCommentsDataModel onto views that a
 * BinderHolder subclass supplies. Each protected bind method fills one area of the row: user,
 * time, author badge, text, accept state, inquiry card, likes, reply count and reply previews.
 * Each reads mModel and returns early when the holder or the data it needs is missing. Many set
 * visibility in both directions so that a recycled row drops the previous item's state. Most
 * clickable views share the listener from getOnItemClickListener, and bindPartial applies a single
 * state change by integer code without rebinding the whole row.
 */
package com.ss.android.article.base.autocomment.comment;

import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.autocomment.model.TabCommentsDataModel;
import com.ss.android.article.base.helper.CountUtils;
import com.ss.android.article.base.ui.PostTextView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.bean.MotorAuthShowInfo;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.util.ClickCallbackKeys;
import com.ss.android.globalcard.util.ImageUrlParser;
import com.ss.android.globalcard.util.RelativeTimeFormatter;
import com.ss.android.globalcard.ui.view.VHeadView;
import com.ss.android.image.FrescoUtils;
import com.ss.android.richtext.PreLayoutTextView;
import com.ss.android.richtext.layout.RichTextLayouts;

import java.util.List;

/*
    留言board UI中处理绑定行为的类。
*/
public abstract class CommentBinder extends SimpleItem<TabCommentsDataModel> {

    /**
     * showLastDivider goes straight to SimpleItem, which also holds the model that every bind
     * method reads as mModel.
     */
    public CommentBinder(TabCommentsDataModel model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    /**
     * Avatar and name share the item click listener. An empty profile URL clears the image, so a
     * recycled row does not show the last user's avatar.
     */
    protected final void bindUser(BinderHolder holder) {
        // With no comment the method returns before touching the views, so they keep whatever an
        // earlier bind set.
        if(holder == null || mModel == null || mModel.comment == null) {
            return;
        }

        if(holder.avatar() != null) {
            holder.avatar().setOnClickListener(getOnItemClickListener());
            if(!TextUtils.isEmpty(mModel.comment.user_profile_image_url)) {
                holder.avatar().setImageURI(mModel.comment.user_profile_image_url);
            } else {
                // The cast selects the Uri overload, since a bare null would be ambiguous against
                // the String overload used above.
                holder.avatar().setImageURI((Uri) null);
            }
        }

        if(holder.userName() != null) {
            holder.userName().setOnClickListener(getOnItemClickListener());
            holder.userName().setText(mModel.comment.user_name);
        }
    }

    protected final void bindTime(BinderHolder holder) {
        if(holder == null || mModel == null || holder.time() == null) {
            return;
        }

        // The time view is hidden only when there is no comment. Otherwise it is shown again,
        // because a recycled row may have been hidden.
        if(mModel.comment == null) {
            UiUtils.setVisibilityIfChanged(holder.time(), View.GONE);
            return;
        }
        // Concatenating with "" turns create_time into its string form, which the formatter takes
        // as input.
        holder.time().setText(RelativeTimeFormatter.formatTimeString("" + mModel.comment.create_time));
        UiUtils.setVisibilityIfChanged(holder.time(), View.VISIBLE);
    }

    /**
     * Computed once when the class loads and used as both the width and the height of the badge
     * icon.
     */
    private static final int iconSize = LayoutUtils.dpToPx(14.0F);

    protected final void bindAuth(BinderHolder holder) {
        if(holder == null || mModel == null) {
            return;
        }

        MotorAuthShowInfo info = mModel.motor_auth_show_info;
        // With no auth info, the divider, description and medal are all hidden and the avatar
        // badge is switched off, so nothing is left over from a recycled row.
        if(info == null) {
            UiUtils.setVisibilityIfChanged(holder.authDivider(), View.GONE);
            UiUtils.setVisibilityIfChanged(holder.authDesc(), View.GONE);
            UiUtils.setVisibilityIfChanged(holder.medalImage(), View.GONE);
            if(holder.avatar() != null) {
                holder.avatar().setVAble(false);
            }
            return;
        }

        if(holder.avatar() != null) {
            // Only the values 1, 2 and 3 get a badge, each with its own drawable. Any other value
            // turns the badge off.
            if (info.auth_v_type == 1) {
                holder.avatar().setVIcon(R.drawable.adw, iconSize, iconSize);
                holder.avatar().setVAble(true);
            } else if (info.auth_v_type == 2) {
                holder.avatar().setVIcon(R.drawable.acj, iconSize, iconSize);
                holder.avatar().setVAble(true);
            } else if (info.auth_v_type == 3) {
                holder.avatar().setVIcon(R.drawable.aef, iconSize, iconSize);
                holder.avatar().setVAble(true);
            } else {
                holder.avatar().setVAble(false);
            }
        }

        // auth_v_desc takes priority, and car_identity_desc is used only when the first is empty.
        // The divider is shown exactly when a description is shown. The block is skipped unless
        // both views exist.
        if(holder.authDesc() != null && holder.authDivider() != null) {
            if (!TextUtils.isEmpty(info.auth_v_desc)) {
                holder.authDesc().setText(info.auth_v_desc);
                UiUtils.setVisibilityIfChanged(holder.authDesc(), View.VISIBLE);
                UiUtils.setVisibilityIfChanged(holder.authDivider(), View.VISIBLE);
            } else if (!TextUtils.isEmpty(info.car_identity_desc)) {
                holder.authDesc().setText(info.car_identity_desc);
                UiUtils.setVisibilityIfChanged(holder.authDesc(), View.VISIBLE);
                UiUtils.setVisibilityIfChanged(holder.authDivider(), View.VISIBLE);
            } else {
                UiUtils.setVisibilityIfChanged(holder.authDesc(), View.GONE);
                UiUtils.setVisibilityIfChanged(holder.authDivider(), View.GONE);
            }
        }

        if(holder.medalImage() != null) {
            // The medal is shown only when a URL is present and is hidden otherwise.
            if (!TextUtils.isEmpty(info.answer_medal_url)) {
                holder.medalImage().setImageURI(Uri.parse(info.answer_medal_url));
                UiUtils.setVisibilityIfChanged(holder.medalImage(), View.VISIBLE);
            } else {
                UiUtils.setVisibilityIfChanged(holder.medalImage(), View.GONE);
            }
        }
    }

    protected final void bindContent(BinderHolder holder) {
        if(holder == null || mModel == null || holder.content() == null) {
            return;
        }
        // The text is clickable and capped at 8 lines on every bind. When the comment is null, the
        // text is left as it was.
        holder.content().setOnClickListener(getOnItemClickListener());
        holder.content().setMaxLines(8);
        if(mModel.comment != null) {
            holder.content().setText(mModel.comment.text);
        }
    }

    protected final void bindAccept(BinderHolder holder) {
        if(holder == null || mModel == null) {
            return;
        }

        // When status is 1, the accept button is hidden and its listener removed. The accepted
        // icon then shows only if motor_is_accepted is set.
        if(mModel.status == 1) {
            UiUtils.setVisibilityIfChanged(holder.acceptButton(), View.GONE);
            UiUtils.setVisibilityIfChanged(holder.acceptIcon(), mModel.motor_is_accepted ? View.VISIBLE : View.GONE);
            holder.acceptButton().setOnClickListener(null);
        } else if (!TextUtils.isEmpty(mModel.authorUserId) && !TextUtils.isEmpty(mModel.curUserId) && mModel.authorUserId.equals(mModel.curUserId)) {
            // The viewer's id matches authorUserId here. When the comment's own user_id also
            // matches it, the comment belongs to that same user and no accept button is offered.
            if (String.valueOf(mModel.comment.user_id).equals(mModel.authorUserId)) {
                //SUPPRESS CHECKSTYLE
                UiUtils.setVisibilityIfChanged(holder.acceptIcon(), View.GONE);
                //SUPPRESS CHECKSTYLE
                UiUtils.setVisibilityIfChanged(holder.acceptButton(), View.GONE);
                //SUPPRESS CHECKSTYLE
                holder.acceptButton().setOnClickListener(null);
            } else {
                //SUPPRESS CHECKSTYLE
                UiUtils.setVisibilityIfChanged(holder.acceptIcon(), View.GONE);
                //SUPPRESS CHECKSTYLE
                UiUtils.setVisibilityIfChanged(holder.acceptButton(), View.VISIBLE);
                //SUPPRESS CHECKSTYLE
                mModel.hasShowAcceptBestAnswer = true;
                // hasShowAcceptBestAnswer stays true on the model after this, even if a later bind
                // takes a different branch.
                holder.acceptButton().setOnClickListener(getOnItemClickListener());
            }
        } else {
            // Any other viewer sees neither the button nor the icon, and the listener is cleared
            // so a hidden button cannot fire.
            UiUtils.setVisibilityIfChanged(holder.acceptIcon(), View.GONE);
            UiUtils.setVisibilityIfChanged(holder.acceptButton(), View.GONE);
            holder.acceptButton().setOnClickListener(null);
        }

    }

    protected final void bindInquiry(BinderHolder holder) {
        if(holder == null || mModel == null || holder.inquiryCard() == null) {
            return;
        }

        // Without card data the whole card is hidden and no listeners are attached.
        if(mModel.inquiry_card == null) {
            UiUtils.setVisibilityIfChanged(holder.inquiryCard(), View.GONE);
            return;
        }

        holder.inquiryCard().setOnClickListener(getOnItemClickListener());
        if(holder.inquiryButton() != null) {
            holder.inquiryButton().setOnClickListener(getOnItemClickListener());
        }
        UiUtils.setVisibilityIfChanged(holder.inquiryCard(), View.VISIBLE);
        // Name and price are written only when non-empty, so an empty value leaves the previous
        // text in a recycled row.
        if (!TextUtils.isEmpty(mModel.inquiry_card.name)) {
            UiUtils.setTextSafe(holder.inquiryName(), mModel.inquiry_card.name);
        }
        if (!TextUtils.isEmpty(mModel.inquiry_card.price)) {
            UiUtils.setTextSafe(holder.inquiryPrice(), mModel.inquiry_card.price);
        }
        if (!TextUtils.isEmpty(mModel.inquiry_card.cover) && holder.inquiryCover() != null) {
            // The cover is requested at 126 by 84 dp, converted to pixels for the loader.
            final int width = LayoutUtils.dpToPx(126.0F);
            final int height = LayoutUtils.dpToPx(84.0F);
            GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(holder.inquiryCover(), mModel.inquiry_card.cover, width, height);
        }

        // This is called on every bind that shows the card, not once per item.
        mModel.showEventSeriesCard();
    }

    protected final void bindDigg(BinderHolder holder) {
        if(holder == null || holder.diggCount() == null || holder.diggIcon() == null || holder.diggButton() == null ||
                mModel == null || mModel.comment == null) {
            return;
        }
        holder.diggButton().setOnClickListener(getOnItemClickListener());
        // The icon is selected whenever user_digg is non-zero.
        holder.diggIcon().setSelected(mModel.comment.user_digg != 0);
        // A zero count shows the fixed label text instead of "0". Any other count is formatted by
        // CountUtils.
        UiUtils.setTextSafe(holder.diggCount(), mModel.comment.digg_count == 0 ? "点赞" : CountUtils.formatCount(mModel.comment.digg_count));
    }

    protected final void bindReply(BinderHolder holder) {
        if(holder == null || holder.replyButton() == null || holder.replyCount() == null || mModel == null || mModel.comment == null) {
            return;
        }
        holder.replyButton().setOnClickListener(getOnItemClickListener());
        // As with likes, a zero count shows the fixed label text and other counts are formatted.
        if (mModel.comment.reply_count == 0) {
            UiUtils.setTextSafe(holder.replyCount(), "回复");
        } else {
            String countText = CountUtils.formatCount(mModel.comment.reply_count);
            UiUtils.setTextSafe(holder.replyCount(), countText);
        }
    }

    protected final void bindReplyList(BinderHolder holder) {
        // A null or empty reply list hides the whole preview block.
        if (mModel == null || mModel.comment == null || mModel.comment.reply_list == null || mModel.comment.reply_list.isEmpty()) {
            UiUtils.setVisibilityIfChanged(holder.replyList(), View.GONE);
            return;
        }

        UiUtils.setVisibilityIfChanged(holder.replyList(), View.VISIBLE);
        holder.replyList().setOnClickListener(getOnItemClickListener());
        // Both rows are hidden first, and the loop reveals only the rows it fills. A one-reply
        // item therefore never shows a stale second row from a recycled view.
        UiUtils.setVisibilityIfChanged(holder.reply1Row(), View.GONE);
        UiUtils.setVisibilityIfChanged(holder.reply2Row(), View.GONE);
        int num = mModel.comment.reply_list.size();
        // At most two replies are previewed. For a size of 5 the loop runs for i = 0 and 1; for a
        // size of 1 only the first row is filled.
        for (int i = 0; i < num && i < 2; i++) {
            PreLayoutTextView textView;
            SimpleDraweeView imageView;
            if (i == 0) {
                //SUPPRESS CHECKSTYLE
                textView = holder.reply1Text();
                imageView = holder.reply1Avatar();
                UiUtils.setVisibilityIfChanged(holder.reply1Row(), View.VISIBLE);
            } else {
                textView = holder.reply2Text();
                imageView = holder.reply2Avatar();
                UiUtils.setVisibilityIfChanged(holder.reply2Row(), View.VISIBLE);
            }

            //SUPPRESS CHECKSTYLE
            holder.itemView.getContext();
            String name = mModel.comment.reply_list.get(i).user_name;
            String content = mModel.comment.reply_list.get(i).text;

            // The bold span covers only the name, because it is applied before ": " and the
            // content are appended, and its exclusive end does not grow with text appended after
            // it. For a name "ab" and text "hi", only 0..2 of "ab: hi" is bold.
            SpannableStringBuilder spanSb = new SpannableStringBuilder();
            spanSb.append(name);
            spanSb.setSpan(new StyleSpan(Typeface.BOLD), 0, spanSb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanSb.append(": ");
            spanSb.append(content);
            // The layout width is the screen's shorter side minus 46 dp.
            textView.setRichItem(RichTextLayouts.buildRichText(spanSb, LayoutUtils.getShortSide() - LayoutUtils.dpToPx(46.0F), 14, 2));

            // A thumbnail shows the first image parsed from content_rich_span. It is hidden when
            // the span is empty or yields no images.
            String content_rich_span = mModel.comment.reply_list.get(i).content_rich_span;
            if (!TextUtils.isEmpty(content_rich_span)) {
                List<ImageUrlBean> images = ImageUrlParser.parseImageList(content_rich_span);
                if (images.size() > 0) {
                    UiUtils.setVisibilityIfChanged(imageView, View.VISIBLE);
                    FrescoUtils.loadImage(imageView, images.get(0).url);
                } else {
                    UiUtils.setVisibilityIfChanged(imageView, View.GONE);
                }
            } else {
                UiUtils.setVisibilityIfChanged(imageView, View.GONE);
            }
        }
    }

    /**
     * Applies one partial update by code: 1 starts the loading spinner, 2 shows the hint instead,
     * 3 swaps the accept button for the accepted icon, 4 hides the badge container, and 5
     * refreshes likes with an animation. Any other code does nothing.
     */
    protected final void bindPartial(BinderHolder holder, int type) {
        switch (type) {
            case 1:
                UiUtils.setVisibilityIfChanged(holder.loadingHint(), View.GONE);
                UiUtils.setVisibilityIfChanged(holder.loadingIcon(), View.VISIBLE);
                // The hint is hidden before the spinner appears, so only one of the two is visible
                // at a time.
                holder.loadingIcon().startAnimation(AnimationUtils.loadAnimation(holder.loadingIcon().getContext(), R.anim.b3));
                break;
            case 2:
                UiUtils.setVisibilityIfChanged(holder.loadingHint(), View.VISIBLE);
                // This stops the animation that code 1 started, before the spinner is hidden.
                holder.loadingIcon().clearAnimation();
                UiUtils.setVisibilityIfChanged(holder.loadingIcon(), View.GONE);
                break;
            case 3:
                // Code 3 also stops the spinner animation, then shows the accepted state in place
                // of the button.
                holder.loadingIcon().clearAnimation();
                UiUtils.setVisibilityIfChanged(holder.acceptButton(), View.GONE);
                UiUtils.setVisibilityIfChanged(holder.acceptIcon(), View.VISIBLE);
                break;
            case 4:
                UiUtils.setVisibilityIfChanged(holder.badgeContainer(), View.GONE);
                break;
            case 5:
                // bindDigg runs first so the icon's selected state and the count match the model
                // before the animation plays.
                bindDigg(holder);
                ClickCallbackKeys.playDiggAnimation(holder.diggIcon());
                break;
            default:
                break;
        }
    }

    /**
     * Subclasses map each accessor to a view in their own layout. Several bind methods check these
     * results for null and skip that part of the row when a view is absent.
     */
    public static abstract class BinderHolder extends RecyclerView.ViewHolder {
        public BinderHolder(View itemView) {
            super(itemView);
        }

        protected abstract VHeadView avatar();

        protected abstract TextView userName();

        protected abstract TextView time();

        protected abstract TextView authDesc();

        protected abstract View authDivider();

        protected abstract SimpleDraweeView medalImage();

        protected abstract PostTextView content();

        protected abstract LinearLayout diggButton();

        protected abstract ImageView diggIcon();

        protected abstract TextView diggCount();

        protected abstract LinearLayout replyButton();

        protected abstract TextView replyCount();

        protected abstract FrameLayout badgeContainer();

        protected abstract RelativeLayout acceptButton();

        protected abstract ImageView acceptIcon();

        protected abstract ImageView loadingIcon();

        protected abstract TextView loadingHint();

        protected abstract LinearLayout inquiryCard();

        protected abstract SimpleDraweeView inquiryCover();

        protected abstract TextView inquiryName();

        protected abstract TextView inquiryPrice();

        protected abstract TextView inquiryButton();

        protected abstract LinearLayout replyList();

        protected abstract LinearLayout reply1Row();

        protected abstract LinearLayout reply2Row();

        protected abstract SimpleDraweeView reply1Avatar();

        protected abstract SimpleDraweeView reply2Avatar();

        protected abstract PreLayoutTextView reply1Text();

        protected abstract PreLayoutTextView reply2Text();
    }
}
