/*
 * Touch listener that returns true for every event, so the view it is set on consumes all touches
 * and its own click handling never runs.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {

    final SerialCatalogView catalogView;

    ConsumeTouchListener(SerialCatalogView catalogView) {
        this.catalogView = catalogView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
