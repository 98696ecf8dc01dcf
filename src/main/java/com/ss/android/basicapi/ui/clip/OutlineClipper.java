/*
 * Builds a clip outline for a view. applyClip takes width and height from the bounds field and
 * insets a rectangle by the host's padding. It writes either a circle or a rounded rectangle into
 * clipPath, then sets clipRegion to that path limited to the inset rectangle. clipPath, clipRegion
 * and bounds must be assigned before applyClip runs, because the constructor allocates only radii.
 */
package com.ss.android.basicapi.ui.clip;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.view.View;

public final class OutlineClipper {

    public interface ClipListener {

    }

    public boolean clipOutline;
    public boolean clipEnabled;

    public int strokeWidth;
    public int strokeHeight;
    public int strokeColor;
    public ColorStateList strokeColors;


    public float[] radii;
    public boolean circle;

    public Path clipPath;
    public Region clipRegion;
    public Paint paint;
    public RectF bounds;


    public ClipListener listener;


    public OutlineClipper() {
        // Path.addRoundRect reads eight values, an x and a y radius for each of the four corners,
        // so the array must keep length 8.
        radii = new float[8];
        circle = false;
    }

    public final void applyClip(View host) {
        // The size comes from the bounds field; the local rect declared below shadows that field
        // for the rest of the method.
        final int width = (int) bounds.width();
        final int height = (int) bounds.height();

        RectF bounds = new RectF();
        bounds.left = host.getPaddingLeft();
        bounds.top = host.getPaddingTop();
        bounds.right = width - host.getPaddingRight();
        bounds.bottom = height - host.getPaddingBottom();

        clipPath.reset();
        if (circle) {
            // The radius is half the shorter side of the padded rect: a 100x60 inset rect gives r
            // = 30.
            float r = bounds.width() >= bounds.height() ? bounds.height() : bounds.width();
            r /= 2;

            // The centre uses the full width and height with integer division, not the padded
            // rect: width 101 gives x = 50.
            PointF o = new PointF(width / 2, height / 2);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                clipPath.addCircle(o.x, o.y, r, Path.Direction.CW);
                clipPath.moveTo(0, 0);
                clipPath.moveTo(width, height);
            } else {
                clipPath.moveTo(bounds.left, o.y - r);
                clipPath.addCircle(o.x, o.y - r + r, r, Path.Direction.CW);
            }


        } else {
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        }

        // Passing the padded rect as the clip makes clipRegion hold only the part of the path that
        // lies inside the padding.
        Region br = new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
        clipRegion.setPath(clipPath, br);
    }
}
