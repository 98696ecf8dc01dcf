/*
 * Hosts the sync adapter for the system. One adapter, shared by all instances of the service, is
 * created under a lock, and its binder is returned on bind.
 */
package com.ss.android.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AccountSyncService extends Service {
    private static final Object lock = new Object();
    private static AccountSyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        synchronized (lock) {
            if (syncAdapter == null) {
                // The application context is used so the static adapter doesn't keep this service
                // instance alive.
                syncAdapter = new AccountSyncAdapter(getApplicationContext());
            }
            return;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Android runs onCreate before onBind, so syncAdapter is already set here.
        return syncAdapter.getSyncAdapterBinder();
    }
}
