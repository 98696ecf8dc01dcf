/*
 * Text measuring for shortening the last visible line so that an extra suffix fits after it.
 */
package com.ss.android.richtext.util;

import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

/**
 * TextView工具类
 */
public final class TextViewUtils {

    /**
     * Platform line separator, read once, with "\n" as the fallback.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

    /**
     * 这里检测总空间是否可容纳文字总数,计算的是文字的总空间
     *
     * @param paint      字体的属性支持
     * @param moreText   要添加在文字后面的文字
     * @param source     要检测的源字符串
     * @param startIndex 检测起点
     * @param endIndex   检测终点
     * @param maxWidth   textView最大可容纳宽度
     * @return 需要从末尾移除的字符数
     */
    public static int countFittingChars(TextPaint paint, CharSequence moreText,
                                        CharSequence source, int startIndex, int endIndex, int maxWidth) {
        // An empty suffix needs no room; without a paint nothing can be measured, so the suffix
        // length is returned.
        if (TextUtils.isEmpty(moreText)) {
            return 0;
        }
        if (paint == null) {
            return moreText.length();
        }
        if (startIndex < 0) {
            Log.w("TextViewUtils", "start Index is less than 0");
            startIndex = 0;
        }
        if (endIndex > source.length()) {
            Log.w("TextViewUtils", "end Index is more than length");
            endIndex = source.length();
        }
        // An empty or inverted range, after clamping, removes nothing.
        if (endIndex <= startIndex) {
            Log.w("TextViewUtils", "end Index is less than or equal to startIndex");
            return 0;
        }
        // Suffix width plus a 2px margin.
        float spaceNeeded = Layout.getDesiredWidth(moreText, paint) + 2;
        // 在最大可容纳长度中的text宽度
        float allSpace = Layout.getDesiredWidth(source, startIndex, endIndex, paint);
        // 需要取出text后横向的实际空间
        float point1 = maxWidth - allSpace - 2;
        // point1 is the room left on the line after its text, minus 2px; if the suffix fits there,
        // nothing is removed, and if the suffix is at least as wide as the whole range, the whole
        // range is removed.
        if (point1 > spaceNeeded) {
            return 0;
        } else if (spaceNeeded >= allSpace) {
            Log.w("TextViewUtils", "spaceNeeded is more than all Space");
            return endIndex - startIndex;
        }
        float width = 0;
        int countToAddMoreText = 0;

        String endwithLine = source.subSequence(startIndex, endIndex).toString();
        if (endwithLine.endsWith(LINE_SEPARATOR)) {
            LINE_SEPARATOR.length();
        }

        // Walks back from endIndex one character at a time, adding each width truncated to int
        // until it covers the suffix. Example: spaceNeeded 30.5 with 12px characters sums 12, 24
        // and 36, so 3 is returned.
        while (width < spaceNeeded) {
            countToAddMoreText++;
            String str = String.valueOf(source.charAt(endIndex - countToAddMoreText));
            width += (int) paint.measureText(str);
        }
        return countToAddMoreText;
    }
}
