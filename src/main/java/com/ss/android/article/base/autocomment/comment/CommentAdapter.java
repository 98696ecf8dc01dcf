/*
 * Binds one top-level comment row in a comment list: avatar, name with badges, rich-text content,
 * an optional first image, time, digg button, reply count, nested replies, a verification badge
 * and an action shown only to the comment's owner. bindView runs in one of two modes. With no
 * payloads it does a full bind; otherwise it applies a partial update chosen by the integer "key"
 * in the first payload map: 100 for a local digg, 101 for counts synced from the detail page, 102
 * for replies added or removed. Both modes write into the shared model, so a later full bind shows
 * the same state. bindReplyList rebuilds the reply rows from the model. Each row gets a span that
 * opens the replier's profile and a span that passes the click on to the reply container.
 */
package com.ss.android.article.base.autocomment.comment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.ss.android.article.base.autocomment.fragment.DetailCommentFragment;
import com.ss.android.article.base.autocomment.model.CommentListModel;
import com.ss.android.article.base.autocomment.util.SyncCommentData;
import com.ss.android.article.base.helper.UiUtils;
import com.ss.android.article.base.ui.PaddedDrawableSpan;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.bean.MotorAuthShowInfo;
import com.ss.android.globalcard.ui.view.DiggLayout;
import com.ss.android.globalcard.ui.view.FloatingIndicator;
import com.ss.android.globalcard.util.ImageCardBinder;
import com.ss.android.globalcard.util.ImageUrlParser;
import com.ss.android.globalcard.util.SpanTextHelper;
import com.ss.android.image.FrescoUtils;
import com.ss.android.globalcard.util.RelativeTimeFormatter;
import com.ss.android.newmedia.app.TimeFormatter;
import com.ss.android.richtext.PreLayoutTextView;
import com.ss.android.richtext.RichSpan;
import com.ss.android.richtext.layout.RichTextLayouts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class CommentAdapter extends SimpleItem<CommentListModel> {

    /**
     * Holds the row's child views, found once from the layout. bindView, bindReplyList and
     * bindMotorCar read them again on every bind.
     */
    public static final class CommentViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        LinearLayout contentLayout;
        PreLayoutTextView contentView;
        DiggLayout diggView;
        FrameLayout imageContainer;
        TextView nameView;
        TextView ownerActionView;
        TextView replyCountView;
        LinearLayout replyLayout;
        LinearLayout replyListContainer;
        RelativeLayout rootLayout;
        TextView subNameView;
        TextView timeView;
        ImageView verified_view;

        public CommentViewHolder(View itemView) {
            super(itemView);
            this.avatarView = (SimpleDraweeView) itemView.findViewById(R.id.wb);
            this.verified_view = (ImageView) itemView.findViewById(R.id.apg);
            this.nameView = (TextView) itemView.findViewById(R.id.wd);
            this.contentView = (PreLayoutTextView) itemView.findViewById(R.id.aih);
            this.timeView = (TextView) itemView.findViewById(R.id.aii);
            this.subNameView = (TextView) itemView.findViewById(R.id.wf);
            this.ownerActionView = (TextView) itemView.findViewById(R.id.aig);
            this.diggView = (DiggLayout) itemView.findViewById(R.id.l);
            this.replyCountView = (TextView) itemView.findViewById(R.id.aij);
            this.replyListContainer = (LinearLayout) itemView.findViewById(R.id.awk);
            this.contentLayout = (LinearLayout) itemView.findViewById(R.id.wc);
            this.rootLayout = (RelativeLayout) itemView.findViewById(R.id.wa);
            this.replyLayout = (LinearLayout) itemView.findViewById(R.id.awj);
            this.imageContainer = (FrameLayout) itemView.findViewById(R.id.aeq);
        }
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View itemView) {
        return new CommentViewHolder(itemView);
    }

    /**
     * The flag goes to the base item as is; this class does not read it directly.
     */
    public CommentAdapter(CommentListModel model, boolean hasMore) {
        super(model, hasMore);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.tc;
    }

    @Override
    public final int getViewType() {
        return ViewTypes.COMMENT;
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Holders of any other type are ignored, so they are left untouched and no
        // ClassCastException is thrown.
        if (!(holder instanceof CommentViewHolder)) {
            return;
        }
        CommentViewHolder commentHolder = (CommentViewHolder) holder;
        // A null or empty payload list means a full bind. Otherwise only the first payload is
        // read, as a partial update.
        if (payloads == null || payloads.size() == 0) {
            int paddingLeft = LayoutUtils.dpToPx(15.0f);
            // mIsNextItemFooter comes from the base item. Bottom padding is 15dp when the next
            // item is the footer and 20dp otherwise; top and right padding are always 0.
            if (this.mIsNextItemFooter) {
                commentHolder.rootLayout.setPadding(paddingLeft, 0, 0, paddingLeft);
            } else {
                commentHolder.rootLayout.setPadding(paddingLeft, 0, 0, LayoutUtils.dpToPx(20.0f));
            }
            // The avatar is requested at 40dp by 40dp, converted to pixels.
            FrescoUtils.loadImage(commentHolder.avatarView, this.mModel.comment.user_profile_image_url, LayoutUtils.dpToPx(40.0f), LayoutUtils.dpToPx(40.0f));
            if (this.mModel.comment != null && !TextUtils.isEmpty(this.mModel.comment.text)) {
                ViewUtils.setVisibility(commentHolder.contentView, View.VISIBLE);
                // Every full bind of a high-quality comment reports a show event, so rebinding the
                // same row reports it again.
                if (this.mModel.high_quality_comment) {
                    this.mModel.reportShowEvent();
                }
                // The content width is the screen's short side minus 80dp. For example, a 1080px
                // short side at density 3 gives 1080 - 240 = 840px. The last argument here is
                // Integer.MAX_VALUE, while reply rows pass 3.
                int contentWidth = LayoutUtils.getShortSide() - LayoutUtils.dpToPx(80.0f);
                commentHolder.contentView.setRichItem(RichTextLayouts.buildRichText(SpanTextHelper.buildHighQualitySpannable(commentHolder.itemView.getContext(), this.mModel.high_quality_comment, this.mModel.comment.text), contentWidth, 15, Integer.MAX_VALUE));
            } else {
                // The content view is hidden when the comment or its text is empty, so a recycled
                // row never shows the previous comment's text.
                ViewUtils.setVisibility(commentHolder.contentView, View.GONE);
            }
            commentHolder.timeView.setText(TimeFormatter.formatRelativeTime(commentHolder.itemView.getContext(), this.mModel.comment.create_time * 1000L));
            // The name gets label decorations from the model's pgc-author, following and
            // god-commentator flags.
            SpanTextHelper.setLabeledText(commentHolder.nameView, commentHolder.itemView.getContext(), this.mModel.comment.user_name, this.mModel.comment.is_pgc_author, this.mModel.comment.is_following, this.mModel.god_commentator);
            commentHolder.diggView.setTextColor(R.color.r7);
            commentHolder.diggView.updateDrawables(R.drawable.v5, R.drawable.jb, false);
            commentHolder.diggView.setDrawablePadding(LayoutUtils.dpToPx(2.0f));
            // A count of zero or below shows a placeholder string instead of a number.
            if (this.mModel.comment.digg_count > 0) {
                commentHolder.diggView.setText(UiUtils.formatCount(this.mModel.comment.digg_count));
            } else {
                commentHolder.diggView.setText(commentHolder.itemView.getContext().getResources().getString(R.string.k2));
            }
            // Any non-zero user_digg counts as digged by the current user and marks the view
            // selected.
            commentHolder.diggView.setSelected(this.mModel.comment.user_digg != 0);
            // An indicator is attached next to the digg view and handed to it as the view for its
            // digg animation.
            FloatingIndicator diggIndicator = FloatingIndicator.attachNear(commentHolder.diggView);
            commentHolder.diggView.setDiggAnimationView(diggIndicator);
            // Only the logged-in author of the comment sees this action.
            SpipeData spipeData = SpipeData.getInstance();
            // Long.valueOf(...).longValue() gives a primitive long, so == compares numeric values
            // and not Long object references.
            if (spipeData.isLogin() && spipeData.getUserId() == Long.valueOf(this.mModel.comment.user_id).longValue()) {
                commentHolder.ownerActionView.setVisibility(View.VISIBLE);
            } else {
                commentHolder.ownerActionView.setVisibility(View.GONE);
            }
            // Only the first parsed image is shown. Every path without a usable URL hides the
            // container, so a recycled row never keeps another comment's image.
            if (this.mModel.comment != null && !TextUtils.isEmpty(this.mModel.comment.content_rich_span)) {
                List<ImageUrlBean> tempImageList = ImageUrlParser.parseImageList(this.mModel.comment.content_rich_span);
                if (!tempImageList.isEmpty()) {
                    ImageUrlBean imageUrlBean = tempImageList.get(0);
                    if (!TextUtils.isEmpty(imageUrlBean.url)) {
                        ViewUtils.setVisibility(commentHolder.imageContainer, View.VISIBLE);
                        // Height is passed before width, and the last argument is true only when
                        // the image type is 2.
                        ImageCardBinder.bindImage(commentHolder.imageContainer, imageUrlBean.url, imageUrlBean.height, imageUrlBean.width, imageUrlBean.type == 2);
                    } else {
                        ViewUtils.setVisibility(commentHolder.imageContainer, View.GONE);
                    }
                } else {
                    ViewUtils.setVisibility(commentHolder.imageContainer, View.GONE);
                }
            } else {
                ViewUtils.setVisibility(commentHolder.imageContainer, View.GONE);
            }
            // With one or more replies the label shows the count; with none it shows a reply
            // prompt instead.
            if (this.mModel.comment.reply_count > 0) {
                commentHolder.replyCountView.setText(String.format("%d条回复", Integer.valueOf(this.mModel.comment.reply_count)));
            } else {
                commentHolder.replyCountView.setText("回复TA");
            }
            // create_time is in seconds. Multiplying by 1000L makes the product a long before it
            // can overflow int. For example, 3,000,000 s becomes 3,000,000,000 ms, which is above
            // the int maximum.
            String timeStr = RelativeTimeFormatter.formatRelativeTime(this.mModel.comment.create_time * 1000L);
            commentHolder.timeView.setText(timeStr);
            // The reply list and the verification badge are bound after the base fields; both read
            // only the model and this holder.
            bindReplyList(commentHolder);
            bindMotorCar(commentHolder);
            // Every clickable part shares the base item's click listener, which must tell the
            // parts apart by the view it receives. Only the content area also takes long clicks.
            commentHolder.ownerActionView.setOnClickListener(getOnItemClickListener());
            commentHolder.diggView.setOnClickListener(getOnItemClickListener());
            commentHolder.avatarView.setOnClickListener(getOnItemClickListener());
            commentHolder.nameView.setOnClickListener(getOnItemClickListener());
            commentHolder.contentLayout.setOnLongClickListener(getOnItemLongClickListener());
            commentHolder.contentLayout.setOnClickListener(getOnItemClickListener());
            commentHolder.replyListContainer.setOnClickListener(getOnItemClickListener());
            commentHolder.imageContainer.setOnClickListener(getOnItemClickListener());
            return;
        }
        // The first payload must be a HashMap whose "key" entry is an Integer. Any other type
        // throws ClassCastException, and a missing key throws NullPointerException on unboxing.
        HashMap<String, Object> hashMap = (HashMap) payloads.get(0);
        // Key 100 is a local digg. The model count and flag change first, then the label, and the
        // view's digg click handling runs last.
        if (100 == ((Integer) hashMap.get("key")).intValue()) {
            // The current user digged this comment.
            this.mModel.comment.digg_count++;
            this.mModel.comment.user_digg = 1;
            // The placeholder shows only if the count was negative before the increment. For
            // example, 4 becomes 5 and shows the formatted 5, while -1 becomes 0 and shows the
            // placeholder.
            if (this.mModel.comment.digg_count > 0) {
                commentHolder.diggView.setText(UiUtils.formatCount(this.mModel.comment.digg_count));
            } else {
                commentHolder.diggView.setText(commentHolder.itemView.getContext().getResources().getString(R.string.k2));
            }
            commentHolder.diggView.onDiggClick();
        } else if (101 == ((Integer) hashMap.get("key")).intValue()) {
            // Reply and digg counts synced from the detail page.
            if (!(hashMap.get("value") instanceof DetailCommentFragment.CommentDiggUpdate)) {
                // A value of any other type ends the update with nothing changed.
                return;
            }
            DetailCommentFragment.CommentDiggUpdate diggUpdate = (DetailCommentFragment.CommentDiggUpdate) hashMap.get("value");
            // Updates for a different comment are ignored. comment.id must be non-null, because
            // equals is called on it.
            if (this.mModel.comment.id.equals(diggUpdate.commentId)) {
                // isDigg is converted to the 0/1 form that user_digg stores.
                int replyCount = diggUpdate.replyCount;
                int diggCount = diggUpdate.diggCount;
                int isDigg = diggUpdate.isDigg ? 1 : 0;
                // A negative reply count changes neither the label nor the model. The same holds
                // for a negative digg count below.
                if (replyCount > 0) {
                    commentHolder.replyCountView.setText(String.format("%d条回复", Integer.valueOf(replyCount)));
                    this.mModel.comment.reply_count = replyCount;
                } else if (replyCount == 0) {
                    commentHolder.replyCountView.setText("回复TA");
                    this.mModel.comment.reply_count = replyCount;
                }
                // A digg value of 0 shows the placeholder label. The model and the selected state
                // are updated for zero and positive values.
                if (diggCount == 0) {
                    commentHolder.diggView.setText(commentHolder.itemView.getContext().getResources().getString(R.string.k2));
                    commentHolder.diggView.setSelected(isDigg != 0);
                    this.mModel.comment.user_digg = isDigg;
                    this.mModel.comment.digg_count = diggCount;
                } else if (diggCount > 0) {
                    commentHolder.diggView.setText(UiUtils.formatCount(diggCount));
                    commentHolder.diggView.setSelected(isDigg != 0);
                    this.mModel.comment.user_digg = isDigg;
                    this.mModel.comment.digg_count = diggCount;
                }
            }
        } else if (102 == ((Integer) hashMap.get("key")).intValue()) {
            // Replies added (operation 0) or removed (operation 1) elsewhere.
            if (!(hashMap.get("value") instanceof ArrayList)) {
                // A value that is not an ArrayList ends the update without rebuilding the replies.
                return;
            }
            // Each element is cast to SyncCommentData and applied in list order. A remove after an
            // add with the same subId drops the first reply with that id.
            Iterator syncIterator = ((ArrayList) hashMap.get("value")).iterator();
            while (true) {
                // found is reset on each pass, so it reflects only the removal search for the
                // current entry.
                boolean found = false;
                if (!syncIterator.hasNext()) {
                    break;
                }
                SyncCommentData data = (SyncCommentData) syncIterator.next();
                if (data.operation == 0) {
                    CommentListModel.CommentBean.ReplyListBean replyBean = new CommentListModel.CommentBean.ReplyListBean();
                    replyBean.text = data.content;
                    replyBean.is_pgc_author = data.ispgcauthor;
                    replyBean.user_id = data.userId;
                    replyBean.user_name = data.name;
                    replyBean.id = data.subId;
                    // When the model has no reply list, the added reply is dropped; no list is
                    // created.
                    if (this.mModel.comment.reply_list != null) {
                        this.mModel.comment.reply_list.add(replyBean);
                    }
                } else if (data.operation == 1) {
                    // Removal walks reply_list directly, so the list and each existing reply id
                    // must be non-null here.
                    Iterator replyIterator = this.mModel.comment.reply_list.iterator();
                    while (true) {
                        if (!replyIterator.hasNext()) {
                            break;
                        }
                        CommentListModel.CommentBean.ReplyListBean existingReply = (CommentListModel.CommentBean.ReplyListBean) replyIterator.next();
                        // Only the first reply with a matching id is removed; later duplicates
                        // stay.
                        if (existingReply.id.equals(data.subId)) {
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        // Removing through the iterator after the break is valid, because next()
                        // has just returned the matching reply.
                        replyIterator.remove();
                    }
                }
            }
            // The reply rows are rebuilt once from the updated model, after every entry has been
            // applied.
            bindReplyList(commentHolder);
        }
    }

    /**
     * Picks a verification icon for auth_v_type 1, 2 or 3 and hides it for any other value. The
     * secondary name line shows auth_v_desc first, then car_identity_desc, and hides when both are
     * empty. With no auth info both views are hidden, so recycled rows drop old badges.
     */
    private void bindMotorCar(CommentViewHolder holder) {
        MotorAuthShowInfo authInfo = this.mModel.motor_auth_show_info;
        if (authInfo != null) {
            if (authInfo.auth_v_type == 1) {
                holder.verified_view.setImageResource(R.drawable.adw);
                holder.verified_view.setVisibility(View.VISIBLE);
            } else if (authInfo.auth_v_type == 2) {
                holder.verified_view.setImageResource(R.drawable.acj);
                holder.verified_view.setVisibility(View.VISIBLE);
            } else if (authInfo.auth_v_type == 3) {
                holder.verified_view.setImageResource(R.drawable.aef);
                holder.verified_view.setVisibility(View.VISIBLE);
            } else {
                holder.verified_view.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(authInfo.auth_v_desc)) {
                holder.subNameView.setText(authInfo.auth_v_desc);
                ViewUtils.setVisibility(holder.subNameView, View.VISIBLE);
                return;
            } else if (!TextUtils.isEmpty(authInfo.car_identity_desc)) {
                holder.subNameView.setText(authInfo.car_identity_desc);
                ViewUtils.setVisibility(holder.subNameView, View.VISIBLE);
                return;
            } else {
                ViewUtils.setVisibility(holder.subNameView, View.GONE);
                return;
            }
        }
        ViewUtils.setVisibility(holder.verified_view, View.GONE);
        ViewUtils.setVisibility(holder.subNameView, View.GONE);
    }

    /**
     * Rebuilds the reply container from reply_list: one PreLayoutTextView per reply, plus a
     * trailing prompt TextView when fewer replies are loaded than reply_count. A null or empty
     * list hides the whole reply block instead.
     */
    private void bindReplyList(CommentViewHolder holder) {
        CommentListModel.CommentBean.ReplyListBean replyListBean;
        int replySize = this.mModel.comment.reply_list != null ? this.mModel.comment.reply_list.size() : 0;
        if (replySize > 0) {
            Context context = holder.itemView.getContext();
            // Clearing first stops repeated binds from stacking duplicate rows.
            holder.replyListContainer.removeAllViews();
            holder.replyLayout.setVisibility(View.VISIBLE);
            int i = 0;
            while (i < replySize) {
                CommentListModel.CommentBean.ReplyListBean currentReply = this.mModel.comment.reply_list.get(i);
                PreLayoutTextView replyTextView = new PreLayoutTextView(context);
                replyTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) replyTextView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, LayoutUtils.pxToDp(6.0f));
                replyTextView.setLayoutParams(layoutParams);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(currentReply.user_name);
                // The rank icon is added only for auth_v_type 1 to 3. Null info, values of 0 or
                // below, and values of 4 or above skip it.
                if (currentReply.motor_auth_show_info == null || currentReply.motor_auth_show_info.auth_v_type <= 0 || currentReply.motor_auth_show_info.auth_v_type >= 4) {
                    replyListBean = currentReply;
                } else {
                    // The placeholder text is appended after the name and covered by the icon
                    // span. For example, a 5-character name gives a span from 5 to 15 over the 10
                    // placeholder characters.
                    int replyStart = builder.length();
                    int replyEnd = "[verified]".length() + replyStart;
                    builder.append("[verified]");
                    PaddedDrawableSpan sourceNameSpan = getRankSource(context, SpanTextHelper.getRankIcon(currentReply.motor_auth_show_info.auth_v_type));
                    replyListBean = currentReply;
                    if (builder.toString().length() >= replyEnd) {
                        // The placeholder text is covered by the image span, so only the icon is
                        // drawn.
                        builder.setSpan(sourceNameSpan, replyStart, replyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // At most one role badge follows the name, in this order: author first, then
                // following, then god commentator. Each badge is drawn at its intrinsic size with
                // 3dp padding.
                if (replyListBean.is_pgc_author > 0) {
                    int from = builder.length();
                    int to = "[author]".length() + from;
                    builder.append("[author]");
                    Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ab7);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    PaddedDrawableSpan span = new PaddedDrawableSpan(drawable);
                    span.horizontalPadding = (int) ViewUtils.dpToPx(context, 3.0f);
                    span.verticalPadding = (int) ViewUtils.dpToPx(context, 3.0f);
                    if (builder.toString().length() >= to) {
                        builder.setSpan(span, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (replyListBean.is_following) {
                    int from2 = builder.length();
                    int to2 = "[subscribed]".length() + from2;
                    builder.append("[subscribed]");
                    Drawable drawable2 = AppCompatResources.getDrawable(context, R.drawable.ab_);
                    drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
                    PaddedDrawableSpan span2 = new PaddedDrawableSpan(drawable2);
                    span2.horizontalPadding = (int) ViewUtils.dpToPx(context, 3.0f);
                    span2.verticalPadding = (int) ViewUtils.dpToPx(context, 3.0f);
                    if (builder.toString().length() >= to2) {
                        builder.setSpan(span2, from2, to2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (replyListBean.god_commentator) {
                    int from3 = builder.length();
                    int to3 = "[god_commentator]".length() + from3;
                    builder.append("[god_commentator]");
                    Drawable drawable3 = AppCompatResources.getDrawable(context, R.drawable.abg);
                    drawable3.setBounds(0, 0, drawable3.getIntrinsicWidth(), drawable3.getIntrinsicHeight());
                    PaddedDrawableSpan span3 = new PaddedDrawableSpan(drawable3);
                    span3.horizontalPadding = (int) ViewUtils.dpToPx(context, 3.0f);
                    span3.verticalPadding = (int) ViewUtils.dpToPx(context, 3.0f);
                    if (builder.toString().length() >= to3) {
                        builder.setSpan(span3, from3, to3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // The name part, with any badges, ends at this colon and space.
                builder.append(": ");
                // This span covers everything from index 0 through the colon, so clicking the name
                // or its badges opens the replier's profile.
                RichSpan replyClickSpan = new RichSpan(new ReplyClickListener(replyTextView, replyListBean, context));
                // spanStart is taken right after ": ", so the forwarding span set later covers the
                // extra space and the reply text.
                int spanStart = builder.length();
                builder.setSpan(replyClickSpan, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ColorStateList primaryColor = ContextCompat.getColorStateList(context, R.color.c1);
                // This 14sp appearance with the primary color list is later applied to the whole
                // row, name and text alike.
                TextAppearanceSpan primarySizeSpan = new TextAppearanceSpan(null, 0, (int) ViewUtils.spToPx(context, 14.0f), primaryColor, null);
                builder.append(" ");
                // Bold covers only the name part and the trailing space. The reply text is
                // appended after this span is set, and an EXCLUSIVE_EXCLUSIVE span does not grow
                // when text is inserted at its end.
                builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(replyListBean.text);
                builder.setSpan(primarySizeSpan, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Clicks on the reply text are passed on to the container, so they reach the same
                // item click listener as the container itself.
                RichSpan replyListClickSpan = new RichSpan(new ReplyListClickListener(holder));
                if (spanStart >= builder.length()) {
                    spanStart = builder.length();
                }
                builder.setSpan(replyListClickSpan, spanStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Reply rows use the short side minus 111dp as their width and pass 3 as the last
                // argument, unlike the unlimited value used for the main content.
                replyTextView.setRichItem(RichTextLayouts.buildRichText(builder, LayoutUtils.getShortSide() - LayoutUtils.dpToPx(111.0f), 15, 3));
                LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                listParams.topMargin = LayoutUtils.dpToPx(8.0f);
                holder.replyListContainer.addView(replyTextView, listParams);
                i++;
            }
            // The prompt appears only when the total is larger than the number loaded, for example
            // 3 loaded of 10 replies.
            if (replySize < this.mModel.comment.reply_count) {
                TextView moreCommentView = new TextView(context);
                moreCommentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                moreCommentView.setText("查看全部回复");
                moreCommentView.setTextSize(14.0f);
                moreCommentView.setTextColor(context.getResources().getColor(R.color.ec));
                moreCommentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.j_, 0);
                LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                moreParams.topMargin = LayoutUtils.dpToPx(12.0f);
                holder.replyListContainer.addView(moreCommentView, moreParams);
                return;
            }
            return;
        }
        // Only the wrapper is hidden here. Old children stay in the container until the next
        // non-empty bind clears them.
        holder.replyLayout.setVisibility(View.GONE);
    }

    /**
     * Wraps the drawable resource in a padded span with fixed 16dp square bounds, 3dp horizontal
     * padding and no vertical padding. The role badges, by contrast, use their intrinsic size.
     */
    private PaddedDrawableSpan getRankSource(Context context, int rankLevel) {
        Drawable drawable = AppCompatResources.getDrawable(context, rankLevel);
        drawable.setBounds(0, 0, LayoutUtils.dpToPx(16.0f), LayoutUtils.dpToPx(16.0f));
        PaddedDrawableSpan span = new PaddedDrawableSpan(drawable);
        span.horizontalPadding = (int) ViewUtils.dpToPx(context, 3.0f);
        span.verticalPadding = (int) ViewUtils.dpToPx(context, 0.0f);
        return span;
    }
}
