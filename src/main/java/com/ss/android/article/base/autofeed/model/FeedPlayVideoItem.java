/*
 * Binds a feed card that shows a video cover and an author row, using data from a
 * FeedPlayVideoModel. A full bind (no payloads) first inflates the author row from a ViewStub on
 * first use and fills it. It then sizes and loads the cover and shows the block divider. A partial
 * bind with Integer payload codes only refreshes the digg or comment count. The scaled cover size
 * is stored on the holder and also written back onto the model's screenVideoWid/Hei, which the
 * model's getVideoWidth/Height return. Every tappable view here is given the same item click
 * listener.
 */
package com.ss.android.article.base.autofeed.model;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.ArticleBaseModule;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.helper.ArticleConfig;
import com.ss.android.article.base.helper.UiUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.OrientationUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.bean.UgcUserInfoBean;
import com.ss.android.globalcard.simplemodel.callback.IPlayItem;
import com.ss.android.globalcard.ui.view.DiggLayout;
import com.ss.android.globalcard.util.SpanTextHelper;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public class FeedPlayVideoItem extends SimpleItem<FeedPlayVideoModel> {
    public FeedPlayVideoItem(FeedPlayVideoModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View root) {
        return new FeedPlayVideoItem.ViewHolder(root);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int pos, List payloads) {
        // An empty or null payload list means a full rebind. Partial binds further down use
        // author-row views that exist only after a full bind has inflated the stub on this holder;
        // before that those fields are still null.
        if (payloads == null || payloads.size() == 0) {
            if (viewHolder instanceof FeedPlayVideoItem.ViewHolder) {
                FeedPlayVideoItem.ViewHolder holder = (FeedPlayVideoItem.ViewHolder) viewHolder;
                this.bindBottomAuthor(holder, mModel);
                this.bindVideoCover(holder, mModel);
                setupDivider(holder);
            }
        } else {
            // Each payload must be an Integer code, because of the cast and unboxing. Codes not
            // listed fall through to the no-op default, and several codes in one list are applied
            // in order.
            for (int i = 0; i < payloads.size(); ++i) {
                switch ((Integer) payloads.get(i)) {
                    // digg count changed
                    case 110: {
                        if (viewHolder instanceof FeedPlayVideoItem.ViewHolder) {
                            FeedPlayVideoItem.ViewHolder holder = (FeedPlayVideoItem.ViewHolder) viewHolder;
                            // The digg widget's click handling runs first, then the label is
                            // overwritten with the model's current digg_count as a plain number.
                            holder.mAuthorVideoDigg.onDiggClick();
                            holder.mAuthorVideoDigg.setText(String.valueOf(mModel.digg_count));
                        }
                        break;
                    }

                    // comment count changed
                    case 103:
                        if (viewHolder instanceof FeedPlayVideoItem.ViewHolder) {
                            FeedPlayVideoItem.ViewHolder holder = (FeedPlayVideoItem.ViewHolder) viewHolder;
                            // The comment count is written here as the raw model string, whereas
                            // bindBottomAuthor passes it through UiUtils.formatCount.
                            holder.mAuthorVideoComment.setText(String.valueOf(mModel.commentCount));
                        }
                        break;

                    default:
                        // no-op
                        break;
                }
            }
        }
    }

    /**
     * Only the first image is used. getScaledImageSize takes that image's width and height plus
     * the holder's width and height bounds, and returns {width, height}. The one pair sets the
     * layout size, the Fresco request size, the holder's size and the model's size. With a null or
     * empty imageList none of these are touched, so a recycled holder keeps its earlier size and
     * URL, and the model keeps its default of 0.
     */
    public void bindVideoCover(ViewHolder holder, FeedPlayVideoModel model) {
        if (!CollectionUtils.isEmpty(model.imageList)) {
            ImageUrlBean image = model.imageList.get(0);
            int[] wh = ArticleBaseModule.getProvider().getScaledImageSize(image.width, image.height,
                    holder.screenW, holder.maxHeight, holder.minHeight);

            ViewUtils.setLayoutSize(holder.large_image, wh[0], wh[1]);
            FrescoUtils.loadImage(holder.large_image,
                    image.url,
                    wh[0],
                    wh[1]);
            holder.setCoverUrl(image.url);

            holder.setVideoWidth(wh[0]);
            holder.setVideoHeight(wh[1]);
            model.setScreenVideoWid(wh[0]);
            model.setScreenVideoHei(wh[1]);
        }

        ViewUtils.setText(holder.mCoverTitle, model.title);
        // TextView.setTextSize(float) reads 18 as scaled pixels (sp).
        holder.mCoverTitle.setTextSize(18);
        holder.mCoverTitle.setTextColor(ContextCompat.getColorStateList(
                holder.mCoverTitle.getContext(), R.color.qz));

        String durationStr = ArticleConfig.formatDuration(model.videoDuration);
        // The duration string is computed before the check but shown only when videoDuration is
        // non-zero. A zero duration hides the label entirely.
        if (model.videoDuration == 0) {
            holder.mCoverDuration.setVisibility(View.GONE);
        } else {
            holder.mCoverDuration.setVisibility(View.VISIBLE);
            holder.mCoverDuration.setText(durationStr);
        }

        holder.mCoverPlayIcon.setImageResource(R.drawable.jn);
        // The play icon and the whole cover container share one listener, so a tap on either
        // reaches the same handler.
        holder.mCoverPlayIcon.setOnClickListener(getOnItemClickListener());
        holder.large_image_content.setOnClickListener(getOnItemClickListener());
    }

    /**
     * The inflate call must come first, because every author-row field used below is null until it
     * has run once on this holder. Later calls return early.
     */
    public void bindBottomAuthor(ViewHolder holder, FeedPlayVideoModel model) {
        holder.inflateAuthorVideoInfoLayout();

        // Missing user info falls back to an empty avatar URL and an empty name, so the name view
        // is cleared rather than keeping the previous bind's text.
        String avatarUrl = "";
        String name = "";
        UgcUserInfoBean uu = model.ugcUserInfoBean;
        if (uu != null) {
            avatarUrl = uu.avatarUrl;
            name = uu.name;
        }

        // When the avatar URL is empty, the head image's visibility and picture are left as an
        // earlier bind set them.
        if (!StringUtils.isEmpty(avatarUrl)) {
            ViewUtils.setViewVisibility(holder.mAuthorVideoHeadImage, View.VISIBLE);
            FrescoUtils.loadImage(holder.mAuthorVideoHeadImage,
                    avatarUrl,
                    holder.videoDiggAuthorSize,
                    holder.videoDiggAuthorSize);
        }
        holder.mAuthorVideoName.setText(name);

        ViewUtils.setViewVisibility(holder.mVideoType, View.GONE);
        ViewUtils.setViewVisibility(holder.mAuthorVideoWatchCount, View.GONE);

        ViewUtils.setViewVisibility(holder.mAuthorVideoDigg, android.view.View.VISIBLE);
        ViewUtils.setViewVisibility(holder.mAuthorVideoBury, android.view.View.GONE);


        // Integer.valueOf parses the commentCount string, so a null or non-numeric value throws
        // NumberFormatException.
        holder.mAuthorVideoComment.setText(UiUtils.formatCount(Integer.valueOf(model.commentCount)));
        ViewUtils.setViewVisibility(holder.mAuthorVideoComment, android.view.View.VISIBLE);


        ViewUtils.setViewVisibility(holder.mAuthorVideoDivider, android.view.View.GONE);
        ViewUtils.setViewVisibility(holder.mAuthorVideoComment, android.view.View.VISIBLE);


        ViewUtils.setViewVisibility(holder.mAuthorVideoAction, android.view.View.VISIBLE);


        holder.mAuthorVideoAction.setImageResource(R.drawable.ol);

        holder.mAuthorVideoAction.setPadding(holder.actionPaddingLeft, 0, holder.actionPaddingRight, 0);

        // The left margin becomes videoLeft, which is 3dp converted to pixels in the holder
        // constructor.
        ViewUtils.updateLayoutMargin(holder.mAuthorVideoAction, holder.videoLeft, -3, -3, -3);

        // The selected state follows user_digg, and the count is shown unformatted.
        holder.mAuthorVideoDigg.setSelected(model.user_digg);
        holder.mAuthorVideoDigg.setText(String.valueOf(model.digg_count));


        // This replaces the margins set at inflation, which run earlier in this method. On every
        // full bind the digg view ends with 0 left, 0 top, 12dp right and 0 bottom.
        ViewUtils.updateLayoutMargin(holder.mAuthorVideoDigg, 0, 0, holder.videoDiggR, 0);


        // Six author-row views forward to the same item listener. Telling them apart depends on
        // the View passed to onClick.
        holder.mAuthorVideoComment.setOnClickListener(getOnItemClickListener());
        holder.mAuthorVideoAction.setOnClickListener(getOnItemClickListener());
        holder.mAuthorAvatarWrapper.setOnClickListener(getOnItemClickListener());
        holder.mAuthorVideoName.setOnClickListener(getOnItemClickListener());
        holder.mAuthorVideoDigg.setOnClickListener(getOnItemClickListener());
        holder.author_info_wrapper.setOnClickListener(getOnItemClickListener());

        // This reads mModel rather than the model parameter; bindView passes the same object. A
        // null user or null auth info gives rank icon type 0.
        if (mModel.ugcUserInfoBean != null) {
            SpanTextHelper.setRankIcon(holder.ivVerify, mModel.ugcUserInfoBean.motorAuthShowInfo == null ? 0 : mModel.ugcUserInfoBean.motorAuthShowInfo.auth_v_type);
        } else {
            SpanTextHelper.setRankIcon(holder.ivVerify, 0);
        }

        bindAutolabelLayout(holder, model);
    }

    /**
     * With no label config, the click listener is removed as well as the view hidden, so a
     * recycled holder keeps no tap target from a previous card.
     */
    private void bindAutolabelLayout(ViewHolder holder, FeedPlayVideoModel model) {
        if (model.autoLabelConfigBean != null) {
            holder.auth_label_text.setText(model.autoLabelConfigBean.name);
            holder.auth_label.setVisibility(View.VISIBLE);
            holder.auth_label.setOnClickListener(getOnItemClickListener());
        } else {
            holder.auth_label.setOnClickListener(null);
            holder.auth_label.setVisibility(View.GONE);
        }
    }

    /**
     * Every full bind hides the thin line and shows the block divider.
     */
    private void setupDivider(ViewHolder holder) {
        ViewUtils.setViewVisibility(holder.dividerLine, View.GONE);
        ViewUtils.setViewVisibility(holder.dividerBlock, View.VISIBLE);
    }



    /**
     * Looks up cover views at construction and author-row views only when the stub is inflated. It
     * exposes the cover view through IPlayItem and keeps the last bound size and URL. As an inner
     * class, each holder keeps a reference to the item that created it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements IPlayItem {

        private View rootView;
        private View large_image_content;

        public int videoDiggAuthorSize;

        /**
         * These are the bounds passed to getScaledImageSize. Width comes from
         * LayoutUtils.getShortSide, and the height pair is picked from dimension resources by
         * OrientationUtils.isLargeScreen.
         */
        public int screenW;
        public int maxHeight;
        public int minHeight;
        public int  diggBuryMarginRight;
        public int  actionPaddingLeft;
        public int  actionPaddingRight;
        public int  videoLeft;
        public int  videoDiggR;

        public ImageView mAuthorVideoAction;
        private ViewGroup mAuthorAvatarWrapper;
        private View author_info_wrapper;
        private DiggLayout mAuthorVideoDigg;
        private DiggLayout mAuthorVideoBury;
        private TextView mAuthorVideoComment;
        private View mAuthorVideoDivider;

        private SimpleDraweeView mAuthorVideoHeadImage;
        private TextView mAuthorVideoName;

        private View mAuthorVideoInfoLayout;

        View dividerLine;
        View dividerBlock;

        private TextView mAuthorVideoWatchCount;

        private View auth_label;

        private TextView auth_label_text;
        private TextView mVideoType;


        private SimpleDraweeView large_image;

        private ImageView mCoverPlayIcon;
        private TextView mCoverTitle;
        private TextView mCoverDuration;


        /**
         * These three fields are written by bindVideoCover only when the model has at least one
         * image.
         */
        public int videoWidth;
        public int videoHeight;
        public String coverUrl;

        private ImageView ivVerify;
        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            Context ctx = itemView.getContext();
            // Spacing values are converted to pixels once per holder and reused on every bind.
            diggBuryMarginRight = ViewUtils.fractionToPx(ctx, 1f/16);
            actionPaddingLeft = ViewUtils.fractionToPx(ctx, 1f/64);
            actionPaddingRight = ViewUtils.fractionToPx(ctx, 3f/64);
            // 3dp and 12dp are converted with dip2Px and truncated to int pixels.
            videoLeft = (int) ViewUtils.dip2Px(ctx, 3);
            videoDiggR = (int) ViewUtils.dip2Px(ctx, 12);
            videoDiggAuthorSize = (int) ctx.getResources().getDimension(R.dimen.km);

            screenW = LayoutUtils.getShortSide();
            // Large screens use a different pair of height bounds.
            if (!OrientationUtils.isLargeScreen()) {
                maxHeight = ctx.getResources().getDimensionPixelSize(R.dimen.kg);
                minHeight = ctx.getResources().getDimensionPixelSize(R.dimen.kh);
            } else {
                maxHeight = ctx.getResources().getDimensionPixelSize(R.dimen.ki);
                minHeight = ctx.getResources().getDimensionPixelSize(R.dimen.kj);
            }

            large_image_content = itemView.findViewById(R.id.apc);
            large_image = (SimpleDraweeView) itemView.findViewById(R.id.a58);

            mCoverPlayIcon = (ImageView) itemView.findViewById(R.id.apd);
            mCoverTitle = (TextView) itemView.findViewById(R.id.apb);
            mCoverDuration = (TextView) itemView.findViewById(R.id.ape);

            dividerBlock = itemView.findViewById(R.id.t3);
            dividerLine = itemView.findViewById(R.id.abh);
        }

        public void setVideoWidth(int videoWidth) {
            this.videoWidth = videoWidth;
        }

        public void setVideoHeight(int videoHeight) {
            this.videoHeight = videoHeight;
        }

        @Override
        public View getVideoCover() {
            return large_image;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        /**
         * The null check keeps inflation to one time. ViewStub.inflate replaces the stub in the
         * hierarchy, so finding it by id again would return null.
         */
        public void inflateAuthorVideoInfoLayout() {
            if (mAuthorVideoInfoLayout == null) {
                ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.b08);
                mAuthorVideoInfoLayout = viewStub.inflate();
                mAuthorVideoHeadImage = (SimpleDraweeView) mAuthorVideoInfoLayout.findViewById(R.id.azc);
                mAuthorVideoName = (TextView) mAuthorVideoInfoLayout.findViewById(R.id.ao6);
                mVideoType = (TextView) mAuthorVideoInfoLayout.findViewById(R.id.azd);
                mAuthorVideoDigg = (DiggLayout) mAuthorVideoInfoLayout.findViewById(R.id.azg);
                // Drawables and text color are set once here at inflation, not on each bind.
                mAuthorVideoDigg.updateDrawables(R.drawable.v6, R.drawable.jc, true);
                mAuthorVideoDigg.setTextColor(R.color.i_);
                mAuthorAvatarWrapper = (ViewGroup) mAuthorVideoInfoLayout.findViewById(R.id.azb);
                mAuthorVideoBury = (DiggLayout) mAuthorVideoInfoLayout.findViewById(R.id.azh);
                mAuthorVideoComment = (TextView) mAuthorVideoInfoLayout.findViewById(R.id.azi);
                mAuthorVideoDivider = mAuthorVideoInfoLayout.findViewById(R.id.m);
                mAuthorVideoAction = (ImageView) mAuthorVideoInfoLayout.findViewById(R.id.azj);
                mAuthorVideoWatchCount = (TextView) mAuthorVideoInfoLayout.findViewById(R.id.aza);
                auth_label = mAuthorVideoInfoLayout.findViewById(R.id.aze);
                auth_label_text = (TextView) mAuthorVideoInfoLayout.findViewById(R.id.azf);
                author_info_wrapper = mAuthorVideoInfoLayout.findViewById(R.id.az_);
                ivVerify = (ImageView) mAuthorVideoInfoLayout.findViewById(R.id.ajh);

                // Digg and bury both get diggBuryMarginRight as their right margin. For digg,
                // bindBottomAuthor overwrites this with videoDiggR on each full bind.
                ViewUtils.updateLayoutMargin(mAuthorVideoDigg, -3, -3, diggBuryMarginRight, -3);
                ViewUtils.updateLayoutMargin(mAuthorVideoBury, -3, -3, diggBuryMarginRight, -3);
            }
        }
    }


    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_FEED_PLAY_VIDEO;
    }

    /**
     * The layout must contain the ids looked up in the holder constructor and the stub id used by
     * inflateAuthorVideoInfoLayout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.ux;
    }
}
