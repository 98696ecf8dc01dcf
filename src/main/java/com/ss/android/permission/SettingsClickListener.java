/*
 * Dialog button handler that opens the system's app details screen for this app, where the user
 * can change its permissions, then passes the click on to a wrapped listener if one exists.
 */
package com.ss.android.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

final class SettingsClickListener implements DialogInterface.OnClickListener {

    final Activity activity;
    final DialogInterface.OnClickListener listener;

    SettingsClickListener(Activity activity) {
        this.activity = activity;
        this.listener = null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Builds a package URI such as package:com.example.app from the activity's own package
            // name.
            Uri packageURI = Uri.parse("package:" + this.activity.getPackageName());
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI);
            this.activity.startActivity(intent);
        } catch (Throwable ex) {
            ThrowableExtension.printStackTrace(ex);
        }

        // A separate try, so a failure to open settings still lets the wrapped listener run.
        try {
            if (this.listener != null) {
                this.listener.onClick(dialog, which);
            }
        } catch (Throwable ex) {
            ThrowableExtension.printStackTrace(ex);
        }

    }
}
