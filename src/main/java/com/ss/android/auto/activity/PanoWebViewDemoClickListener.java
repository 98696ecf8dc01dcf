/*
 * On click, routes the plugin test activity to the in-app web view with a fixed panorama page
 * whose query carries series 128 and two percent-encoded color values.
 */
package com.ss.android.auto.activity;

import android.view.View;

import com.ss.android.auto.router.SchemaRouter;

final class PanoWebViewDemoClickListener implements View.OnClickListener {
    final PluginTestActivity activity;

    PanoWebViewDemoClickListener(PluginTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SchemaRouter.open(this.activity, "sslocal://webview?url=http://is.api-host.example/motor/inapp/pano-new/inner.html?series_id=128&version_code=4.4.4&selected_color=%23C8966E&selected_sub_color=%23000000", null, null);
    }
}
