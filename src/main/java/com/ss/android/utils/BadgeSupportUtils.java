/*
 * Asks the package manager for broadcast receivers of one action and treats any match as support;
 * a null context, no match or any exception all answer false.
 */
package com.ss.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Whether the launcher can show icon badges: some receiver on the device takes the badge-count
 * broadcast that RedBadgeNotifier sends.
 */
public final class BadgeSupportUtils {
    private BadgeSupportUtils() {
    }

    public static boolean isBadgeSupported(Context context) {
        if (context == null) {
            return false;
        }
        try {
            List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(
                    new Intent("android.intent.action.BADGE_COUNT_UPDATE"), 0);
            // A null list counts the same as an empty one.
            return receivers != null && !receivers.isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
}
