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

    public TabCommentTextItem(TabCommentsDataModel model, boolean preLoad) {
        super(model, preLoad);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View rootView) { return new TabCommentHolder(rootView); }

    @Override
    public final int getViewType() {
        return AppConstants.TYPE_TAB_COMMENT_ITEM;
    }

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
     * Field names do not match the slots they fill. For example, dateView is returned as
     * diggCount, floorView as authDesc and badgeIcon as acceptIcon. Change a view by the accessor
     * that returns it, not by its field name.
     */
    public final static class TabCommentHolder extends BinderHolder {

        RelativeLayout rootLayout;
        VHeadView headView;
        TextView nameView;
        PostTextView contentView;
        TextView dateView;
        FrameLayout badgeLayout;
        ImageView badgeIcon;
        RelativeLayout imageLayout;
        TextView replyView;
        ImageView moreIcon;

        TextView floorView;
        View divider;
        SimpleDraweeView pictureView;
        View bottomDivider;
        TextView timeView;
        LinearLayout footerLayout;
        TextView shareView;
        LinearLayout actionLayout;
        ImageView actionIcon;
        LinearLayout extraLayout;
        PreLayoutTextView richTextView;
        PreLayoutTextView quoteTextView;
        LinearLayout quoteLayout;
        SimpleDraweeView avatarImage;
        TextView authorNameView;
        TextView authorTagView;
        TextView authorDescView;
        SimpleDraweeView imageOneView;
        SimpleDraweeView imageTwoView;
        LinearLayout bottomLayout;
        LinearLayout bottomLayoutTwo;

        /**
         * Every view is looked up once here, so the base binder can reuse them on every bind
         * without searching again.
         */
        public TabCommentHolder(View rootView) {
            super(rootView);
            rootLayout = rootView.findViewById(R.id.v0);
            headView = rootView.findViewById(R.id.abx);
            nameView = rootView.findViewById(R.id.a8b);
            contentView = rootView.findViewById(R.id.ad_);
            dateView = rootView.findViewById(R.id.abk);
            badgeLayout = rootView.findViewById(R.id.and);
            badgeIcon = rootView.findViewById(R.id.ane);
            imageLayout = rootView.findViewById(R.id.anf);
            replyView = rootView.findViewById(R.id.ang);
            moreIcon = rootView.findViewById(R.id.anh);
            floorView = rootView.findViewById(R.id.ac3);
            divider = rootView.findViewById(R.id.ani);
            pictureView = rootView.findViewById(R.id.ac0);
            bottomDivider = rootView.findViewById(R.id.aby);
            timeView = rootView.findViewById(R.id.ac2);
            footerLayout = rootView.findViewById(R.id.ank);
            shareView = rootView.findViewById(R.id.abm);
            actionLayout = rootView.findViewById(R.id.anl);
            actionIcon = rootView.findViewById(R.id.anm);
            extraLayout = rootView.findViewById(R.id.an7);
            richTextView = rootView.findViewById(R.id.an9);
            quoteTextView = rootView.findViewById(R.id.anb);
            quoteLayout = rootView.findViewById(R.id.ann);
            avatarImage = rootView.findViewById(R.id.a50);
            authorNameView = rootView.findViewById(R.id.v8);
            authorTagView = rootView.findViewById(R.id.b29);
            authorDescView = rootView.findViewById(R.id.b2_);
            imageOneView = rootView.findViewById(R.id.an_);
            imageTwoView = rootView.findViewById(R.id.anc);
            bottomLayout = rootView.findViewById(R.id.an8);
            bottomLayoutTwo = rootView.findViewById(R.id.ana);
        }

        @Override
        protected final  VHeadView avatar() { return headView; }

        @Override
        protected final  TextView userName() { return nameView; }

        @Override
        protected final  TextView time() { return timeView; }

        /**
         * The view with id ac3 holds the author description, and divider is the line beside it.
         */
        @Override
        protected final  TextView authDesc() { return floorView; }

        @Override
        protected final  View authDivider() { return divider; }

        @Override
        protected final  SimpleDraweeView medalImage() { return pictureView; }

        @Override
        protected final  PostTextView content() { return contentView; }

        @Override
        protected final  FrameLayout badgeContainer() { return badgeLayout; }

        @Override
        protected final  RelativeLayout acceptButton() { return imageLayout; }

        /**
         * The accept button is the imageLayout container, and its icon is the view stored in
         * badgeIcon.
         */
        @Override
        protected final  ImageView acceptIcon() { return badgeIcon; }

        /**
         * The loading icon and hint are moreIcon and replyView. They are unrelated to the reply
         * count, which is shareView.
         */
        @Override
        protected final  ImageView loadingIcon() { return moreIcon; }

        @Override
        protected final  TextView loadingHint() { return replyView; }

        @Override
        protected final  LinearLayout inquiryCard() { return quoteLayout; }

        @Override
        protected final  SimpleDraweeView inquiryCover() { return avatarImage; }

        @Override
        protected final  TextView inquiryName() { return authorNameView; }

        @Override
        protected final  TextView inquiryPrice() { return authorTagView; }

        @Override
        protected final  TextView inquiryButton() { return authorDescView; }

        @Override
        protected final  LinearLayout diggButton() { return actionLayout; }

        @Override
        protected final  ImageView diggIcon() { return actionIcon; }

        /**
         * The digg count is drawn in the view stored as dateView. The time text uses timeView
         * instead.
         */
        @Override
        protected final  TextView diggCount() { return dateView; }

        @Override
        protected final  TextView replyCount() { return shareView; }

        @Override
        protected final  LinearLayout replyButton() { return footerLayout; }

        @Override
        protected final  PreLayoutTextView reply1Text() { return richTextView; }

        @Override
        protected final  PreLayoutTextView reply2Text() { return quoteTextView; }

        /**
         * The reply preview list holds at most two rows. Each row pairs a PreLayoutTextView with
         * an avatar inside its own row layout.
         */
        @Override
        protected final  LinearLayout replyList() { return extraLayout; }

        @Override
        protected final  SimpleDraweeView reply1Avatar() { return imageOneView; }

        @Override
        protected final  SimpleDraweeView reply2Avatar() { return imageTwoView; }

        @Override
        protected final  LinearLayout reply1Row() { return bottomLayout; }

        @Override
        protected final  LinearLayout reply2Row() { return bottomLayoutTwo; }
    }
}
