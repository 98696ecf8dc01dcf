/*
 * Service started by the local-push alarm: each intent runs the launch report, or, in a process
 * with no manager yet, only creates one, whose constructor re-arms polling from the stored
 * settings.
 */
package com.ss.android.auto.localpush;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

public class LocalPushService extends IntentService {

    public LocalPushService() {
        super("LOCAL_PUSH_SERVICE");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (LocalPushManager.getInstance() != null) {
            LocalPushManager.getInstance().reportLaunch();
        } else {
            LocalPushManager.init(getApplicationContext());
        }
    }
}
