/*
 * Circular check control, always 48dp square, that draws a background disc, then a state icon,
 * then a small colored disc on top. startSelectAnimation and startDeselectAnimation flip the
 * selected flag at once. A 150 ms animation then drives currentRadius, currentOuterRadius, alpha
 * and animState through SelectAnimateInListener or SelectAnimateOutListener, and onDraw reads
 * those fields on each invalidate. The package-private fields exist so those listeners can write
 * them.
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

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;

public final class CheckableCircleView extends View {

    /**
     * bigRadius is half the side and the full background radius; smallRadius is the inner disc
     * when unselected, and midRadius is the inner disc when selected.
     */
    final int bigRadius = LayoutUtils.dpToPx(24.0F);
    final int smallRadius = LayoutUtils.dpToPx(10.0F);
    final int midRadius = LayoutUtils.dpToPx(13.0F);
    private final int unselectedColor = Color.rgb(241, 241, 241);
    /**
     * Moves both icons 1dp below the center.
     */
    private final int offsetY = LayoutUtils.dpToPx(1.0F);

    /**
     * Icon alpha from 0 to 255, written by the animation listeners; it starts fully opaque.
     */
    int alpha = 255;
    /**
     * 1 draws the selected icon and 2 the unselected one; any other value draws no icon.
     */
    int animState;
    int currentRadius;
    int currentOuterRadius;

    private int fillColor;
    private int ringColor;
    private int backgroundColor;
    private boolean selected;

    private Drawable selectedIcon;
    private Rect selectedBounds;
    private Paint paint;
    private Drawable unselectedIcon;
    private Rect unselectedBounds;

    public CheckableCircleView(Context context, int fillColor, int ringColor, boolean selectedAfterInit) {
        super(context);

        this.fillColor = fillColor;
        // The ringColor argument goes to backgroundColor, with 0 replaced by a light grey. The
        // private ringColor field starts at 0 and no code in the class changes it, so onDraw
        // always takes its single-disc path.
        this.ringColor = 0;
        this.backgroundColor = ringColor == 0 ? unselectedColor : ringColor;
        this.selected = selectedAfterInit;
        animState = this.selected ? 1 : 2;

        // A selected view starts with a 13dp inner disc and a full 24dp background; an unselected
        // one starts with a 10dp inner disc and no background disc.
        currentRadius = this.selected ? midRadius : smallRadius;
        currentOuterRadius = this.selected ? bigRadius : 0;

        selectedIcon = getResources().getDrawable(R.drawable.afn);
        selectedBounds = new Rect();
        unselectedIcon = getResources().getDrawable(R.drawable.afo);
        unselectedBounds = new Rect();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions are forced to twice bigRadius whatever the parent asks, which is why all
        // drawing is centered on (bigRadius, bigRadius).
        super.onMeasure(MeasureSpec.makeMeasureSpec(bigRadius * 2, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(bigRadius * 2, MeasureSpec.EXACTLY));
    }

    public final void startSelectAnimation() {
        // If the view is already selected, nothing happens, so repeated calls never start a second
        // animation.
        if (selected) {
            return;
        }
        // selected changes before the animation starts, so getSelectState already reports the new
        // state while it runs.
        selected = true;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.setDuration(150);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new SelectAnimateInListener(this));
        valueAnimator.start();
    }

    public final void startDeselectAnimation() {
        if (!selected) {
            return;
        }
        selected = false;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.setDuration(150);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new SelectAnimateOutListener(this));
        valueAnimator.start();
    }

    public final boolean getSelectState() {
        return selected;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // 无论选择态还是非选择态，整个背景圆都用backgroundColor填充即可。
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawCircle(bigRadius, bigRadius, currentOuterRadius, paint);

        // 再画个icon
        switch(animState) {
            case 1:
                // The bounds are worked out once, on the first draw, from the icon's intrinsic
                // size and reused after that.
                if (selectedBounds.isEmpty()) {
                    selectedBounds.left = bigRadius - selectedIcon.getIntrinsicWidth() / 2;
                    selectedBounds.right = bigRadius + selectedIcon.getIntrinsicWidth() / 2;
                    selectedBounds.top = bigRadius - selectedIcon.getIntrinsicHeight() / 2 + offsetY;
                    selectedBounds.bottom = bigRadius + selectedIcon.getIntrinsicHeight() / 2 + offsetY;
                }
                selectedIcon.setBounds(selectedBounds);
                selectedIcon.setAlpha(alpha);
                selectedIcon.draw(canvas);
                break;

            case 2:
                if (unselectedBounds.isEmpty()) {
                    unselectedBounds.left = bigRadius - unselectedIcon.getIntrinsicWidth() / 2;
                    unselectedBounds.right = bigRadius + unselectedIcon.getIntrinsicWidth() / 2;
                    unselectedBounds.top = bigRadius - unselectedIcon.getIntrinsicHeight() / 2 + offsetY;
                    unselectedBounds.bottom = bigRadius + unselectedIcon.getIntrinsicHeight() / 2 + offsetY;
                }
                unselectedIcon.setBounds(unselectedBounds);
                unselectedIcon.setAlpha(alpha);
                unselectedIcon.draw(canvas);
                break;
        }

        paint.setStyle(Paint.Style.FILL);

        // 如果颜色不完整，直接画小圆即可
        if (ringColor == 0) {
            paint.setColor(fillColor);
            canvas.drawCircle(bigRadius, bigRadius, currentRadius, paint);
            return;
        }

        // 前景色小圆
        paint.setColor(fillColor);
        RectF rectF = new RectF(bigRadius - currentRadius, bigRadius - currentRadius, bigRadius + currentRadius, bigRadius + currentRadius);
        // Android angles run clockwise from 3 o'clock, so the arc from 90 through 270 paints the
        // left half in fillColor and the next arc paints the right half in ringColor.
        canvas.drawArc(rectF, 90F, 180F, true, paint);

        paint.setColor(ringColor);
        canvas.drawArc(rectF, 270F, 180F, true, paint);
    }
}
