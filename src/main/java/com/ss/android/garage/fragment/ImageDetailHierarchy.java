/*
 * Drawee hierarchy that routes Fresco load results for one detail image onto the fragment's image
 * view and progress bar. setImage shows the image once loading is complete, setFailure hides it
 * and shows a toast, and reset clears the drawable. Progress, retry and overlay calls are ignored,
 * and there is no top-level drawable.
 */
package com.ss.android.garage.fragment;

import android.graphics.drawable.Drawable;

import android.view.View;
import com.ss.android.basicapi.ui.exposure.ToastUtils;

/**
 * Fresco drawee hierarchy for the detail image; only final set, failure and release have
 * effects.
 */
final class ImageDetailHierarchy implements com.facebook.drawee.interfaces.SettableDraweeHierarchy {
    /**
     * The fragment's data binding must be ready before any load result arrives, since every
     * callback reads mDataBinding.
     */
    final GarageImageDetailFragment fragment;

    ImageDetailHierarchy(GarageImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setRetry(Throwable throwable) {
    }

    // Shows the loaded image once it is complete; a missing drawable counts as a failure.
    @Override
    public void setImage(Drawable drawable, float p, boolean b) {
        // A null drawable falls into setFailure, so the same toast shows as for a real error.
        if (drawable == null) {
            setFailure(null);
        } else if (p >= 1.0f) {
            // Partial progress below 1 leaves the views untouched.
            this.fragment.mDataBinding.image.setImageDrawable(drawable);
            this.fragment.mDataBinding.image.setVisibility(View.VISIBLE);
            this.fragment.mDataBinding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setProgress(float p, boolean b) {
    }

    // Load failure: hide the image and notify the user.
    @Override
    public void setFailure(Throwable throwable) {
        // INVISIBLE, so the image keeps its layout space.
        this.fragment.mDataBinding.image.setVisibility(View.INVISIBLE);
        this.fragment.mDataBinding.progressBar.setVisibility(View.GONE);
        // The toast uses the fragment's context, so the fragment must still be attached when the
        // failure comes.
        ToastUtils.showToastText(this.fragment.getContext(), "加载失败");
    }

    // Clears the displayed image.
    @Override
    public void reset() {
        this.fragment.mDataBinding.image.setImageDrawable(null);
    }

    @Override
    public void setControllerOverlay(Drawable drawable) {
    }

    @Override
    public Drawable getTopLevelDrawable() {
        // Null means Fresco has no drawable of this hierarchy to draw; images are placed on the
        // view directly.
        return null;
    }
}
