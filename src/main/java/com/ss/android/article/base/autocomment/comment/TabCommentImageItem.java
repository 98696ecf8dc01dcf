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

/**
 * Comment row with an image grid whose sections are drawn by the shared CommentBinder helpers
 * through the holder's accessors.
 */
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
        // Like TabCommentItem, returns with no reset when the comment is missing.
        if (viewHolder == null || mModel == null || mModel.comment == null){
            return;
        }
        ViewHolder holder = (ViewHolder) viewHolder;

        if (payloads != null && !payloads.isEmpty()){
            // Only the first payload counts and it must be an Integer; the partial bind happens in
            // CommentBinder.
            bindPartial(holder, ((Integer) payloads.get(0)).intValue());
            return;
        }
        holder.itemView.setOnClickListener(getOnItemClickListener());

        // Each helper fills one area through the holder's accessors, so the helpers stay free of
        // layout ids.
        bindUser(holder);
        bindTime(holder);
        bindAuth(holder);
        bindContent(holder);
        bindAccept(holder);
        bindInquiry(holder);
        bindDigg(holder);
        bindReply(holder);
        bindReplyList(holder);
        // The image grid is filled here and not in a shared helper.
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
     * Maps this layout's field names to the roles CommentBinder expects; several names differ from
     * their role, so change the accessor when moving a view.
     */
    public static final class ViewHolder extends BinderHolder {
        RelativeLayout root;
        VHeadView avatar;
        TextView userName;
        PostTextView content;
        ImageGridLayout imageGrid;
        TextView praiseCount;
        FrameLayout footerContainer;
        ImageView acceptIcon;
        RelativeLayout acceptButton;
        TextView replyHint;
        ImageView likeIcon;
        TextView authDesc;
        View authDescContainer;
        SimpleDraweeView medalImage;
        View extraView;
        TextView createTime;
        LinearLayout quoteLayout;
        TextView quoteText;
        LinearLayout audioLayout;
        ImageView audioIcon;
        LinearLayout questionLayout;
        PreLayoutTextView questionText;
        PreLayoutTextView answerText;
        LinearLayout imageLayout;
        SimpleDraweeView userImage;
        TextView hintText1;
        TextView labelText;
        TextView subText;
        SimpleDraweeView thumbnail1;
        SimpleDraweeView thumbnail2;
        LinearLayout bottomLeftLayout;
        LinearLayout bottomRightLayout;

        public ViewHolder(View view) {
            super(view);
            root = (RelativeLayout) view.findViewById(R.id.v0);
            avatar = (VHeadView) view.findViewById(R.id.abx);
            userName = (TextView) view.findViewById(R.id.a8b);
            content = (PostTextView) view.findViewById(R.id.ad_);
            imageGrid = (ImageGridLayout) view.findViewById(R.id.adb);
            praiseCount = (TextView) view.findViewById(R.id.abk);
            footerContainer = (FrameLayout) view.findViewById(R.id.and);
            acceptIcon = (ImageView) view.findViewById(R.id.ane);
            acceptButton = (RelativeLayout) view.findViewById(R.id.anf);
            replyHint = (TextView) view.findViewById(R.id.ang);
            likeIcon = (ImageView) view.findViewById(R.id.anh);
            authDesc = (TextView) view.findViewById(R.id.ac3);
            authDescContainer = view.findViewById(R.id.ani);
            medalImage = (SimpleDraweeView) view.findViewById(R.id.ac0);
            extraView = view.findViewById(R.id.aby);
            createTime = (TextView) view.findViewById(R.id.ac2);
            quoteLayout = (LinearLayout) view.findViewById(R.id.ank);
            quoteText = (TextView) view.findViewById(R.id.abm);
            audioLayout = (LinearLayout) view.findViewById(R.id.anl);
            audioIcon = (ImageView) view.findViewById(R.id.anm);



            questionLayout = (LinearLayout) view.findViewById(R.id.an7);
            questionText = (PreLayoutTextView) view.findViewById(R.id.an9);
            answerText = (PreLayoutTextView) view.findViewById(R.id.anb);

            imageLayout = (LinearLayout) view.findViewById(R.id.ann);
            userImage = (SimpleDraweeView) view.findViewById(R.id.a50);
            hintText1 = (TextView) view.findViewById(R.id.v8);
            labelText = (TextView) view.findViewById(R.id.b29);
            subText = (TextView) view.findViewById(R.id.b2_);

            thumbnail1 = (SimpleDraweeView) view.findViewById(R.id.an_);
            thumbnail2 = (SimpleDraweeView) view.findViewById(R.id.anc);
            bottomLeftLayout = (LinearLayout) view.findViewById(R.id.an8);
            bottomRightLayout = (LinearLayout) view.findViewById(R.id.ana);

        }

        @Override
        protected VHeadView avatar() { return avatar; }

        @Override
        protected TextView userName() { return userName; }

        @Override
        protected TextView time() { return createTime; }

        @Override
        protected TextView authDesc() { return authDesc; }

        @Override
        protected View authDivider() { return authDescContainer; }

        @Override
        protected SimpleDraweeView medalImage() { return medalImage; }

        @Override
        protected PostTextView content() { return content; }

        @Override
        protected FrameLayout badgeContainer() { return footerContainer; }

        @Override
        protected RelativeLayout acceptButton() { return acceptButton; }

        @Override
        protected ImageView acceptIcon() { return acceptIcon; }

        /**
         * The like icon and reply hint fields fill the loading icon and loading hint roles.
         */
        @Override
        protected ImageView loadingIcon() { return likeIcon; }

        @Override
        protected TextView loadingHint() { return replyHint; }

        /**
         * The image section fields make up the inquiry card: cover, name, price and button.
         */
        @Override
        protected LinearLayout inquiryCard() { return imageLayout; }

        @Override
        protected SimpleDraweeView inquiryCover() { return userImage; }

        @Override
        protected TextView inquiryName() { return hintText1; }

        @Override
        protected TextView inquiryPrice() { return labelText; }

        @Override
        protected TextView inquiryButton() { return subText; }

        /**
         * The audio fields serve as the digg button and icon, and the quote fields as the reply
         * button and count.
         */
        @Override
        protected LinearLayout diggButton() { return audioLayout; }

        @Override
        protected ImageView diggIcon() { return audioIcon; }

        @Override
        protected TextView diggCount() { return praiseCount; }

        @Override
        protected TextView replyCount() { return quoteText; }

        @Override
        protected LinearLayout replyButton() { return quoteLayout; }

        /**
         * The question and answer text fields and the thumbnail and bottom layouts make up the two
         * reply preview rows.
         */
        @Override
        protected PreLayoutTextView reply1Text() { return questionText; }

        @Override
        protected PreLayoutTextView reply2Text() { return answerText; }

        @Override
        protected LinearLayout replyList() { return questionLayout; }

        @Override
        protected SimpleDraweeView reply1Avatar() { return thumbnail1; }

        @Override
        protected SimpleDraweeView reply2Avatar() { return thumbnail2; }

        @Override
        protected LinearLayout reply1Row() { return bottomLeftLayout; }

        @Override
        protected LinearLayout reply2Row() { return bottomRightLayout; }
    }

}
