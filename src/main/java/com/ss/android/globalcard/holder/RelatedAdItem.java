/*
 * Feed row for a single ad among related videos, filled from the model's spread bean. bindView
 * sets title, source, label and a fixed-size cover, and hides the row when there is no bean. It
 * wires two listeners back to this item: visibility changes go to handleVisibility, which reports
 * a show event. Clicks go to reportAdClick, which runs ad click handling, removes the spread and
 * reports a click event. When a video detail fragment is found, visibility is measured against the
 * screen rect of a view inside it.
 */
package com.ss.android.globalcard.holder;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.ShowEvent;
import com.ss.adnroid.event.ClickEvent;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.RelatedAdModel;
import com.ss.android.image.FrescoUtils;
import com.ss.android.view.VisibilityDetectableView;

import java.util.List;

public final class RelatedAdItem extends FeedItemAdapter<RelatedAdModel> {

    /**
     * Cover size in px, converted from 114 by 64 dp. It is used both as the image view's layout
     * size and as the requested image size.
     */
    private int thumbWidth = LayoutUtils.dpToPx(114f);
    private int thumbHeight = LayoutUtils.dpToPx(64f);

    public RelatedAdItem(RelatedAdModel model, boolean isLast) {
        super(model, isLast);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.mw;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View itemView) {
        return new RelatedAdHolder(itemView);
    }

    @Override
    public final int getViewType() {
        return ViewTypes.RELATED_AD;
    }

    @Override
    protected final void bindView(final RecyclerView.ViewHolder viewHolder, int position, List list) {
        // A non-empty payload list means a partial update. This row has nothing to refresh
        // partially, so it keeps its current content.
        if (list != null && !list.isEmpty()) {
            return;
        }
        final RelatedAdHolder holder = (RelatedAdHolder) viewHolder;
        if (null == holder) return;

        // A row without an ad bean is hidden rather than removed, and no listeners are attached to
        // it.
        if (null == mModel || null == mModel.mAutoSpreadBean) {
            UIUtils.setViewVisibility(holder.itemView, View.GONE);
            return;
        }
        UIUtils.setViewVisibility(holder.itemView, View.VISIBLE);
        AutoSpreadBean adBean = mModel.mAutoSpreadBean;
        holder.titleView.setText(adBean.title);
        holder.sourceView.setText(adBean.source);
        AdStats.setTextOrHide(adBean.label, holder.labelView);
        if (thumbWidth > 0 && thumbHeight > 0) {
            LayoutUtils.setLayoutSize(holder.coverImage, thumbWidth, thumbHeight);
        }
        // Only the first image of the list is used; a null first entry leaves the cover unloaded.
        if (!CollectionUtils.isEmpty(adBean.image_list)) {
            ImageUrlBean imageUrlBean = adBean.image_list.get(0);
            if (imageUrlBean != null) FrescoUtils.loadImage(holder.coverImage, imageUrlBean.url, thumbWidth, thumbHeight);
        }
        // Searches the activity's fragments for one whose class name contains
        // VideoDetailInfoFragment2. It gives the visibility view that fragment's host view rect:
        // full short-side width, from the host's top on screen down by its measured height. For
        // example, a host at y=300 with height 1200 gives Rect(0, 300, shortSide, 1500). A failure
        // here, such as a context that is not a FragmentActivity or a view not found, is caught
        // and only printed, so the listeners below are still attached.
        try {
            int[] location1 = new int[2];
            FragmentManager fm = ((FragmentActivity)holder.itemView.getContext()).getSupportFragmentManager();
            for (Fragment fragment : fm.getFragments()) {
                if (fragment.getClass().getName().contains("VideoDetailInfoFragment2")) {
                    final View hostView = fragment.getView().findViewById(R.id.bb);
                    hostView.getLocationOnScreen(location1);
                    Rect rect1 = new Rect(0, location1[1], LayoutUtils.getShortSide(), location1[1] + hostView.getMeasuredHeight());
                    holder.visibilityView.setContainerRect(rect1);
                    break;
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Listeners are set again on every full bind, so a recycled holder always points at the
        // item now bound to it.
        holder.visibilityView.setOnVisibilityChangedListener(new RelatedAdVisibilityListener(this));
        holder.itemView.setOnClickListener(new RelatedAdClickListener(this, holder));
    }

    /**
     * Looks up the row's views once when the holder is created, so binds reuse them without
     * searching the hierarchy.
     */
    final class RelatedAdHolder extends RecyclerView.ViewHolder {
        public VisibilityDetectableView visibilityView;
        private TextView labelView;
        private TextView titleView;
        private TextView sourceView;
        private SimpleDraweeView coverImage;

        public RelatedAdHolder(View itemView) {
            super(itemView);
            visibilityView = (VisibilityDetectableView) itemView.findViewById(R.id.k4);
            titleView = (TextView) itemView.findViewById(R.id.o_);
            labelView = (TextView) itemView.findViewById(R.id.oa);
            sourceView = (TextView) itemView.findViewById(R.id.ob);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.o9);
        }
    }

    /**
     * Called on every visibility change, but only a change to visible can report. If the container
     * model's clickShowMore flag is set, that one visible change is swallowed and the flag
     * cleared. The next visible change then reports normally.
     */
    final void handleVisibility(boolean isVisible) {
        if (mModel == null || mModel.mAutoSpreadBean == null) return;
        if (isVisible) {
            if (mModel.relatedVideoContainerModel.clickShowMore) {
                mModel.relatedVideoContainerModel.clickShowMore = false;
                return;
            }
            AutoSpreadBean adBean = mModel.mAutoSpreadBean;
            // The show event carries the related group id and the ad's id, request id, target url,
            // log extra and material id, all read from the bean.
            new ShowEvent().page_id(GlobalStatManager.getCurPageId()).obj_id("ad_related_video_list").group_id(mModel.mRelatedGroupId).addSingleParam("content_type", "pgc_video").addSingleParam("is_ad", AdStats.isAd(adBean)).addSingleParam("ad_id", AdStats.getAdId(adBean)).addSingleParam("ad_req_id", AdStats.getReqId(adBean)).addSingleParam("ad_target_url", AdStats.getTargetUrl(adBean)).addSingleParam("log_extra", AdStats.getLogExtra(adBean)).addSingleParam("ad_material_id", AdStats.getMaterialId(adBean)).demand_id("102331").report();
        }
    }

    /**
     * Ad click handling runs with the holder's context before the spread is removed and the event
     * sent. Unlike the show event, is_ad is sent as the fixed string 1.
     */
    final void reportAdClick(RelatedAdHolder holder) {
        if (mModel == null || mModel.mAutoSpreadBean == null) return;
        AutoSpreadBean adBean = mModel.mAutoSpreadBean;
        AdStats.handleAdClick(holder.itemView.getContext(), adBean);
        AdStats.removeSpread(adBean);
        new ClickEvent().page_id(GlobalStatManager.getCurPageId()).obj_id("ad_related_video_list").addSingleParam("is_ad", "1").addSingleParam("ad_id", AdStats.getAdId(adBean)).addSingleParam("ad_req_id", AdStats.getReqId(adBean)).group_id(mModel.mRelatedGroupId).addSingleParam("content_type", "pgc_video").addSingleParam("log_extra", AdStats.getLogExtra(adBean)).addSingleParam("ad_target_url", AdStats.getTargetUrl(adBean)).addSingleParam("ad_material_id", AdStats.getMaterialId(adBean)).demand_id("102331").report();
    }
}
