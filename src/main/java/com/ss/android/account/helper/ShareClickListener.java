/*
 * Maps the id of a clicked icon to a platform string and passes it to loginWithPlatform; an
 * unknown id passes an empty string.
 */
package com.ss.android.account.helper;

import android.view.View;

import com.ss.android.autoprice.R;

final class ShareClickListener implements View.OnClickListener {
    final AppInstallChecker.OnPlatformSelectedListener listener;

    ShareClickListener(AppInstallChecker.OnPlatformSelectedListener listener) {
        this.listener = listener;
    }

    public final void onClick(View v) {
        String typeStr = "";
        int id = v.getId();
        // These are the ids ShareUtils.addShareIcons assigns to the icons it creates.
        if (id == R.id.a3) {
            typeStr = "weixin";
        } else if (id == R.id.a1) {
            typeStr = "qzone_sns";
        } else if (id == R.id.a2) {
            typeStr = "sina_weibo";
        } else if (id == R.id.a0) {
            typeStr = "share_mobile";
        }

        if (listener != null) {
            listener.loginWithPlatform(typeStr);
        }

    }
}
