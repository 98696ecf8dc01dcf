/*
 * On click, routes the plugin test activity to the upload web view, passing a percent-encoded page
 * URL and support_upload=1.
 */
package com.ss.android.auto.activity;

import android.view.View;

import com.ss.android.auto.router.SchemaRouter;

final class UgcUploadDemoClickListener implements View.OnClickListener {
    final PluginTestActivity activity;

    UgcUploadDemoClickListener(PluginTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SchemaRouter.open(this.activity, "sslocal://ugc_upload_webview?url=http%3a%2f%2f10.1.8.182%3a5000%2ftest&support_upload=1", null, null);
    }
}
