/*
 * Builds the feed card for a recommended video. bindView sets the title, then binds in order the
 * title label image, the author row, the 16:9 cover with its duration, the inherited feature and
 * feed labels, and the dislike entry. Every clickable view gets the same listener from
 * getOnItemClickListener, so this class never decides what a click does. The title width depends
 * on the label: with no usable label image the title takes the full content width. Otherwise
 * loading is handed to FeatureLabelImageListener together with this adapter, the holder, the
 * computed size and the label's open URL.
 */
package com.ss.android.globalcard.holder;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.FeatureLabelBean;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.cell.thread.FeedPgcLabelAdapter;
import com.ss.android.globalcard.simplemodel.FeedGuessLikeVideoModel;
import com.ss.android.globalcard.simplemodel.callback.IPlayItem;
import com.ss.android.globalcard.simplemodel.pgc.FeedRecommendVideoModel;

/**
 * "Guess you like" video card: author row with follow button, title with an optional feature
 * label, a video cover that plays in place or opens the detail, and the share, dislike, comment
 * and source rows. Clicks go to GuessLikeVideoClickAction by view id.
 */
public final class GuessLikeVideoHolders extends FeedPgcLabelAdapter<FeedGuessLikeVideoModel> {

    public GuessLikeVideoHolders(FeedGuessLikeVideoModel model, boolean isAppend) {
        super(model, isAppend);
        // Clicks on this card are throttled: double clicks are disabled, and accepted clicks must
        // be at least 800 apart in the base class's interval units.
        setDisableDoubleClick(true);
        setMinClickInterval(800);
    }

    /** Width left for the title row: the short screen side less 15dp margins on each side. */
    static int getTitleAvailableWidth() {
        // Example: a 1080px short side at density 3 makes 15dp equal 45px, so the width is 1080 -
        // 90 = 990px.
        return LayoutUtils.getShortSide() - LayoutUtils.dpToPx(15) * 2;
    }

    /** Limits the title to the given width so a feature label fits beside it. */
    final void updateTitleWidth(TextView titleView, int width) {
        // A null view or a non-positive width is ignored and the previous max width stays, so a
        // recycled holder keeps the last width that was set.
        if (titleView == null || width <= 0) {
            return;
        }
        titleView.setMaxWidth(width);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.item_guess_like_video;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View root) {
        return new GuessLikeVideoViewHolder(root);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position) {
        super.bindView(holder, position);
        // A holder of another type, or a missing model, leaves the views as the base bind left
        // them.
        if (!(holder instanceof GuessLikeVideoViewHolder) || mModel == null) {
            return;
        }
        GuessLikeVideoViewHolder vh = (GuessLikeVideoViewHolder) holder;
        // The model is stored as the root's tag so a click handler can read the item from the
        // view.
        holder.itemView.setTag(mModel);
        vh.titleView.setText(mModel.title);
        vh.titleView.setOnClickListener(getOnItemClickListener());
        bindTitleLabel(vh);
        bindAuthor(vh);
        bindCover(vh);
        bindFeatureLabel(vh);
        bindFeedLabels(vh);
        // The dislike entry appears only when dislike info is present with showDislike set;
        // otherwise it is removed from layout.
        if (mModel.motorDislikeInfoBean != null && mModel.motorDislikeInfoBean.showDislike) {
            ViewUtils.setViewVisibility(vh.dislikeView, View.VISIBLE);
            vh.dislikeView.setOnClickListener(getOnItemClickListener());
        } else {
            ViewUtils.setViewVisibility(vh.dislikeView, View.GONE);
        }
        vh.shareView.setOnClickListener(getOnItemClickListener());
        holder.itemView.setOnClickListener(getOnItemClickListener());
    }

    private void bindTitleLabel(GuessLikeVideoViewHolder vh) {
        FeatureLabelBean label = mModel.featureLabelBean;
        // All checks must pass, because the aspect-ratio division below needs a URL and positive
        // sides. If any fails, the image is hidden and the title gets the full content width.
        if (label == null || label.image == null || TextUtils.isEmpty(label.image.url) || label.image.height <= 0
            || label.image.width <= 0) {
            ViewUtils.setViewVisibility(vh.titleLabelImage, View.GONE);
            updateTitleWidth(vh.titleView, getTitleAvailableWidth());
            return;
        }
        // The label is drawn 18dp tall and keeps its aspect ratio. Example: a 96x36 image at
        // density 3 gives height 54 and width 96 / 36 * 54 = 144px.
        int height = LayoutUtils.dpToPx(18);
        int width = (int) (label.image.width * 1.0f / label.image.height * height);
        // Passing the old controller lets a recycled view reuse it, and the resize options decode
        // the image at its display size rather than its full size.
        vh.titleLabelImage.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
            .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(label.image.url))
                .setResizeOptions(new ResizeOptions(width, height)).build())
            .setOldController(vh.titleLabelImage.getController())
            .setControllerListener(new FeatureLabelImageListener(this, vh.titleLabelImage, vh, width, height, label.openUrl))
            .build());
    }

    private void bindAuthor(GuessLikeVideoViewHolder vh) {
        // Without account info the whole author row, including the follow button, is hidden.
        if (mModel.mediaAccountInfoBean == null) {
            ViewUtils.setViewVisibility(vh.avatarView, View.GONE);
            ViewUtils.setViewVisibility(vh.userNameView, View.GONE);
            ViewUtils.setViewVisibility(vh.followButton, View.GONE);
            return;
        }
        ViewUtils.setViewVisibility(vh.avatarView, View.VISIBLE);
        ViewUtils.setViewVisibility(vh.userNameView, View.VISIBLE);
        // The avatar is requested at 32dp by 32dp.
        GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(vh.avatarView, mModel.mediaAccountInfoBean.avatarUrl,
            LayoutUtils.dpToPx(32), LayoutUtils.dpToPx(32));
        vh.userNameView.setText(mModel.mediaAccountInfoBean.name);
        vh.avatarView.setOnClickListener(getOnItemClickListener());
        vh.userNameView.setOnClickListener(getOnItemClickListener());
        ViewUtils.setViewVisibility(vh.followButton, View.VISIBLE);
        // The text is chosen from two fixed labels by the follow flag and is set on every bind, so
        // a recycled button does not keep an earlier state.
        vh.followButton.setText(mModel.mediaAccountInfoBean.follow ? "已关注" : "关注");
        vh.followButton.setOnClickListener(getOnItemClickListener());
    }

    private void bindCover(GuessLikeVideoViewHolder vh) {
        // Only the first image serves as the cover. A null or empty list, or a null first entry,
        // hides the whole cover area.
        if (mModel.imageList == null || mModel.imageList.isEmpty() || mModel.imageList.get(0) == null) {
            ViewUtils.setViewVisibility(vh.videoCover, View.GONE);
            return;
        }
        ViewUtils.setViewVisibility(vh.videoCover, View.VISIBLE);
        // The cover spans the content width. For 990px this gives 990 * 9 / 16 = 556px tall,
        // because of integer division.
        int width = getTitleAvailableWidth();
        // The cover keeps a 16:9 box.
        int height = width * 9 / 16;
        ViewGroup.LayoutParams params = vh.coverImage.getLayoutParams();
        // The params are rewritten only when they differ, so rebinding at the same size does not
        // request a new layout.
        if (params != null && (params.width != width || params.height != height)) {
            params.width = width;
            params.height = height;
            vh.coverImage.setLayoutParams(params);
        }
        ImageUrlBean image = mModel.imageList.get(0);
        GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(vh.coverImage, image.url, width, height);
        // A non-positive duration shows empty text instead of a zero timer.
        vh.durationText.setText(mModel.videoDuration > 0 ? FeedRecommendVideoModel.secondsToTimer(mModel.videoDuration) : "");
        // The cover container and the play icon share the item listener, so tapping either reaches
        // the same handler.
        vh.videoCover.setOnClickListener(getOnItemClickListener());
        vh.playIcon.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public final int getViewType() {
        return ViewTypes.GUESS_LIKE_VIDEO;
    }

    /**
     * Fills both its own view fields and the label fields inherited from FeedPgcLabelHolder. As an
     * IPlayItem it exposes the cover container.
     */
    public static final class GuessLikeVideoViewHolder extends FeedPgcLabelHolder implements IPlayItem {
        public TextView titleView;
        public SimpleDraweeView titleLabelImage;
        public SimpleDraweeView avatarView;
        public TextView userNameView;
        public TextView followButton;
        public View videoCover;
        public SimpleDraweeView coverImage;
        public ImageView playIcon;
        public TextView durationText;
        public View shareView;
        public View dislikeView;

        public GuessLikeVideoViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.agz);
            titleLabelImage = view.findViewById(R.id.agx);
            textView = view.findViewById(R.id.agv);
            avatarView = view.findViewById(R.id.ah1);
            userNameView = view.findViewById(R.id.ah2);
            followButton = view.findViewById(R.id.nz);
            videoCover = view.findViewById(R.id.apc);
            coverImage = view.findViewById(R.id.a58);
            playIcon = view.findViewById(R.id.apd);
            durationText = view.findViewById(R.id.ape);
            shareView = view.findViewById(R.id.agy);
            dislikeView = view.findViewById(R.id.ah0);
            featureImage = view.findViewById(R.id.ap0);
            hotLabel = view.findViewById(R.id.ap5);
            sourceText = view.findViewById(R.id.ap2);
            commentText = view.findViewById(R.id.ap3);
            timeText = view.findViewById(R.id.ap4);
            autoLabelText = view.findViewById(R.id.ap6);
            wordsLayout = view.findViewById(R.id.aos);
            feedLabelContainer = view.findViewById(R.id.azm);
            titleMoreText = view.findViewById(R.id.aot);
            iconView = view.findViewById(R.id.abb);
            footerView = view.findViewById(R.id.t3);
            headerView = view.findViewById(R.id.abh);
        }

        @Override
        public View getVideoCover() {
            return videoCover;
        }
    }
}
