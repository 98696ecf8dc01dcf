/*
 * Lazily made singleton under the class lock. Two answers are fixed at false, and the other two
 * pass through to UpdateHelper, which reports no new version and only logs when asked for a
 * dialog.
 */
package com.ss.android.update;

import android.content.Context;

/**
 * Answers update questions from UpdateHelper; with no update server there is never a new
 * version to install.
 */
public class UpdateManager {
    private static UpdateManager instance;

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public boolean isUpdateEnabled() {
        return false;
    }

    public boolean isUpdateReady() {
        return false;
    }

    public boolean hasNewVersion() {
        return UpdateHelper.getInstance().hasUpdate();
    }

    public void startUpdate(Context context, String text, String extra) {
        // text and extra are not passed on; the dialog is requested with auto set to false.
        UpdateHelper.getInstance().showUpdateDialog(context, false);
    }
}
