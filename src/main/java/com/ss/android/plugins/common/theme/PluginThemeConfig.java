/*
 * Gives plugin code a ProgressDialog and an AlertDialog.Builder, both obtained from DialogFactory
 * for the given context.
 */
package com.ss.android.plugins.common.theme;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.ss.android.basicapi.ui.DialogFactory;

public class PluginThemeConfig {
    public static ProgressDialog getThemedProgressDialog(Context   context){
        return DialogFactory.createProgressDialog(context);
    }
    /**
     * Returns a builder, not a dialog. The caller sets the content and calls show itself.
     */
    public static AlertDialog.Builder getThemedAlertDlgBuilder(Context mContext) {
        return DialogFactory.createAlertBuilder(mContext);
    }
}
