/*
 * Acts as the drawee hierarchy for one preview page, so that Fresco's image results update that
 * page's views and the activity's load state for that position. A final image replaces the
 * thumbnail and spinner with the full image and marks the position as loaded. A failure hides the
 * image, marks the position as not loaded and shows a toast. Both paths then ask the activity to
 * refresh its counter, which only takes effect for the current page.
 */
package com.ss.android.article.common;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.facebook.drawee.interfaces.SettableDraweeHierarchy;
import com.ss.android.autoprice.R;

final class ImageLoadCallback implements SettableDraweeHierarchy {
    final ThumbPreviewActivity activity;
    final ThumbPreviewActivity.ThumbHolder holder;
    final int position;

    ImageLoadCallback(ThumbPreviewActivity activity, ThumbPreviewActivity.ThumbHolder holder, int position) {
        this.activity = activity;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void setProgress(float progress, boolean immediate) {
    }

    @Override
    public void setControllerOverlay(Drawable drawable) {
    }

    @Override
    public void setImage(Drawable drawable, float f, boolean b) {
        if (drawable == null) {
            setFailure(null);
            return;
        }
        // Progress below 1 is an intermediate result, so the page keeps its thumbnail and spinner
        // until the final image arrives.
        if (f < 1) {
            return;
        }

        holder.image.setImageDrawable(drawable);
        holder.image.setVisibility(View.VISIBLE);
        holder.thumb.setVisibility(View.GONE);
        holder.progress.setVisibility(View.GONE);
        activity.loadedStates.put(position, true);
        activity.updateCounter(position);
    }

    @Override
    public final Drawable getTopLevelDrawable() {
        return activity.getResources().getDrawable(R.color.as);
    }

    @Override
    public final void reset() {
        holder.image.setImageDrawable(null);
    }

    @Override
    public final void setFailure(Throwable throwable) {
        holder.image.setVisibility(View.INVISIBLE);
        holder.progress.setVisibility(View.GONE);
        activity.loadedStates.put(position, false);
        activity.updateCounter(position);
        Toast.makeText(activity, R.string.pc, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void setRetry(Throwable throwable) {
    }
}
