/*
 * Wraps the default overlay and swaps its traffic tip for a thumbnail version. createView replaces
 * the tip inside the delegate's view, applySource fills in the video size and reports a show
 * event, setMetadata loads the thumbnail, and a click on the tip icon opens the data-plan page.
 * Every event carries the page and group ids from the constructor. applySource and setMetadata do
 * nothing to the tip until createView has run.
 */
package com.ss.android.auto.videoplayer.autovideo.feed.player.overlay.traffic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ss.adnroid.event.ClickEvent;
import com.ss.adnroid.event.ShowEvent;
import com.ss.android.auto.videoplayer.autovideo.feed.player.overlay.AbstractOverlayDelegate;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.auto.videosupport.ui.controls.PlayerOverlayView;
import com.ss.android.auto.videosupport.ui.view.ThumbTrafficTipView;
import com.ss.android.image.FrescoUtils;
import com.ss.android.autoprice.R;
import com.ss.ttvideoengine.d.h;

public final class TrafficTipDelegate extends AbstractOverlayDelegate {
    private ThumbTrafficTipView trafficTipView;
    private String pageId, groupId;

    public TrafficTipDelegate(final PlayerOverlayView overlayView, String pageId, String groupId) {
        super(overlayView);
        this.pageId = pageId;
        this.groupId = groupId;
    }

    @Override
    public final View createView(ViewGroup group, boolean attachToRoot) {
        // No new view is inflated; the delegate's existing view is changed in place and returned
        // as this overlay's view.
        final View root = delegate.getView();
        if (root instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) root;
            // The old tip is removed before the new one is added, and setTrafficTip makes the
            // delegate use the replacement.
            viewGroup.removeViewInLayout(delegate.getTrafficTip());

            final Context context = viewGroup.getContext();
            trafficTipView = new ThumbTrafficTipView(context);
            trafficTipView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            viewGroup.addView(trafficTipView);
            delegate.setTrafficTip(trafficTipView);

            // The icon and the container both route clicks here; a container click reaches only
            // super.onClick, which forwards it to the delegate.
            trafficTipView.tipIcon.setOnClickListener(this);
            trafficTipView.tipContainer.setOnClickListener(this);

            // Starts hidden; applySource is what reveals it.
            trafficTipView.setVisibility(View.GONE);
        }
        return root;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        if (trafficTipView != null && v == trafficTipView.tipIcon) {
            DataPlanUtils.openDataPlanPage(trafficTipView.getContext());

            new ClickEvent().page_id(pageId).group_id(groupId)
                    .obj_id("mobile_net_traffic_free_package").demand_id("101909")
                    .report();
        }
    }

    @Override
    public final void applySource(h videoModel, boolean forceReset) {
        // Returns early when there is no context or model, or when b.a returns true for the
        // model's i list; this override never calls the delegate's applySource.
        if (getContext() == null || videoModel == null || com.bytedance.common.utility.collection.b.a(videoModel.i)) {
            return;
        }

        if (trafficTipView != null) {
            // 字节数换算为 MB 并向上取整
            final int mb = (int) Math.ceil(videoModel.i.get(0).q * 1.0 / 1.048576E06);

            // Worked example: q = 1,500,000 gives 1,500,000 / 1,048,576 ≈ 1.43, so mb = 2. The
            // divisor is 1024 × 1024.
            String sizeText = mb + getContext().getResources().getString(R.string.video_size_unit)
                    + getContext().getResources().getString(R.string.traffic_suffix);

            // The default tip text is hidden, and the title shows the size string, for example 2
            // followed by the unit and suffix strings.
            ViewUtils.setVisibility(trafficTipView, View.VISIBLE);
            ViewUtils.setVisibility(trafficTipView.tipText, View.GONE); //使用自定义，不需要原文字样式
            trafficTipView.tipTitle.setText(getContext().getString(R.string.traffic_tip_title, sizeText));

            // A show event is reported on every applySource that gets this far.
            new ShowEvent().page_id(pageId).group_id(groupId)
                    .obj_id("mobile_net_traffic_warning").demand_id("101909")
                    .report();
        }
    }

    @Override
    public final void setMetadata(String url, int width, int height) {
        super.setMetadata(url, width, height);
        // The thumbnail is shown and sized only with a non-empty url and positive dimensions;
        // otherwise its visibility is left unchanged.
        if (trafficTipView != null && !TextUtils.isEmpty(url) && width > 0 && height > 0) {
            ViewUtils.setVisibility(trafficTipView.thumbnail, View.VISIBLE);
            ViewUtils.setLayoutSize(trafficTipView.thumbnail, width, height);

            FrescoUtils.loadImage(trafficTipView.thumbnail, url, width, height);
        }
    }

}
