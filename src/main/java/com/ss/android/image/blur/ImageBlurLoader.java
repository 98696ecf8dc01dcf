/*
 * Builds a blurred copy of a bitmap and sets it on an ImageView through a chained builder: with
 * picks the context, while radius and bitmap only store settings. into does all the work
 * synchronously on the calling thread. It copies the source to a mutable ARGB_8888 bitmap, runs
 * the RenderScript blur intrinsic from that copy back into it, and always releases the
 * RenderScript context before setting the result.
 */
package com.ss.android.image.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

/**
 * Shows a blurred copy of a bitmap in an ImageView:
 * with(context).blur().radius(r).bitmap(b).into(view). The radius is kept within the 1..25 the
 * blur allows; the bitmap itself is not changed.
 */
public final class ImageBlurLoader {
    private final Context context;
    private int radius = 10;
    private Bitmap bitmap;

    private ImageBlurLoader(Context context) {
        // The application context is kept when there is one, so the loader does not hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ImageBlurLoader with(Context context) {
        return new ImageBlurLoader(context);
    }

    /**
     * Returns the same loader unchanged; it only reads as a step of the chain.
     */
    public ImageBlurLoader blur() {
        return this;
    }

    public ImageBlurLoader radius(int radius) {
        // Example: radius(40) gives 25, and radius(0) or any negative value gives 1.
        this.radius = Math.max(1, Math.min(25, radius));
        return this;
    }

    public ImageBlurLoader bitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public void into(ImageView view) {
        // Nothing is set when there is no view, no bitmap, or a recycled bitmap, so the view keeps
        // its old image.
        if (view == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The blur writes into this mutable copy; ARGB_8888 matches the U8_4 element the script is
        // created with.
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        RenderScript rs = null;
        try {
            rs = RenderScript.create(context);
            Allocation input = Allocation.createFromBitmap(rs, out);
            // The output gets the input's type, so its size and format match for the copy back.
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setRadius(radius);
            script.setInput(input);
            script.forEach(output);
            // The blurred pixels overwrite the copy's unblurred content.
            output.copyTo(out);
        } catch (Throwable ignored) {
            // Without RenderScript the copy is shown unblurred.
        } finally {
            if (rs != null) {
                // Destroyed on success and on failure alike, so each call frees its native
                // resources.
                rs.destroy();
            }
        }
        view.setImageBitmap(out);
    }
}
