/*
 * Sizes the view to the bitmap it shows, scaled so the width fills the screen but the height never
 * exceeds the screen width. setImageBitmap stores the bitmap, reads its size through updateSize
 * and writes the scaled size into the layout params. The ready and pendingUpdate flags defer the
 * size read if a bitmap arrives before the constructor has finished, and markReady then performs
 * it.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AdjustImageView extends ImageView {
    private Bitmap bitmap;
    /**
     * These are cached by updateSize, and setImageBitmap scales them; they stay 0 until a non-null
     * bitmap has been read while ready.
     */
    private int bitmapHeight;
    private int bitmapWidth;
    private boolean pendingUpdate;
    private boolean ready;

    public AdjustImageView(Context context) {
        super(context);
        markReady();
    }

    public AdjustImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AdjustImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        markReady();
    }

    /**
     * During the superclass constructor ready is still false, so an early bitmap only sets
     * pendingUpdate; this method runs that deferred read once construction is done.
     */
    private void markReady() {
        ready = true;
        if (pendingUpdate) {
            updateSize();
            pendingUpdate = false;
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        ViewGroup.LayoutParams layoutParams;
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        // This runs before the size is read so the scale uses the new bitmap's dimensions; for a
        // null bitmap the previous dimensions remain.
        updateSize();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (screenWidth > 0) {
            int height = this.bitmapHeight;
            int width = this.bitmapWidth;
            double scale = 1.0d;
            // Example with screen width 1080: a 540x300 bitmap scales by 2 to 1080x600. A 500x1000
            // bitmap would reach height 2160, so it scales by 1080/1000 = 1.08 to 540x1080. A zero
            // side keeps the scale at 1.
            if (!(height == 0 || width == 0)) {
                // Scale to the screen width, but never let the height exceed it
                scale = ((double) (screenWidth * 1)) / ((double) width);
                if (((double) height) * scale > ((double) screenWidth)) {
                    scale = ((double) (1 * screenWidth)) / ((double) height);
                }
            }
            int scaledHeight = (int) (((double) height) * scale);
            int scaledWidth = (int) (((double) width) * scale);
            layoutParams = getLayoutParams();
            layoutParams.width = scaledWidth;
            layoutParams.height = scaledHeight;
            setLayoutParams(layoutParams);
        }
    }

    private void updateSize() {
        if (!this.ready) {
            this.pendingUpdate = true;
        } else if (this.bitmap != null) {
            this.bitmapHeight = this.bitmap.getHeight();
            this.bitmapWidth = this.bitmap.getWidth();
            invalidate();
        }
    }
}
