/*
 * Binds one comment row of a RecyclerView list. The row shows the avatar, a rich-text body, the
 * relative time, a digg control, a delete button for the comment's own author, an optional first
 * image, a verification badge and an inline preview of replies. bindView does a full bind when no
 * payload arrives; otherwise it does a partial update keyed by an integer in a HashMap payload,
 * and it writes the new values back into mModel so a later full bind shows the same state. Both
 * paths use bindReplies, which rebuilds the reply rows from mModel.comment.reply_list. Reply rows
 * carry click spans handled by ReplyUserClick and ReplyExpandClick.
 */
package com.ss.android.article.base.autocomment.comment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.account.SpipeData;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.article.base.autocomment.fragment.DetailCommentFragment;
import com.ss.android.article.base.autocomment.model.CommentListModel;
import com.ss.android.article.base.autocomment.util.SyncCommentData;
import com.ss.android.article.base.helper.UiUtils;
import com.ss.android.article.base.ui.PaddedDrawableSpan;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.bean.MotorAuthShowInfo;
import com.ss.android.globalcard.ui.view.DiggLayout;
import com.ss.android.globalcard.ui.view.FloatingIndicator;
import com.ss.android.globalcard.util.ImageCardBinder;
import com.ss.android.globalcard.util.ImageUrlParser;
import com.ss.android.globalcard.util.SpanTextHelper;
import com.ss.android.image.FrescoUtils;
import com.ss.android.newmedia.app.TimeFormatter;
import com.ss.android.newmedia.app.TimeFormatter2;
import com.ss.android.richtext.PreLayoutTextView;
import com.ss.android.richtext.RichSpan;
import com.ss.android.richtext.layout.RichTextLayouts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Item for one CommentListModel. mModel, mIsNextItemFooter and the click listeners used below are
 * not declared here, so they come from SimpleItem.
 */
public final class CommentListAdapter extends SimpleItem<CommentListModel> {


    public CommentListAdapter(CommentListModel model, boolean isAttachedToWindow) {
        super(model, isAttachedToWindow);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        // Looks up all child views once, so each bind reuses them instead of searching the view
        // tree again.
        return new CommentHolder(view);
    }

    /**
     * Rebuilds the reply preview from scratch. If reply_list is null or empty, the whole replyArea
     * is hidden. Otherwise it adds one pre-laid-out text row per loaded reply, then a "view all
     * replies" row when the total reply_count is larger than the number loaded. It is called on a
     * full bind and again after a payload-102 sync.
     */
    private void bindReplies(final CommentHolder holder) {
        final int replyCount = mModel.comment.reply_list != null ? mModel.comment.reply_list.size() : 0;
        if (replyCount > 0) {
            final Context context = holder.itemView.getContext();
            // Clearing first is required: holders are recycled and this method runs again on sync,
            // so without it old rows would pile up under the new ones.
            holder.replyList.removeAllViews();
            holder.replyArea.setVisibility(View.VISIBLE);
            for (int i = 0; i < replyCount; i++) {
                final CommentListModel.CommentBean.ReplyListBean reply = mModel.comment.reply_list.get(i);
                PreLayoutTextView replyView = new PreLayoutTextView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                replyView.setLayoutParams(lp);
                LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) replyView.getLayoutParams();
                lParams.setMargins(0, 0, 0, LayoutUtils.pxToDp(6));
                replyView.setLayoutParams(lParams);
                // Each row's text is the name, at most one verification badge, at most one role
                // badge, ": ", a space, then the reply text. The bracketed placeholders are never
                // seen, because a drawable span covers exactly their characters.
                final SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
                spanBuilder.append(reply.user_name);
                // Only auth_v_type values 1 to 3 get a rank icon, drawn at 16dp square; any other
                // value, or missing info, adds no badge.
                if (reply.motor_auth_show_info != null && reply.motor_auth_show_info.auth_v_type > 0 && reply.motor_auth_show_info.auth_v_type < 4) {
                    int start = spanBuilder.length();
                    String span = "[verified]";
                    spanBuilder.append(span);
                    int end = start + span.length();
                    Drawable level = AppCompatResources.getDrawable(context, SpanTextHelper.getRankIcon(reply.motor_auth_show_info.auth_v_type));
                    level.setBounds(0, 0, LayoutUtils.dpToPx(16), LayoutUtils.dpToPx(16));
                    PaddedDrawableSpan paddedDrawableSpan = new PaddedDrawableSpan(level);
                    paddedDrawableSpan.paddingLeft = (int) ViewUtils.dpToPx(context, 3);
                    paddedDrawableSpan.paddingRight = (int) ViewUtils.dpToPx(context, 0);
                    // This holds right after the append, since the length then equals end. It
                    // keeps setSpan inside the text bounds.
                    if (spanBuilder.toString().length() >= end) {
                        spanBuilder.setSpan(paddedDrawableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // Only one role badge is shown, in a fixed order of priority: author first, then
                // followed user, then god commentator.
                if (reply.is_pgc_author > 0) {
                    String span;
                    int start = spanBuilder.length();
                    span = "[author]";
                    spanBuilder.append(span);
                    int end = start + span.length();
                    Drawable icon = AppCompatResources.getDrawable(context, R.drawable.ab7);
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    PaddedDrawableSpan paddedDrawableSpan = new PaddedDrawableSpan(icon);
                    paddedDrawableSpan.paddingLeft = (int) ViewUtils.dpToPx(context, 3);
                    paddedDrawableSpan.paddingRight = (int) ViewUtils.dpToPx(context, 3);
                    if (spanBuilder.toString().length() >= end) {
                        spanBuilder.setSpan(paddedDrawableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (reply.is_following) {
                    int start = spanBuilder.length();
                    String span = "[subscribed]";
                    spanBuilder.append(span);
                    int end = start + span.length();
                    Drawable icon = AppCompatResources.getDrawable(context, R.drawable.ab_);
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    PaddedDrawableSpan paddedDrawableSpan = new PaddedDrawableSpan(icon);
                    paddedDrawableSpan.paddingLeft = (int) ViewUtils.dpToPx(context, 3);
                    paddedDrawableSpan.paddingRight = (int) ViewUtils.dpToPx(context, 3);
                    if (spanBuilder.toString().length() >= end) {
                        spanBuilder.setSpan(paddedDrawableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (reply.god_commentator) {
                    int start = spanBuilder.length();
                    String span = "[god_commentator]";
                    spanBuilder.append(span);
                    int end = start + span.length();
                    Drawable icon = AppCompatResources.getDrawable(context, R.drawable.abg);
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    PaddedDrawableSpan paddedDrawableSpan = new PaddedDrawableSpan(icon);
                    paddedDrawableSpan.paddingLeft = (int) ViewUtils.dpToPx(context, 3);
                    paddedDrawableSpan.paddingRight = (int) ViewUtils.dpToPx(context, 3);
                    if (spanBuilder.toString().length() >= end) {
                        spanBuilder.setSpan(paddedDrawableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // Worked example: name "Ann" with the following badge gives "Ann" (0–3),
                // "[subscribed]" (3–15) and ": " (15–17). nameTextLength is therefore 17, and the
                // name span covers 0–17, so tapping the name or a badge opens the profile.
                spanBuilder.append(": ");
                RichSpan replyNameSpan = new RichSpan(new ReplyUserClick(this, replyView, reply, context));
                int nameTextLength = spanBuilder.length();
                spanBuilder.setSpan(replyNameSpan, 0, spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.c1);
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, 0, (int) ViewUtils.spToPx(context, 14), colorStateList, null);
                // The space falls after nameTextLength, so it belongs to the expand span, not the
                // name span.
                spanBuilder.append(" ");
                StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
                // Bold covers everything up to and including the space. The reply text is appended
                // afterwards, so it stays regular weight.
                spanBuilder.setSpan(styleSpan, 0, spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.append(reply.text);
                // The 14sp size and c1 colour are applied across the whole row, including the
                // name.
                spanBuilder.setSpan(textAppearanceSpan, 0, spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                RichSpan expandSpan = new RichSpan(new ReplyExpandClick(this, holder));
                // Clamps the start so the expand span's range can never run past the end of the
                // text.
                if (nameTextLength >= spanBuilder.length()) {
                    nameTextLength = spanBuilder.length();
                }
                // Tapping the reply text runs ReplyExpandClick, which forwards the tap to
                // replyList's row-level listener.
                spanBuilder.setSpan(expandSpan, nameTextLength, spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The layout is measured ahead of time at the screen width minus 111dp. Where the
                // body text passes Integer.MAX_VALUE, this call passes 3.
                replyView.setRichItem(RichTextLayouts.buildRichText(spanBuilder, LayoutUtils.getScreenWidth() - LayoutUtils.dpToPx(111), 15, 3));
                LinearLayout.LayoutParams replyLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                replyLp.topMargin = LayoutUtils.dpToPx(8);
                holder.replyList.addView(replyView, replyLp);
            }
            // reply_count is the total and reply_list holds only the loaded replies. For example,
            // with 3 loaded and reply_count 10, the extra row is added; with 10 of 10, it is not.
            if (replyCount < mModel.comment.reply_count) {
                // The "view all" row gets no click listener of its own.
                TextView moreView = new TextView(context);
                moreView  .setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                moreView.setText("查看全部回复");
                moreView.setTextSize(14);
                moreView.setTextColor(context.getResources().getColor(R.color.ec));
                moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.j_, 0);
                LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                contentLp.topMargin = LayoutUtils.dpToPx(12);
                holder.replyList.addView(moreView, contentLp);
            }
        } else {
            holder.replyArea.setVisibility(View.GONE);
        }
    }

    /**
     * Set on each full bind and used for the displayed creation time.
     */
    private TimeFormatter2 timeFormatter;

    /**
     * An empty or null payload list means a full bind. Otherwise only the first payload is read,
     * and the rest of that batch is ignored.
     */
    @Override
    protected final void bindView(RecyclerView.ViewHolder baseHolder, int position, List payloads) {
        if (!(baseHolder instanceof CommentHolder)) {
            return;
        }
        CommentHolder holder = (CommentHolder) baseHolder;

        // Partial update: 100 = local digg, 101 = digg/reply count sync, 102 = reply list sync
        if (payloads != null && payloads.size() != 0) {
            // The payload must be a HashMap whose "key" maps to an Integer. If the key is absent,
            // unboxing throws.
            HashMap<String, Object> event = (HashMap<String, Object>) payloads.get(0);
            // Key 100 records a local digg. It raises the count by one and marks the comment as
            // digged without checking the earlier state, then lets the DiggLayout run its own
            // click handling.
            if (100 == (int) event.get("key")) {
                mModel.comment.digg_count++;
                mModel.comment.user_digg = 1;
                if (mModel.comment.digg_count > 0) {
                    holder.diggView.setText(UiUtils.formatCount(mModel.comment.digg_count));
                } else {
                    holder.diggView.setText(holder.itemView.getContext().getResources().getString(R.string.k2));
                }
                holder.diggView.onDiggClick();
            } else if (101 == (int) event.get("key")) {
                if (event.get("value") instanceof DetailCommentFragment.CommentDiggUpdate) {
                    DetailCommentFragment.CommentDiggUpdate update = (DetailCommentFragment.CommentDiggUpdate) event.get("value");
                    // Applies only when the update names this row's comment id; updates for any
                    // other comment leave the row untouched.
                    if (mModel.comment.id.equals(update.commentId)) {
                        int reply_count = update.replyCount;
                        int digg_count = update.diggCount;
                        int user_digg = update.isDigg ? 1 : 0;
                        // A negative count fails both branches, so the label and the model keep
                        // their old values. The digg branches below behave the same way.
                        if (reply_count > 0) {
                            holder.replyCount.setText(String.format("%d条回复", reply_count));
                            mModel.comment.reply_count = reply_count;
                        } else if (reply_count == 0) {
                            holder.replyCount.setText("回复TA");
                            mModel.comment.reply_count = reply_count;
                        }

                        // Zero diggs shows the k2 string instead of a number, which matches the
                        // full bind.
                        if (digg_count == 0) {
                            holder.diggView.setText(holder.itemView.getContext().getResources().getString(R.string.k2));
                            holder.diggView.setSelected(user_digg != 0);
                            mModel.comment.user_digg = user_digg;
                            mModel.comment.digg_count = digg_count;
                        } else if (digg_count > 0) {
                            holder.diggView.setText(UiUtils.formatCount(digg_count));
                            holder.diggView.setSelected(user_digg != 0);
                            mModel.comment.user_digg = user_digg;
                            mModel.comment.digg_count = digg_count;
                        }
                    }
                }
            } else if (102 == (int) event.get("key")) {
                // Key 102 syncs replies. Operation 0 appends a new reply (skipped when reply_list
                // is null), and operation 1 removes the first reply whose id matches. Any other
                // operation is ignored. The preview is then rebuilt.
                if (event.get("value") instanceof ArrayList) {
                    ArrayList<SyncCommentData> reply_list = (ArrayList<SyncCommentData>) event.get("value");
                    for (SyncCommentData data: reply_list) {
                        if (data.operation == 0) {
                            CommentListModel.CommentBean.ReplyListBean reply = new CommentListModel.CommentBean.ReplyListBean();
                            reply.text = data.content;
                            reply.is_pgc_author = data.ispgcauthor;
                            reply.user_id = data.userId;
                            reply.user_name = data.name;
                            reply.id = data.subId;
                            reply.is_pgc_author = data.ispgcauthor;
                            if (mModel.comment.reply_list != null) {
                                mModel.comment.reply_list.add(reply);
                            }
                        } else if (data.operation == 1 && mModel.comment.reply_list != null) {
                            Iterator<CommentListModel.CommentBean.ReplyListBean> iterator = mModel.comment.reply_list.iterator();
                            while (iterator.hasNext()) {
                                CommentListModel.CommentBean.ReplyListBean replyBean = iterator.next();
                                if (replyBean.id.equals(data.subId)) {
                                    iterator.remove();
                                    // Stops after the first match, so if ids repeat only one entry
                                    // is removed.
                                    break;
                                }
                            }
                        }
                    }
                    bindReplies(holder);
                }
            }
        } else {
            // Full bind. The bottom padding is 15dp when the next item is the footer and 20dp
            // otherwise.
            int padding = LayoutUtils.dpToPx(15);
            if (mIsNextItemFooter) {
                holder.rootLayout.setPadding(padding, 0, 0, padding);
            } else {
                holder.rootLayout.setPadding(padding, 0, 0, LayoutUtils.dpToPx(20));
            }
            FrescoUtils.loadImage(holder.avatar, mModel.comment.user_profile_image_url, LayoutUtils.dpToPx(40), LayoutUtils.dpToPx(40));
            // The body view is hidden when the comment text is empty.
            if (mModel.comment == null || TextUtils.isEmpty(mModel.comment.text)) {
                ViewUtils.setViewVisibility(holder.content, View.GONE);
            } else {
                ViewUtils.setViewVisibility(holder.content, View.VISIBLE);
                // For a high-quality comment, the show event is reported on every full bind that
                // has text.
                if (mModel.high_quality_comment) {
                    mModel.reportShowEvent();
                }
                // The body is laid out at the screen width minus 80dp.
                int maxWidth = LayoutUtils.getScreenWidth() - LayoutUtils.dpToPx(80);
                holder.content.setRichItem(RichTextLayouts.buildRichText(SpanTextHelper.buildHighQualitySpannable(holder.itemView.getContext(), mModel.high_quality_comment, mModel.comment.text),
                        maxWidth, 15, Integer.MAX_VALUE));
            }
            holder.time.setText(com.ss.android.newmedia.app.TimeFormatter.formatRelativeTime(holder.itemView.getContext(), mModel.comment.create_time * 1000L));

            SpanTextHelper.setLabeledText(holder.userName, holder.itemView.getContext(),
                    mModel.comment.user_name, mModel.comment.is_pgc_author, mModel.comment.is_following, mModel.god_commentator);

            // Sets up the digg look on each full bind, since a recycled holder may still carry
            // another comment's state.
            holder.diggView.setTextColor(R.color.cc);
            holder.diggView.updateDrawables(R.drawable.v5, R.drawable.jb, false);
            holder.diggView.setDrawablePadding(LayoutUtils.dpToPx(2));
            if (mModel.comment.digg_count > 0) {
                holder.diggView.setText(UiUtils.formatCount(mModel.comment.digg_count));
            } else {
                holder.diggView.setText(holder.itemView.getContext().getResources().getString(R.string.k2));
            }
            holder.diggView.setSelected(mModel.comment.user_digg != 0);
            // The floating indicator attached here is stored in a field and handed to the
            // DiggLayout for its animation.
            diggAnimation = FloatingIndicator.attachNear(holder.diggView);
            holder.diggView.setDiggAnimationView(diggAnimation);
            account = SpipeData.getInstance();
            // The delete button shows only when the logged-in user's id equals the comment's
            // user_id. Long.valueOf parses that string, so a non-numeric id throws, and the ==
            // compares the unboxed numbers.
            if (account.isLogin() && account.getUserId() == Long.valueOf(mModel.comment.user_id)) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }
            if (mModel.comment == null || TextUtils.isEmpty(mModel.comment.content_rich_span)) {
                ViewUtils.setViewVisibility(holder.imageContainer, View.GONE);
            } else {
                // Only the first parsed image is shown. The container is hidden when the list is
                // empty or that image's url is empty. An image type of 2 is passed to bindImage as
                // its boolean flag.
                List<ImageUrlBean> subCommentList = ImageUrlParser.parseImageList(mModel.comment.content_rich_span);
                if (!subCommentList.isEmpty()) {
                    ImageUrlBean img = subCommentList.get(0);
                    if (!TextUtils.isEmpty(img.url)) {
                        ViewUtils.setViewVisibility(holder.imageContainer, View.VISIBLE);
                        ImageCardBinder.bindImage(holder.imageContainer, img.url, img.height, img.width, img.type == 2);
                    } else {
                        ViewUtils.setViewVisibility(holder.imageContainer, View.GONE);
                    }
                } else {
                    ViewUtils.setViewVisibility(holder.imageContainer, View.GONE);
                }
            }
            // The reply label shows the count when there are replies; at zero it becomes a prompt
            // to reply.
            if (mModel.comment.reply_count > 0) {
                holder.replyCount.setText(String.format("%d条回复", mModel.comment.reply_count));
            } else {
                holder.replyCount.setText("回复TA");
            }

            timeFormatter = TimeFormatter2.getInstance(holder.itemView.getContext());
            // create_time is in seconds. The 1000L keeps the product a long: for example,
            // 1,600,000,000 × 1000 would overflow an int.
            String formattedTime = timeFormatter.formatRelativeTime(mModel.comment.create_time * 1000L);
            holder.time.setText(formattedTime);

            bindReplies(holder);

            // auth_v_type values 1, 2 and 3 each map to their own icon, and any other value hides
            // it. For the description, auth_v_desc wins and car_identity_desc is the fallback.
            MotorAuthShowInfo motorAuthShowInfo = mModel.motor_auth_show_info;
            if (motorAuthShowInfo != null) {
                if (motorAuthShowInfo.auth_v_type == 1) {
                    holder.authIcon.setImageResource(R.drawable.adw);
                    holder.authIcon.setVisibility(View.VISIBLE);
                } else if (motorAuthShowInfo.auth_v_type == 2) {
                    holder.authIcon.setImageResource(R.drawable.acj);
                    holder.authIcon.setVisibility(View.VISIBLE);
                } else if (motorAuthShowInfo.auth_v_type == 3) {
                    holder.authIcon.setImageResource(R.drawable.aef);
                    holder.authIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.authIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(motorAuthShowInfo.auth_v_desc)) {
                    holder.authDesc.setText(motorAuthShowInfo.auth_v_desc);
                    ViewUtils.setViewVisibility(holder.authDesc, View.VISIBLE);
                } else if (!TextUtils.isEmpty(motorAuthShowInfo.car_identity_desc)) {
                    holder.authDesc.setText(motorAuthShowInfo.car_identity_desc);
                    ViewUtils.setViewVisibility(holder.authDesc, View.VISIBLE);
                } else {
                    ViewUtils.setViewVisibility(holder.authDesc, View.GONE);
                }
            } else {
                ViewUtils.setViewVisibility(holder.authIcon, View.GONE);
                ViewUtils.setViewVisibility(holder.authDesc, View.GONE);
            }
            // All these targets share the item's click listener. replyList's listener is also the
            // one that ReplyExpandClick reaches through performClick.
            holder.deleteView.setOnClickListener(getOnItemClickListener());
            holder.diggView.setOnClickListener(getOnItemClickListener());
            holder.avatar.setOnClickListener(getOnItemClickListener());
            holder.userName.setOnClickListener(getOnItemClickListener());
            holder.contentLayout.setOnLongClickListener(getOnItemLongClickListener());
            holder.contentLayout.setOnClickListener(getOnItemClickListener());
            holder.replyList.setOnClickListener(getOnItemClickListener());
            holder.imageContainer.setOnClickListener(getOnItemClickListener());
        }
    }

    /**
     * Both fields are overwritten on each full bind.
     */
    private FloatingIndicator diggAnimation;
    private SpipeData account;

    @Override
    public final int getViewType() {
        // The list uses this constant to match this item to holders created by createHolder.
        return ViewTypes.COMMENT_LIST_ITEM;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.tb;
    }

    /**
     * Caches the row's views by id. The fields are package-private, so ReplyExpandClick can reach
     * replyList.
     */
    public static final class CommentHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView userName;
        PreLayoutTextView content;
        TextView time;
        DiggLayout diggView;
        TextView deleteView;
        TextView replyCount;
        LinearLayout replyList;
        LinearLayout contentLayout;
        RelativeLayout rootLayout;
        FrameLayout imageContainer;
        ImageView authIcon;
        TextView authDesc;
        LinearLayout replyArea;

        public CommentHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.wb);
            authIcon = view.findViewById(R.id.apg);
            userName = view.findViewById(R.id.wd);
            content = view.findViewById(R.id.aih);
            time = view.findViewById(R.id.aii);
            authDesc = view.findViewById(R.id.wf);
            deleteView = view.findViewById(R.id.aig);
            diggView = view.findViewById(R.id.l);
            replyCount = view.findViewById(R.id.aij);
            replyList = view.findViewById(R.id.awk);
            contentLayout = view.findViewById(R.id.wc);
            rootLayout = (RelativeLayout) view.findViewById(R.id.wa);
            replyArea = (LinearLayout) view.findViewById(R.id.awj);
            imageContainer = (FrameLayout) view.findViewById(R.id.aeq);
        }
    }
}
