/*
 * Feed card for a user video post with inline playback, built on ThreadCell with a
 * DriversVideoModel; it exposes its play frame through IInsidePlayItem. bindView gives the
 * MotorThreadExpandedBinding its variables and records the binding's actionFrame as the play
 * frame. It sizes the content and the frame to the model's cover size, shows the first image as
 * the cover and prefetches it at a size based on the screen. It then runs the shared ThreadCell
 * bind steps plus a tips footer. UgcVideoHolder maps ThreadCell's view slots onto dividerInclude,
 * headInclude and driversInclude, and as an IPlayItem it offers the cover view. localRefresh hands
 * updates to handleAction and rebinds the tips for one refresh value.
 */
package com.ss.android.globalcard.holder;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.binding.MotorThreadExpandedBinding;
import com.ss.android.globalcard.binding2.EmptyStateVisibility;
import com.ss.android.globalcard.binding2.MotorCardUtils;
import com.ss.android.globalcard.cell.thread.ThreadCell;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;
import com.ss.android.globalcard.simplemodel.callback.IInsidePlayItem;
import com.ss.android.globalcard.simplemodel.callback.IPlayItem;
import com.ss.android.globalcard.ui.view.PostTextView;
import com.ss.android.globalcard.ui.view.TopCommentView;
import com.ss.android.globalcard.ui.view.VpRecommendUsers;

public final class UgcVideoItem extends ThreadCell<DriversVideoModel> implements IInsidePlayItem {
    /**
     * Frame of the most recently bound holder, set in bindView and returned by
     * getVideoFrameLayout. It is null before the first bind and is replaced whenever this item
     * binds another holder.
     */
    private FrameLayout videoFrameLayout;

    public UgcVideoItem(DriversVideoModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.m7;
    }

    @Override
    public final int getViewType() {
        return ViewTypes.DRIVERS_VIDEO;
    }

    /**
     * Converted from 1.5 dp to pixels once, when the item is constructed.
     */
    private int cornerRadius = LayoutUtils.dpToPx(1.5f);

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new UgcVideoHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder baseHolder, int position) {
        // The base bind runs before the guards, so it still runs for a null model or a holder of
        // another type.
        super.bindView(baseHolder, position);
        if (mModel == null || !(baseHolder instanceof UgcVideoHolder)) {
            return;
        }
        final UgcVideoHolder holder = (UgcVideoHolder) baseHolder;
        if (holder.binding == null) {
            return;
        }
        // Each bind gives the binding the current model plus new MotorCardUtils and
        // EmptyStateVisibility objects. The EmptyStateVisibility captures the current and next
        // blank types at this moment.
        holder.binding.setCellModel(getModel());
        holder.binding.setCellInfo(new MotorCardUtils());
        holder.binding.setCommentInfo(new EmptyStateVisibility(getCurBlankType(), getNextBlankType()));
        holder.itemView.setOnClickListener(getOnItemClickListener());

        // Captured on every bind, so the play frame follows whichever holder currently shows this
        // item.
        videoFrameLayout = holder.binding.actionFrame;

        // The cast matches the binding type that UgcVideoHolder declares.
        bindVideoSizeAndCover((MotorThreadExpandedBinding) holder.binding);

        bindClickListeners(holder);
        bindTime(holder);
        bindFollow(holder);
        bindContent(holder);
        bindCommentCount(holder);
        bindDigg(holder);
        bindForward(holder);
        bindShare(holder);
        bindRecommendUsers(holder, false);
        bindComments(holder);
        // Unlike the article card, the video card binds the tips footer between the comments and
        // the bottom bar.
        bindTips(holder);
        bindBottomBar(holder);
        bindDislike(holder);
    }

    /**
     * 绑定视频的尺寸和封面
     */
    private void bindVideoSizeAndCover(MotorThreadExpandedBinding binding) {
        // bindView has already checked both the model and the binding; a null here skips sizing
        // and the cover entirely.
        if (mModel == null || binding == null) {
            return;
        }

        // The content layout and the play frame get the same coverWidth by coverHeight size, so
        // the frame matches the content area.
        LayoutUtils.setLayoutSize(binding.contentLayout, mModel.coverWidth, mModel.coverHeight);
        LayoutUtils.setLayoutSize(binding.actionFrame, mModel.coverWidth, mModel.coverHeight);

        // 绑定封面
        if (mModel.image_list != null && !mModel.image_list.isEmpty()) {

            // Only the first image is used. A null first entry or an empty url leaves the cover
            // unchanged and skips the prefetch.
            if (mModel.image_list.get(0) != null && !TextUtils.isEmpty(mModel.image_list.get(0).url)) {
                // The cover is shown at the model's cover size, while the prefetch below uses a
                // size derived from the screen.
                GlobalCardModuleCallbacks.getDisplayCallback().displayImage(binding.avatarView, mModel.image_list.get(0).url,
                        mModel.coverWidth, mModel.coverHeight);

                // 按屏幕尺寸计算预加载的封面尺寸
                int width = mModel.image_list.get(0).width;
                // The source image's dimensions choose the prefetch shape. Portrait images and
                // images with zero width get the full screen; landscape or square images get the
                // screen's short side as width, keeping their aspect ratio.
                int height = mModel.image_list.get(0).height;
                int screenShort = LayoutUtils.getShortSide();
                int screenLong = LayoutUtils.getLongSide();
                int coverWidth, coverHeight;
                // Example: width 720 and height 1280 takes this branch and prefetches at
                // screenShort by screenLong, such as 1080 by 1920.
                if (width < height || width == 0) {
                    coverWidth = screenShort;
                    coverHeight = screenLong;
                } else {
                    // Example: width 1280 and height 720, with a 1080 px short side, gives 1080 *
                    // 720 / 1280 = 607 after integer division. A height of 0 gives a prefetch
                    // height of 0.
                    coverWidth = screenShort;
                    // A width of 0 is not reached here, because it takes the portrait branch.
                    coverHeight = screenShort * height / width;
                }
                // The prefetch uses the same url as the displayed cover, parsed into a Uri.
                GlobalCardModuleCallbacks.getDisplayCallback().displayUri(Uri.parse(mModel.image_list.get(0).url), coverWidth, coverHeight);
            }

        }
    }

    @Override
    protected final void bindContent(ThreadCell.ThreadViewHolder holder) {
        // bindView reaches this override through its bindContent call. A null holder skips both
        // the max lines change and the base step.
        if (holder == null) {
            return;
        }

        // MaxLines设置成9999时，就和最大行数不生效同效果
        if (holder.postText != null) {
            holder.postText.setMaxLines(9999);
        }

        // The base content step runs after the max lines override.
        super.bindContent(holder);
    }

    @Override
    protected final void localRefresh(int position, RecyclerView.ViewHolder holder) {
        // The base refresh always runs. Only a UgcVideoHolder goes on to handleAction and the tips
        // check.
        super.localRefresh(position, holder);
        if (!(holder instanceof UgcVideoHolder)) {
            return;
        }
        UgcVideoHolder viewHolder = (UgcVideoHolder) holder;
        super.handleAction(viewHolder, position);
        // Only the value 110 rebinds the tips footer; every other value runs handleAction alone.
        if (position == 110 && viewHolder != null) {
            this.bindTips(viewHolder);
        }
    }

    private void bindTips(UgcVideoHolder holder) {
        // Without a binding there are no footer views to change.
        if (holder == null || holder.binding == null) {
            return;
        }
        // The footer shows only when the model has tipsShown set and is not a mock. Otherwise it
        // is hidden, so a recycled holder does not keep a footer from another item.
        if (mModel.tipsShown && !mModel.fromMock) {
            // Logged-in users get an image loaded at 18 dp square through the display callback;
            // everyone else gets a bundled default drawable.
            if (GlobalCardModuleCallbacks.getSpipeDataCallback().isSpipeLogin()) {
                String avatar = GlobalCardModuleCallbacks.getSpipeDataCallback().getSpipeSessionId();
                GlobalCardModuleCallbacks.getDisplayCallback().displayImage(holder.binding.coverView, avatar, LayoutUtils.dpToPx(18.0f), LayoutUtils.dpToPx(18.0f));
            } else {
                // 默认头像
                holder.binding.coverView.setImageResource(R.drawable.a42);
            }
            // An empty or null app string falls back to a string resource, so the title is always
            // set when the footer shows.
            String playIn = GlobalCardModuleCallbacks.getAppDataCallback().getAppString();
            if (TextUtils.isEmpty(playIn)) {
                holder.binding.titleText.setText(R.string.vc);
            } else {
                holder.binding.titleText.setText(playIn);
            }
            holder.binding.footerLayout.setVisibility(View.VISIBLE);
        } else {
            holder.binding.footerLayout.setVisibility(View.GONE);
        }
        // The listener is attached even when the footer is hidden, so it already works once the
        // footer becomes visible.
        holder.binding.footerLayout.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public final FrameLayout getVideoFrameLayout() {
        return videoFrameLayout;
    }

    @Override
    public final String getContentType() {
        return "ugc_video";
    }

    @Override
    protected final String getExtraText() {
        // Fixed text handed to the ThreadCell base through getExtraText.
        return "分享小视频";
    }

    /**
     * Each getter returns null while binding is null; otherwise it returns a view from
     * dividerInclude for the user header, from headInclude for the comment, digg, forward and
     * share controls, or from driversInclude for the action bar, divider and dislike view. As an
     * IPlayItem it also offers the cover image through getVideoCover.
     */
    public static final class UgcVideoHolder extends ThreadViewHolder<MotorThreadExpandedBinding> implements IPlayItem {
        public VpRecommendUsers recommendUsers;
        public SimpleDraweeView avatarView;
        TextView titleView;

        public UgcVideoHolder(View itemView) {
            // These lines dereference binding and dividerInclude without checks, so they need the
            // super constructor to have set the binding. titleView holds the user name view.
            // avatarView holds the secondary image view, not the one getAvatarView returns.
            super(itemView);
            this.postText = binding.postText;
            this.recommendUsers = binding.dividerInclude.recommendUsers;
            this.avatarView = binding.dividerInclude.secondaryImageView;
            this.titleView = binding.dividerInclude.userNameView;
        }

        @Override
        public final TextView getTimeView() {
            return binding == null ? null : binding.dividerInclude.timeView;
        }

        @Override
        public final TextView getFollowButton() {
            return binding == null ? null : binding.dividerInclude.followButton;
        }

        @Override
        public final ImageView getLoadingView() {
            return binding == null ? null : binding.dividerInclude.loadingView;
        }

        @Override
        public final VpRecommendUsers getRecommendUsersView() {
            return binding == null ? null : binding.dividerInclude.recommendUsers;
        }

        @Override
        public final ImageView getArrowView() {
            return binding == null ? null : binding.dividerInclude.arrowView;
        }

        @Override
        public final RelativeLayout getRecommendUsersContainer() {
            return binding == null ? null : binding.dividerInclude.recommendUsersContainer;
        }

        @Override
        public final RelativeLayout getFollowContainer() {
            return binding == null ? null : binding.dividerInclude.followContainer;
        }

        @Override
        public final SimpleDraweeView getAvatarView() {
            return binding == null ? null : binding.dividerInclude.avatarView;
        }

        @Override
        public final TextView getUserNameView() {
            return binding == null ? null : binding.dividerInclude.userNameView;
        }

        @Override
        public final SimpleDraweeView getSecondaryImageView() {
            return binding == null ? null : binding.dividerInclude.secondaryImageView;
        }

        @Override
        public final FrameLayout getFollowAreaView() {
            return binding == null ? null : binding.dividerInclude.followAreaView;
        }

        /**
         * In this layout the share, comment, digg and forward controls come from headInclude.
         */
        @Override
        public final TextView getShareView() {
            return binding == null ? null : binding.headInclude.shareView;
        }

        @Override
        public final TopCommentView getCommentListView() {
            return binding == null ? null : binding.commentView;
        }

        @Override
        public final TextView getCommentCountView() {
            return binding == null ? null : binding.headInclude.commentCountView;
        }

        @Override
        public final LinearLayout getCommentButton() {
            return binding == null ? null : binding.headInclude.commentButton;
        }

        @Override
        public final TextView getDiggCountView() {
            return binding == null ? null : binding.headInclude.diggCountView;
        }

        @Override
        public final ImageView getDiggIconView() {
            return binding == null ? null : binding.headInclude.diggIconView;
        }

        @Override
        public final LinearLayout getDiggButton() {
            return binding == null ? null : binding.headInclude.diggButton;
        }

        @Override
        public final LinearLayout getForwardButton() {
            return binding == null ? null : binding.headInclude.forwardButton;
        }

        /**
         * The playback cover is binding.avatarView, the image that bindVideoSizeAndCover loads the
         * first picture into.
         */
        @Override
        public final View getVideoCover() {
            return binding == null ? null : binding.avatarView;
        }

        @Override
        public final PostTextView getContentView() {
            return binding == null ? null : binding.postText;
        }

        @Override
        public final ViewGroup getActionBar() {
            // driversInclude is checked for null on its own before its root is cast to ViewGroup.
            return binding == null || binding.driversInclude == null
                    ? null
                    : (ViewGroup) binding.driversInclude .getRoot();
        }

        @Override
        public final View getDividerView() {
            return binding == null || binding.driversInclude == null
                    ? null
                    : (View) binding.driversInclude.dividerView;
        }

        @Override
        public final ViewGroup getDislikeView() {
            return binding == null || binding.driversInclude == null
                    ? null
                    : binding.driversInclude.dislikeView;
        }

        /**
         * The footer and dislike tag views are in dividerInclude, and these two getters also check
         * that include for null.
         */
        @Override
        public final View getFooterView() {
            return binding == null || binding.dividerInclude == null ? null : binding.dividerInclude.footerView;
        }

        @Override
        public final ViewGroup getDislikeTagView() {
            return binding == null || binding.dividerInclude == null ? null : binding.dividerInclude.dislikeTagView;
        }
    }

}
