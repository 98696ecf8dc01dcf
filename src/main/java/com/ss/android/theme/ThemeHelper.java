/*
 * Static theme helpers: two event-type constants announce theme and night-mode changes, night mode
 * is always reported off, each dialog helper builds a new instance from the given context, and
 * init does nothing.
 */
package com.ss.android.theme;

import android.content.Context;

import com.ss.android.basicapi.ui.view.DownloadDialog;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.common.event.EventBus.EventType;

public final class ThemeHelper {

    public static final EventType THEME_CHANGED = new EventType("TYPE_THEME_CHANGED");
    public static final EventType NIGHT_MODE_CHANGED = new EventType("TYPE_NIGHT_MODE_CHANGED");

    /**
     * Hard-wired to false, so every caller takes its day-mode branch.
     */
    public static boolean isNightMode() {
        return false;
    }

    public static AlertDialogHelper.CommonDialogBuilder newDialogBuilder(final Context context) {
        return new AlertDialogHelper.CommonDialogBuilder(context);
    }

    public static DownloadDialog newDialog(final Context context) {
        return new DownloadDialog(context);
    }

    public static void init() {
        //空实现
    }
}
