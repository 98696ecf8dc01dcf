/*
 * Animates a horizontal gradient across its bounds and blends it into what is already drawn, so
 * the content below keeps only as much as the gradient's alpha allows. setShimmer builds two
 * things: the shader, from the Shimmer's colors and positions and sized to the bounds, and a
 * ValueAnimator whose value draw turns into a horizontal shader offset. A change of bounds
 * rebuilds only the shader. The animator runs only after startShimmer, and only once a callback is
 * set.
 */
package com.ss.android.auto.view.shimmer;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws the moving shimmer band described by a Shimmer over the bounds. The gradient's alpha is
 * applied to what is below it (DST_IN), so the content fades where the band is.
 */
public final class ShimmerDrawable extends Drawable {
    /**
     * Built with this drawable and attached to every animator that updateValueAnimator makes; it
     * is removed from the old animator before that one is replaced.
     */
    private final ValueAnimator.AnimatorUpdateListener updateListener = new ShimmerUpdateListener(this);
    private final Paint shimmerPaint = new Paint();
    private final Rect drawRect = new Rect();
    private final Matrix shaderMatrix = new Matrix();
    private ValueAnimator valueAnimator;
    private Shimmer shimmer;

    public ShimmerDrawable() {
        shimmerPaint.setAntiAlias(true);
        // DST_IN scales the pixels already on the canvas by the gradient's alpha, so draw must
        // come after the content it masks.
        shimmerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setShimmer(Shimmer shimmer) {
        this.shimmer = shimmer;
        updateShader();
        // The shader is built before the animator, then a redraw is asked for. With a null Shimmer
        // the old animator is still cancelled, and draw then returns without drawing.
        updateValueAnimator();
        invalidateSelf();
    }

    public void startShimmer() {
        // Without a Shimmer, and so without an animator, or without a callback, the call does
        // nothing and must be repeated later.
        if (valueAnimator != null && !valueAnimator.isStarted() && getCallback() != null) {
            valueAnimator.start();
        }
    }

    public void stopShimmer() {
        if (valueAnimator != null && valueAnimator.isStarted()) {
            valueAnimator.cancel();
        }
    }

    public boolean isShimmerStarted() {
        return valueAnimator != null && valueAnimator.isStarted();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Kept at the origin with the bounds' size, so draw fills the rect from 0,0 of the canvas
        // whatever the bounds' left and top are.
        drawRect.set(0, 0, bounds.width(), bounds.height());
        updateShader();
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn when no Shimmer is set, or when the bounds were still empty while it
        // was set and so no shader was built.
        if (shimmer == null || shimmerPaint.getShader() == null) {
            return;
        }
        // For a width of 200, an animated value of 0 gives dx -200, 0.5 gives 0 and 1 gives 200.
        // The gradient spans 0..width, so these put it just left of the bounds, over them, and
        // just right of them.
        int width = drawRect.width();
        float animated = valueAnimator != null ? (Float) valueAnimator.getAnimatedValue() : 0f;
        // The band runs from fully left of the bounds to fully right of them.
        float dx = -width + animated * 2 * width;
        // Reset, then translate, so each frame sets the offset outright instead of adding to the
        // last frame's.
        shaderMatrix.reset();
        shaderMatrix.postTranslate(dx, 0);
        shimmerPaint.getShader().setLocalMatrix(shaderMatrix);
        canvas.drawRect(drawRect, shimmerPaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    private void updateValueAnimator() {
        boolean started = false;
        if (valueAnimator != null) {
            started = valueAnimator.isStarted();
            valueAnimator.cancel();
            valueAnimator.removeAllUpdateListeners();
        }
        if (shimmer == null) {
            return;
        }
        // The range runs past 1 by the repeat delay over the duration, and the duration grows by
        // the repeat delay. Any part of each cycle above 1 therefore moves the band beyond the
        // right edge, so the delay is spent with the band off the bounds.
        valueAnimator = ValueAnimator.ofFloat(0f, 1f + (float) (shimmer.repeatDelay / shimmer.duration));
        valueAnimator.setRepeatMode(shimmer.repeatMode);
        valueAnimator.setRepeatCount(shimmer.repeatCount);
        valueAnimator.setDuration(shimmer.duration + shimmer.repeatDelay);
        valueAnimator.addUpdateListener(updateListener);
        // A rebuilt animator starts only if the old one was running, so calling setShimmer during
        // a shimmer keeps it going.
        if (started) {
            valueAnimator.start();
        }
    }

    private void updateShader() {
        Rect bounds = getBounds();
        // A zero-size gradient cannot span the bounds; the shader is built later, when
        // onBoundsChange sees a real size.
        if (shimmer == null || bounds.width() == 0 || bounds.height() == 0) {
            return;
        }
        shimmerPaint.setShader(new LinearGradient(0, 0, bounds.width(), 0,
                shimmer.gradientColors, shimmer.gradientPositions, Shader.TileMode.CLAMP));
    }
}
