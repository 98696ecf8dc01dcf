/*
 * Feed card for a user article post, built on ThreadCell with a DriversTextModel. createHolder
 * wraps the inflated view in UgcArticleHolder, whose getters map ThreadCell's view slots onto the
 * ThreadFooterBinding. User header views come from includeUser; comment, digg, forward and share
 * controls come from includeDivider; the action bar, divider and dislike views come from
 * includeFooterBar. bindView gives the binding its variables and then runs the shared ThreadCell
 * bind steps in a fixed order. localRefresh hands partial updates to handleAction.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.binding.ThreadFooterBinding;
import com.ss.android.globalcard.binding2.EmptyStateVisibility;
import com.ss.android.globalcard.binding2.MotorCardUtils;
import com.ss.android.globalcard.cell.thread.ThreadCell;
import com.ss.android.globalcard.simplemodel.DriversTextModel;
import com.ss.android.globalcard.ui.view.PostTextView;
import com.ss.android.globalcard.ui.view.TopCommentView;
import com.ss.android.globalcard.ui.view.VpRecommendUsers;

public final class UgcArticleItem extends ThreadCell<DriversTextModel> {

    public UgcArticleItem(DriversTextModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new UgcArticleHolder(view) ;
    }

    @Override
    public final int getViewType() {
        return ViewTypes.DRIVERS_TEXT;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.m6;
    }

    @Override
    protected final void localRefresh(int position, RecyclerView.ViewHolder holder) {
        // The base refresh always runs. Only a UgcArticleHolder goes on to handleAction, which
        // receives the same position value that the refresh got.
        super.localRefresh(position, holder);
        if (!(holder instanceof UgcArticleHolder)) {
            return;
        }
        UgcArticleHolder viewHolder = (UgcArticleHolder) holder;
        super.handleAction(viewHolder, position);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder baseHolder, int position) {
        super.bindView(baseHolder, position);
        // With a null model or a holder of another type, only the base bind has run for this
        // holder.
        if (mModel == null || !(baseHolder instanceof UgcArticleHolder)) {
            return;
        }
        final UgcArticleHolder holder = (UgcArticleHolder) baseHolder;
        // Every step below reaches its views through the binding, so without a binding nothing
        // more is bound.
        if (holder.binding == null) {
            return;
        }
        // Each bind gives the binding the current model plus new MotorCardUtils and
        // EmptyStateVisibility objects. The EmptyStateVisibility captures the current and next
        // blank types at this moment, so later changes to them appear only after the next bind.
        holder.binding.setThreadCell(getModel());
        holder.binding.setCommentModel(new MotorCardUtils());
        holder.binding.setThreadHandler(new EmptyStateVisibility(getCurBlankType(), getNextBlankType()));
        // The whole card uses the item click listener; bindClickListeners then attaches listeners
        // to the inner views.
        holder.itemView.setOnClickListener(getOnItemClickListener());

        // These ThreadCell steps fetch their views through the holder getters below, so those
        // getters decide which views of this layout each step touches. The article card passes
        // false to bindRecommendUsers and has no tips step, unlike the video card.
        this.bindClickListeners(holder);
        this.bindTime(holder);
        this.bindFollow(holder);
        this.bindContent(holder);
        this.bindCommentCount(holder);
        this.bindDigg(holder);
        this.bindForward(holder);
        this.bindShare(holder);
        this.bindRecommendUsers(holder, false);
        this.bindComments(holder);
        this.bindBottomBar(holder);
        this.bindDislike(holder);
    }

    @Override
    public final String getContentType() {
        return "ugc_article";
    }

    /**
     * Each getter returns null while binding is null; otherwise it returns a view from one of the
     * binding's included layouts. The avatarView field holds includeUser.secondaryImageView, which
     * is what getSecondaryImageView returns, not what getAvatarView returns.
     */
    public static final class UgcArticleHolder extends ThreadViewHolder<ThreadFooterBinding> {

        public VpRecommendUsers recommendUsers;
        public SimpleDraweeView avatarView;
        public UgcArticleHolder(View itemView) {
            // These lines dereference binding without a null check, so they need the super
            // constructor to have set it. With a null binding they throw, whereas the getters
            // below return null.
            super(itemView);
            this.postText = binding.contentText;
            this.recommendUsers = binding.includeUser.recommendUsers;
            this.avatarView = binding.includeUser.secondaryImageView;
        }

        @Override
        public final TextView getTimeView() {
            return binding == null ? null : binding.includeUser.timeView;
        }

        @Override
        public final TextView getFollowButton() {
            return binding == null ? null : binding.includeUser.followButton;
        }

        @Override
        public final ImageView getLoadingView() {
            return binding == null ? null : binding.includeUser.loadingView;
        }

        @Override
        public final VpRecommendUsers getRecommendUsersView() {
            return binding == null ? null : binding.includeUser.recommendUsers;
        }

        @Override
        public final ImageView getArrowView() {
            return binding == null ? null : binding.includeUser.arrowView;
        }

        @Override
        public final RelativeLayout getRecommendUsersContainer() {
            return binding == null ? null : binding.includeUser.recommendUsersContainer;
        }

        @Override
        public final RelativeLayout getFollowContainer() {
            return binding == null ? null : binding.includeUser.followContainer;
        }

        @Override
        public final SimpleDraweeView getAvatarView() {
            return binding == null ? null : binding.includeUser.avatarView;
        }

        @Override
        public final TextView getUserNameView() {
            return binding == null ? null : binding.includeUser.userNameView;
        }

        @Override
        public final SimpleDraweeView getSecondaryImageView() {
            return binding == null ? null : binding.includeUser.secondaryImageView;
        }

        @Override
        public final FrameLayout getFollowAreaView() {
            return binding == null ? null : binding.includeUser.followAreaView;
        }

        /**
         * Share, comment, digg and forward controls all come from includeDivider in this layout.
         */
        @Override
        public final TextView getShareView() {
            return binding == null ? null : binding.includeDivider.shareView;
        }

        @Override
        public final TopCommentView getCommentListView() {
            return binding == null ? null : binding.commentView;
        }

        @Override
        public final TextView getCommentCountView() {
            return binding == null ? null : binding.includeDivider.commentCountView;
        }

        @Override
        public final LinearLayout getCommentButton() {
            return binding == null ? null : binding.includeDivider.commentButton;
        }

        @Override
        public final TextView getDiggCountView() {
            return binding == null ? null : binding.includeDivider.diggCountView;
        }

        @Override
        public final ImageView getDiggIconView() {
            return binding == null ? null : binding.includeDivider.diggIconView;
        }

        @Override
        public final LinearLayout getDiggButton() {
            return binding == null ? null : binding.includeDivider.diggButton;
        }

        @Override
        public final LinearLayout getForwardButton() {
            return binding == null ? null : binding.includeDivider.forwardButton;
        }

        @Override
        public final PostTextView getContentView() {
            return binding == null ? null : binding.contentText;
        }

        /**
         * The footer bar include is checked for null separately, and its root is cast to ViewGroup
         * for the action bar.
         */
        @Override
        public final ViewGroup getActionBar() {
            return binding == null || binding.includeFooterBar == null ?
                    null : (ViewGroup) binding.includeFooterBar.getRoot();
        }

        @Override
        public final View getDividerView() {
            return binding == null || binding.includeFooterBar == null ?
                    null : (View) binding.includeFooterBar.dividerView;
        }

        @Override
        public final ViewGroup getDislikeView() {
            return binding == null || binding.includeFooterBar == null ?
                    null : binding.includeFooterBar.dislikeView;
        }

        /**
         * The footer and dislike tag views are in the user header include, not the footer bar.
         * These two getters also check includeUser for null.
         */
        @Override
        public final View getFooterView() {
            return binding == null || binding.includeUser == null ? null : binding.includeUser.footerView;
        }

        @Override
        public final ViewGroup getDislikeTagView() {
            return binding == null || binding.includeUser == null ? null : binding.includeUser.dislikeTagView;
        }
    }

}
