/*
 * On click, routes from the plugin test activity to the car atlas page with fixed series id 99, a
 * fixed series name, tab wg and an empty back schema.
 */
package com.ss.android.auto.activity;

import android.view.View;

import com.ss.android.auto.router.SchemaRouter;

final class CarAtlasDemoClickListener implements View.OnClickListener {
    final PluginTestActivity activity;

    CarAtlasDemoClickListener(PluginTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SchemaRouter.open(this.activity, "sslocal://car_atlas?series_id=99&series_name=奥迪A6L&tab_id=wg&back_schema=", null, null);
    }
}
