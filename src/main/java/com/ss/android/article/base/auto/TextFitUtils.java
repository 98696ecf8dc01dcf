package com.ss.android.article.base.auto;

import android.text.Layout;
import android.text.TextPaint;

/**
 * 计算view 最大容纳的字符数.
 */
public final class TextFitUtils {

    /**
     * 计算需要消减的字符个数.
     * @param textPaint     需要计算的paint
     * @param ellipsis      省略号
     * @param text          原字符
     * @param subStart      开始的offset,相对于text
     * @param subEnd        结尾的offset,相对于text
     * @param viewWidth     view的宽度
     * @return 要省略的字符个数,相对于subStart,subEnd
     */
    public static int countFittingChars(TextPaint textPaint, CharSequence ellipsis, CharSequence text,
                                        int subStart, int subEnd, int viewWidth) {
        // With no paint nothing can be measured, so the whole ellipsis length is returned as the
        // count.
        if (textPaint == null) {
            return ellipsis.length();
        }

        int contentCount = subEnd;
        float ellipsisWidth = Layout.getDesiredWidth(ellipsis, textPaint);
        float textWidth = Layout.getDesiredWidth(text, subStart, contentCount, textPaint);
        // Taking the larger of the two widths keeps removeSize at zero or above. Example: text
        // 120px in a 100px view makes the available width 120, not 100.
        final float availableTextWidth = Math.max(textWidth, viewWidth);

        // Trim characters off until we determine that our sub-sequence plus the ellipsis is small
        // enough to fit the available width.
        float removeSize = availableTextWidth - textWidth;
        // Each pass drops one trailing character until the freed width covers the ellipsis. The
        // loop also stops once contentCount falls below zero or reaches past text.length().
        while (removeSize < ellipsisWidth && --contentCount >= 0 && contentCount < text.length()) {
            removeSize = availableTextWidth -
                    Layout.getDesiredWidth(text, subStart, contentCount, textPaint);
        }

        // Counted back from subEnd. Example: subEnd 10 and a stop at 7 gives 3 characters to
        // remove.
        return subEnd - contentCount;
    }

}
