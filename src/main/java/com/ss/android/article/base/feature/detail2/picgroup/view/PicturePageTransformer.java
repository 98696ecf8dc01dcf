/*
 * Pager transition that fades each page by its distance from center and slides pages on the left
 * side slightly.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.support.v4.view.ViewPager;
import android.view.View;

final class PicturePageTransformer implements ViewPager.PageTransformer {

    final PictureDetailLayout layout;

    PicturePageTransformer(PictureDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void transformPage(View view, float pos) {
        // Example: pos -0.5 on a 1000px page gives translationX 1000 × -0.5 × 0.07 = -35px and
        // alpha 1 - 0.5 = 0.5.
        if (pos <= 0) {
            view.setTranslationX(view.getWidth() * pos * 0.07f);
        } else {
            view.setTranslationX(0.0f);
        }
        view.setAlpha(Math.max(0.0f, 1 - Math.abs(pos)));
    }
}
