/*
 * Cuts its text to fit the height it is given. When its size changes, it works out how many whole
 * lines fit, lays out the current text at the content width, and if the text runs past the last
 * line that fits, truncates it there and appends "...".
 */
package com.ss.android.garage.view;

import android.content.Context;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ss.android.globalcard.textlayout.TextLayoutHelper;

/**
 * 计算最大可以展示多少行，然后将文本修改为等于或者小于最大的行数.
 */
public class GarageMaxLineTextView extends TextView {
    public GarageMaxLineTextView(Context context) {
        this(context, null);
    }

    public GarageMaxLineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GarageMaxLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Whole lines that fit in the padded height; for example, height 100, top and bottom
        // padding 10 each, and line height 20 give 4.
        int maxLines = (getHeight() - getPaddingTop() - getPaddingBottom()) / getLineHeight();

        // Skips the check when not even one line fits or the content width is zero or negative.
        if (maxLines > 0 && (getMeasuredWidth() - getPaddingRight() - getPaddingLeft()) > 0) {
            CharSequence fullText = getText();
            StaticLayout staticLayout = TextLayoutHelper.createStaticLayout(fullText, this,
                    getMeasuredWidth() - getPaddingRight() - getPaddingLeft());

            // Text with fewer lines than fit is left alone; an equal line count goes on to the
            // end-of-text check below.
            if (staticLayout.getLineCount() < maxLines) {
                return;
            }

            // Zero-based index of the last visible line.
            maxLines = maxLines - 1;

            int lineStart = staticLayout.getLineStart(maxLines);
            int lineEnd = staticLayout.getLineEnd(maxLines);
            // If the last visible line already reaches the end of the text, nothing is hidden and
            // the text stays.
            if (lineEnd >= fullText.length()) {
                return;
            }
            // The cut point is lineEnd minus the character count returned by measureTrailingFit
            // for that line.
            int trimStart = lineEnd - TextLayoutHelper.measureTrailingFit(getPaint(), "", fullText, lineStart, lineEnd, staticLayout.getWidth());
            if (trimStart > 0 && trimStart < fullText.length() && lineEnd > trimStart) {
                CharSequence trailing;
                trailing = fullText.subSequence(0, trimStart);
                // Concatenating with a String turns the text into a plain String. The stored text
                // is replaced, so a later size change works from the shortened text.
                setText(trailing + "...");
            }
        }
    }
}
