package com.ss.android.basicapi.ui.exposure;

import android.widget.TextView;

/**
 * 提供TextView相关的工具方法
 */

public final class TextViewUtils {

    /**
     * 测量text在指定tv中所要占用的width (px, 向上取整）
     *
     * @param tv
     * @param text
     * @return
     */
    public static int measureTextWidth(TextView tv, String text) {
        // Uses the TextView's own paint, so its typeface and size count; 10.2 px rounds up to 11.
        float measureWidth = tv.getPaint().measureText(text);
        return (int) Math.ceil(measureWidth);
    }
}
