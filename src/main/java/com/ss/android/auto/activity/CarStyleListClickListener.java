/*
 * Click handler that asks CarStyleListActivity to request its car style list again on every click.
 */
package com.ss.android.auto.activity;

import android.view.View;

final class CarStyleListClickListener implements View.OnClickListener {
    final CarStyleListActivity activity;

    CarStyleListClickListener(CarStyleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.requestCarStyleList();
    }
}
