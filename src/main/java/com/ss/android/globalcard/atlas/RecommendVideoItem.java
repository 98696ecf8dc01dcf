/*
 * Binds the large recommended-video feed card: a full-width cover sized from the first image's
 * aspect ratio, duration, the dislike icon, the feature and feed labels and the header or footer
 * spacer. When the model carries dizaoInfo, it also shows an auth badge, a top icon, an animated
 * cover overlay and an author row with a follow button. An optional car-series entry is added when
 * the model has series info. The overlay controller is built once per item and reused, and its
 * DizaoAnimListener writes a played flag back to this item's model, so the overlay animates once
 * and then rests on its last frame. localRefresh re-runs only the label or follow-state pieces,
 * and the holder exposes its cover through IPlayItem.
 */
package com.ss.android.globalcard.atlas;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.CarSeriesInfoBean;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.bean.MediaAccountInfoBean;
import com.ss.android.globalcard.cell.thread.FeedPgcLabelAdapter;
import com.ss.android.globalcard.utils.AuthIconUtils;
import com.ss.android.globalcard.simplemodel.callback.IPlayItem;
import com.ss.android.globalcard.simplemodel.pgc.FeedRecommendVideoModel;
import com.ss.android.globalcard.textlayout.TextLayoutHelper;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.utils.touch.TouchAreaUtils;
import com.bytedance.common.utility.ViewUtils;

public final class RecommendVideoItem extends FeedPgcLabelAdapter<FeedRecommendVideoModel> {
    /**
     * Built on the first bind that shows the overlay and reused on every later bind of this item.
     * It keeps the URL it was built with, even if getDizaoCoverAnimUrl later returns another.
     */
    com.facebook.drawee.interfaces.DraweeController coverController;
    /**
     * Pixel sizes for the series image, computed once at class load: a 36 dp square for square
     * images, otherwise 62 x 40 dp.
     */
    private static final int SIZE_40DP = LayoutUtils.dpToPx(40.0f);
    private static final int SIZE_62DP = LayoutUtils.dpToPx(62.0f);
    private static final int SIZE_36DP = LayoutUtils.dpToPx(36.0f);

    public RecommendVideoItem(FeedRecommendVideoModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
        setDisableDoubleClick(true);
        setMinClickInterval(800);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new RecommendVideoViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position) {
        // The base bind runs first; the guard only protects this subclass's views, so a null model
        // or another holder type still gets the base bind.
        super.bindView(viewHolder, position);
        if (viewHolder == null || mModel == null || !(viewHolder instanceof RecommendVideoViewHolder)) {
            return;
        }

        RecommendVideoViewHolder holder = ((RecommendVideoViewHolder) viewHolder);
        holder.titleText.setText(mModel.title);

        if (mModel.imageList != null && !mModel.imageList.isEmpty()) {
            ViewUtils.setViewVisibility(holder.coverImage, View.VISIBLE);
            // The cover spans the short screen side minus 15 dp on each side; e.g. a 1080 px short
            // side at density 3 gives 1080 - 90 = 990 px.
            final int maxWidth = (int) (LayoutUtils.getShortSide() - ViewUtils.dip2Px(holder.coverImage.getContext(), 15.0f) * 2.0f);
            final ImageUrlBean image = mModel.imageList.get(0);
            // Height keeps the first image's aspect ratio: a 1280 x 720 image at width 990 gives
            // 720 * 990 / 1280 = 556.875, truncated to 556; a 720 x 1280 image gives 1760, which
            // the check below clamps to 990. A zero image width makes the float quotient infinite,
            // which casts to Integer.MAX_VALUE and is then clamped.
            int maxHeight = (int) (image.height * maxWidth * 1.0f / image.width);

            // 竖屏最大高度 屏宽，不能超过屏宽
            if (maxHeight > maxWidth) {
                maxHeight = maxWidth;
            }

            // The model receives the clamped size, so its stored values match the box the cover is
            // laid out in.
            mModel.setScreenVideoHei(maxHeight);
            mModel.setScreenVideoWid(maxWidth);

            // The layout size and the image request use the same width and height, so the view and
            // the decoded image agree.
            LayoutUtils.setLayoutSize(holder.coverImage, maxWidth, maxHeight);

            GlobalCardModuleCallbacks.getDisplayCallback().displayImage(holder.coverImage, image.url, maxWidth, maxHeight);
        } else {
            ViewUtils.setViewVisibility(holder.coverImage, View.GONE);
        }

        // Unlike the compact card, a non-positive duration hides the view entirely.
        if (mModel.videoDuration > 0) {
            ViewUtils.setViewVisibility(holder.durationText, View.VISIBLE);
            holder.durationText.setText(FeedRecommendVideoModel.secondsToTimer(mModel.videoDuration));
        } else {
            ViewUtils.setViewVisibility(holder.durationText, View.GONE);
        }

        // The auth badge is set only for dizao models; a missing user info or auth info falls back
        // to type 0.
        if (hasDizaoInfo()) {
            final ImageView authIcon = holder.authBadge;
            if (mModel.ugcUserInfoBean != null) {
                AuthIconUtils.setAuthIcon(authIcon, mModel.ugcUserInfoBean.motorAuthShowInfo == null ? 0 : mModel.ugcUserInfoBean.motorAuthShowInfo.auth_v_type);
            } else {
                AuthIconUtils.setAuthIcon(authIcon, 0);
            }
        }

        if (mModel.motorDislikeInfoBean != null && mModel.motorDislikeInfoBean.showDislike) {
            ViewUtils.setViewVisibility(holder.iconView, View.VISIBLE);
            holder.iconView.setOnClickListener(getOnItemClickListener());
            TouchAreaUtils.expandTouchArea(holder.iconView, holder.itemView);
        } else {
            ViewUtils.setViewVisibility(holder.iconView, View.GONE);
        }

        bindFeatureLabel(holder);
        bindFeedLabels(holder);

        if (getCurBlankType() == 0 && getNextBlankType() == 0) {
            ViewUtils.setViewVisibility(holder.headerView, View.VISIBLE);
            ViewUtils.setViewVisibility(holder.footerView, View.GONE);
        } else {
            ViewUtils.setViewVisibility(holder.headerView, View.GONE);
            ViewUtils.setViewVisibility(holder.footerView, View.VISIBLE);
        }

        // A feature hides both the top icon and the animated overlay. Without a feature, both
        // follow dizaoInfo, and the overlay also needs a non-empty URL from the app data callback.
        if (!mModel.hasFeature()) {
            if (!hasDizaoInfo()) {
                ViewUtils.setViewVisibility(holder.dizaoTopIcon, View.GONE);
                ViewUtils.setViewVisibility(holder.dizaoCoverImage, View.GONE);
            } else {
                ViewUtils.setViewVisibility(holder.dizaoTopIcon, View.VISIBLE);
                if (mModel.dizaoInfo.cover_top_icon != null) {
                    holder.dizaoTopIcon.setImageURI(mModel.dizaoInfo.cover_top_icon.url);
                }
                if (TextUtils.isEmpty(GlobalCardModuleCallbacks.getAppDataCallback().getDizaoCoverAnimUrl())) {
                    ViewUtils.setViewVisibility(holder.dizaoCoverImage, View.GONE);
                } else {
                    ViewUtils.setViewVisibility(holder.dizaoCoverImage, View.VISIBLE);
                    if (coverController == null) {
                        coverController = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                                .setUri(Uri.parse(GlobalCardModuleCallbacks.getAppDataCallback().getDizaoCoverAnimUrl()))
                                .setControllerListener(new DizaoAnimListener(this))
                                .build();
                    }
                    // setController runs on every bind, so a recycled holder always receives this
                    // item's controller rather than a previous item's.
                    holder.dizaoCoverImage.setController(coverController);
                }
            }
        } else {
            ViewUtils.setViewVisibility(holder.dizaoTopIcon, View.GONE);
            ViewUtils.setViewVisibility(holder.dizaoCoverImage, View.GONE);
        }
        // The author row needs both dizaoInfo and a media account; otherwise the whole row is
        // hidden.
        if (hasDizaoInfo() && mModel.mediaAccountInfoBean != null) {
            holder.avatarImage.setImageURI(mModel.mediaAccountInfoBean.avatarUrl);
            holder.authorName.setText(mModel.mediaAccountInfoBean.name);
            holder.authorDesc.setText(mModel.mediaAccountInfoBean.verifiedContent);
            MediaAccountInfoBean item = mModel.mediaAccountInfoBean;
            try {
                // A null or non-numeric userId throws here, and the catch hides only the follow
                // button; the author row below is still shown.
                long userId = Long.parseLong(item.userId);
                // The current user matches only when logged in and the ids are equal; a logged-out
                // user always sees the follow button.
                boolean isMyself = GlobalCardModuleCallbacks.getSpipeDataCallback().isSpipeLogin() && GlobalCardModuleCallbacks.getSpipeDataCallback().getSpipeUserId() == userId;
                if (isMyself) {  // 是自己的头条号
                    ViewUtils.setViewVisibility(holder.followContainer, View.GONE);
                } else {
                    ViewUtils.setViewVisibility(holder.followContainer, View.VISIBLE);
                    if (item.followStatus == 1) { //hasSuccessFollowed
                        holder.updateFollowState(2);
                    } else {
                        // Without a recorded follow status, the state comes from the user action
                        // callback: 1 if isFavored reports this user, else 0.
                        holder.updateFollowState(GlobalCardModuleCallbacks.getUserActionCallback().isFavored(userId) ? 1 : 0);
                    }
                }
            } catch (Exception e) {
                ViewUtils.setViewVisibility(holder.followContainer, View.GONE);
            }
            ViewUtils.setViewVisibility(holder.authorLayout, View.VISIBLE);
            // Listeners are attached even when followContainer was hidden above.
            holder.followContainer.setOnClickListener(getOnItemClickListener());
            holder.avatarImage.setOnClickListener(getOnItemClickListener());
        } else {
            ViewUtils.setViewVisibility(holder.authorLayout, View.GONE);
        }

        // Hidden first, so a recycled holder never keeps a previous item's series entry when this
        // model has none.
        ViewUtils.setViewVisibility(holder.seriesContainer, View.GONE);

        final CarSeriesInfoBean seriesInfoBean = mModel.carSeriesInfoBean;
        if (seriesInfoBean != null) {
            ViewUtils.setViewVisibility(holder.seriesContainer, View.VISIBLE);
            // Called on every bind that shows the entry, including rebinds of the same item.
            mModel.reportSeriesEntranceShowEvent();
            final ImageUrlBean image = seriesInfoBean.image;
            if (image != null) {
                ViewGroup.LayoutParams layoutParams = holder.seriesImage.getLayoutParams();
                if (layoutParams != null) {
                    // The layout params and the image request always use the same size. Null
                    // layoutParams skip both sizing and loading, and a null image skips this
                    // block, leaving the previous image.
                    if (image.width == image.height) {
                        layoutParams.width = SIZE_36DP;
                        layoutParams.height = SIZE_36DP;
                        GlobalCardModuleCallbacks.getDisplayCallback().displayImage(holder.seriesImage, image.url, SIZE_36DP, SIZE_36DP);
                    } else {
                        GlobalCardModuleCallbacks.getDisplayCallback().displayImage(holder.seriesImage, image.url, SIZE_62DP, SIZE_40DP);
                        layoutParams.width = SIZE_62DP;
                        layoutParams.height = SIZE_40DP;
                    }
                    holder.seriesImage.setLayoutParams(layoutParams);
                }
            }
            holder.seriesName.setText(seriesInfoBean.name);
            final String price = seriesInfoBean.desc;
            // A null or empty desc shows a fixed placeholder text and hides seriesDesc.
            if (TextUtils.isEmpty(price)) {
                holder.priceText.setText("暂无报价");
                ViewUtils.setViewVisibility(holder.seriesDesc, View.GONE);
            } else {
                holder.priceText.setText(price);
                ViewUtils.setViewVisibility(holder.seriesDesc, View.VISIBLE);
            }
            holder.seriesContainer.setOnClickListener(getOnItemClickListener());
        }

        // The whole card and the cover both route to the same item click listener used by the
        // icon, follow, avatar and series views.
        holder.itemView.setOnClickListener(getOnItemClickListener());
        holder.coverImage.setOnClickListener(getOnItemClickListener());
    }

    /**
     * Gates the auth badge, the top icon and overlay, the author row and the label clearing in
     * measureLabel.
     */
    private boolean hasDizaoInfo() {
        return mModel != null && mModel.dizaoInfo != null;
    }

    @Override
    public int getViewType() {
        return ViewTypes.FEED_RECOMMEND_VIDEO_LARGE;
    }

    @Override
    public void attached(RecyclerView.ViewHolder viewHolder) {
        // On attach, only the feature label is refreshed after the base attach.
        super.attached(viewHolder);
        if (viewHolder == null || !(viewHolder instanceof RecommendVideoViewHolder) || mModel == null) {
            return;
        }
        final RecommendVideoViewHolder holder = (RecommendVideoViewHolder) viewHolder;
        bindFeatureLabel(holder);
    }

    @Override
    protected int measureLabel(TextView labelView, int availableWidth) {
        // For a hot dizao model, the model's label is set to empty before measuring. The change is
        // stored on the model, so later binds measure an empty label too.
        if (hasDizaoInfo() && mModel.isHot()) {
            mModel.label = "";
        }
        // The color is set on every measure because the label view is reused across binds.
        labelView.setTextColor(labelView.getResources().getColor(R.color.d5));
        return TextLayoutHelper.setTextIfFits(labelView, mModel.label, availableWidth, 0);
    }

    @Override
    protected void localRefresh(int localImageType, RecyclerView.ViewHolder holder) {
        super.localRefresh(localImageType, holder);
        if (!(holder instanceof RecommendVideoViewHolder)) {
            return;
        }
        switch (localImageType) {
            case 100:
            case 103:
                bindFeatureLabel(holder);
                break;
            // Type 117 repeats bindView's follow logic without the dizaoInfo check; a null
            // mediaAccountInfoBean throws inside the try and hides the follow button.
            case 117:
                final RecommendVideoViewHolder h = (RecommendVideoViewHolder) holder;
                MediaAccountInfoBean item = mModel.mediaAccountInfoBean;
                try {
                    long userId = Long.parseLong(item.userId);
                    boolean isMyself = GlobalCardModuleCallbacks.getSpipeDataCallback().isSpipeLogin() && GlobalCardModuleCallbacks.getSpipeDataCallback().getSpipeUserId() == userId;
                    if (isMyself) {  // 是自己的头条号
                        ViewUtils.setViewVisibility(h.followContainer, View.GONE);
                    } else {
                        ViewUtils.setViewVisibility(h.followContainer, View.VISIBLE);
                        if (item.followStatus == 1) { //hasSuccessFollowed
                            h.updateFollowState(2);
                        } else {
                            h.updateFollowState(GlobalCardModuleCallbacks.getUserActionCallback().isFavored(userId) ? 1 : 0);
                        }
                    }
                } catch (Exception e) {
                    ViewUtils.setViewVisibility(h.followContainer, View.GONE);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uw;
    }

    /**
     * Holder for the large card; it adds author, follow, overlay and series views to the inherited
     * label fields, and returns coverImage as its video cover through IPlayItem.
     */
    public static final class RecommendVideoViewHolder extends FeedPgcLabelHolder implements IPlayItem {
        SimpleDraweeView coverImage;
        TextView durationText;
        FrameLayout followContainer;
        TextView followText;
        ImageView followIcon;
        SimpleDraweeView avatarImage;
        TextView authorName;
        TextView authorDesc;
        View authorLayout;
        SimpleDraweeView dizaoTopIcon;
        SimpleDraweeView dizaoCoverImage;
        ImageView authBadge;

        ViewGroup seriesContainer;
        SimpleDraweeView seriesImage;
        TextView seriesName;
        TextView priceText;
        TextView seriesDesc;

        public RecommendVideoViewHolder(View itemView) {
            super(itemView);

            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.b01);
            durationText = (TextView) itemView.findViewById(R.id.b02);
            titleText = (TextView) itemView.findViewById(R.id.b03);
            featureImage = (SimpleDraweeView) itemView.findViewById(R.id.ap0);
            hotLabel = (TextView) itemView.findViewById(R.id.ap5);
            sourceText = (TextView) itemView.findViewById(R.id.ap2);
            commentText = (TextView) itemView.findViewById(R.id.ap3);
            timeText = (TextView) itemView.findViewById(R.id.ap4);
            autoLabelText = (TextView) itemView.findViewById(R.id.ap6);
            wordsLayout = (LinearLayout) itemView.findViewById(R.id.aos);
            feedLabelContainer = itemView.findViewById(R.id.azm);
            titleMoreText = (TextView) itemView.findViewById(R.id.aot);
            iconView = (ImageView) itemView.findViewById(R.id.abb);
            footerView = itemView.findViewById(R.id.t3);
            headerView = itemView.findViewById(R.id.abh);
            followContainer = (FrameLayout) itemView.findViewById(R.id.aji);
            followText = (TextView) itemView.findViewById(R.id.ajl);
            followIcon = (ImageView) itemView.findViewById(R.id.o0);
            avatarImage = (SimpleDraweeView) itemView.findViewById(R.id.aaf);
            authorName = (TextView) itemView.findViewById(R.id.ajj);
            authorDesc = (TextView) itemView.findViewById(R.id.ajk);
            authorLayout = itemView.findViewById(R.id.y0);
            dizaoTopIcon = (SimpleDraweeView) itemView.findViewById(R.id.b06);
            dizaoCoverImage = (SimpleDraweeView) itemView.findViewById(R.id.ap1);
            authBadge = (ImageView) itemView.findViewById(R.id.ajh);

            seriesContainer = (ViewGroup) itemView.findViewById(R.id.b07);
            seriesImage = (SimpleDraweeView) itemView.findViewById(R.id.qq);
            seriesName = (TextView) itemView.findViewById(R.id.qu);
            priceText = (TextView) itemView.findViewById(R.id.qv);
            seriesDesc = (TextView) itemView.findViewById(R.id.ap8);
        }

        // state 2 disables the follow button and animates the follow icon
        private void updateFollowState(int state) {
            // Any state other than 0 or 1 leaves the text empty, and state 2 also leaves the
            // selected flag as it was.
            String channelName = "";
            switch (state) {
                case 0:
                    channelName = followText.getContext().getResources().getString(R.string.lp);
                    followText.setSelected(false);
                    break;
                case 1:
                    channelName = followText.getContext().getResources().getString(R.string.ls);
                    followText.setSelected(true);
                    break;
            }
            followText.setText(channelName);
            followText.setEnabled(state != 2);
            followIcon.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
            if (state == 2) {
                followIcon.startAnimation(AnimationUtils.loadAnimation(followContainer.getContext(), R.anim.b3));
            } else {
                // This clears an animation left from an earlier state 2, since holders are reused.
                followIcon.clearAnimation();
            }

        }

        @Override
        public View getVideoCover() {
            return coverImage;
        }
    }
}
