/*
 * Click handler for a serial catalog view. It opens the serial data's next-group schema through
 * SchemaRouter in the view's context, then logs a "click_next_group" event through
 * SerialCatalogView.onEvent. The group and series ids are captured once, when the listener is
 * built.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.View;

import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.auto.router.SchemaRouter;

final class NextGroupClickListener implements View.OnClickListener {

    final SerialCatalogView serialView;
    final ArticleDetail.SerialData serialData;
    final long groupId;
    final long seriesId;

    NextGroupClickListener(SerialCatalogView serialView, ArticleDetail.SerialData serialData, long groupId, long seriesId) {
        this.serialView = serialView;
        this.serialData = serialData;
        this.groupId = groupId;
        this.seriesId = seriesId;
    }

    @Override
    public final void onClick(View v) {
        SchemaRouter.open(this.serialView.getContext(), this.serialData.nextGroupSchema, null, null);
        // The event is logged only after the routing call returns.
        SerialCatalogView.onEvent(this.serialView, "click_next_group", this.groupId, this.seriesId);
    }

}
