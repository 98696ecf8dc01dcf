/*
 * Shows a comment that comes with images as a list row, reusing the bind steps inherited from
 * CommentBinder. A full bind sets the row click listener, runs those steps in a fixed order for
 * user, time, auth info, content, accept state, inquiry card, digg, reply count and reply
 * previews, and then fills the image grid. A non-empty payload list skips all of that and hands
 * only the first payload code to bindPartial. The ViewHolder looks up every view of the layout
 * once, and its overrides hand those views to BinderHolder's accessors.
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
import com.ss.android.globalcard.ui.view.ImageGridLayout;
import com.ss.android.globalcard.ui.view.VHeadView;
import com.ss.android.richtext.PreLayoutTextView;

import java.util.List;

public final class TabCommentImageItem extends CommentBinder {

    public TabCommentImageItem(TabCommentsDataModel model, boolean showDivider) {
        super(model, showDivider);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // A null holder, model or comment returns before anything is touched, so the row keeps the
        // content of its previous bind.
        if (viewHolder == null || mModel == null || mModel.comment == null){
            return;
        }
        ViewHolder holder = (ViewHolder) viewHolder;

        // Only the first payload is read, and it must be an Integer or the cast throws
        // ClassCastException. Later entries are ignored, and a partial refresh never reaches the
        // full bind below.
        if (payloads != null && !payloads.isEmpty()){
            bindPartial(holder, ((Integer) payloads.get(0)).intValue());
            return;
        }
        holder.itemView.setOnClickListener(getOnItemClickListener());

        // These steps are inherited from CommentBinder and run in this order on every full bind,
        // before the image grid is set.
        bindUser(holder);
        bindTime(holder);
        bindAuth(holder);
        bindContent(holder);
        bindAccept(holder);
        bindInquiry(holder);
        bindDigg(holder);
        bindReply(holder);
        bindReplyList(holder);
        // The grid gets the same click listener as the row, so a tap on the images reaches the
        // same listener as a tap on the row.
        holder.imageGrid.setImages(mModel.imageUrlBeanList);
        holder.imageGrid.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public int getViewType() {
        return AppConstants.TAB_COMMENT_IMAGE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ps;
    }

    /**
     * Caches the views of layout R.layout.ps once, when the holder is created. Most fields use the
     * same view ids as TabCommentItem's holder, and the reply, inquiry and reply-row views exist
     * only here.
     */
    public static final class ViewHolder extends BinderHolder {
        RelativeLayout root;
        VHeadView avatar;
        TextView userName;
        PostTextView content;
        ImageGridLayout imageGrid;
        TextView diggCount;
        FrameLayout badgeContainer;
        ImageView acceptIcon;
        RelativeLayout acceptButton;
        TextView loadingHint;
        ImageView loadingIcon;
        TextView authDesc;
        View authDivider;
        SimpleDraweeView medalImage;
        View extraView;
        TextView createTime;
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

        public ViewHolder(View view) {
            super(view);
            // findViewById returns null for an id missing from the inflated layout, and casting
            // null succeeds, so a missing view shows up as a null field only when it is first
            // used.
            root = (RelativeLayout) view.findViewById(R.id.v0);
            avatar = (VHeadView) view.findViewById(R.id.abx);
            userName = (TextView) view.findViewById(R.id.a8b);
            content = (PostTextView) view.findViewById(R.id.ad_);
            imageGrid = (ImageGridLayout) view.findViewById(R.id.adb);
            diggCount = (TextView) view.findViewById(R.id.abk);
            badgeContainer = (FrameLayout) view.findViewById(R.id.and);
            acceptIcon = (ImageView) view.findViewById(R.id.ane);
            acceptButton = (RelativeLayout) view.findViewById(R.id.anf);
            loadingHint = (TextView) view.findViewById(R.id.ang);
            loadingIcon = (ImageView) view.findViewById(R.id.anh);
            authDesc = (TextView) view.findViewById(R.id.ac3);
            authDivider = view.findViewById(R.id.ani);
            medalImage = (SimpleDraweeView) view.findViewById(R.id.ac0);
            extraView = view.findViewById(R.id.aby);
            createTime = (TextView) view.findViewById(R.id.ac2);
            replyButton = (LinearLayout) view.findViewById(R.id.ank);
            replyCount = (TextView) view.findViewById(R.id.abm);
            diggButton = (LinearLayout) view.findViewById(R.id.anl);
            diggIcon = (ImageView) view.findViewById(R.id.anm);



            // The reply list with its two text lines, and the inquiry card below it, are looked up
            // only in this holder.
            replyList = (LinearLayout) view.findViewById(R.id.an7);
            reply1Text = (PreLayoutTextView) view.findViewById(R.id.an9);
            reply2Text = (PreLayoutTextView) view.findViewById(R.id.anb);

            inquiryCard = (LinearLayout) view.findViewById(R.id.ann);
            inquiryCover = (SimpleDraweeView) view.findViewById(R.id.a50);
            inquiryName = (TextView) view.findViewById(R.id.v8);
            inquiryPrice = (TextView) view.findViewById(R.id.b29);
            inquiryButton = (TextView) view.findViewById(R.id.b2_);

            // Each of the two reply previews has its own row and avatar, matching reply1Text and
            // reply2Text above.
            reply1Avatar = (SimpleDraweeView) view.findViewById(R.id.an_);
            reply2Avatar = (SimpleDraweeView) view.findViewById(R.id.anc);
            reply1Row = (LinearLayout) view.findViewById(R.id.an8);
            reply2Row = (LinearLayout) view.findViewById(R.id.ana);

        }

        @Override
        protected VHeadView avatar() { return avatar; }

        @Override
        protected TextView userName() { return userName; }

        /**
         * This is the one accessor whose name differs from its field: time() returns createTime.
         */
        @Override
        protected TextView time() { return createTime; }

        @Override
        protected TextView authDesc() { return authDesc; }

        /**
         * The view returned as authDivider uses the same id that TabCommentItem's holder stores as
         * authDescContainer.
         */
        @Override
        protected View authDivider() { return authDivider; }

        @Override
        protected SimpleDraweeView medalImage() { return medalImage; }

        @Override
        protected PostTextView content() { return content; }

        @Override
        protected FrameLayout badgeContainer() { return badgeContainer; }

        @Override
        protected RelativeLayout acceptButton() { return acceptButton; }

        @Override
        protected ImageView acceptIcon() { return acceptIcon; }

        @Override
        protected ImageView loadingIcon() { return loadingIcon; }

        @Override
        protected TextView loadingHint() { return loadingHint; }

        @Override
        protected LinearLayout inquiryCard() { return inquiryCard; }

        @Override
        protected SimpleDraweeView inquiryCover() { return inquiryCover; }

        @Override
        protected TextView inquiryName() { return inquiryName; }

        @Override
        protected TextView inquiryPrice() { return inquiryPrice; }

        @Override
        protected TextView inquiryButton() { return inquiryButton; }

        @Override
        protected LinearLayout diggButton() { return diggButton; }

        @Override
        protected ImageView diggIcon() { return diggIcon; }

        @Override
        protected TextView diggCount() { return diggCount; }

        @Override
        protected TextView replyCount() { return replyCount; }

        @Override
        protected LinearLayout replyButton() { return replyButton; }

        @Override
        protected PreLayoutTextView reply1Text() { return reply1Text; }

        @Override
        protected PreLayoutTextView reply2Text() { return reply2Text; }

        @Override
        protected LinearLayout replyList() { return replyList; }

        @Override
        protected SimpleDraweeView reply1Avatar() { return reply1Avatar; }

        @Override
        protected SimpleDraweeView reply2Avatar() { return reply2Avatar; }

        @Override
        protected LinearLayout reply1Row() { return reply1Row; }

        @Override
        protected LinearLayout reply2Row() { return reply2Row; }
    }

}
