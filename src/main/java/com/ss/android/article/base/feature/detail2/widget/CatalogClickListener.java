/*
 * Click handler for a serial catalog view. It opens the serial data's catalog schema through
 * SchemaRouter in the view's own context, then logs a "click_catalog" event through
 * SerialCatalogView.onEvent. The group and series ids are captured once, when the listener is
 * built.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.View;

import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.auto.router.SchemaRouter;

final class CatalogClickListener implements View.OnClickListener {

    final SerialCatalogView serialView;
    final ArticleDetail.SerialData serialData;
    final long groupId;
    final long seriesId;

    CatalogClickListener(SerialCatalogView serialView, ArticleDetail.SerialData serialData, long groupId, long seriesId) {
        this.serialView = serialView;
        this.serialData = serialData;
        this.groupId = groupId;
        this.seriesId = seriesId;
    }

    @Override
    public final void onClick(View v) {
        SchemaRouter.open(this.serialView.getContext(), this.serialData.catalogSchema, null, null);
        // The event is logged only after the routing call returns.
        SerialCatalogView.onEvent(this.serialView, "click_catalog", this.groupId, this.seriesId);
    }
}
