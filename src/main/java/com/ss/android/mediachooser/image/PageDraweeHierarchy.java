/*
 * Drawee hierarchy bound to one pager holder. The drawee controller calls its methods as a load
 * progresses, and each call updates the holder's photo view, placeholder and progress bar directly
 * instead of drawing through layered drawables. A finished image shows the photo and hides the
 * placeholder and the progress bar, partial progress only moves the bar, and a failure hides the
 * photo and the bar.
 */
package com.ss.android.mediachooser.image;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import android.view.View;
import com.ss.android.autoprice.R;

/**
 * Drawee hierarchy of one page: routes its load events to that page's holder views.
 */
final class PageDraweeHierarchy implements com.facebook.drawee.interfaces.SettableDraweeHierarchy {
    final ImagePagerAdapter adapter;
    final ImagePagerAdapter.PagerHolder holder;
    final int position;

    PageDraweeHierarchy(ImagePagerAdapter imagePagerAdapter, ImagePagerAdapter.PagerHolder pagerHolder, int position) {
        this.adapter = imagePagerAdapter;
        this.holder = pagerHolder;
        this.position = position;
    }

    // Clears the shown image
    @Override
    public final void reset() {
        this.holder.photoView.setImageDrawable(null);
    }

    // Shows the loaded image, or forwards partial progress
    @Override
    public final void setImage(Drawable drawable, float progress, boolean immediate) {
        // A null drawable counts as a failure, and progress below 1.0 counts only as progress; for
        // example, 0.4 moves the bar and shows no image yet.
        if (drawable == null) {
            setFailure(null);
        } else if (progress < 1.0f) {
            setProgress(progress, immediate);
        } else {
            // Bitmaps are set as bitmaps; other drawables are set as is.
            if (drawable instanceof BitmapDrawable) {
                // The bitmap is unwrapped and handed to the photo view directly.
                this.holder.photoView.setImageBitmap(((BitmapDrawable) drawable).getBitmap());
            } else {
                this.holder.photoView.setImageDrawable(drawable);
            }
            this.holder.photoView.setVisibility(View.VISIBLE);
            this.holder.placeholderView.setVisibility(View.GONE);
            // The bar is set to full before it is hidden.
            this.holder.progressBar.setProgress(1.0f);
            this.holder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Overlays are ignored.
     */
    @Override
    public final void setControllerOverlay(Drawable drawable) {
    }

    // Updates the progress bar
    @Override
    public final void setProgress(float progress, boolean immediate) {
        this.holder.progressBar.setProgress(progress);
    }

    // Load failed: hides the image and the progress bar
    @Override
    public final void setFailure(Throwable throwable) {
        // INVISIBLE keeps the photo view's layout space, and the placeholder is left as it was.
        this.holder.photoView.setVisibility(View.INVISIBLE);
        this.holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final Drawable getTopLevelDrawable() {
        // Shown while loading.
        return this.holder.photoView.getResources().getDrawable(R.color.as);
    }

    /**
     * No action.
     */
    @Override
    public final void setRetry(Throwable throwable) {
    }
}
