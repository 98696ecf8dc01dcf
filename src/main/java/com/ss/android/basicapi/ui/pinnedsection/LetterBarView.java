/*
 * Vertical index bar that draws a list of strings, one per equal-height row, marks the current one
 * with a circle and selects rows under a finger. onMeasure computes the row height and each row's
 * centre y, and onDraw and dispatchTouchEvent both rely on that layout, so letters must be set
 * with setArray and measured before touches mean anything. Touch selection updates currentIndex
 * and reports the letter with its row centre to a Listener, along with the start and end of each
 * touch.
 */
package com.ss.android.basicapi.ui.pinnedsection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LetterBarView extends View {
    private Paint.FontMetrics letterFontMetrics;
    private Paint.FontMetrics boldFontMetrics;
    private Paint measurePaint = new Paint();
    private float fontSize;

    private ArrayList<String> letters = new ArrayList();
    private float itemHeight;
    private Paint drawPaint = new Paint();

    /**
     * Centre y of each row, rebuilt on every measure and passed to onLetterSelected.
     */
    private List<Float> letterPositions = new ArrayList();
    private float verticalPadding;
    /**
     * Index of the highlighted row; starts at the first letter.
     */
    private int currentIndex = 0;
    private LetterBarView.Listener listener;
    private boolean touching;

    public LetterBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initPaints();
    }

    public LetterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints();
    }

    public LetterBarView(Context context) {
        super(context);
        this.initPaints();
    }

    private int circleColor;
    private int normalTextColor;
    private int selectedTextColor;

    /**
     * measurePaint sizes the rows; drawPaint is centred horizontally and anti-aliased for drawing.
     */
    private void initPaints() {
        DisplayMetrics metric = this.getContext().getResources().getDisplayMetrics();
        // 11 sp text with 4 dp of padding per letter.
        this.fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11.0F, metric);
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, metric);
        this.verticalPadding = padding;
        boolean antiAlias = true;
        this.measurePaint.setTextSize(this.fontSize);
        this.letterFontMetrics = this.measurePaint.getFontMetrics();
        this.drawPaint.setTextSize(this.fontSize);
        this.drawPaint.setTextAlign(Paint.Align.CENTER);
        this.drawPaint.setAntiAlias(antiAlias);
        this.boldFontMetrics = this.drawPaint.getFontMetrics();

        circleColor = Color.parseColor("#ededed");
        normalTextColor = Color.parseColor("#ff999999");
        selectedTextColor = Color.parseColor("#ff333333");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0.0F;
        // The width is one reference letter wide plus horizontal padding.
        float letterWidth = this.measurePaint.measureText("B");
        float letterHeight = this.letterFontMetrics.bottom - this.letterFontMetrics.top;

        width += letterWidth;
        width += (float) this.getPaddingLeft() + (float) this.getPaddingRight();
        // Example: 20 letters with 15 px text height and 4 px padding give 20 * 19 = 380 px, plus
        // vertical padding.
        float height = (float) this.getPaddingTop() + (float) this.getPaddingBottom() + (letterHeight + this.verticalPadding) * (float) this.letters.size();
        int measureWidth;
        // An exact parent size is kept only if it fits the content; otherwise the computed size is
        // forced as exact.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY && MeasureSpec.getSize(widthMeasureSpec) >= width) {
            measureWidth = widthMeasureSpec;
        } else {
            measureWidth = MeasureSpec.makeMeasureSpec((int) width, MeasureSpec.EXACTLY);
        }

        int measureHeight;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY && MeasureSpec.getSize(heightMeasureSpec) >= height) {
            measureHeight = heightMeasureSpec;
        } else {
            measureHeight = MeasureSpec.makeMeasureSpec((int) height, MeasureSpec.EXACTLY);
        }

        // With no letters this divides by zero and itemHeight is not a finite number. Row centres
        // use the measured view height, as touch handling does.
        this.itemHeight = (float) (MeasureSpec.getSize(measureHeight) - this.getPaddingTop() - this.getPaddingBottom()) * 1.0F / (float) this.letters.size();
        this.letterPositions.clear();
        for (int i = 0; i < this.letters.size(); ++i) {
            // Example: content height 400 with 20 letters gives itemHeight 20 and centres at 10,
            // 30, 50 and so on, shifted by the top padding.
            this.letterPositions.add((float) this.getPaddingTop() + this.itemHeight * (float) i + this.itemHeight / 2.0F);
        }
        super.onMeasure(measureWidth, measureHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        for (int i = 0; i < this.letters.size(); ++i) {
            float x = (float) (this.getWidth() / 2);
            // Baseline that centres the glyph box on the row centre: half the top-to-bottom font
            // height below the centre, minus the descent.
            float y = (float) this.getPaddingTop() + this.itemHeight * (float) i + this.itemHeight / 2.0F + (this.boldFontMetrics.bottom - this.boldFontMetrics.top) / 2.0F - this.boldFontMetrics.bottom;
            // The circle colour is set first so the highlight circle behind the selected letter
            // uses it; the text colour replaces it before drawText.
            this.drawPaint.setColor(circleColor);

            if (i == this.currentIndex) {
                this.drawPaint.setFakeBoldText(true);
                float height = (float) this.getPaddingTop() + this.itemHeight * (float) i + this.itemHeight / 2.0F;
                canvas.drawCircle(x, height, LayoutUtils.dpToPx(9.0F), this.drawPaint);
            } else {
                this.drawPaint.setFakeBoldText(false);
            }

            int letterColor = (i == this.currentIndex) ? selectedTextColor : normalTextColor;
            this.drawPaint.setColor(letterColor);

            canvas.drawText(this.letters.get(i), x, y, this.drawPaint);
        }

        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With no letters the event is not consumed.
        if (letters.size() <= 0) {
            return false;
        }

        int selectedIndex = this.currentIndex;
        float eventY = event.getY();
        int index;
        // Touches above or below the content area clamp to the first or last row.
        if (eventY < (float) this.getPaddingTop()) {
            index = 0;
        } else if (eventY > (float) this.getHeight() - (float) this.getPaddingBottom()) {
            index = this.letters.size() - 1;
        } else {
            // Example: height 400, no padding, 20 letters and y 105 give 105 / 400 * 20 = 5.25, so
            // row 5. A touch exactly on the bottom edge yields letters.size(), which the range
            // check below rejects.
            index = (int) ((eventY - (float) this.getPaddingTop()) / (float) (this.getHeight() - this.getPaddingTop() - this.getPaddingBottom()) * (float) this.letters.size());
        }

        switch (event.getAction()) {
            // ACTION_DOWN has no break, so it falls into the move handling and selects the touched
            // row at once.
            case MotionEvent.ACTION_DOWN:
                this.touching = true;
                setFocusable(this.touching);
                setSelected(this.touching);
                if (listener != null) {
                    listener.onTouchChanged(true);
                }
            case MotionEvent.ACTION_MOVE:
                if (!this.touching) {
                    return false;
                }
                // Reports only when the row changes, so moving within one row fires no repeat
                // callbacks.
                if (selectedIndex != index && index >= 0 && index < this.letters.size()) {
                    this.currentIndex = index;
                    if (this.listener != null) {
                        this.listener.onLetterSelected(this.letters.get(index), this.letterPositions.get(index));
                    }
                    this.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel ends the touch but leaves currentIndex on the last selected
                // row.
                this.touching = false;
                setFocusable(this.touching);
                setSelected(this.touching);
                if (this.listener != null) {
                    this.listener.onTouchChanged(false);
                }
                this.invalidate();
                break;
            default:
                break;
        }

        // Every event during a touch is consumed, which keeps the gesture on this view.
        return true;
    }

    public void setListener(LetterBarView.Listener listener) {
        this.listener = listener;
    }

    /**
     * Read by onMeasure, so it applies from the next layout pass.
     */
    public void setPaddingVertical(float paddingVertical) {
        this.verticalPadding = paddingVertical;
    }

    /**
     * Appends to the current letters rather than replacing them; call clearLetters first to
     * replace the list.
     */
    public void setArray(Collection<String> list) {
        letters.addAll(list);
        requestLayout();
    }

    public final void clearLetters() {
        if (this.letters.size() > 0) {
            this.letters.clear();
            this.requestLayout();
        }

    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * Negative indices are ignored; postInvalidate allows this call from any thread.
     */
    public void setCurrentIndex(int index) {
        if (index < 0) {
            return;
        }

        this.currentIndex = index;
        this.postInvalidate();
    }

    public final boolean isTouching() {
        return this.touching;
    }

    /**
     * onLetterSelected receives the letter and its row centre y in this view's coordinates;
     * onTouchChanged brackets each touch with true and then false.
     */
    public interface Listener {
        void onLetterSelected(String letter, float y);
        void onTouchChanged(boolean touching);
    }
}
