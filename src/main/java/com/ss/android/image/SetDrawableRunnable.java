/*
 * Sets a drawable on an ImageView when run. displayBitmap posts it to the main looper, so the view
 * is only touched on the UI thread.
 */
package com.ss.android.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class SetDrawableRunnable implements Runnable {
    final ImageView view;
    final Drawable drawable;

    SetDrawableRunnable(ImageView imageView, Drawable drawable) {
        this.view = imageView;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        this.view.setImageDrawable(this.drawable);
    }
}
