/*
 * Title text sizes in sp, selected by the font-size setting index 0 to 3.
 */
package com.ss.android.article.base.feature.detail.presenter;

public final class TextSizes {

    public static final int[] textSizes = new int[] {
            15, 14, 16, 17
    };

}
