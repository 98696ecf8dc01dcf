/*
 * Reads autoLabelId from the InfoLayout at click time, so it follows whatever label the row holds
 * then.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.util.UrlBuilder;

/**
 * Opens the car series page of the info row's auto label; a label without an id opens nothing.
 */
final class LabelClickListener implements View.OnClickListener {
    final InfoLayout layout;

    LabelClickListener(InfoLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        if (layout.autoLabelId <= 0) {
            return;
        }
        UrlBuilder builder = new UrlBuilder("sslocal://concern");
        builder.addParam("cid", layout.autoLabelId);
        SchemaRouter.open(v.getContext(), builder.build(), null, null);
    }
}
