/*
 * On click, opens the praise-writing page from the plugin test activity for series 99, with push
 * tag id 1, a fixed tag name and a fixed tag tip.
 */
package com.ss.android.auto.activity;

import android.view.View;

import com.ss.android.auto.router.SchemaRouter;

final class PraiseWriteDemoClickListener implements View.OnClickListener {
    final PluginTestActivity activity;

    PraiseWriteDemoClickListener(PluginTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SchemaRouter.open(this.activity, "sslocal://praise_write?series_id=99&push_tag_id=1&push_tag_name=稳的不行&push_tag_tip=车型完美！", null, null);
    }
}
