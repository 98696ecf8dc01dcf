/*
 * Shortens text that lays out past the line count given to setMaxLines, cutting it inside the last
 * allowed line and appending "...". The check runs in onDraw, after the layout exists. The
 * ellipsized flag marks the current text as checked, and setText clears it, so the shortened text
 * that onDraw sets is checked again on the next draw. Spans of Spanned text are carried over to
 * the shortened copy.
 */
package com.ss.android.article.base.app.account;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

public class MaxlineTextView extends TextView {
    /**
     * Mirrors the value last passed to setMaxLines; zero or less turns the shortening off.
     */
    int maxLines;
    boolean ellipsized = false;

    public MaxlineTextView(Context context) {
        super(context);
    }

    public MaxlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxlineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MaxlineTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        ellipsized = false;
        super.setText(text, type);
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        maxLines = maxlines;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (!ellipsized) { //检查是否已经ellipsize过了，防止无限循环
            ellipsized = true;
            Layout layout = super.getLayout();
            int lines = maxLines;
            if (lines > 0 && layout != null && layout.getLineCount() > lines) {
                int ellipsizeWidth = (int) getPaint().measureText("..."); //计算...的长度

                CharSequence text = super.getText();

                int maxWidth = layout.getWidth(); //最大的宽度

                // Width and end offset of the last allowed line give the cut point before any
                // correction.
                int width = (int) layout.getLineWidth(lines - 1); //限定maxlines的最后一行宽度

                int end = layout.getLineEnd(lines - 1); //限定maxlines的最后一行结尾字符的偏移量

                if ((width + ellipsizeWidth) > maxWidth) { //如果最后一行的宽度+...大于max宽度，需要移动一下偏移量

                    float overflow = width + ellipsizeWidth - maxWidth;

                    float percent = overflow / super.getTextSize(); //需要向前移动几个字符

                    // Steps back one character per text size in pixels of overflow, rounded up:
                    // overflow 10 with text size 14 gives 0 whole plus a remainder, so move is 1;
                    // overflow 28 divides exactly into 2, so move is 2.
                    int move = (int) percent + (((overflow % super.getTextSize()) == 0) ? 0 : 1);

                    end = end - move;
                }

                if (text instanceof Spanned) {
                    try {
                        Spanned spanned = (Spanned) text.subSequence(0, end);
                        Object[] spans = spanned.getSpans(0, spanned.length(), Object.class);
                        // Concatenation yields a plain String, so each span of the prefix is
                        // re-attached with its own start, end and flags; the offsets still fit
                        // because "..." is only added at the end.
                        SpannableString ssb = new SpannableString(spanned + "...");
                        for (int i = 0; i < spans.length; i++) {
                            int start = spanned.getSpanStart(spans[i]);
                            int e = spanned.getSpanEnd(spans[i]);
                            int flag = spanned.getSpanFlags(spans[i]);
                            ssb.setSpan(spans[i], start, e, flag);
                        }
                        setText(ssb);
                    } catch (Exception e) {
                        setText(text.subSequence(0, end) + "...");
                        e.printStackTrace();
                    }
                } else {
                    setText(text.subSequence(0, end) + "...");
                }
            }
        }
        super.onDraw(canvas);
    }
}
