/*
 * Fresco controller listener that, once a pgc card's feature label image has loaded, decides
 * whether the label fits and then lays out the rest of the row. On success it tags the view with
 * its url. It then compares the width available beside the icon with the label's target width plus
 * its right margin. If the label does not fit, it is hidden and layoutItems runs. If it fits, it
 * is shown and a chain of measure calls runs, each taking the width left over by the one before.
 * On failure the label is hidden and layoutItems lays the row out without it.
 */
package com.ss.android.globalcard.cell.thread;

import android.graphics.drawable.Animatable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Image-load callback for the feature label of a pgc card. The label shows only if it fits beside
 * the icon; the source, comment count, time, hot label and auto label then share what is left.
 */
final class FeatureImageListener extends BaseControllerListener<ImageInfo> {
    private final FeedPgcLabelAdapter<?> adapter;
    private final SimpleDraweeView imageView;
    private final RecyclerView.ViewHolder viewHolder;
    private final String url;
    private final int targetWidth;
    private final int targetHeight;
    private final String openUrl;
    private final boolean isHot;

    FeatureImageListener(FeedPgcLabelAdapter<?> adapter, SimpleDraweeView imageView, RecyclerView.ViewHolder viewHolder,
        String url, int targetWidth, int targetHeight, String openUrl, boolean isHot) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.viewHolder = viewHolder;
        this.url = url;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.openUrl = openUrl;
        this.isHot = isHot;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        // The tag records the loaded url, so a rebind with the same label skips the request.
        imageView.setTag(url);
        // Only a FeedPgcLabelHolder has the text views this layout needs. Any other holder keeps
        // the tag and the image as loaded.
        if (!(viewHolder instanceof FeedPgcLabelAdapter.FeedPgcLabelHolder)) {
            return;
        }
        FeedPgcLabelAdapter.FeedPgcLabelHolder holder = (FeedPgcLabelAdapter.FeedPgcLabelHolder) viewHolder;
        // Assumes the label's layout params are MarginLayoutParams. Any other kind throws
        // ClassCastException.
        int rightMargin = ((ViewGroup.MarginLayoutParams) imageView.getLayoutParams()).rightMargin;
        int totalWidth = adapter.availableWidth(holder.iconView);
        // Example: 300 px available against a 120 px label with an 8 px margin needs 128, so the
        // label shows. With only 100 px available it is hidden.
        if (totalWidth < targetWidth + rightMargin) {
            ViewUtils.setViewVisibility(imageView, View.GONE);
            adapter.layoutItems(holder);
            return;
        }
        // The show event is reported only on the path where the label becomes visible.
        adapter.mModel.reportPgcTagShowEvent();
        ViewUtils.setViewVisibility(imageView, View.VISIBLE);
        ViewUtils.updateLayout(imageView, targetWidth, targetHeight);
        // A click listener is attached only when an open url exists.
        if (!TextUtils.isEmpty(openUrl)) {
            imageView.setOnClickListener(adapter.getOnItemClickListener());
        }
        // In the 300 px example, 300 - 120 - 8 leaves 172 px for the rest of the row.
        int remainWidth = totalWidth - targetWidth - rightMargin;
        int sourceWidth = adapter.measureSource(holder.sourceText, remainWidth);
        int commentWidth = adapter.measureComments(holder.commentText, sourceWidth);
        int timeWidth = adapter.bindPublishTime(holder.timeText, commentWidth);
        // A hot card skips measureLabel, so the auto label gets all the width left after the time.
        int labelWidth = !isHot ? adapter.measureLabel(holder.hotLabel, timeWidth) : timeWidth;
        adapter.bindAutoLabel(holder.autoLabelText, labelWidth);
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        ViewUtils.setViewVisibility(imageView, View.GONE);
        if (viewHolder instanceof FeedPgcLabelAdapter.FeedPgcLabelHolder) {
            adapter.layoutItems((FeedPgcLabelAdapter.FeedPgcLabelHolder) viewHolder);
        }
    }
}
