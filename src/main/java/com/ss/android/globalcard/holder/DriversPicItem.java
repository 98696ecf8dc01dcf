/*
 * DriversPicItem renders a picture thread card through the ThreadCardBinding data-binding layout.
 * bindView first runs ThreadCell's base bind, then pushes the model and helper objects into the
 * binding. It then calls the inherited bind helpers for header, content, counts, share, comments
 * and footer, and finally sets up the picture grid. DriversPicViewHolder maps the thread-card
 * getters onto this layout's included user, divider and footer sections. PicGridHelper computes
 * the image-count badge's visibility and text from the image list.
 */
package com.ss.android.globalcard.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.globalcard.bean.ThreadCellImageBean;
import com.ss.android.globalcard.binding.ThreadCardBinding;
import com.ss.android.globalcard.binding2.EmptyStateVisibility;
import com.ss.android.globalcard.binding2.MotorCardUtils;
import com.ss.android.globalcard.cell.thread.ThreadCell;
import com.ss.android.globalcard.simplemodel.DriversPicModel;
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;
import com.ss.android.globalcard.ui.view.PostPicGridLayoutV4;
import com.ss.android.globalcard.ui.view.PostTextView;
import com.ss.android.globalcard.ui.view.TopCommentView;
import com.ss.android.globalcard.ui.view.VpRecommendUsers;
import com.ss.android.feed.type.ViewTypes;

import java.util.List;

public final class DriversPicItem extends ThreadCell<DriversPicModel> {

    public DriversPicItem(DriversPicModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    public final int getViewType() {
        return ViewTypes.DRIVERS_PIC;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View root) {
        return new DriversPicViewHolder(root);
    }

    @Override
    protected final void localRefresh(int payloadType, RecyclerView.ViewHolder holder) {
        // The base class refreshes first. Only this card's own holder type then gets handleAction
        // for the payload, and any other holder receives just the base refresh.
        super.localRefresh(payloadType, holder);
        if(!(holder instanceof DriversPicViewHolder)){
            return;
        }

        DriversPicViewHolder threadVH = (DriversPicViewHolder) holder;
        super.handleAction(threadVH, payloadType);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position) {
        // The base bind runs before the null checks, so it executes even when the model or binding
        // is missing.
        super.bindView(holder, position);

        if (mModel == null || !(holder instanceof DriversPicViewHolder)) {
            return;
        }

        DriversPicViewHolder vh = (DriversPicViewHolder) holder;

        // Without the data binding there is nothing to populate, and every getter below would
        // return null.
        if (vh.binding == null) {
            return;
        }

        // These binding variables are set on every bind. A new PicGridHelper is created each time
        // with the item view's context and exposed to the binding as its presenter.
        vh.binding.setThreadCell(getModel());
        vh.binding.setPresenter(new PicGridHelper(vh.itemView.getContext()));
        // Visibility of the empty state depends on both the current and the next blank type.
        vh.binding.setThreadHandler(new EmptyStateVisibility(getCurBlankType(),getNextBlankType()));
        vh.binding.setCommentModel(new MotorCardUtils());
        vh.itemView.setOnClickListener(getOnItemClickListener());

        // ThreadCell's helpers run after the binding variables are set. Each one receives this
        // holder, whose getters expose this layout's views.
        bindClickListeners(vh);
        bindTime(vh);
        bindFollow(vh);
        bindContent(vh);
        bindCommentCount(vh);
        bindDigg(vh);
        bindForward(vh);
        bindShare(vh);
        bindRecommendUsers(vh, false);
        bindComments(vh);

        if(vh != null && vh.binding != null && mModel != null){
            // Only is_example == 1 shows the icon. Every other value explicitly hides it, so a
            // recycled holder cannot keep an icon from an earlier item.
            if(mModel.is_example == 1){
                ViewUtils.setViewVisibility(vh.binding.iconView, View.VISIBLE);
            }else{
                ViewUtils.setViewVisibility(vh.binding.iconView, View.GONE);
            }

        }

        if(vh != null && vh.binding != null && mModel != null){
            // The landscape flag is applied on every bind, before any images are handed to the
            // grid.
            vh.binding.picGridV4.setmForceCoverLandscape(mModel.ismForceCoverLandscape());

            List<ThreadCellImageBean> images = mModel.image_list;
            List<ThreadCellImageBean> originImages = mModel.large_image_list;

            PostPicGridLayoutV4 gridView =vh.binding.picGridV4;

            // With a null or empty image_list, setImages is skipped and the grid is not updated on
            // this bind.
            if (images != null && !images.isEmpty()) {
                gridView.setImages(images, originImages);
            }

            vh.binding.picGridV4.setOnClickListener(getOnItemClickListener());
            // A tap on a picture first stores its index in pic_click_pos, then fires a click on
            // the grid. That click reaches the same item click listener set just above, with the
            // tapped index already recorded on the model.
            vh.binding.picGridV4.setOnItemClickListener(pic_click_pos -> {
                if(vh != null && vh.binding != null){
                    mModel.pic_click_pos = pic_click_pos;
                    vh.binding.picGridV4.performClick();
                }

            });

        }

        // Bottom bar and dislike binding run last, after the grid is configured.
        bindBottomBar(vh);
        bindDislike(vh);
    }

    @Override
    public final String getContentType() {
        // Content type string that this card reports.
        return "ugc_article";
    }

    @Override
    protected final String getExtraText() {
        // Fixed label text that this card supplies as its extra text.
        return "分享图片";
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.m4;
    }

    /**
     * Holder that wraps ThreadCardBinding. Each getter returns null when the binding is null
     * instead of throwing.
     */
    public static final class DriversPicViewHolder extends ThreadCell.ThreadViewHolder<ThreadCardBinding> {
        public VpRecommendUsers recommendUsers;
        public SimpleDraweeView avatarView;
        public TextView titleView;

        public DriversPicViewHolder(View view) {
            // The base constructor provides the binding. The fields below are then copied from its
            // included user section and content text.
            super(view);
            this.postText = binding.contentText;
            this.recommendUsers = binding.includeUser.recommendUsers;
            this.avatarView = binding.includeUser.secondaryImageView;
            this.titleView = binding.includeUser.userNameView;
        }

        @Override
        public final TextView getTimeView() {
            return binding != null ? binding.includeUser.timeView : null;
        }

        @Override
        public final TextView getFollowButton() {
            return binding != null ? binding.includeUser.followButton : null;
        }

        @Override
        public final ImageView getLoadingView() {
            return binding != null ? binding.includeUser.loadingView : null;
        }

        @Override
        public final VpRecommendUsers getRecommendUsersView() {
            return binding != null ? binding.includeUser.recommendUsers : null;
        }

        @Override
        public final ImageView getArrowView() {
            return binding != null ? binding.includeUser.arrowView : null;
        }

        @Override
        public final RelativeLayout getRecommendUsersContainer() {
            return binding != null ? binding.includeUser.recommendUsersContainer : null;
        }

        @Override
        public final RelativeLayout getFollowContainer() {
            return binding != null ? binding.includeUser.followContainer : null;
        }

        @Override
        public final SimpleDraweeView getAvatarView() {
            return binding != null ? binding.includeUser.avatarView : null;
        }

        @Override
        public final TextView getUserNameView() {
            return binding != null ? binding.includeUser.userNameView : null;
        }

        @Override
        public final SimpleDraweeView getSecondaryImageView() {
            return binding != null ? binding.includeUser.secondaryImageView : null;
        }

        @Override
        public final FrameLayout getFollowAreaView() {
            return binding != null ? binding.includeUser.followAreaView : null;
        }

        @Override
        public final TextView getShareView() {
            return binding != null ? binding.includeDivider.shareView : null;
        }

        @Override
        public final TopCommentView getCommentListView() {
            return binding != null ? binding.commentView : null;
        }

        @Override
        public final TextView getCommentCountView() {
            return binding != null ? binding.includeDivider.commentCountView : null;
        }

        @Override
        public final LinearLayout getCommentButton() {
            return binding != null ? binding.includeDivider.commentButton : null;
        }

        @Override
        public final TextView getDiggCountView() {
            return binding != null ? binding.includeDivider.diggCountView : null;
        }

        @Override
        public final ImageView getDiggIconView() {
            return binding != null ? binding.includeDivider.diggIconView : null;
        }

        @Override
        public final LinearLayout getDiggButton() {
            return binding != null ? binding.includeDivider.diggButton : null;
        }

        @Override
        public final LinearLayout getForwardButton() {
            return binding != null ? binding.includeDivider.forwardButton : null;
        }

        @Override
        public final PostTextView getContentView() {
            return binding != null ? binding.contentText : null;
        }

        @Override
        public final ViewGroup getActionBar() {
            // Footer-backed getters also require the footer include. The action bar is that
            // include's root view cast to ViewGroup.
            return binding != null && binding.includeFooter != null ? (ViewGroup) binding.includeFooter.getRoot() : null;
        }

        @Override
        public final View getDividerView() {
            return binding != null && binding.includeFooter != null ? binding.includeFooter.dividerView : null;
        }

        @Override
        public final ViewGroup getDislikeView() {
            return binding != null && binding.includeFooter != null ? binding.includeFooter.dislikeView : null;
        }

        /**
         * Despite the footer name, these last two views come from the user-header include, not
         * from the footer include.
         */
        @Override
        public final View getFooterView() {
            return binding != null && binding.includeUser != null ? binding.includeUser.footerView : null;
        }

        @Override
        public final ViewGroup getDislikeTagView() {
            return binding != null && binding.includeUser != null? binding.includeUser.dislikeTagView : null;
        }
    }

    /**
     * Inner (non-static) class so that it can reach the enclosing item's mModel.
     */
    public final class PicGridHelper {
        private Context context;

        PicGridHelper(Context context) {
            this.context = context;
        }

        /**
         * Visible when there are more than 3 images, or exactly one image whose type is 2. For
         * example, 4 images give VISIBLE, 2 or 3 images give GONE, and 1 image of type 2 gives
         * VISIBLE.
         */
        public final int getImageVisibility(MotorThreadCellModel model) {
            if (model != null && model.image_list != null && !model.image_list.isEmpty()
                    && (model.image_list.size() > 3 || (mModel.image_list.size()==1 && model.image_list.get(0).type==2))) {
                return View.VISIBLE;
            } else {
                return View.GONE;
            }
        }

        public final String getImageCountText(MotorThreadCellModel model) {
            // An empty string is returned for a missing model, an empty list or a missing context,
            // so no label text is produced.
            if (model == null || model.image_list == null || model.image_list.isEmpty() || context == null) {
                return "";
            }

            // For example, 5 images format the count 5 into the R.string.np template. This uses
            // the same thresholds as getImageVisibility.
            if (model.image_list.size() > 3) {
                return String.format(context.getResources().getString(R.string.np), model.image_list.size());
            }else if(model.image_list.size() == 1 && model.image_list.get(0).type==2){
                return "GIF";
            }

            return "";
        }
    }
}
