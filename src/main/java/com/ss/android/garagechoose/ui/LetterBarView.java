/*
 * Draws a vertical column of strings, one per equal-height row, and tracks which row a finger is
 * over. initPaints fixes an 11sp text size and a 4dp gap per row. onMeasure sizes the view to fit
 * one "B" wide and every row tall, and stores itemHeight. onDraw and dispatchTouchEvent both use
 * itemHeight, so drawn rows and touch rows line up. A press or drag selects the row under the
 * finger, which is drawn in the focused color. Lifting or cancelling clears the selection.
 */
package com.ss.android.garagechoose.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;

public class LetterBarView extends View {
    //用于测量字母尺寸的画笔
    private Paint paint = new Paint();
    /**
     * setArray appends to this list; it never replaces earlier entries. The list size drives the
     * measured height, the row height and the touch bounds.
     */
    private ArrayList<String> letters = new ArrayList<>();
    private float fontSize;
    private float verticalPadding;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. A move event arriving while it is
     * false is not consumed.
     */
    private boolean touched;
    private Paint letterPaint = new Paint();
    /**
     * Selected and unselected rows start with the same grey. setTextColor replaces this with a
     * color state list resource.
     */
    private ColorStateList textColors = new ColorStateList(new int[][]{
            FOCUSED_STATE_SET,
            EMPTY_STATE_SET
    }, new int[]{
            0xFF505050, 0xFF505050
    });

    public interface OnLetterListener {
    }

    private Paint.FontMetrics boldFontMetrics, fontMetrics;
    private OnLetterListener listener;
    /**
     * -1 means no row is selected. Any other value is a valid index into letters.
     */
    private int selectedIndex = -1;
    /**
     * Set only in onMeasure, so it is meaningful only after a measure pass.
     */
    private float itemHeight;

    public LetterBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public LetterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public LetterBarView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, metrics);
        verticalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics);

        paint.setTextSize(fontSize);
        fontMetrics = paint.getFontMetrics();
        letterPaint.setTextSize(fontSize);
        letterPaint.setTextAlign(Paint.Align.CENTER);
        letterPaint.setFakeBoldText(true);
        letterPaint.setAntiAlias(true);
        boldFontMetrics = letterPaint.getFontMetrics();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float bw, bh;
        bw = paint.measureText("B");
        // Row text height comes from the plain paint's font metrics, bottom minus top.
        bh = fontMetrics.bottom - fontMetrics.top;
        float w = bw + getPaddingLeft() + getPaddingRight();
        // Each row takes the text height plus the vertical gap. For example, with a 15 px text
        // height, a 4 px gap and 26 entries, the content is 494 px plus the top and bottom
        // padding.
        float h = (bh + verticalPadding) * letters.size() + getPaddingTop() + getPaddingBottom();

        // The computed size acts as a minimum. An exact size from the parent is kept only when it
        // is at least that large; otherwise the computed size is forced as exact. The height check
        // below follows the same rule.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY ||
                MeasureSpec.getSize(widthMeasureSpec) < w) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) w, MeasureSpec.EXACTLY);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY ||
                MeasureSpec.getSize(heightMeasureSpec) < h) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) h, MeasureSpec.EXACTLY);
        }
        // Rows are spaced by the computed content height, not the final measured height, so a
        // taller exact size leaves space below the last row. With no entries this float division
        // gives NaN instead of throwing. The empty list is then never drawn or hit-tested.
        itemHeight = ((int) h - getPaddingTop() - getPaddingBottom()) * 1f / letters.size();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        for (int i = 0; i < letters.size(); i++) {
            final float x = getWidth() / 2;
            // This gives the baseline that centers the bold glyph box on row i. The center is
            // paddingTop + itemHeight * i + itemHeight / 2, and the baseline is shifted by half
            // the glyph height minus its descent below the baseline.
            final float y2 = (boldFontMetrics.bottom - boldFontMetrics.top) / 2 - boldFontMetrics.bottom + getPaddingTop() + (itemHeight * i) + (itemHeight / 2);
            final boolean currentSelection = i == selectedIndex;


            // Only the selected row uses the focused state color. The white fallback applies only
            // if the color list matches neither state.
            letterPaint.setColor(textColors.getColorForState(currentSelection ? FOCUSED_STATE_SET : EMPTY_STATE_SET, 0xFFFFFFFF));
            canvas.drawText(letters.get(i), x, y2, letterPaint);
        }

        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With nothing drawn, the event is not consumed, so it passes to other handlers.
        if (letters.size() <= 0) {
            return false;
        }

        float touchedY = event.getY();
        int index;
        // Touches above or below the drawn rows clamp to the first or last letter. Otherwise the
        // index is the row of height itemHeight under the touch, matching onDraw.
        if (touchedY < getPaddingTop()) {
            index = 0;
        } else if (touchedY >= getPaddingTop() + itemHeight * letters.size()) {
            index = letters.size() - 1;
        } else {
            // For example, with paddingTop 10, itemHeight 19 and a touch at y 50, (50 - 10) / 19 =
            // 2.1, which truncates to row 2.
            index = (int) ((touchedY - getPaddingTop()) / itemHeight);
        }

        // ACTION_DOWN has no break, so it falls into the ACTION_MOVE branch. The first touch then
        // selects its row right away.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touched = true;
                setFocusable(touched);
                setSelected(touched);

            case MotionEvent.ACTION_MOVE:
                if (!touched) {
                    return false;
                }
                // The index is reassigned only when it changes, so moves within one row do not
                // redraw.
                if (selectedIndex != index && index >= 0 && index < letters.size()) {
                    selectedIndex = index;
                    if (listener != null) {
                        letters.get(index);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clearing selectedIndex before invalidate makes the redraw show every row
                // unselected.
                selectedIndex = -1;
                touched = false;
                setFocusable(touched);
                setSelected(touched);
                invalidate();
                break;
        }
        return true;
    }

    public void setListener(OnLetterListener listener) {
        this.listener = listener;
    }

    public void setPaddingVertical(float padding) {
        // Stores the gap only. The next measure pass uses it, but nothing here triggers that pass.
        verticalPadding = padding;
    }

    public void setArray(Collection<String> array) {
        letters.addAll(array);
        // requestLayout reruns onMeasure, which recomputes the height and itemHeight for the new
        // entries.
        requestLayout();
    }

    public void setFontSize(float fontSize) {
        // Stores the value only. Both paints and the font metrics keep the size set in initPaints,
        // and measuring and drawing use those.
        this.fontSize = fontSize;
    }

    public void setTextColor(int colorRes) {
        // The argument is a color state list resource id, not a color value.
        textColors = getResources().getColorStateList(colorRes);
    }
}
