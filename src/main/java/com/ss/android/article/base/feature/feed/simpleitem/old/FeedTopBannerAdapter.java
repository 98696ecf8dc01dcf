/*
 * Binds an auto-playing image banner card whose pages come from the model's card_content list, and
 * ties its playback and ad reporting to the card's lifecycle. A full bind sizes the banner from
 * the screen width and the card's aspect ratio, installs the renderers and the click and page
 * listeners, and starts it. Payload binds only start or stop auto play. attached and detached
 * start or stop playback based on page visibility, and they drive the ad show and show-over
 * reports, with the model's mHasAttached flag deciding when a show is reported.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.feed.bean.BannerItemBean;
import com.ss.android.article.base.feature.feed.banner.BannerLabelRenderer;
import com.ss.android.article.base.feature.feed.simplemodel.FeedTopBannerModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.common.view.banner.Banner;
import com.ss.android.globalcard.visibility.PageViewHolder;
import com.ss.android.globalcard.grid.GridSpanHelper;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public class FeedTopBannerAdapter extends SimpleItem<FeedTopBannerModel> {

    /**
     * Set to true by bindBanner and attached, and to false by detached; this class never reads it.
     */
    public boolean isAttached;

    public FeedTopBannerAdapter(FeedTopBannerModel model, boolean animEnable) {
        super(model, animEnable);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new FeedTopBannerHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position , List payloads) {
        FeedTopBannerHolder viewHolder = (FeedTopBannerHolder) holder;
        // Applied before the payload branch so payload binds also keep the full-span setting.
        GridSpanHelper.applyFullSpan(mLayoutManager , holder.itemView);
        if (payloads != null && !payloads.isEmpty()) {
            // payload 1 starts auto play, payload 2 stops it
            for (int i = 0; i < payloads.size(); i++) {
                Object payload = payloads.get(i);
                if (payload instanceof Integer) {
                    // Payloads of other types or values are ignored, and a payload bind never
                    // rebinds the banner data.
                    int type = (int) payload;
                    switch (type) {
                        case 1:
                            if (viewHolder != null && viewHolder.banner != null) {
                                viewHolder.banner.startAutoPlay();
                            }
                            break;
                        case 2:
                            if (viewHolder != null && viewHolder.banner != null) {
                                viewHolder.banner.stopAutoPlay();
                            }
                            break;
                    }
                }
            }
            return;
        }

        bindBanner(viewHolder);
    }

    protected void bindBanner(FeedTopBannerHolder holder) {
        // With no pages, the banner is left as it was and no listeners are set.
        if (mModel == null || mModel.card_content == null || mModel.card_content.list == null || mModel.card_content.list.size() <= 0){
            return;
        }
        // The banner is as wide as the screen's short side minus 30dp, and its height follows the
        // card's width to height ratio. For example, a card of 345x115 and a width of 690px give
        // 115*690/345 = 230px; multiplying before dividing keeps integer precision.
        final int width = LayoutUtils.getShortSide() - LayoutUtils.dpToPx(30.0F);
        final int height;
        if (mModel.card_content.height != 0 && mModel.card_content.width != 0) {
            height = mModel.card_content.height * width / mModel.card_content.width;
        } else {
            // A 115:345 ratio is used when either dimension is 0, so a 690px width still gives
            // 230px.
            height = (int) (width * 115f / 345f);
        }

        // The total height is the image height plus the banner's layout and image margins above
        // and below.
        LayoutUtils.setLayoutSize(holder.banner, -100, holder.banner.getBannerLayoutMarginTop() + height +
                holder.banner.getBannerLayoutMarginBottom() + holder.banner.getNewStyleImageMarginTop() +
                holder.banner.getNewStyleImageMarginBottom());

        holder.banner.setBannerData(mModel.card_content.list).setBannerRenderer(new Banner.BannerRenderer<BannerItemBean>() {
            @Override
            public void renderBanner(SimpleDraweeView vh , BannerItemBean data) {
                FrescoUtils.loadImage(vh , data.getImageUrl() , width , height);
            }
        }).setLabelRenderer(new BannerLabelRenderer()).setOnBannerClickListener(new FeedTopBannerItemClickListener(this, holder))
                .setOnPageChangeListener(new FeedTopBannerPageListener(this, holder))
                .setDelayTime(mModel.card_content.delay_time).setScrollTime(mModel.card_content.scroll_time).setBannerStyle(6).start();
        // start() is called every time, so auto play is stopped at once when the page is not
        // visible to the user.
        if (!isVisibleToUser(holder)) {
            holder.banner.stopAutoPlay();
        }

        isAttached = true;

        holder.itemView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_FEED_TOP_BANNER;
    }

    /**
     * With no visibility callback, the holder is treated as visible.
     */
    static boolean isVisibleToUser(FeedTopBannerHolder holder) {
        return holder.getVisibilityCallback() == null ? true : holder
                .getVisibilityCallback().isPageVisibleToUser();
    }

    @Override
    public void attached(RecyclerView.ViewHolder holder1) {
        super.attached(holder1);
        isAttached = true;
        if (holder1 != null && holder1 instanceof FeedTopBannerHolder) {
            FeedTopBannerHolder holder = (FeedTopBannerHolder) holder1;
            if (holder.banner != null) {
                boolean visible = isVisibleToUser(holder);
                if (visible) {
                    holder.banner.startAutoPlay();
                    if (mModel != null) {
                        // The first visible attach only sets mHasAttached. The ad show is reported
                        // on later visible attaches, or on the first one if a detach has already
                        // set the flag.
                        if (mModel.mHasAttached) {
                            mModel.tryReportAdShowEvent();
                        }
                        if (!mModel.mHasAttached) {
                            mModel.mHasAttached = true;
                        }
                    }
                } else {
                    holder.banner.stopAutoPlay();
                }
            }
        }
    }

    @Override
    public void detached(RecyclerView.ViewHolder holder1) {
        super.detached(holder1);
        isAttached = false;
        // Detach also sets mHasAttached, so the next visible attach reports an ad show.
        if (mModel != null) {
            if (!mModel.mHasAttached) {
                mModel.mHasAttached = true;
            }
        }
        if (holder1 != null && holder1 instanceof FeedTopBannerHolder) {
            FeedTopBannerHolder holder = (FeedTopBannerHolder) holder1;
            if (holder.banner != null) {
                // Playback stops and the show-over report is attempted whenever a detached holder
                // has a banner, whatever its visibility.
                holder.banner.stopAutoPlay();
                if (mModel != null) {
                    mModel.tryReportAdShowOverEvent();
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hv;
    }

    public static final class FeedTopBannerHolder extends PageViewHolder {

        public Banner banner;

        public FeedTopBannerHolder(View itemView) {
            super(itemView);

            banner = (Banner) itemView.findViewById(R.id.a4w);
        }
    }
}
