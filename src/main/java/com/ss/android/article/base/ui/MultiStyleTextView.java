/*
 * Draws a content string in one paint and a suffix label in a second paint, wrapping the content
 * into at most maxLines lines and, when it is cut, ending the last line with "..." and showing the
 * suffix either after that line or on its own row below. onMeasure takes the offered width
 * (reusing an earlier width when the offer exceeds the shorter screen side) and derives an exact
 * height from getLineCount. getLineCount caches the line count and sets ellipsized, truncated and
 * lines. onDraw reads that same cached state, so setTextWithSuffix marks it dirty and requests
 * layout before the next measure and draw. A press inside the suffix hit area toggles a highlight.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;

import java.util.ArrayList;

public class MultiStyleTextView extends View{
    /**
     * Extra pixels between content lines, and before the suffix row when it has its own row;
     * onMeasure and onDraw both use it, so they must add it the same way.
     */
    int lineSpacing = 0;

    String text;

    Paint contentPaint;
    Paint.FontMetrics contentFontMetrics;
    Resources resources;
    DisplayMetrics displayMetrics;

    Paint suffixPaint;
    Paint.FontMetrics suffixFontMetrics;

    /**
     *suffix为视图右侧显示的文本内容，默认为全文；支持customize
     */
    String suffixText;

    /**
     * suffixText按下时的背景色
     */
    Paint suffixPressedBgPaint;

    /**
     * contentText行高
     */
    float contentLineHeight;

    /**
     * suffixText行高
     */
    float suffixLineHeight;

    /**
     * 水平内边距
     */
    int horizontalPadding;

    /**
     * Top and bottom padding in pixels: onMeasure adds it twice, and the top-anchored drawing
     * paths start their first row below it. Defaults to 2dp.
     */
    int multiLineVerticalPadding;

    /**
     * suffix右对齐
     */
    private boolean alignRight;

    /**
     * 最多展示行数
     */
    private int maxLines;

    /**
     * Width in pixels used for line breaking; onMeasure writes it and getLineCount and buildLines
     * read it, so breaks follow the latest measure.
     */
    int widthLimit;

    /**
     * 中间的临时变量，存放全文字数太多时的中间切割结果
     */
    ArrayList<String> lines;

    /**
     * 是否需要计算lines
     */
    boolean dirty;

    /**
     * 文本是否被截断，截断时才绘制suffix
     */
    boolean truncated;

    /**
     * suffix是否需要另起一行显示
     */
    private boolean ellipsized;
    /**
     * A value of 0 or less means no count is cached, so getLineCount recomputes.
     */
    int cachedLineCount;

    /**
     * suffix背景的矩形，用于绘制背景色块和更新状态
     */
    private Rect suffixBgRect;
    /**
     * Suffix hit area, 15px wider than the suffix box on each side; only drawSuffixBackground
     * builds it, so without a pressed color it stays null and no touch is claimed.
     */
    private Rect touchRect;
    /**
     * True while a claimed press is over touchRect; drawSuffixBackground paints the highlight only
     * then.
     */
    private boolean pressed;


    public MultiStyleTextView(Context context) {
        this(context, null);
    }

    public MultiStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        resources = context.getResources();
        displayMetrics = resources.getDisplayMetrics();

        contentPaint = new Paint();
        contentPaint.setAntiAlias(true);
        contentPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.HINTING_ON);

        suffixPaint = new Paint();
        suffixPaint.setAntiAlias(true);
        // suffixLineHeight stays 0 until setSuffixTextSize runs, even though this 16sp size and
        // its metrics are already set.
        suffixPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));
        suffixPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.HINTING_ON);
        suffixFontMetrics = suffixPaint.getFontMetrics();


        // With the default of one line, any text wider than the view is cut on its first line.
        maxLines = 1;
        multiLineVerticalPadding = (int) UIUtils.dip2Px(context, 2);
        horizontalPadding = (int) UIUtils.dip2Px(context, 5);

        lines = new ArrayList<String>();

        dirty = false;
    }

    /**
     * @param maxLines 最多展示行数
     *
     */
    public void setMaxLines(int maxLines) {
        // 忽略非法参数
        if (maxLines <= 0) {
            return;
        }

        this.maxLines = maxLines;

        //多行时水平内边距设为0
        horizontalPadding = 0;

        // Layout is requested so the height is recomputed, but dirty is not set, so a cached line
        // count is only rebuilt on the next setText or when the cache is empty.
        invalidate();
        requestLayout();
    }

    /**
     * 设置suffix文本点击时背景色,num为颜色资源id，默认为透明
     */
    public void setSuffixPressedBgColor(int num) {
        try {
            // getColor throws for an unknown id; the catch leaves the highlight paint as it was,
            // or absent if never created.
            int color = resources.getColor(num);

            if (suffixPressedBgPaint == null) {
                suffixPressedBgPaint = new Paint();
                suffixPressedBgPaint.setAntiAlias(true);
            }

            suffixPressedBgPaint.setColor(color);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void setPadding(int horizontalPadding) {
        // The new value only matters when getLineCount next recomputes; nothing here marks the
        // cache dirty or relays out.
        this.horizontalPadding = horizontalPadding;
    }

    public void setAlignRight(boolean alignRight){
        this.alignRight=alignRight;
    }

    /**
     * @param v contentText视觉size（切图大小）
     */
    public void setContentTextSize(float v) {
        // The value is treated as dp and truncated to whole pixels, e.g. 14 at density 3 gives
        // 42px. contentFontMetrics is only assigned here, so this must run before non-empty text
        // is drawn.
        float newSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, displayMetrics);
        contentPaint.setTextSize(newSize);

        contentFontMetrics = contentPaint.getFontMetrics();
        contentLineHeight = contentFontMetrics.descent - contentFontMetrics.ascent;
    }

    public void setContentTextColor(int color) {
        contentPaint.setColor(color);
    }

    public void setSuffixTextColor(int color) {
        suffixPaint.setColor(color);
    }

    public void setContentTypeface(Typeface typeface) {
        contentPaint.setTypeface(typeface);
    }

    /**
     * suffixText视觉size(切图大小)
     */
    public void setSuffixTextSize(float v) {
        // Same dp-to-whole-pixel conversion as the content size; this is the only place
        // suffixLineHeight is set.
        float newSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, displayMetrics);
        suffixPaint.setTextSize(newSize);

        suffixFontMetrics = suffixPaint.getFontMetrics();
        suffixLineHeight = suffixFontMetrics.descent - suffixFontMetrics.ascent;
    }

    /**
     *多行时的垂直内边距
     */
    public void setMultiLineVerticalPadding(int padding) {
        this.multiLineVerticalPadding = padding;
    }

    public String getText() {
        // Returns an empty string for both null and empty text.
        return StringUtils.isEmpty(this.text) ? "" : this.text;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;

        int action = event.getActionMasked();

        int x = (int) event.getX();
        int y = (int) event.getY();

        // Computed from the current position on every event, so a MOVE that leaves the hit area
        // clears the highlight.
        boolean nextPressed = touchRect != null && touchRect.contains(x, y);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Only a DOWN on the suffix returns true; Android then keeps sending that
                // gesture's MOVE and UP here, while touches elsewhere fall through.
                result = nextPressed;
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel always ends the pressed look.
                nextPressed = false;
                break;
        }

        // Redraws only when the pressed state flips, not on every MOVE.
        if (pressed != nextPressed) {
            pressed = nextPressed;
            invalidate();
        }

        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // On the first pass widthLimit is 0, so the full offered width is kept; later oversized
        // offers fall back to the last remembered width.
        if (widthSize > getScreenWidth() && widthLimit > 0) {
            widthSize = widthLimit;
        }
        widthLimit = widthSize;

        if (!TextUtils.isEmpty(text)) {
            int lineCount = getLineCount();
            // Height is padding twice, plus one content line height per line, plus spacing for
            // each gap, plus the suffix row when it sits on its own row under cut text. E.g.
            // padding 4, line height 20, 3 lines, spacing 2: 8+60+4 = 72; with a separate 18px
            // suffix row, 8+60+6+18 = 92. The +0.999f rounds up.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (multiLineVerticalPadding * 2 + contentLineHeight * lineCount + lineSpacing * (ellipsized && truncated ? lineCount : (lineCount - 1)) + (ellipsized && truncated ? suffixLineHeight : 0) + 0.999f), MeasureSpec.EXACTLY);
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    /**
     * 设置文本信息，suffix默认为”全文“
     */
    public void setText(String text) {
        // A null or empty suffix here still draws nothing extra, but buildLines falls back to the
        // same default label when reserving width.
        setTextWithSuffix(text, "全文");
    }

    /**
     * 设置文本信息，同时自定义suffix
     *
     * @param suffix 如“更多”“全文”“查看详情”等
     */
    public void setTextWithSuffix(String text, String suffix) {
        this.text = text;
        this.suffixText = suffix;

        // dirty forces getLineCount to rebuild. truncated is cleared so the suffix stays hidden
        // until buildLines cuts the text again. suffixBgRect is cleared so the hit and highlight
        // boxes are rebuilt at the new position.
        this.dirty = true;
        this.truncated = false;// 重置收起状态
        this.suffixBgRect = null;

        if (maxLines <= 0) {
            setMaxLines(maxLines);
        }

        //当没有suffix时，水平内边距为0
        if (TextUtils.isEmpty(suffix)) {
            horizontalPadding = 0;
        }

        invalidate();
        requestLayout();
    }

    public void ensureNonNullText() {
        text = text == null ? "" : text;
        suffixText = suffixText == null ? "" : suffixText;
    }

    public int getScreenWidth() {
        int screenWidth = LayoutUtils.getScreenWidth();
        int screenHeight = UIUtils.getScreenHeight(getContext());
        // The shorter side is taken so the limit is the portrait width in either orientation.
        return screenWidth < screenHeight ? screenWidth : screenHeight;
    }

    private void buildLines() {
    	// Copied locally because the last allowed line shrinks it to leave room for the suffix.
    	int widthLimit = this.widthLimit;

        String remain = text;
        int breakIndex;
        int lineCount = 0;
        lines.clear();
        while (true) {
            // breakText counts how many leading characters fit within widthLimit, measuring
            // forwards.
            breakIndex = contentPaint.breakText(remain, 0, remain.length(), true, widthLimit, null);

            // Fewer characters fit than remain, so another line is needed.
            if (breakIndex != remain.length()) {
                lineCount++;

                //最后一行，格式化展示文本，比如加上open
                if (lineCount == maxLines) {
                    // On the last allowed line, room is reserved for "..." plus the suffix,
                    // measured in the suffix paint. E.g. width 300 and a 60px marker leave 240px,
                    // so the line is re-broken to what fits in 240 and then ends with "...".
                    String op = "..." + (TextUtils.isEmpty(suffixText) ? "全文" : suffixText);
                    //除去op后，剩余widthLimit
                    widthLimit = widthLimit - (int) suffixPaint.measureText(op);
                    breakIndex = contentPaint.breakText(remain, 0, remain.length(), true, widthLimit, null);

                    String finalLine = remain.substring(0, breakIndex) + "...";
                    lines.add(finalLine);

                    truncated = true;

                    break;
                }

                String line = remain.substring(0, breakIndex);
                lines.add(line);
                // The rest of the text becomes input for the next line.
                remain = remain.substring(breakIndex);

            } else {
                //剩余文本一行可以放下
                lines.add(remain);
                break;
            }
        }

    }

    /**
     * contentText行数
     */
    private int getLineCount() {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }

        // Recomputes when nothing is cached or setTextWithSuffix marked the state dirty; otherwise
        // the earlier result is reused.
        if (cachedLineCount <= 0 || dirty) {
            dirty = false;
            ensureNonNullText();

            int widthLimit=this.widthLimit;
            // Before the first measure there is no width, so 0 is returned and the cache stays
            // empty for the next call.
            if (widthLimit == 0) {
                return 0;
            }

            // Adding 0.999f before the int cast rounds fractional widths up.
            int textWidth = (int) (contentPaint.measureText(text) + 0.999f);
            int suffixWidth = (int) (suffixPaint.measureText(suffixText) + 0.999f);
            int totalWidth = textWidth + suffixWidth;

            // E.g. width 300, padding 5, suffix 40: text 250 gives 295 ≤ 300, one line with the
            // suffix inline; text 280 gives 325 > 300 but 280 < 300, so the next branch puts the
            // suffix on its own row.
            if (totalWidth + horizontalPadding <= widthLimit) {
                //文本和suffix在一行内放得下
                ellipsized = false;
                cachedLineCount = 1;

            } else if (textWidth < widthLimit && (totalWidth + horizontalPadding) > widthLimit) {
                //文本一行放得下，suffix另起一行
                ellipsized = true;
                // In this branch and the one above, truncated keeps its reset value of false, so
                // drawSuffix draws nothing.
                cachedLineCount = 1;

            } else {
                // Fills lines and sets truncated when maxLines is reached; the last entry decides
                // whether the suffix fits beside it.
                buildLines();
                //多行显示，取最后一行
                String lastLine = lines.get(lines.size() - 1);
                int lineWidth = (int) (contentPaint.measureText(lastLine) + 0.999f);
                cachedLineCount = lines.size();

                if ((lineWidth + suffixWidth + horizontalPadding) <= widthLimit) {
                    ellipsized = false;

                } else {
                    ellipsized = true;
                }
            }
        }

        return cachedLineCount;
    }

    private Rect buildRect(int left, int top, int width, int height, int hOffset, int vOffset) {
        // Grows the box by hOffset on the left and right and by vOffset on the top and bottom.
        return new Rect(left - hOffset, top - vOffset, left + width + hOffset, top + height + vOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(text)) {
            return;
        }

        ensureNonNullText();

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Rounded up the same way as in getLineCount so positions match the layout decision.
        int suffixWidth = (int) (suffixPaint.measureText(suffixText) + 0.999f);

        int lineCount = getLineCount();
        if (lineCount <= 0) {
            return;
        }

        // With one line, the cut first line from lines is drawn when the text was truncated,
        // otherwise the whole text.
        if (lineCount == 1) {
            //单行
            String firstLine = truncated ? lines.get(0) : text;
            int textWidth = (int) (contentPaint.measureText(firstLine) + 0.999f);
            if (ellipsized) {
                //suffix另起一行显示，垂直方向从上而下
                float x = 0;
                // Baseline sits one ascent below the top padding, so the glyph tops start at that
                // padding.
                float y = multiLineVerticalPadding - contentFontMetrics.ascent;
                canvas.drawText(firstLine, x, y, contentPaint);

                // Suffix baseline: below the content line plus spacing, then one suffix ascent
                // down, matching the extra row onMeasure added.
                y = multiLineVerticalPadding + contentLineHeight + lineSpacing - suffixFontMetrics.ascent;
                drawSuffixBackground(canvas, x, y, suffixWidth, suffixLineHeight);
                drawSuffix(canvas, x, y);

            } else {
                //正常单行，垂直方向居中
                float x = 0;
                // Centers the text box vertically. E.g. height 40, ascent -15, descent 5: baseline
                // (40+15-5)/2 = 25, so the glyphs span 10 to 30.
                float y = (height - contentFontMetrics.ascent - contentFontMetrics.descent) / 2.0f;
                canvas.drawText(firstLine, x, y, contentPaint);

                // Right alignment pins the suffix to the view's right edge; otherwise it follows
                // the text after horizontalPadding.
                x = alignRight ? (float) (width - suffixWidth) : textWidth + horizontalPadding;
                y = (height - suffixFontMetrics.ascent - suffixFontMetrics.descent) / 2.0f;

                drawSuffixBackground(canvas, x, y, suffixWidth, suffixLineHeight);
                drawSuffix(canvas, x, y);
            }

        } else {
            //多行，左对齐
            if (ellipsized) {
                //suffix另起一行
                int len = lines.size();
                for (int i = 0; i < len; i++) {
                    float x = 0;
                    String line = lines.get(i);
                    // Row i starts i times (line height + spacing) below the first row.
                    float y = multiLineVerticalPadding - contentFontMetrics.ascent + i * (contentLineHeight + lineSpacing);
                    canvas.drawText(line, x, y, contentPaint);

                    if (i == len - 1) {
                        // The suffix row takes the slot one step below the last content line.
                        y = multiLineVerticalPadding + (i + 1) * (contentLineHeight + lineSpacing) - suffixFontMetrics.ascent;
                        drawSuffixBackground(canvas, x, y, suffixWidth, suffixLineHeight);
                        drawSuffix(canvas, x, y);
                    }
                }

            } else {
                //suffix与最后一行同行
                int len = lines.size();
                for (int i = 0; i < len; i++) {
                    float x = 0;
                    String line = lines.get(i);
                    float y = multiLineVerticalPadding - contentFontMetrics.ascent + i * (contentLineHeight + lineSpacing);
                    canvas.drawText(line, x, y, contentPaint);

                    if (i == len - 1) {
                        //suffix跟在最后一行后面
                        int lineWidth = (int) (contentPaint.measureText(line) + 0.999f);
                        // Same placement rule as the single-line case, measured against the last
                        // line.
                        x = alignRight ? (width - suffixWidth) : (lineWidth + horizontalPadding);
                        // Centers the suffix box inside the last content line's band.
                        y = multiLineVerticalPadding + i * (contentLineHeight + lineSpacing) + (contentLineHeight - suffixFontMetrics.ascent - suffixFontMetrics.descent) / 2f;
                        drawSuffixBackground(canvas, x, y, suffixWidth, suffixLineHeight);
                        drawSuffix(canvas, x, y);
                    }

                }

            }
        }

    }

    private void drawSuffix(Canvas canvas, float x, float y) {
        // The label is shown only for cut text.
        if (!truncated) {
            return;
        }

        canvas.drawText(suffixText, x, y, suffixPaint);
    }

    private void drawSuffixBackground(Canvas canvas, float x, float y, float width, float height) {
        // Without a pressed color neither the highlight nor touchRect is built, so the suffix is
        // not touchable.
        if (suffixPressedBgPaint == null) {
            return;
        }

        // Built once per text and reused; rebuilt after a text change or while dirty is set.
        if (suffixBgRect == null || dirty) {
            // The top is the baseline plus the negative ascent. E.g. x 100, baseline 40, ascent
            // -15, width 50, height 20: highlight (95,20,155,50), touch area (85,10,165,60).
            suffixBgRect = buildRect((int) x, (int) (y + suffixFontMetrics.ascent), (int) width, (int) height, 5, 5);
            touchRect = buildRect((int) x, (int) (y + suffixFontMetrics.ascent), (int) width, (int) height, 15, 15);
        }

        // The boxes are still refreshed above when not pressed, so a later press hits the current
        // position.
        if (!pressed) {
            return;
        }

        canvas.drawRect(suffixBgRect, suffixPressedBgPaint);
    }

}
