/*
 * Binds one UGC video card in a RecyclerView grid, sized from the model's item width and height.
 * The constructor captures that size, createHolder passes it to the holder so layout params are
 * set at inflation, and bindView applies it again on every bind. Remote videos load a cover (thumb
 * gif when allowed, otherwise the first large image) through useNotifyLoadImage, which turns the
 * item's single reused placeholder URL into Fresco requests via getImageRequests. Local videos
 * load the upload cover from disk and switch overlay views by upload status. Both paths then fill
 * the view count, avatar, title, tags and user name.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.common.utility.StringUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.article.base.feature.feed.ugcmodel.UgcFeedVideoModel;
import com.ss.android.article.base.feature.feed.ui.CircularProgress;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.bean.ImageModeitem;
import com.ss.android.globalcard.bean.ImageModel;
import com.ss.android.image.FrescoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: ugc视频列表item
 */
public class UgcVideoCardItem extends SimpleItem<UgcFeedVideoModel> {
    /**
     * Fraction of the item size used as the cover decode size: an item 300 by 450 px decodes at
     * 201 by 301 px, since the cast truncates 301.5.
     */
    private float scaleRatio = (float) 0.67;
    /**
     * Top edge of the play icon bounds; dpToPx(0f) keeps the icon at its natural top.
     */
    private static final int iconTopOffset = LayoutUtils.dpToPx(0f);
    /**
     * A one-URL image model owned by this item. Before each remote load, bindView overwrites its
     * single URL with the chosen cover address, so no new ImageModel is built per bind.
     */
    private ImageModel placeholderImage;
    private List<ImageModeitem> placeholderItems;
    /**
     * Item size copied from the model at construction; createHolder and every bind apply these
     * values, while the decode size in bindView reads the model fields again.
     */
    private int itemWidth;
    private int itemHeight;

    /**
     * The model must be non-null here because its size fields are read directly. The placeholder
     * list starts with one empty-URL entry, which bindView always addresses as index 0.
     */
    public UgcVideoCardItem(UgcFeedVideoModel model, boolean showLastDivider) {
        super(model, showLastDivider);
        placeholderImage = new ImageModel();
        placeholderItems = new ArrayList<ImageModeitem>();
        placeholderImage.setUrl_list(placeholderItems);
        placeholderItems.add(new ImageModeitem(""));
        itemWidth = model.mItemWidth;
        itemHeight = model.mItemHeight;
    }


    /**
     * Passes the captured size so the holder sets its layout params once, when the row is
     * inflated.
     */
    @Override
    protected RecyclerView.ViewHolder createHolder(View root) {
        return new UgcVideoCardHolder(root,itemWidth,itemHeight);
    }

    /**
     * Binds fully on every call and ignores payloads. The background colour and both view sizes
     * are set even when the model is null.
     */
    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        UgcVideoCardHolder holder = (UgcVideoCardHolder) viewHolder;
        Context context = holder.itemView.getContext();
        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.dx));
        LayoutUtils.setLayoutSize(holder.itemView, itemWidth, itemHeight);
        LayoutUtils.setLayoutSize(holder.coverImage,itemWidth, itemHeight);
        if (mModel != null) {
            // Decode size for either cover; for example, a model width of 300 gives 201 at the
            // 0.67 ratio.
            int placeholderWidth = (int) (mModel.mItemWidth * scaleRatio);
            int placeholderHeight = (int) (mModel.mItemHeight * scaleRatio);
            // Remote items hide the upload overlay and show the server cover; local items show the
            // overlay and drive it from status.
            if (!mModel.isLocal) {
                // remote video
                holder.uploadLayout.setVisibility(View.GONE);
                holder.maskView.setVisibility(View.VISIBLE);
                List<ImageModel> normalImageList = mModel.large_image_list;
                if (normalImageList != null && !normalImageList.isEmpty()) {
                    ImageModel model = normalImageList.get(0);
                    // Only the first large image is considered, and only when it has a URI;
                    // otherwise the cover is not reloaded.
                    if (model != null && !TextUtils.isEmpty(model.getUri())) {
                        ImageModel image = null;
                        // Prefers the animated thumb_gif when the video has detail info, the gif
                        // string is set and the API level is above Jelly Bean; any other case
                        // falls back to the first large image.
                        if (mModel.video_detail_info != null && !TextUtils.isEmpty(mModel.thumb_gif) && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            // The cover's tag stores the last source set on it; when it already
                            // equals this gif, bindView returns here without reloading.
                            if (holder.coverImage.getTag() != null && holder.coverImage.getTag().equals(mModel.thumb_gif))
                                return;
                            placeholderItems.get(0).url = mModel.thumb_gif;
                            holder.coverImage.setTag(mModel.thumb_gif);
                            image = placeholderImage;
                        } else {
                            placeholderItems.get(0).url = (model.getUri());
                            image = placeholderImage;
                            holder.coverImage.setTag(model.getUri());
                        }
                        // Both branches feed the same placeholderImage, whose only URL now points
                        // at the chosen source, and crop the image to fill the cover.
                        useNotifyLoadImage(holder.coverImage, image, placeholderWidth, placeholderHeight, ScalingUtils.ScaleType.CENTER_CROP);
                    }
                }
                holder.itemView.setOnClickListener(getOnItemClickListener());
            } else {
                // local video
                holder.uploadLayout.setVisibility(View.VISIBLE);
                holder.maskView.setVisibility(View.VISIBLE);
                // The local cover path is stored as the tag too, so a later remote bind with a
                // different source sees a mismatch and reloads.
                if (mModel.videoUploadInfo != null) {
                    holder.coverImage.setTag(mModel.videoUploadInfo.getCoverPath());
                    FrescoUtils.loadLocalImage(holder.coverImage, mModel.videoUploadInfo.getCoverPath(), placeholderWidth,
                            placeholderHeight);
                }
                // Each handled status sets every overlay view and both listeners explicitly,
                // because holders are recycled between items in different states.
                switch (mModel.status) {
                    case 5: // uploaded
                        holder.loadingProgress.setVisibility(View.GONE);
                        holder.retryButton.setVisibility(View.GONE);
                        holder.progressView.setVisibility(View.GONE);
                        holder.failedLayout.setVisibility(View.GONE);
                        holder.lottieView.setVisibility(View.GONE);
                        holder.itemView.setOnClickListener(getOnItemClickListener());
                        holder.retryButton.setOnClickListener(null);
                        break;
                    case 1: // failed
                        holder.loadingProgress.setVisibility(View.GONE);
                        holder.retryButton.setVisibility(View.GONE);
                        holder.progressView.setVisibility(View.GONE);
                        holder.failedLayout.setVisibility(View.VISIBLE);
                        holder.lottieView.setVisibility(View.VISIBLE);
                        // Progress 1 jumps the Lottie animation to its final frame instead of
                        // playing it.
                        holder.lottieView.setProgress(1);
                        holder.itemView.setOnClickListener(getOnItemClickListener());
                        holder.retryButton.setOnClickListener(null);
                        break;
                    case 2: // uploading
                        holder.retryButton.setVisibility(View.GONE);
                        holder.loadingProgress.setVisibility(View.VISIBLE);
                        holder.progressView.setVisibility(View.VISIBLE);
                        holder.failedLayout.setVisibility(View.GONE);
                        // A progress of 42 shows as "42%"; the card itself is not clickable in
                        // this state.
                        holder.progressView.setText(mModel.progress + "%");
                        holder.lottieView.setVisibility(View.GONE);
                        holder.itemView.setOnClickListener(null);
                        holder.retryButton.setOnClickListener(null);
                        break;
                    case 3: // upload failed, retry possible
                        holder.loadingProgress.setVisibility(View.GONE);
                        holder.progressView.setVisibility(View.GONE);
                        holder.retryButton.setVisibility(View.VISIBLE);
                        holder.failedLayout.setVisibility(View.GONE);
                        holder.lottieView.setVisibility(View.GONE);
                        holder.itemView.setOnClickListener(null);
                        // Only the retry button receives the item click listener; taps on the card
                        // body are ignored in this state.
                        holder.retryButton.setOnClickListener(getOnItemClickListener());
                        break;
                    // Any other status value leaves the overlay views and listeners as the last
                    // bind set them.
                    default:
                }
            }
            // A missing video_detail_info counts as zero views.
            int watchCount = mModel.video_detail_info == null ? 0 : mModel.video_detail_info.video_watch_count;
            TextView mVideoCountView = holder.videoCountView;
            final Drawable playIcon = mVideoCountView.getResources().getDrawable(R.drawable.aah);
            // setCompoundDrawables uses the drawable's existing bounds, so they are set here from
            // the icon's intrinsic size, with iconTopOffset as the top edge.
            playIcon.setBounds(0, iconTopOffset, playIcon.getIntrinsicWidth(), playIcon.getIntrinsicHeight());
            // Zero views shows only the icon, placed on the right with no text.
            if (watchCount == 0) {
                mVideoCountView.setText(null);
                mVideoCountView.setCompoundDrawables(null, null, playIcon, null);
            } else if (watchCount > 9999) {
                mVideoCountView.setCompoundDrawables(playIcon, null, null, null);
                mVideoCountView.setText(watchCount / 10000 + "w");
            } else {
                mVideoCountView.setText(String.valueOf(watchCount));
                mVideoCountView.setCompoundDrawables(playIcon, null, null, null);
            }
            // setRoundAsCircle makes the avatar a circle, overriding the 5 px corner radius.
            RoundingParams params = RoundingParams.fromCornersRadius(5);
            params.setRoundAsCircle(true);
            holder.avatarImage.getHierarchy().setRoundingParams(params);
            // With no user_info the default avatar drawable is shown; a user_info with a null
            // avatar_url clears the image instead.
            if (mModel.user_info != null) {
                holder.avatarImage.setImageURI(mModel.user_info.avatar_url != null ? Uri.parse(mModel.user_info.avatar_url) : null);
            } else {
                holder.avatarImage.setImageResource(R.drawable.abx);
            }

            // The title is reset to empty text so a recycled holder does not keep another item's
            // title.
            if (!TextUtils.isEmpty(mModel.title)) {
                holder.titleView.setText(mModel.title);
            } else {
                holder.titleView.setText("");
            }
            // Only the first auto label and the first activity are shown; each tag view is hidden
            // when its list is null or empty.
            if (mModel.getAutoLabelConfig() != null && !mModel.getAutoLabelConfig().isEmpty()) {
                holder.carTagView.setText(mModel.getAutoLabelConfig().get(0).name);
                holder.carTagView.setVisibility(View.VISIBLE);
            } else {
                holder.carTagView.setVisibility(View.GONE);
            }
            if (mModel.getMotorUgcActivity() != null && !mModel.getMotorUgcActivity().isEmpty()) {
                // An activity named X is shown as "#X#".
                holder.activityTagView.setText("#" + mModel.getMotorUgcActivity().get(0).name + "#");
                holder.activityTagView.setVisibility(View.VISIBLE);
            } else {
                holder.activityTagView.setVisibility(View.GONE);
            }
            if (mModel.user_info != null) {
                holder.userNameView.setText(mModel.user_info.name);
            }
        }
    }

    /**
     * Loads the model's URLs into the drawee as a first-available chain, so the first request that
     * can be served is displayed, with animations such as gifs playing automatically.
     */
    private void useNotifyLoadImage(SimpleDraweeView draweeView, ImageModel imageModel, int width, int height,
                                    ScalingUtils.ScaleType scaleType) {
        // Nothing is loaded when the view, the model or its URL list is missing or empty.
        if (draweeView == null || imageModel == null || imageModel.getUrls() == null || imageModel.getUrls().size() == 0) {
            return;
        }
        ResizeOptions resizeOptions = null;
        // Resize options are applied only when both sizes are positive; otherwise the requests
        // carry none.
        if (width > 0 && height > 0) {
            resizeOptions = new ResizeOptions(width, height);
        }
        ImageRequest[] requests = getImageRequests(imageModel, resizeOptions);

        if (requests == null || requests.length == 0) {
            return;
        }
        // Passing the current controller lets Fresco reuse it instead of building a new one.
        PipelineDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder().setOldController(draweeView.getController());
        draweeControllerBuilder.setFirstAvailableImageRequests(requests);
        draweeControllerBuilder.setAutoPlayAnimations(true);
        if (draweeView.getContext() != null) {
            draweeView.getContext().getApplicationContext();
        }

        AbstractDraweeController controller = draweeControllerBuilder.build();
        // A non-null scale type replaces the view's whole hierarchy with a fresh one that sets
        // only that scale type, before the new controller is attached.
        if (scaleType != null) {
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(draweeView.getResources()).setActualImageScaleType(scaleType).build();
            draweeView.setHierarchy(hierarchy);
        }
        draweeView.setController(controller);
    }

    /**
     * Builds one request per non-empty URL, in list order, each with the same resize options. It
     * returns an empty array, never null, when there are no usable URLs.
     */
    private ImageRequest[] getImageRequests(ImageModel image, ResizeOptions resizeOptions) {

        ImageRequest[] requests = null;
        if (image != null && image.getUrls() != null && image.getUrls().size() != 0) {
            List<ImageRequest> requestList = new ArrayList<ImageRequest>();
            for (ImageModeitem bean : image.getUrls()) {
                if (!StringUtils.isEmpty(bean.url)) {
                    ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(bean.url));
                    if (resizeOptions != null) {
                        builder.setResizeOptions(resizeOptions);
                    }
                    ImageRequest request = builder.build();
                    requestList.add(request);
                }
            }
            if (requestList.size() == 0) {
                requests = new ImageRequest[0];
            } else {
                requests = requestList.toArray(new ImageRequest[requestList.size()]);
            }
        } else {
            requests = new ImageRequest[0];
        }
        return requests;
    }


    /**
     * Base cards report view type 0; UgcVideoCardAltItem overrides this to share the same binding
     * under another type.
     */
    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vv;
    }


    public static final class UgcVideoCardHolder extends RecyclerView.ViewHolder {
        public TextView carTagView;
        public TextView activityTagView;
        public TextView videoCountView;
        public TextView userNameView;
        public SimpleDraweeView coverImage;
        public View maskView;
        public SimpleDraweeView avatarImage;
        public TextView titleView;
        public TextView progressView;
        public RelativeLayout uploadLayout;
        public CircularProgress loadingProgress;
        public Button retryButton;
        public LinearLayout failedLayout;

        public LottieAnimationView lottieView;

        /**
         * width and height become the row's RecyclerView layout params: a view without params gets
         * new ones, otherwise the existing ones are resized and set again.
         */
        public UgcVideoCardHolder(View view,int width,int height) {
            super(view);

            userNameView = (TextView) view.findViewById(R.id.ajj);
            videoCountView = (TextView) view.findViewById(R.id.afq);
            titleView = (TextView) view.findViewById(R.id.b1v);
            progressView = (TextView) view.findViewById(R.id.b1y);
            activityTagView = (TextView) view.findViewById(R.id.aee);
            carTagView = (TextView) view.findViewById(R.id.b1u);
            maskView = view.findViewById(R.id.aed);
            coverImage = (SimpleDraweeView) view.findViewById(R.id.ac_);
            avatarImage = (SimpleDraweeView) view.findViewById(R.id.ia);
            uploadLayout = (RelativeLayout) view.findViewById(R.id.b1w);
            loadingProgress = (CircularProgress) view.findViewById(R.id.b1x);
            retryButton = (Button) view.findViewById(R.id.b1z);
            failedLayout = (LinearLayout) view.findViewById(R.id.b20);
            lottieView = (LottieAnimationView) view.findViewById(R.id.b21);

            RecyclerView.LayoutParams itemViewLayoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
            if(itemViewLayoutParams == null){
                itemViewLayoutParams = new RecyclerView.LayoutParams(width,height);
            }else{
                itemViewLayoutParams.width = width;
                itemViewLayoutParams.height = height;
            }
            view.setLayoutParams(itemViewLayoutParams);
        }
    }
}
