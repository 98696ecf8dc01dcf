/*
 * Builds one comment row of a RecyclerView tab list on top of CommentBinder. getLayoutId names the
 * row layout, and createHolder wraps its root view in a TabCommentHolder whose accessors fill
 * every view slot that BinderHolder declares. bindView then either hands a payload command to
 * bindPartial or runs the full bind through the base helpers, section by section, with the same
 * holder. To change the layout, change the ids in the holder constructor; the binding code stays
 * as it is.
 */
package com.ss.android.article.base.autocomment.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.autocomment.model.TabCommentsDataModel;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.ui.PostTextView;
import com.ss.android.autoprice.R;
import com.ss.android.globalcard.ui.view.VHeadView;
import com.ss.android.richtext.PreLayoutTextView;

import java.util.List;

/**
 * List row for a tab comment. All binding logic lives in CommentBinder; this class only supplies
 * the layout, the view type and a holder that maps each abstract slot to a view of that layout.
 */
public final class TabCommentTextItem extends CommentBinder {

    /**
     * The model and the preLoad flag go to CommentBinder unchanged, and bindView reads the model
     * back through mModel.
     */
    public TabCommentTextItem(TabCommentsDataModel model, boolean preLoad) {
        super(model, preLoad);
    }

    /**
     * The holder returned here is the one bindView later receives and casts to TabCommentHolder,
     * so this must keep returning that type.
     */
    @Override
    protected final RecyclerView.ViewHolder createHolder(View rootView) { return new TabCommentHolder(rootView); }

    @Override
    public final int getViewType() {
        // RecyclerView keeps recycled holders apart by this value, so a holder made for this item
        // is reused only for rows that report the same type.
        return AppConstants.TYPE_TAB_COMMENT_ITEM;
    }

    /**
     * A null payload and an empty payload both lead to the full bind; only a non-empty list takes
     * the partial path.
     */
    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position, List payload) {
        // A recycled holder with no model or no comment is left as it was rather than cleared, so
        // stale content may stay visible.
        if (viewHolder == null || mModel == null || mModel.comment == null) {
            return;
        }

        TabCommentHolder holder = (TabCommentHolder) viewHolder;

        // 带 payload 时只做局部刷新
        if (payload != null && !payload.isEmpty()) {
            // Only the first payload entry is read, and it must be an Integer or the cast throws.
            // bindPartial decides which command values it handles.
            int cmd = (int)payload.get(0);
            // The method returns right after this call, so the click listener and every section
            // the command does not touch keep what the last full bind set.
            bindPartial(holder, cmd);
            return;
        }

        // The whole row shares the click listener from the base class, which tells targets apart
        // by view.
        holder.itemView.setOnClickListener(getOnItemClickListener());

        // The full bind runs every section helper in turn, so each helper must set both the shown
        // and the hidden state of its views on recycled rows.
        bindUser(holder);

        bindTime(holder);

        bindAuth(holder);

        bindContent(holder);

        bindAccept(holder);

        bindInquiry(holder);

        bindDigg(holder);

        bindReply(holder);

        bindReplyList(holder);

    }

    @Override
    protected final int getLayoutId() {
        // This layout must contain every id looked up in TabCommentHolder, or findViewById returns
        // null and the matching binder slot gets a null view.
        return R.layout.pu;
    }


    /**
     * Each view of the row is held in a package-private field, found by id in the constructor, so
     * code in this package can reach the fields directly as well as through the accessors.
     */
    public final static class TabCommentHolder extends BinderHolder {

        /**
         * rootLayout has no accessor below and can only be reached through this field.
         */
        RelativeLayout rootLayout;
        VHeadView avatar;
        TextView userName;
        PostTextView content;
        TextView diggCount;
        FrameLayout badgeContainer;
        ImageView acceptIcon;
        RelativeLayout acceptButton;
        TextView loadingHint;
        ImageView loadingIcon;

        TextView authDesc;
        View authDivider;
        SimpleDraweeView medalImage;
        View bottomDivider;
        TextView time;
        LinearLayout replyButton;
        TextView replyCount;
        LinearLayout diggButton;
        ImageView diggIcon;
        LinearLayout replyList;
        PreLayoutTextView reply1Text;
        PreLayoutTextView reply2Text;
        LinearLayout inquiryCard;
        SimpleDraweeView inquiryCover;
        TextView inquiryName;
        TextView inquiryPrice;
        TextView inquiryButton;
        SimpleDraweeView reply1Avatar;
        SimpleDraweeView reply2Avatar;
        LinearLayout reply1Row;
        LinearLayout reply2Row;

        /**
         * Every view is looked up once here, so the base binder can reuse them on every bind
         * without searching again.
         */
        public TabCommentHolder(View rootView) {
            // super sets itemView from this root, and bindView puts the row click listener on that
            // itemView.
            super(rootView);
            // Each lookup searches the whole row tree and stops at the first match, so every id
            // must appear only once in the layout.
            rootLayout = rootView.findViewById(R.id.v0);
            avatar = rootView.findViewById(R.id.abx);
            userName = rootView.findViewById(R.id.a8b);
            content = rootView.findViewById(R.id.ad_);
            diggCount = rootView.findViewById(R.id.abk);
            badgeContainer = rootView.findViewById(R.id.and);
            acceptIcon = rootView.findViewById(R.id.ane);
            acceptButton = rootView.findViewById(R.id.anf);
            loadingHint = rootView.findViewById(R.id.ang);
            loadingIcon = rootView.findViewById(R.id.anh);
            authDesc = rootView.findViewById(R.id.ac3);
            authDivider = rootView.findViewById(R.id.ani);
            medalImage = rootView.findViewById(R.id.ac0);
            bottomDivider = rootView.findViewById(R.id.aby);
            time = rootView.findViewById(R.id.ac2);
            replyButton = rootView.findViewById(R.id.ank);
            replyCount = rootView.findViewById(R.id.abm);
            diggButton = rootView.findViewById(R.id.anl);
            diggIcon = rootView.findViewById(R.id.anm);
            replyList = rootView.findViewById(R.id.an7);
            reply1Text = rootView.findViewById(R.id.an9);
            reply2Text = rootView.findViewById(R.id.anb);
            inquiryCard = rootView.findViewById(R.id.ann);
            inquiryCover = rootView.findViewById(R.id.a50);
            inquiryName = rootView.findViewById(R.id.v8);
            inquiryPrice = rootView.findViewById(R.id.b29);
            inquiryButton = rootView.findViewById(R.id.b2_);
            reply1Avatar = rootView.findViewById(R.id.an_);
            reply2Avatar = rootView.findViewById(R.id.anc);
            reply1Row = rootView.findViewById(R.id.an8);
            reply2Row = rootView.findViewById(R.id.ana);
        }

        /**
         * The accessors below only return the fields filled in the constructor; none of them looks
         * a view up again or checks for null.
         */
        @Override
        protected final  VHeadView avatar() { return avatar; }

        @Override
        protected final  TextView userName() { return userName; }

        @Override
        protected final  TextView time() { return time; }

        /**
         * The view with id ac3 holds the author description, and authDivider is the line beside it.
         */
        @Override
        protected final  TextView authDesc() { return authDesc; }

        @Override
        protected final  View authDivider() { return authDivider; }

        @Override
        protected final  SimpleDraweeView medalImage() { return medalImage; }

        @Override
        protected final  PostTextView content() { return content; }

        @Override
        protected final  FrameLayout badgeContainer() { return badgeContainer; }

        @Override
        protected final  RelativeLayout acceptButton() { return acceptButton; }

        @Override
        protected final  ImageView acceptIcon() { return acceptIcon; }

        @Override
        protected final  ImageView loadingIcon() { return loadingIcon; }

        @Override
        protected final  TextView loadingHint() { return loadingHint; }

        @Override
        protected final  LinearLayout inquiryCard() { return inquiryCard; }

        @Override
        protected final  SimpleDraweeView inquiryCover() { return inquiryCover; }

        @Override
        protected final  TextView inquiryName() { return inquiryName; }

        @Override
        protected final  TextView inquiryPrice() { return inquiryPrice; }

        @Override
        protected final  TextView inquiryButton() { return inquiryButton; }

        @Override
        protected final  LinearLayout diggButton() { return diggButton; }

        @Override
        protected final  ImageView diggIcon() { return diggIcon; }

        @Override
        protected final  TextView diggCount() { return diggCount; }

        @Override
        protected final  TextView replyCount() { return replyCount; }

        @Override
        protected final  LinearLayout replyButton() { return replyButton; }

        /**
         * The numbered reply slots must stay matched: reply1Text, reply1Avatar and reply1Row come
         * from ids an9, an_ and an8, and the second set comes from anb, anc and ana.
         */
        @Override
        protected final  PreLayoutTextView reply1Text() { return reply1Text; }

        @Override
        protected final  PreLayoutTextView reply2Text() { return reply2Text; }

        /**
         * The reply preview list holds at most two rows. Each row pairs a PreLayoutTextView with
         * an avatar inside its own row layout.
         */
        @Override
        protected final  LinearLayout replyList() { return replyList; }

        @Override
        protected final  SimpleDraweeView reply1Avatar() { return reply1Avatar; }

        @Override
        protected final  SimpleDraweeView reply2Avatar() { return reply2Avatar; }

        @Override
        protected final  LinearLayout reply1Row() { return reply1Row; }

        @Override
        protected final  LinearLayout reply2Row() { return reply2Row; }
    }
}
