package com.ss.android.account;

import android.content.Context;

/**
 * Entry point for registering the sync account off the calling thread.
 */
public final class AccountSyncStarter
{

    /**
     * Registers the sync account on a background thread.
     *
     * @param c
     *            the calling context
     */
    public static void startSync(Context c) {
        new AccountSyncTask(c).execute();
    }

}
