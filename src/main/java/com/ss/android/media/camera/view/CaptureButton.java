/*
 * Draws a round shutter button and turns a single-finger tap into a capture callback. Touch-down
 * is accepted only in state 1 and moves the button to state 2. On release, with a callback set and
 * features at 257, a 100 ms animator shrinks and restores the inner circle through
 * ButtonScaleListener, and ButtonAnimatorListener fires the callback and resets state to 1 when it
 * ends. Otherwise release just resets state to 1.
 */
package com.ss.android.media.camera.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.media.camera.callback.CaptureCallback;

public final class CaptureButton extends View {
    /**
     * 1 lets a press start; 2 marks an accepted press until the release handling finishes.
     */
    int state;
    float animatedRadius;
    CaptureCallback captureListener;
    private int fillColor;
    private int secondaryColor;
    private Paint paint;
    private int size;
    private int padding;
    private int gap;
    private float radius;
    private float outerRadius;
    private float strokeWidth;
    private RectF bounds;
    private float centerX;
    private float centerY;
    private int features;
    private float touchY;
    Context context;

    public CaptureButton(Context context, int size) {
        super(context);
        fillColor = -1;
        secondaryColor = 0xffffe100;
        this.context = context;
        this.size = size;
        // Example with size 150: radius and outerRadius are 75, animatedRadius is 67.5,
        // strokeWidth is 10 (integer division), padding is 30, gap is 18, and the centre is
        // (150+60)/2 = 105.
        radius = size / 2F;
        outerRadius = radius;
        animatedRadius = radius * 0.9F;
        strokeWidth = size / 15;
        padding = size / 5;
        gap = size / 8;
        paint = new Paint();
        paint.setAntiAlias(true);
        state = 1;
        features = 257;
        centerX = (this.size + padding * 2) / 2;
        centerY = (this.size + padding * 2) / 2;
        // Each side sits radius + padding - strokeWidth/2 from the centre; with size 150 that is
        // 100, giving 5..205 inside a 210-pixel view.
        bounds = new RectF(centerX - (radius + padding - strokeWidth / 2F), centerY - (radius + padding - strokeWidth / 2F), centerX + (radius + padding - strokeWidth / 2F), centerY + (radius + padding - strokeWidth / 2F));
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure specs, so the view is always size plus padding on both
        // sides: 210 by 210 for size 150.
        setMeasuredDimension(size + padding * 2, size + padding * 2);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset clears the shader left from the previous frame, so the outer circle is drawn with
        // the plain fill colour only.
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawCircle(centerX, centerY, outerRadius, paint);
        paint.setShader(new RadialGradient(centerX, centerY, animatedRadius, context.getResources().getColor(R.color.bk), context.getResources().getColor(R.color.bl), Shader.TileMode.MIRROR));
        canvas.drawCircle(centerX, centerY, animatedRadius, paint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Multi-touch and presses while not idle are ignored.
            case MotionEvent.ACTION_DOWN: {
                if (event.getPointerCount() > 1) {
                    break;
                }
                if (state != 1)
                    break;

                touchY = event.getY();
                state = 2;
                break;
            }
            // It only counts if the matching down was accepted.
            case MotionEvent.ACTION_UP: {
                if (state != 2)
                    break;

                if (captureListener != null && features == 257) {
                    float values[] = new float[3];
                    values[0] = animatedRadius;
                    values[1] = 0.75F * animatedRadius;
                    values[2] = animatedRadius;
                    // The keyframes go full radius, 75 percent, then full again: 67.5 → 50.625 →
                    // 67.5 over 100 ms for size 150.
                    ValueAnimator animator = ValueAnimator.ofFloat(values);
                    animator.addUpdateListener(new ButtonScaleListener(this));
                    animator.addListener(new ButtonAnimatorListener(this));
                    animator.setDuration(100L);
                    animator.start();
                } else {
                    state = 1;
                }
                break;
            }
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true;
    }

    public final void setCaptureLisenter(CaptureCallback callback) {
        captureListener = callback;
    }

    public final void setButtonFeatures(int buttonFeatures) {
        features = buttonFeatures;
    }

    public final void resetState() {
        state = 1;
    }
}
