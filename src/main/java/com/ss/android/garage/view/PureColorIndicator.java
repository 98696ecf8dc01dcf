/*
 * Draws a round color indicator in a fixed square: a filled background circle, then a centered
 * projection drawable nudged down by offsetY, then a color disc that is either whole or split into
 * left and right halves. The constructor picks sizes from the initial selected flag. When
 * selected, it uses the larger disc, a background circle of radius center and the big drawable.
 * When unselected, it uses the small disc, a zero-radius background and the small drawable. Each
 * onDraw reads arcRadius, backgroundRadius, drawableMode and alpha, which are package-visible.
 * select and deselect flip the flag and run a 150 ms animator whose listener receives this view.
 */
package com.ss.android.garage.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.garage.R;

public class PureColorIndicator extends View {
    /**
     * Both the center coordinate and half the side of the view, which measures exactly twice this
     * on each side.
     */
    final int center = LayoutUtils.dpToPx(24f);
    final int smallRadius = LayoutUtils.dpToPx(10f);
    final int largeRadius = LayoutUtils.dpToPx(13f);
    private final int defaultColor = Color.rgb(0xf1, 0xf1, 0xf1);
    private final int offsetY = LayoutUtils.dpToPx(1);

    private int primaryColor;
    private int secondaryColor;
    private int fillColor;
    private boolean selected;
    /**
     * 1 draws the big drawable and 2 the small one; any other value draws no drawable.
     */
    int drawableMode;
    int arcRadius;
    int backgroundRadius;
    private Drawable bigDrawable;
    private Drawable smallDrawable;

    public PureColorIndicator(Context context, int primaryColor, int secondaryColor, int fillColor, boolean selected) {
        super(context);
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        // Color 0 is fully transparent, so it is replaced by defaultColor, which has 0xf1 in each
        // channel.
        if (fillColor == 0) {
            this.fillColor = defaultColor;
        } else {
            this.fillColor = fillColor;
        }
        this.selected = selected;
        this.drawableMode = selected ? 1 : 2;
        this.arcRadius = selected ? largeRadius : smallRadius;
        // A radius of 0 leaves the background circle invisible.
        this.backgroundRadius = selected ? center : 0;
        bigDrawable = getResources().getDrawable(R.drawable.projection_big);
        bigBounds = new Rect();
        smallDrawable = getResources().getDrawable(R.drawable.projection_small);
        this.smallBounds = new Rect();
        initPaint();
    }

    private Paint paint;

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(center * 2, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(center * 2, MeasureSpec.EXACTLY));
    }

    /**
     * Alpha given to whichever projection drawable is drawn; 255 is fully opaque.
     */
    int alpha = 255;

    @Override
    protected void onDraw(Canvas canvas) {
        // Each layer paints over the one before, so the color disc covers the middle of the
        // projection drawable.
        drawBackgroundCircle(canvas);

        drawProjection(canvas);

        drawColorCircle(canvas);
    }

    private void drawColorCircle(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);

        // Only secondaryColor 0 is special here; a zero primaryColor still paints, with a
        // transparent color.
        if (secondaryColor == 0) {
            paint.setColor(primaryColor);
            canvas.drawCircle(center, center, arcRadius, paint);
        } else {
            paint.setColor(primaryColor);
            RectF rectF = new RectF(center - arcRadius,
                    center - arcRadius,
                    center + arcRadius,
                    center + arcRadius
            );
            canvas.drawArc(rectF,
                    90,
                    180,
                    true, paint);

            paint.setColor(secondaryColor);
            canvas.drawArc(rectF,
                    270,
                    180,
                    true, paint);
        }
    }

    private void drawProjection(Canvas canvas) {
        switch (drawableMode) {
            case 1: {
                // Bounds are computed lazily: a new Rect is all zeros and so empty, and once
                // filled the cached bounds are reused on later draws.
                if (bigBounds.isEmpty()) {
                    computeBigBounds();
                }
                bigDrawable.setBounds(bigBounds);
                bigDrawable.setAlpha(alpha);
                bigDrawable.draw(canvas);
                break;
            }
            case 2: {
                if (smallBounds.isEmpty()) {
                    computeSmallBounds();
                }
                smallDrawable.setBounds(smallBounds);
                smallDrawable.setAlpha(alpha);
                smallDrawable.draw(canvas);
                break;
            }
        }
    }

    private void drawBackgroundCircle(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawCircle(center, center, backgroundRadius, paint);
    }

    private void computeBigBounds() {
        // Integer halving drops odd pixels: with center 72 and an intrinsic width of 31, 31/2 is
        // 15, so left is 57 and right 87, a box 30 pixels wide.
        bigBounds.left = center - bigDrawable.getIntrinsicWidth() / 2;
        bigBounds.right = center + bigDrawable.getIntrinsicWidth() / 2;
        bigBounds.top = (center - bigDrawable.getIntrinsicHeight() / 2) + offsetY;
        bigBounds.bottom = (center + bigDrawable.getIntrinsicHeight() / 2) + offsetY;
    }

    private void computeSmallBounds() {
        smallBounds.left = center - smallDrawable.getIntrinsicWidth() / 2;
        smallBounds.right = center + smallDrawable.getIntrinsicWidth() / 2;
        smallBounds.top = (center - smallDrawable.getIntrinsicHeight() / 2) + offsetY;
        smallBounds.bottom = (center + smallDrawable.getIntrinsicHeight() / 2) + offsetY;
    }

    private Rect bigBounds;
    private Rect smallBounds;

    public void select() {
        // Returns early when already selected; the flag flips at once, before the animation runs,
        // so getSelectState reports the new state immediately.
        if (this.selected) {
            return;
        }
        this.selected = true;

        // Each call makes a new animator whose fraction runs from 0 to 1 over 150 ms on an
        // accelerate-decelerate curve.
        ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0, 1);
        mValueAnimator.setDuration(150);
        mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mValueAnimator.addUpdateListener(new SelectUpdateListener(this));
        mValueAnimator.start();
    }

    public void deselect() {
        // Mirrors select: returns early when already deselected, then starts the same 150 ms
        // animator with a DeselectUpdateListener.
        if (!this.selected) {
            return;
        }

        this.selected = false;

        ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0, 1);
        mValueAnimator.setDuration(150);
        mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mValueAnimator.addUpdateListener(new DeselectUpdateListener(this));
        mValueAnimator.start();
    }

    public boolean getSelectState() {
        return selected;
    }
}
