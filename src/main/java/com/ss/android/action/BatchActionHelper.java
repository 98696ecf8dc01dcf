/*
 * Hands an item action to RepostConfig and then starts BatchActionService with an explicit intent;
 * a null action does nothing and starts no service.
 */
package com.ss.android.action;

import android.content.Context;
import android.content.Intent;

import com.ss.android.digg.RepostConfig;
import com.ss.android.model.ItemActionV3;
import com.ss.android.model.SpipeItem;
import com.ss.android.newmedia.BatchActionService;

/**
 * Queues item actions such as dislikes for the batch upload: the action is stored as pending and
 * the upload service is started to send it.
 */
public class BatchActionHelper {
    private final Context context;

    public BatchActionHelper(Context context) {
        // Keeping the application context means the helper holds no activity and can start the
        // service for any caller.
        this.context = context.getApplicationContext();
    }

    public void addAction(ItemActionV3 action, SpipeItem item) {
        if (action == null) {
            return;
        }
        // The action is handed over before the service starts, so it has already been passed on
        // even when startService throws.
        RepostConfig.sendItemAction(action);
        try {
            context.startService(new Intent(context, BatchActionService.class));
        } catch (Exception e) {
            // the service cannot start now; the action stays pending for the next upload
        }
    }
}
