/*
 * Picks text sizes by level for a content type and applies sizes and colors to TextViews, ignoring
 * null views.
 */
package com.ss.android.globalcard.util;

import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 文字控制
 */
public final class TextSizeHelper {

    /**
     * Each array is indexed by size level 0 to 3.
     */
    public static final int[] TEXT_SIZES_DEFAULT = {16, 14, 20, 24};
    public static final int[] TEXT_SIZES_PGC = {16, 14, 20, 24};
    public static final int[] TEXT_SIZES_UGC = {16, 14, 20, 24};
    public static final int[] TEXT_SIZES_ALT = {17, 15, 20, 24};

    public static int getTextSize(final int sizeLeval, final String type) {
        int[] textSizes = null;
        // "pgc" and "ugc" pick their own arrays, and any other type picks the default one, e.g.
        // getTextSize(2, "pgc") gives 20.
        switch (type) {
            case "pgc":
                textSizes = TEXT_SIZES_PGC;
                break;
            case "ugc":
                textSizes = TEXT_SIZES_UGC;
                break;
            default:
                textSizes = TEXT_SIZES_DEFAULT;
        }

        return getSafeIndex(textSizes, sizeLeval);
    }

    public static void setTextSizeIfPositive(TextView textView, int textSize) {
        if (textView == null || textSize <= 0) {
            return;
        }
        // Sizes are set in dip units, so they do not follow the user's font scale as sp would.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    public static void setTextColorRes(TextView textView, @ColorRes int colorId) {
        if (textView == null || textView.getContext() == null) {
            return;
        }
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorId));
    }

    private static int getSafeIndex(int[] sizes, int index) {
        // Out-of-range levels fall back to index 0, e.g. level 7 gives 16.
        if (index < 0 || index >= sizes.length) {
            index = 0;
        }
        return sizes[index];
    }
}
