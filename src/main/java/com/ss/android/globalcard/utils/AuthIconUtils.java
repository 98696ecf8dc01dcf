package com.ss.android.globalcard.utils;

import android.view.View;
import android.widget.ImageView;

import com.ss.android.autoprice.R;

/**
 * Verified badge of a user by auth_v_type: 1, 2 and 3 each have a badge; any other value hides the
 * icon, so a recycled view keeps no earlier badge.
 */
public final class AuthIconUtils {
    private AuthIconUtils() {
    }

    public static void setAuthIcon(ImageView icon, int authVType) {
        if (icon == null) {
            return;
        }
        int res = authVType == 1 ? R.drawable.adw : authVType == 2 ? R.drawable.acj : authVType == 3 ? R.drawable.aef : 0;
        if (res == 0) {
            icon.setVisibility(View.GONE);
            return;
        }
        icon.setImageResource(res);
        icon.setVisibility(View.VISIBLE);
    }
}
