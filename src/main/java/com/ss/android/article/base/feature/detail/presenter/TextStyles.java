/*
 * Display type values 1 and 2, matching the types RelatedArticlePresenter branches on, plus a
 * four-entry id table.
 */
package com.ss.android.article.base.feature.detail.presenter;

public final class TextStyles {

    public static int typeNormal = 1;
    public static int typeCompact = 2;

    public static final int[] styleIds = new int[] {
            17,
            16,
            18,
            19
    };


}
