/*
 * Reports the loading of one large zoomable image to its preview page, in the same way as
 * ImageLoadCallback. Start shows the spinner. End shows the image, hides the thumbnail and marks
 * the position as loaded. Failure hides the image, marks the position as not loaded and shows a
 * toast.
 */
package com.ss.android.article.common;

import android.view.View;
import android.widget.Toast;

import com.ss.android.autoprice.R;
import com.ss.android.image.largeimage.LargeZoomImageView;

final class ZoomListener implements LargeZoomImageView.DisplayListener {
    final ThumbPreviewActivity activity;
    final ThumbPreviewActivity.ThumbHolder holder;
    final int position;

    ZoomListener(ThumbPreviewActivity thumbPreviewActivity, ThumbPreviewActivity.ThumbHolder thumbHolder, int i) {
        activity = thumbPreviewActivity;
        holder = thumbHolder;
        position = i;
    }

    public final void onDisplayFailed() {
        holder.image.setVisibility(View.INVISIBLE);
        holder.progress.setVisibility(View.GONE);
        activity.loadedStates.put(position, false);
        // Both outcome paths write loadedStates before calling updateCounter, so the save button
        // reflects this result when the page is current.
        activity.updateCounter(position);
        Toast.makeText(activity, R.string.pc, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onDisplayStart() {
        holder.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDisplayEnd() {
        holder.image.setVisibility(View.VISIBLE);
        holder.thumb.setVisibility(View.GONE);
        holder.progress.setVisibility(View.GONE);
        activity.loadedStates.put(position, true);
        activity.updateCounter(position);
    }
}
