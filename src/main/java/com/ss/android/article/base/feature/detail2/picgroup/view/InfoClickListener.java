/*
 * Forwards any tap on its view to the layout's toggleContent, without checking which view was
 * tapped.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.view.View;

final class InfoClickListener implements View.OnClickListener {

    final PictureDetailLayout layout;

    InfoClickListener(PictureDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        this.layout.toggleContent();
    }
}
