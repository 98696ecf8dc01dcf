/*
 * Acts as a Fresco SettableDraweeHierarchy for one pager page. Rather than drawing, it copies a
 * finished image into the view holder's own image view, marks the holder shown and hides its
 * progress bar. A null image, failure or retry marks the holder unloaded and hides the progress
 * bar. Reset, overlay and progress updates are ignored.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.ss.android.autoprice.R;

final class PictureImageLoadCallback implements com.facebook.drawee.interfaces.SettableDraweeHierarchy {

    final PictureDetailLayout.PictureAdapter adapter;
    final PictureDetailLayout.PictureViewHolder holder;

    PictureImageLoadCallback(PictureDetailLayout.PictureAdapter adapter,
            PictureDetailLayout.PictureViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void reset() {

    }

    @Override
    public final Drawable getTopLevelDrawable() {
        // The top-level drawable is a color resource fetched on each call, not the loaded picture.
        return adapter.layout.getResources().getDrawable(R.color.ti);
    }

    @Override
    public final void setImage(Drawable drawable, float progress, boolean isLast) {
        if (drawable == null) {
            // A null drawable is handled exactly like a load failure.
            setFailure(null);
            return;
        }
        // Partial results are skipped, so an intermediate image never replaces the view; only a
        // result at progress 1.0 or above is shown.
        if (progress < 1) {
            return;
        }
        this.holder.imageView.setImageDrawable(drawable);
        this.holder.setImageShown(true);
        this.holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void setControllerOverlay(Drawable drawable) {

    }

    @Override
    public final void setFailure(Throwable throwable) {
        // Failure and the setRetry path leave the holder unloaded and hide the spinner, so no spinner
        // stays up after a failed load.
        this.holder.setImageShown(false);
        this.holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void setProgress(float progress, boolean isLast) {

    }

    @Override
    public final void setRetry(Throwable throwable) {
        this.holder.setImageShown(false);
        this.holder.progressBar.setVisibility(View.GONE);
    }
}
