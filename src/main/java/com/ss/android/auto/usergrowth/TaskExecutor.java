/*
 * Lets the user-growth SDK run its background work on the app's shared AsyncExecutor;
 * UserGrowthManager registers it as the IExecutor provider.
 */
package com.ss.android.auto.usergrowth;

import android.support.annotation.NonNull;

import com.bytedance.common.utility.concurrent.AsyncExecutor;
import com.bytedance.usergrowth.data.common.intf.IExecutor;

final class TaskExecutor implements IExecutor {
    final UserGrowthManager manager;

    TaskExecutor(UserGrowthManager userGrowthManager) {
        this.manager = userGrowthManager;
    }

    @Override // com.bytedance.usergrowth.data.common.intf.IExecutor
    public final void execute(@NonNull Runnable runnable) {
        AsyncExecutor.execute(runnable);
    }
}
