/*
 * Opens TestAccountActivity from PluginTestActivity on click, using an explicit Intent with no
 * extras; the clicked view is ignored.
 */
package com.ss.android.auto.activity;

import android.content.Intent;
import android.view.View;

import com.ss.android.auto.test.TestAccountActivity;

final class TestAccountClickListener implements View.OnClickListener {
    final PluginTestActivity activity;

    TestAccountClickListener(PluginTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, TestAccountActivity.class);
        activity.startActivity(intent);
    }
}
