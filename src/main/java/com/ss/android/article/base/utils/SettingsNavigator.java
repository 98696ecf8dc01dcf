/*
 * Starts the settings screen by its class name, so this class needs no compile-time reference to
 * that screen.
 */
package com.ss.android.article.base.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Opens the settings screen.
 */
public final class SettingsNavigator {
    private SettingsNavigator() {
    }

    /** Starts the settings activity, by class name, with the tag of the page it was opened from. */
    public static void openSettings(Context context, String tag) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.ss.android.mine.BaseSettingActivity");
        // The tag extra is put only when non-empty, so the screen receives no tag at all rather
        // than an empty one.
        if (!TextUtils.isEmpty(tag)) {
            intent.putExtra("tag", tag);
        }
        context.startActivity(intent);
    }
}
