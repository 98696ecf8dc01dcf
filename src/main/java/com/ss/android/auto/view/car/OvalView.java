/*
 * Maps a horizontal position along the view's width to a frame index for a 360 image loop, and
 * manages touch interception for it. slide() moves currentOffset by a scaled share of a swipe,
 * wraps it between minOffset and maxOffset, turns it into one of picCount slots and tells the
 * rotate listener. onLayout fixes the offset range from the bitmap radius and view width, and
 * builds a sweep-gradient shader and oval path. dispatchTouchEvent stops the parent from taking
 * gestures along the orientation set by setOrientationForbidden.
 */
package com.ss.android.auto.view.car;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ss.android.auto.ImageLoopHelper;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.view.GestureTracker;

public class OvalView extends View {

    public static enum Orientation {
        HORIZONTAL, VERTICAL, BOTH, NONE
    }

    // 滑动距离放大系数
    private final static float REVISE = 1.4f;

    private Paint paint;
    private Path path;

    private SweepGradient gradient;
    private Bitmap bitmap;
    private RectF rect;

    /**
     * The position along the width is kept within [minOffset, maxOffset]. A value of 0 means not
     * yet set, and onLayout fills those in.
     */
    private float currentOffset;
    private float maxOffset;
    private float minOffset;
    /**
     * When true, slide() returns without moving or notifying.
     */
    private boolean slideForbidden;
    private float bitmapWidth;
    private float bitmapHeight;
    private float screenWidth;
    private Orientation orientation = OvalView.Orientation.NONE;
    private ImageLoopHelper.RotateListener rotateListener;
    /**
     * Sets the starting offset one step past minOffset.
     */
    private int steps = 8;
    /**
     * Half the bitmap's width; it insets both the offset range and the drawn oval.
     */
    private float radius;

    /**
     * Created only by setOrientationForbidden with a value other than NONE. Until then, moves
     * never release the parent.
     */
    private GestureTracker gestureTracker;

    public OvalView(Context context) {
        super(context);
        loadBitmap();
        initPaint();
    }

    public OvalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmap();
        initPaint();
    }

    public OvalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadBitmap();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(10f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.gs));
        rect = new RectF();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Read once, and used as the divisor that turns swipe distance into a fraction.
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    private void loadBitmap() {
        Drawable drawable = getResources().getDrawable(R.drawable.abv);
        // The drawable must be a BitmapDrawable, or this cast throws.
        bitmap = ((BitmapDrawable) drawable).getBitmap();
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        radius = bitmapWidth / 2;
    }

    public final void setSteps(int steps) {
        this.steps = steps;
        // Resets the position to one step from the start. With min 20, max 380 and steps 8 this
        // gives 65. Before layout both bounds are 0, so the offset becomes 0 and onLayout
        // recomputes it.
        currentOffset = minOffset + (maxOffset - minOffset) / this.steps;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bounds are set only while zero, so later layouts keep the first range even if the width
        // changes.
        if (minOffset == 0) {
            minOffset = radius;
        }
        if (maxOffset == 0) {
            maxOffset = getWidth() - radius;
        }
        if (currentOffset == 0) {
            currentOffset = minOffset + (maxOffset - minOffset) / steps;
        }
        path = new Path();
        // The path follows nearly a full oval inside the rect inset by the radius.
        rect.set(0 + radius, 0 + radius, right - left - radius, bottom - top - radius);
        path.arcTo(rect, 0, 359.9f);
        int color1 = getResources().getColor(R.color.gs);
        int color2 = getResources().getColor(R.color.gr);
        // The sweep starts at 3 o'clock and runs clockwise. color1 covers 0 to 0.5 (the lower
        // half), then the gradient turns to color2 from 0.52 to 0.98 and back to color1 at 1.0.
        int colors[] = {color1, color1, color2, color2, color1};
        float pos[] =
                {0, 0.5f, 0.52f, 0.98f, 1.0f};
        gradient = new SweepGradient(getWidth() / 2, getHeight() / 2, colors, pos);
        paint.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    // ----------- 手势相关 ---------- //

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.gestureTracker != null) {
            this.gestureTracker.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts by blocking the parent; the move events then decide whether
                // to give it back.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Until the tracker reports a drag, the block from ACTION_DOWN stays in effect.
                if (gestureTracker == null || !gestureTracker.isDragging()) {
                    break;
                }
                // 方向 3、4 为水平，1、2 为竖直
                if ((gestureTracker.getDirection() == 3
                        || gestureTracker.getDirection() == 4) &&
                        (orientation == OvalView.Orientation.HORIZONTAL ||
                                orientation == OvalView.Orientation.BOTH)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if ((gestureTracker.getDirection() == 1
                        || gestureTracker.getDirection() == 2) &&
                        (orientation == OvalView.Orientation.VERTICAL ||
                                orientation == OvalView.Orientation.BOTH)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    // A drag across the allowed orientation releases the parent. For example, with
                    // HORIZONTAL a vertical drag lets a scrolling parent take over.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // The event is still dispatched normally whatever the interception choice.
        return super.dispatchTouchEvent(event);
    }

    public void setOrientationForbidden(OvalView.Orientation orientation) {
        // NONE is ignored, keeping the previous orientation and tracker. Any other value replaces
        // the tracker.
        if (orientation == Orientation.NONE) {
            return;
        }
        this.orientation = orientation;
        gestureTracker = new GestureTracker(getContext());
    }

    public void setSlideForbidden(boolean forbidden) {
        slideForbidden = forbidden;
    }

    public final void slide(float offset, int picCount) {
        if (slideForbidden) {
            return;
        }
        if (picCount == 0) {
            return;
        }
        // Example with screenWidth 1080, a swipe of 270 and width 400: the fraction is 0.25 * 1.4
        // = 0.35, so the move is 140.
        float currentDelta = Math.abs(offset) / screenWidth * REVISE;
        float delta = getWidth() * currentDelta;
        // An offset of zero or less moves backward.
        if (!(offset > 0)) {
            delta = -delta;
        }
        currentOffset += delta;
        // This is a jump, not a modular wrap: passing either end lands exactly on the other end
        // and discards the excess.
        if (currentOffset < minOffset) {
            currentOffset = maxOffset;
        }
        if (currentOffset > maxOffset) {
            currentOffset = minOffset;
        }
        // With min 20, max 380 and 36 pictures, each slot is 10 wide, so offset 205 gives index
        // 18. Offset 380 gives 36, which is clamped to 35.
        int index = (int) ((currentOffset - minOffset) / ((maxOffset - minOffset) / picCount));
        if (index == picCount) {
            index = picCount - 1;
        }
        if (rotateListener != null) {
            rotateListener.onRotate(index);
        }
        invalidate();
    }

    public void setRotateCallBack(ImageLoopHelper.RotateListener listener) {
        this.rotateListener = listener;
    }
}
