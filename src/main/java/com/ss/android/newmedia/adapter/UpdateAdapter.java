/*
 * Gives the update module its dialogs and error texts. register installs one shared instance on
 * UpdateDialogManager, which then gets themed dialog builders from ThemeHelper and error message
 * resource ids from NetworkUtils2, the same helpers AccountAdapter uses.
 */
package com.ss.android.newmedia.adapter;

import android.content.Context;

import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.theme.ThemeHelper;
import com.ss.android.update.UpdateDialogFactory;
import com.ss.android.update.UpdateDialogManager;

public final class UpdateAdapter implements UpdateDialogFactory {
    private static UpdateAdapter instance = new UpdateAdapter();

    public static void register() {
        UpdateDialogManager.getInstance().setDelegate(instance);
    }

    @Override
    public AlertDialogHelper.CommonDialogBuilder createDialogBuilder(Context context) {
        return ThemeHelper.newDialogBuilder(context);
    }

    @Override
    public int getErrorTipResId(Context context, Throwable th) {
        return NetworkUtils2.getErrorTipResId(context, th);
    }
}
