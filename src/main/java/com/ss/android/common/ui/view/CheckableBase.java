/*
 * The switch is drawn from checked, or from dragPosition during a drag, so the thumb follows the
 * finger between 0 and 1. onTouchEvent uses the touch slop to tell a tap from a drag. A tap goes
 * through performClick and toggle. A drag is settled on release against the 0.5 midpoint. Every
 * change of checked refreshes the drawable state, so state_checked reaches backgrounds.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Checkable;

/**
 * A two-state switch drawn as a rounded track with a round thumb. A tap toggles it; dragging the
 * thumb past the middle and letting go asks for the state on that side through
 * {@link #onCheckedChanged(boolean)}. {@link #setChecked(boolean)} only changes what is shown and
 * never calls back.
 */
public class CheckableBase extends View implements Checkable {
    private static final int TRACK_ON = 0xFFF85959;
    private static final int TRACK_OFF = 0xFFE8E8E8;
    private static final int THUMB = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int touchSlop;
    private boolean checked;
    /** Thumb position while dragging, 0 (off) to 1 (on); negative when not dragging. */
    private float dragPosition = -1f;
    /**
     * X of the down event, the origin for every drag offset.
     */
    private float downX;

    public CheckableBase(Context context) {
        this(context, null);
    }

    public CheckableBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Movement within the system touch slop still counts as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            // Rebuilds the drawable state so onCreateDrawableState adds or drops state_checked.
            refreshDrawableState();
            invalidate();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * Called when the user drags the thumb to the other side. By default it takes the new state.
     */
    protected void onCheckedChanged(boolean checked) {
        setChecked(checked);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        // Pixels the thumb moves from end to end, the view width minus its height; at least 1, so
        // the division below never divides by zero.
        float travel = Math.max(1f, getWidth() - getHeight());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragPosition = -1f;
                // Keeps scrolling parents from taking over a horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragPosition >= 0f || Math.abs(event.getX() - downX) > touchSlop) {
                    float start = checked ? 1f : 0f;
                    // The offset is measured from the current state's end and clamped: with travel
                    // 60px, unchecked, and the finger 40px to the right, the position is 0.67.
                    dragPosition = Math.max(0f, Math.min(1f, start + (event.getX() - downX) / travel));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragPosition >= 0f) {
                    // The 0.67 from that example settles as on; exactly 0.5 also counts as on.
                    boolean wanted = dragPosition >= 0.5f;
                    dragPosition = -1f;
                    if (wanted != checked) {
                        onCheckedChanged(wanted);
                    }
                    invalidate();
                } else {
                    // No drag happened, so the gesture is a tap: toggle, then the click listeners.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag snaps back to the checked state without any callback.
                dragPosition = -1f;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 51 by 31 dp plus padding; resolveSize lets an exact or smaller parent spec win.
        int width = resolveSize((int) (51 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (31 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        // Height is capped at 31dp and width at the 51:31 ratio of that height, so in 300dp by
        // 31dp of content the switch is 51dp wide.
        float h = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(), 31 * density);
        float w = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), h * 51f / 31f);
        if (w <= 0 || h <= 0) {
            return;
        }
        // The switch keeps its own proportions and sits at the end (right) of the view.
        float left = getWidth() - getPaddingRight() - w;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2f;
        float position = dragPosition >= 0f ? dragPosition : (checked ? 1f : 0f);

        rect.set(left, top, left + w, top + h);
        paint.setStyle(Paint.Style.FILL);
        // The track colour flips at the same 0.5 midpoint that decides a drag on release.
        paint.setColor(position >= 0.5f ? TRACK_ON : TRACK_OFF);
        canvas.drawRoundRect(rect, h / 2f, h / 2f, paint);

        float inset = 2 * density;
        float radius = h / 2f - inset;
        // The thumb centre runs from left + h/2 at 0 to left + w - h/2 at 1, with a 2dp gap around
        // the thumb.
        float cx = left + h / 2f + position * (w - h);
        paint.setColor(THUMB);
        canvas.drawCircle(cx, top + h / 2f, radius, paint);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so state_checked can be merged in.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, new int[]{android.R.attr.state_checked});
        }
        return state;
    }
}
