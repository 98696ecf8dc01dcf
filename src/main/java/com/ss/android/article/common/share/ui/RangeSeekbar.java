/*
 * Draws a horizontal seek bar with evenly spaced text marks, ticks and a draggable cursor drawable
 * that settles on one mark. onMeasure places the bar between half-cursor insets and derives
 * stepWidth, the pixel gap between marks. onDraw turns the fractional cursorPosition, counted in
 * marks, into the cursor location, the label fading and a tap area for each mark. onTouchEvent
 * either drags the cursor, adding pixels divided by stepWidth to cursorPosition, or records a
 * tapped mark. On release, handleTouchUp starts a Scroller toward the nearest or tapped mark, and
 * computeScroll feeds each frame back into cursorPosition.
 */
package com.ss.android.article.common.share.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

public final class RangeSeekbar extends View {
    /**
     * Cursor drawable; its intrinsic width insets the bar at both ends and its intrinsic height
     * feeds the measured height, so it must be set before the first measure.
     */
    private Drawable cursorBackground;

    // duration of the seekbar scroll animation
    private int scrollDuration;
    // Cursor bounds
    private Rect cursorRect;
    // Text marks of the seekbar
    private CharSequence[] textMarks;
    /**
     * Pixel width of each label, parallel to textMarks, filled by measureTextWidths with the text
     * size in effect at that moment.
     */
    private float[] textWidths;
    /**
     * Tap area of each mark, recomputed on every draw; touch handling reads them, so taps on
     * labels only work after at least one draw.
     */
    private Rect[] textMarkRects;
    /**
     * Each tap area is grown by this much on each side beyond the label bounds before inner marks
     * are clipped.
     */
    private int textMarkInsetX;
    private int textMarkInsetY;
    // text mark size
    private int textMarkSize;
    private int textMarkColorNormal;
    private int textMarkColorSelected;
    private int seekbarColorNormal;
    private int seekbarColorSelected;
    private int seekbarHeight;
    /**
     * Ticks rise this far above the bar's top edge.
     */
    private int tickHeight;
    private RectF[] tickRects;
    /**
     * Vertical gap between the label row and the bar.
     */
    private int spaceBetween;
    /**
     * Bar track; its left and right sit half a cursor width inside the padding, so the cursor
     * centre can reach both end marks without being cut off.
     */
    private RectF seekbarRect;
    /**
     * Span from the bar start to the cursor centre; its right edge is what positions the cursor
     * drawable.
     */
    private RectF selectedRect;
    private RectF backgroundRect;
    // The index of text mark.Besides, it is the cursor's index
    private int selectedIndex;

    /**
     * Rightmost pixel the cursor's right edge may reach while dragging: the bar's right end plus
     * half a cursor width.
     */
    private int maxRight;
    /**
     * Pixels between neighbouring marks; 5 marks on a 400px bar give 100.
     */
    private float stepWidth;
    private Paint textPaint;
    private Scroller scroller;
    private OnCursorChangeListener cursorChangeListener;
    /**
     * Cursor location in mark units, fractional while dragging or animating; 1.5 puts the cursor
     * halfway between marks 1 and 2.
     */
    private float cursorPosition;
    private int lastTouchX;
    /**
     * Id of the pointer dragging the cursor; handleTouchUp sets it to -1 when the drag ends.
     */
    private int activePointerId;
    private boolean dragging;
    /**
     * Set when a drag starts; while true, onMeasure no longer resets cursorPosition to
     * selectedIndex.
     */
    boolean touching;

    /**
     * State set given to the cursor drawable when a drag begins, so a stateful drawable can show
     * its pressed look.
     */
    private int[] pressedState;

    /**
     * Copy of the view padding, kept in step by setPadding and read by measuring, drawing and the
     * left drag bound.
     */
    private Rect padding;
    /**
     * Mark picked by a pointer that did not land on the cursor, or -1; it is cleared when the
     * pointer leaves that mark's tap area.
     */
    private int touchedMarkIndex;

    public RangeSeekbar(Context context) {
        this(context, null);
    }

    /**
     * The cursor drawable and the text marks have no defaults: setCursorBackground and
     * setTextMarks must be called before the first layout.
     */
    public RangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scroller animations toward a mark last 250 ms.
        scrollDuration = 250;
        // The label text height also sets the room reserved above the bar.
        textMarkSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
            getResources().getDisplayMetrics());
        seekbarHeight = dp(2);
        tickHeight = dp(4);
        spaceBetween = dp(8);
        textMarkInsetX = dp(8);
        textMarkInsetY = dp(8);
        textMarkColorNormal = Color.GRAY;
        textMarkColorSelected = Color.BLACK;
        seekbarColorNormal = Color.LTGRAY;
        seekbarColorSelected = Color.BLACK;
        cursorRect = new Rect();
        seekbarRect = new RectF();
        selectedRect = new RectF();
        backgroundRect = new RectF();
        // Room for up to 10 marks; setTextMarks resizes it to the number of marks.
        tickRects = new RectF[10];
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textMarkSize);
        scroller = new Scroller(context);
        pressedState = new int[] {android.R.attr.state_pressed};
        // Captures padding given in the layout attributes; later setPadding calls keep this copy
        // current.
        padding = new Rect(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    /**
     * Converts dp to whole pixels for the display density, truncating; dp(2) at density 1.5 gives
     * 3.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
            getResources().getDisplayMetrics());
    }

    /**
     * Measure text widths.
     */
    private void measureTextWidths() {
        // textWidths must already be sized to textMarks; setTextMarks allocates it right before
        // calling this.
        if (textMarks != null && textMarks.length > 0) {
            for (int i = 0, size = textMarks.length; i < size; ++i) {
                textWidths[i] = textPaint.measureText(textMarks[i].toString());
            }
        }
    }

    @Override public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // Creates the copy if this runs before the constructor has made it.
        if (padding == null) {
            padding = new Rect();
        }
        padding.left = left;
        padding.top = top;
        padding.right = right;
        padding.bottom = bottom;
    }

    /**
     * Forces an exact height unless the parent fixed one, then lays out the bar from the offered
     * width.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            // Make height accurate
            int calHeight =
                Math.max(seekbarHeight, cursorBackground.getIntrinsicHeight()) + spaceBetween
                    + textMarkSize;
            // With a 40px cursor, 3px bar, 12px gap and 21px text the content height is max(3, 40)
            // + 12 + 21 = 73, and vertical padding is added on top.
            calHeight += padding.top + padding.bottom;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(calHeight, MeasureSpec.EXACTLY);
        }
        // Calculate step width
        int width = MeasureSpec.getSize(widthMeasureSpec);
        seekbarRect.left = padding.left + cursorBackground.getIntrinsicWidth() / 2;
        seekbarRect.right = width - padding.right - cursorBackground.getIntrinsicWidth() / 2;
        // The bar sits below the label row and the gap, which matches where onDraw puts the text
        // baseline.
        seekbarRect.top = padding.top + textMarkSize + spaceBetween;
        seekbarRect.bottom = seekbarRect.top + seekbarHeight;

        selectedRect.top = seekbarRect.top;
        selectedRect.bottom = seekbarRect.bottom;
        // Marks are spread evenly over the bar: 5 marks on 400px give 400 / 4 = 100px per step;
        // the divisor is the mark count minus one, so at least two marks are needed.
        stepWidth = (seekbarRect.right - seekbarRect.left) / (float) (textMarks.length - 1);
        maxRight = (int) (seekbarRect.right + cursorBackground.getIntrinsicWidth() / 2);
        // Outside a drag, every measure puts the cursor exactly on the selected index.
        if (!touching) {
            cursorPosition = selectedIndex;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Per mark it draws the label, tick and tap area; then it draws the bar background and finally
     * the cursor, driven by cursorPosition and the layout fields.
     */
    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float halfH = seekbarHeight / 2f;
        for (int i = 0, size = textMarks.length; i < size; ++i) {
            // Marks at or left of the cursor take the selected colour; the tick drawn later with
            // the same paint takes that colour too.
            if (i <= cursorPosition) {
                textPaint.setColor(textMarkColorSelected);
            } else {
                textPaint.setColor(textMarkColorNormal);
            }
            // Draw text marks
            float tmpStartX, startX, startY;
            tmpStartX = textWidths[i];
            // The last label is right-aligned to the view's usable right edge; every other label
            // is centred on its tick.
            if (i == size - 1) {
                startX = seekbarRect.right + cursorBackground.getIntrinsicWidth() / 2 - tmpStartX;
            } else {
                startX = seekbarRect.left + stepWidth * i - tmpStartX / 2;
            }
            float delta = Math.abs(i - cursorPosition);

            // Only labels less than one step from the cursor are drawn, faded by distance: at
            // cursorPosition 1.25 mark 1 gets alpha 255 - 63 = 192, mark 2 gets 255 - 191 = 64,
            // and the rest are skipped.
            if (Float.compare(delta, 1) < 0) {
                int alpha = 255 - (int) (255 * delta);
                alpha = Math.min(alpha, 255);
                textPaint.setAlpha(alpha);
                startY = padding.top + textMarkSize;
                canvas.drawText(textMarks[i].toString(), startX, startY, textPaint);
                // Restores full opacity so the tick drawn next is not faded.
                textPaint.setAlpha(255);
            }

            // Draw seek bar tick
            RectF tickRect = tickRects[i];
            if (tickRect == null) {
                tickRect = new RectF();
                tickRects[i] = tickRect;
            }
            // Each tick is a bar-thick column standing on the bar's top edge, centred on its step.
            tickRect.bottom = seekbarRect.top;
            tickRect.top = tickRect.bottom - tickHeight;
            tickRect.left = seekbarRect.left + stepWidth * i - halfH;
            tickRect.right = tickRect.left + seekbarHeight;

            canvas.drawRect(tickRect, textPaint);

            Rect textMarkRect = textMarkRects[i];
            if (textMarkRect == null) {
                textMarkRect = new Rect();
                textMarkRects[i] = textMarkRect;
            }
            // The tap area spans the label, the gap and the bar height, then is grown by the
            // insets on every side.
            textMarkRect.top = padding.top;
            textMarkRect.bottom = textMarkRect.top + textMarkSize + spaceBetween + seekbarHeight;
            textMarkRect.left = (int) startX;
            textMarkRect.right = (int) (textMarkRect.left + tmpStartX);
            textMarkRect.inset(-textMarkInsetX, -textMarkInsetY);
            // handle overlap
            if (i > 0 && i < size - 1) {
                int textMarkOverlapLimitedLeft = (int) (seekbarRect.left + i * stepWidth - (stepWidth / 2));
                int textMarkOverlapLimitedRight = (int) (textMarkOverlapLimitedLeft + stepWidth);
                textMarkRect.left = Math.max(textMarkOverlapLimitedLeft, textMarkRect.left);
                textMarkRect.right = Math.min(textMarkOverlapLimitedRight, textMarkRect.right);
            }
        }
        // draw selected rect
        selectedRect.left = seekbarRect.left;
        // The selected span ends at the cursor centre: cursorPosition 2.5 with step 100 ends it
        // 250px right of the bar start.
        selectedRect.right = seekbarRect.left + stepWidth * cursorPosition;

        // draw seek bar background
        backgroundRect.set(seekbarRect.left - halfH, seekbarRect.top, seekbarRect.right + halfH,
            seekbarRect.bottom);

        // The background is widened by half the bar height at each end so the end ticks sit fully
        // on it.
        textPaint.setColor(seekbarColorNormal);
        canvas.drawRect(backgroundRect, textPaint);

        // draw cursor
        int intrinsicWidth = cursorBackground.getIntrinsicWidth();
        int intrinsicHeight = cursorBackground.getIntrinsicHeight();
        // Centres the cursor drawable on the selected span's right end and on the bar's vertical
        // middle.
        cursorRect.left = (int) (selectedRect.right - intrinsicWidth / 2f);
        cursorRect.top = (int) (selectedRect.top + halfH - intrinsicHeight / 2f);
        cursorRect.right = cursorRect.left + intrinsicWidth;
        cursorRect.bottom = cursorRect.top + intrinsicHeight;

        cursorBackground.setBounds(cursorRect);
        cursorBackground.draw(canvas);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        // Keeps parents from intercepting, so a scrolling container cannot take over a drag.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                handleTouchDown(event);
                break;
            case MotionEvent.ACTION_UP:
                handleTouchUp(event);
                // Only the last pointer lifting, or a cancel, clears a pending tap; a secondary
                // pointer lifting leaves it.
                touchedMarkIndex = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                handleTouchUp(event);
                break;
            case MotionEvent.ACTION_CANCEL: {
                handleTouchUp(event);
                touchedMarkIndex = -1;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A pending tap is dropped as soon as the pointer moves outside the tapped mark's
                // area.
                if (touchedMarkIndex >= 0 && touchedMarkIndex < textMarkRects.length) {
                    int pointerIndex =
                        (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int x = (int) event.getX(pointerIndex);
                    int y = (int) event.getY(pointerIndex);
                    if (!textMarkRects[touchedMarkIndex].contains(x, y)) {
                        touchedMarkIndex = -1;
                    }
                }
                // Movement is applied only while a cursor drag is active.
                if (!dragging || activePointerId == -1) {
                    break;
                }
                // Find the index of the active pointer and fetch its position
                final int activePointerIndex = event.findPointerIndex(activePointerId);
                final float x = event.getX(activePointerIndex);

                // The delta runs from the previous move event, so each event adds only its own
                // distance.
                float moveDistance = x - lastTouchX;
                lastTouchX = (int) x;
                // check direction
                DIRECTION direction = moveDistance < 0 ? DIRECTION.LEFT : DIRECTION.RIGHT;
                // handle out bound

                if (direction == DIRECTION.RIGHT && cursorPosition == textMarks.length - 1) {
                    // reach limit
                    break;
                }
                float nextCursorRight = cursorRect.right + moveDistance;
                // Clamps rightward travel so the cursor's right edge stops at maxRight.
                if (nextCursorRight > maxRight) {
                    moveDistance = maxRight - cursorRect.right;
                }

                if (direction == DIRECTION.RIGHT && cursorPosition == textMarks.length - 1) {
                    break;
                }
                // A move that would push the cursor's left edge past the left padding is dropped
                // entirely rather than clamped.
                if (cursorRect.left + moveDistance < padding.left) {
                    moveDistance = 0;
                }
                if (moveDistance != 0) {
                    // Pixels become mark units: a 30px move with step 100 adds 0.3 to
                    // cursorPosition.
                    float stepPosition = moveDistance / stepWidth;
                    cursorPosition += stepPosition;
                    invalidate();
                }
                break;
            }

        }
        return super.onTouchEvent(event);
    }

    /**
     * A down on the cursor starts a drag; a down elsewhere in the label row picks the nearest mark
     * as a pending tap.
     */
    private void handleTouchDown(MotionEvent event) {
        int pointerIndex =
            (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int x = (int) event.getX(pointerIndex);
        int y = (int) event.getY(pointerIndex);

        if (cursorRect.contains(x, y)) {
            // Another pointer landing on the cursor during a drag is ignored, so the first pointer
            // keeps control.
            if (dragging) {
                return;
            }
            touching = true;
            lastTouchX = x;
            cursorBackground.setState(pressedState);
            activePointerId = event.getPointerId(pointerIndex);
            dragging = true;
            invalidate();
        } else {
            // Row bounds come from mark 0's tap area, which onDraw fills; every mark shares the
            // same top and bottom.
            int text1Top = 0;
            int text1Bottom = 0;
            if (textMarkRects.length > 0) {
                text1Top = textMarkRects[0].top;
                text1Bottom = textMarkRects[0].bottom;
            }
            if (y >= text1Top && y <= text1Bottom) {
                // Rounds the offset to the nearest mark: step 100 and x 160px past the bar start
                // give index 1 with remainder 60, so mark 2 is picked.
                int textMarkIndex = (int) ((x - seekbarRect.left) / stepWidth);
                int remainder = (int) ((x - seekbarRect.left) % stepWidth);
                if (remainder < stepWidth / 2) {
                    touchedMarkIndex = textMarkIndex;
                } else if (remainder > stepWidth / 2) {
                    touchedMarkIndex = textMarkIndex + 1;
                }
                // Tapping the mark the cursor already rests on does nothing.
                if (touchedMarkIndex == cursorPosition) {
                    touchedMarkIndex = -1;
                    return;
                }
                // An index outside the marks, such as left of the bar or past the last mark, or a
                // point outside the chosen mark's tap area, clears the tap.
                if (touchedMarkIndex >= 0 && touchedMarkIndex < textMarkRects.length) {
                    if (!textMarkRects[touchedMarkIndex].contains(x, y)) {
                        touchedMarkIndex = -1;
                    }
                } else {
                    touchedMarkIndex = -1;
                }
            } else {
                touchedMarkIndex = -1;
            }
        }
    }

    /**
     * Ends a drag by snapping to the nearest mark, or completes a pending tap by animating to the
     * tapped mark.
     */
    private void handleTouchUp(MotionEvent event) {
        final int pointerIndex =
            (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = event.getPointerId(pointerIndex);

        // The dragging pointer lifting ends the drag; any other pointer is treated as a possible
        // tap.
        if (pointerId == activePointerId) {
            // This was our active pointer going up.
            if (!dragging) {
                return;
            }
            // Snaps to the nearer whole mark: cursorPosition 2.4 gives left 2 and delta 0.4, so
            // mark 2; 2.6 picks mark 3.
            int left = (int) Math.floor(cursorPosition);
            int right = (int) Math.ceil(cursorPosition);
            float delta = cursorPosition - left;

            if (delta != 0) {
                int selectPosition = delta < 0.5f ? left : right;
                int startX, deltaX;

                // No new snap starts while an earlier animation is still running.
                if (!scroller.computeScrollOffset()) {
                    // Scroller x values are pixels from the bar start; computeScroll divides them
                    // back into mark units.
                    startX = (int) (cursorPosition * stepWidth);
                    deltaX = (int) (selectPosition * stepWidth - startX);
                    scroller.startScroll(startX, 0, deltaX, 0, scrollDuration);
                    notifyCursorChange(selectPosition);
                    selectedIndex = selectPosition;
                }
            }
            // Reset touch positions and state
            lastTouchX = 0;
            activePointerId = -1;
            dragging = false;

            invalidate();
        } else {
            int index = event.findPointerIndex(pointerId);
            int x = (int) event.getX(index);
            int y = (int) event.getY(index);

            // The tap counts only if the pointer lifts inside the area of the mark it picked on
            // the way down.
            if (touchedMarkIndex >= 0 && touchedMarkIndex < textMarkRects.length
                && textMarkRects[touchedMarkIndex].contains(x, y)) {
                if (scroller.computeScrollOffset()) {
                    return;
                }
                int startX, deltaX;

                int selectPosition = touchedMarkIndex;
                startX = (int) (cursorPosition * stepWidth);
                deltaX = (int) (selectPosition * stepWidth - startX);
                scroller.startScroll(startX, 0, deltaX, 0, scrollDuration);
                selectedIndex = selectPosition;
                notifyCursorChange(selectPosition);
                invalidate();
            }
        }
    }

    /**
     * Each frame of a running scroller sets the cursor to the fractional index for its x; the
     * final frame lands exactly on selectedIndex.
     */
    @Override public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            cursorPosition = scroller.getCurrX() / stepWidth;
            if (scroller.isFinished()) {
                cursorPosition = selectedIndex;
            }

            // Invalidating draws the frame, which calls computeScroll again until the scroller
            // stops.
            invalidate();
        }
    }

    private void notifyCursorChange(int position) {
        if (cursorChangeListener == null) {
            return;
        }
        // The listener interface declares no callback
        textMarks[position].toString();
    }

    /**
     * Set seek bar selection.
     *
     * @param index selected index.
     */
    public void setSelection(int index) {
        selectedIndex = index;

        if (index >= textMarks.length || index < 0) {
            throw new IllegalArgumentException(
                "Index should from 0 to size of text array minus 1!");
        }
        // Animates only when the cursor is not already exactly at index; a running animation is
        // cut off and the new one starts from the current fractional position.
        if (index != cursorPosition) {
            // Compute scroll offset
            int startX, deltaX;
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            startX = (int) (stepWidth * cursorPosition);
            deltaX = (int) (index * stepWidth - startX);

            scroller.startScroll(startX, 0, deltaX, 0, scrollDuration);

            notifyCursorChange(index);
            invalidate();
        }
    }

    /**
     * set cursor background
     *
     * @param background cursor drawable
     */
    public void setCursorBackground(Drawable background) {
        if (background == null) {
            throw new IllegalArgumentException("Do you want to make right cursor invisible?");
        }
        cursorBackground = background;

        // Layout is requested because the drawable's size sets the bar insets and the height.
        requestLayout();
        invalidate();
    }

    /**
     * @param resId cursor draw res id
     */
    public void setCursorBackground(int resId) {
        if (resId < 0) {
            throw new IllegalArgumentException("Do you want to make right cursor invisible?");
        }
        cursorBackground = getResources().getDrawable(resId);
        // Update view
        requestLayout();
        invalidate();
    }

    /**
     * @param textMarkColorNormal text mark color normal
     */
    public void setTextMarkColorNormal(int textMarkColorNormal) {
        // A colour value of 0 is fully transparent, so each colour setter rejects it.
        if (textMarkColorNormal == 0) {
            throw new IllegalArgumentException("Do you want to make text mark invisible?");
        }
        this.textMarkColorNormal = textMarkColorNormal;
        invalidate();
    }

    /**
     * @param textMarkColorSelected text mark color selected
     */
    public void setTextMarkColorSelected(int textMarkColorSelected) {
        if (textMarkColorSelected == 0) {
            throw new IllegalArgumentException("Do you want to make text mark invisible?");
        }
        this.textMarkColorSelected = textMarkColorSelected;
        invalidate();
    }

    /**
     * @param seekbarColorNormal seek bar color normal
     */
    public void setSeekbarColorNormal(int seekbarColorNormal) {
        if (seekbarColorNormal == 0) {
            throw new IllegalArgumentException("Do you want to make seekbar invisible?");
        }
        this.seekbarColorNormal = seekbarColorNormal;
        invalidate();
    }

    /**
     * @param seekbarColorSelected seek bar color selected
     */
    public void setSeekbarColorSelected(int seekbarColorSelected) {
        if (seekbarColorSelected == 0) {
            throw new IllegalArgumentException("Do you want to make seekbar invisible?");
        }
        this.seekbarColorSelected = seekbarColorSelected;
        invalidate();
    }

    /**
     * @param seekbarHeight seek bar height
     */
    public void setSeekbarHeight(int seekbarHeight) {
        if (seekbarHeight <= 0) {
            throw new IllegalArgumentException("Height of seekbar can not less than 0!");
        }
        this.seekbarHeight = seekbarHeight;
    }

    /**
     * @param spaceBetween space between text mark and seekbar
     */
    public void setSpaceBetween(int spaceBetween) {
        if (spaceBetween < 0) {
            throw new IllegalArgumentException(
                "Space between text mark and seekbar can not less than 0!");
        }
        this.spaceBetween = spaceBetween;
        requestLayout();
        invalidate();
    }

    /**
     * @param textMarks seek bar text mark
     */
    public void setTextMarks(CharSequence... textMarks) {
        if (textMarks == null || textMarks.length == 0) {
            throw new IllegalArgumentException("Text array is null, how can i do...");
        }
        this.textMarks = textMarks;
        // Tap areas and ticks are rebuilt lazily by onDraw.
        this.textWidths = new float[textMarks.length];
        textMarkRects = new Rect[this.textMarks.length];
        // Replaces the initial 10-slot tick array so its length matches the marks.
        tickRects = new RectF[this.textMarks.length];
        // Widths are measured with the text size in effect now.
        measureTextWidths();
        requestLayout();
        invalidate();
    }

    /**
     * @param textSizeValue text mark size value
     */
    public void setTextMarkSize(int textSizeValue) {
        // Negative sizes are ignored without error; 0 is accepted.
        if (textSizeValue < 0) {
            return;
        }
        textMarkSize = textSizeValue;
        textPaint.setTextSize(textSizeValue);
    }

    /**
     * @return cursor index
     */
    public int getCursorIndex() {
        // Truncates the fractional position: 2.9 during a drag reports 2, not the nearest mark.
        int index = (int) cursorPosition;
        return index;
    }

    /**
     * set cursor change listener
     *
     * @param listener cursor change listener
     */
    public void setOnCursorChangeListener(OnCursorChangeListener listener) {
        this.cursorChangeListener = listener;
    }

    public interface OnCursorChangeListener {
    }

    /**
     * Sign of a drag step; a move of zero pixels counts as RIGHT.
     */
    private enum DIRECTION {
        LEFT, RIGHT
    }
}
