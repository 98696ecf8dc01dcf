/*
 * Draws another drawable rotated about a pivot and, while animated, advances the angle in fixed
 * steps. start schedules run through the host's callback; each run adds one step, invalidates and
 * queues the next frame, and stop or hiding cancels the pending frame. RotatingDrawableState holds
 * the settings and inner drawable so getConstantState and newDrawable can build independent
 * copies; size, padding, alpha and filter queries go to the inner drawable.
 */
package com.ss.android.auto.commentpublish.view;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public final class RotatingDrawable extends Drawable implements Animatable, Drawable.Callback, Runnable {
    private RotatingDrawableState state;
    private float angleStep;
    /**
     * Current angle in degrees, kept between 0 and 360 - angleStep by run.
     */
    private float rotation;
    private boolean running;
    private boolean mutated;

    private RotatingDrawable(RotatingDrawableState state, Resources res) {
        this.state = new RotatingDrawableState(state, this, res);
        initDrawable();
    }

    public RotatingDrawable(Drawable drawable) {
        this.state = new RotatingDrawableState(null, this, null);
        this.state.drawable = drawable;
        this.state.pivotX = 0.5f;
        this.state.pivotXRelative = true;
        this.state.pivotY = 0.5f;
        this.state.pivotYRelative = true;
        this.state.frameCount = 12;
        this.angleStep = 360.0f / this.state.frameCount;
        this.state.frameDuration = 100;

        initDrawable();
    }

    private void initDrawable() {
        // Recomputed from the state so copies built by the private constructor get the right step;
        // with 12 frames it is 30, and a frameCount of 0 gives an infinite step rather than an
        // exception because the division is in float.
        angleStep = 360.0f / state.frameCount;
        Drawable drawable = state.drawable;
        if (drawable != null) {
            // Bitmap filtering and anti-aliasing smooth the edges of the inner image when it is
            // drawn at an angle.
            drawable.setFilterBitmap(true);
            if (drawable instanceof BitmapDrawable) {
                ((BitmapDrawable) drawable).setAntiAlias(true);
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // The save and restoreToCount pair keeps the rotation from leaking into whatever the
        // canvas draws next.
        int restoreCount = canvas.save();
        Drawable drawable = state.drawable;
        Rect bounds = drawable.getBounds();
        int dWidth = bounds.right - bounds.left;
        int dHeight = bounds.bottom - bounds.top;

        // A relative pivot is a fraction of the bounds: with 48 by 48 bounds at (10, 10) and pivot
        // 0.5, the canvas rotates about (34, 34). An absolute pivot is a pixel offset from the
        // top-left corner.
        final float px = state.pivotXRelative ? (dWidth * state.pivotX) : state.pivotX;
        final float py = state.pivotYRelative ? (dHeight * state.pivotY) : state.pivotY;

        canvas.rotate(rotation, px + bounds.left, py + bounds.top);
        drawable.draw(canvas);
        canvas.restoreToCount(restoreCount);
    }

    @Override
    public final void start() {
        if (!running) {
            running = true;
            scheduleNextFrame();
        }
    }

    @Override
    public final void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public final boolean isRunning() {
        return running;
    }

    private void scheduleNextFrame() {
        // Removing any pending run first keeps at most one frame queued, whichever path schedules.
        unscheduleSelf(this);
        scheduleSelf(this, SystemClock.uptimeMillis() + state.frameDuration);
    }

    @Override
    public final void run() {
        rotation += angleStep;
        // With a 30-degree step the angle goes 30, 60 up to 330, then 360 exceeds 330 and resets
        // to 0, giving 12 distinct angles; run then reschedules without checking running.
        if (rotation > (360 - angleStep)) {
            rotation = 0;
        }
        invalidateSelf();
        scheduleNextFrame();
    }

    @Override
    public final boolean setVisible(boolean visible, boolean restart) {
        // Inner visibility is updated first. Becoming visible, when visibility changed or a
        // restart is asked for, resets to angle 0 and schedules a frame; hiding cancels the
        // pending frame but leaves running unchanged.
        state.drawable.setVisible(visible, restart);
        boolean changed = super.setVisible(visible, restart);
        if (visible) {
            if (changed || restart) {
                rotation = 0;
                scheduleNextFrame();
            }
        } else {
            unscheduleSelf(this);
        }
        return changed;
    }

    @Override
    public final int getChangingConfigurations() {
        return super.getChangingConfigurations() | state.changingConfigurations
                | state.drawable.getChangingConfigurations();
    }

    @Override
    public final void setAlpha(int alpha) {
        state.drawable.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        state.drawable.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        return state.drawable.getOpacity();
    }

    @SuppressLint("NewApi")
    @Override
    public final void invalidateDrawable(Drawable who) {
        // These three callbacks forward requests from the inner drawable to this drawable's host
        // with the wrapper as the subject, so the host invalidates and schedules the drawable it
        // actually holds.
        final Callback callback = getCallback();
        if (callback != null) {
            callback.invalidateDrawable(this);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        final Callback callback = getCallback();
        if (callback != null) {
            callback.scheduleDrawable(this, what, when);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        final Callback callback = getCallback();
        if (callback != null) {
            callback.unscheduleDrawable(this, what);
        }
    }

    @Override
    public final boolean getPadding(Rect padding) {
        return state.drawable.getPadding(padding);
    }

    @Override
    public final boolean isStateful() {
        return state.drawable.isStateful();
    }

    @Override
    protected final void onBoundsChange(Rect bounds) {
        state.drawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public final int getIntrinsicWidth() {
        return state.drawable.getIntrinsicWidth();
    }

    @Override
    public final int getIntrinsicHeight() {
        return state.drawable.getIntrinsicHeight();
    }

    @Override
    public final ConstantState getConstantState() {
        // A copy is only offered when the inner drawable can itself be copied; the changing
        // configurations are recorded on the state first.
        if (state.canConstantState()) {
            state.changingConfigurations = getChangingConfigurations();
            return state;
        }
        return null;
    }

    @Override
    public final Drawable mutate() {
        // Drawable.mutate returns this, so the flag makes the inner drawable mutate only once.
        if (!mutated && super.mutate() == this) {
            state.drawable.mutate();
            mutated = true;
        }
        return this;
    }

    static final class RotatingDrawableState extends ConstantState {
        int changingConfigurations;
        Drawable drawable;

        float pivotX;
        float pivotY;

        boolean pivotXRelative;
        boolean pivotYRelative;

        int frameCount;
        int frameDuration;

        private boolean constantStateCached;
        private boolean constantStateChecked;

        public RotatingDrawableState(RotatingDrawableState state, RotatingDrawable owner, Resources res) {
            // A null source leaves every field at its default for the public constructor to fill.
            // With a source, the inner drawable is rebuilt from its own constant state, using res
            // when given, and takes the new owner as callback.
            if (state != null) {
                if (res != null) {
                    drawable = state.drawable.getConstantState().newDrawable(res);
                } else {
                    drawable = state.drawable.getConstantState().newDrawable();
                }

                drawable.setCallback(owner);

                pivotXRelative = state.pivotXRelative;
                pivotX = state.pivotX;

                pivotYRelative = state.pivotYRelative;
                pivotY = state.pivotY;

                frameCount = state.frameCount;
                frameDuration = state.frameDuration;

                // The source's inner drawable just produced a copy through its constant state, so
                // that check is known to pass and is cached as true.
                constantStateChecked = true;
                constantStateCached = true;
            }
        }

        @Override
        public final Drawable newDrawable() {
            return new RotatingDrawable(this, null);
        }

        @Override
        public final Drawable newDrawable(Resources res) {
            return new RotatingDrawable(this, res);
        }

        @Override
        public final int getChangingConfigurations() {
            return changingConfigurations;
        }

        public final boolean canConstantState() {
            if (!constantStateChecked) {
                constantStateCached = drawable.getConstantState() != null;
                constantStateChecked = true;
            }
            return constantStateCached;
        }
    }
}
