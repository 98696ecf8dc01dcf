/*
 * Runs background syncs for the account by triggering the app's message handling. It hands the
 * context to a registered MessageHelper handler, or, if none is registered, starts a service found
 * by class name. Every failure is swallowed, so a sync run never throws.
 */
package com.ss.android.account;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.ss.android.common.performance.MessageHelper;

/**
 * Sync adapter bound by {@link AccountSyncService}.
 */
public final class AccountSyncAdapter extends AbstractThreadedSyncAdapter {

    /**
     * Set up the sync adapter
     */
    public AccountSyncAdapter(Context context) {
        // The second argument asks the framework to auto-initialize the adapter.
        super(context, true);
    }

    @Override
    public final void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient contentProviderClient, SyncResult syncResult) {
        if (getContext() == null) return;
        try {
            MessageHelper.MessageHandler msgHandler = MessageHelper.getMessageHandler();
            if (msgHandler != null)
                msgHandler.handle(getContext());
            else {
                // The class is looked up by name at run time; if it can't be loaded, Class.forName
                // throws and the catch below drops the error.
                getContext().startService(new Intent(getContext(),
                        Class.forName("com.ss.android.newmedia.message.MessageHandler")));
            }
        } catch (Throwable t) {
            // ignored
        }
    }

}
