/*
 * Registers one system account for the app on a worker thread and removes stale ones. The account
 * is named after the app's label and typed by the package name. On first creation it is made
 * syncable, with automatic and periodic sync on a fixed authority. Any other account of the same
 * type but a different name is then removed. Every failure is caught and printed.
 */
package com.ss.android.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

final class AccountSyncTask extends com.bytedance.common.utility.concurrent.WorkerThread
{
    final Context context;

    AccountSyncTask(Context c) {
        super((byte) 0);
        context = c;
    }

    @Override
    public final void run()
    {
        super.run();
        if (context == null) return;
        try {
            String pkg = context.getPackageName();
            // The label resource is resolved as a string, so a label that isn't a string resource
            // fails here and ends in the catch.
            String acctName = context.getString(context.getApplicationInfo().labelRes);
            if (TextUtils.isEmpty(acctName) || TextUtils.isEmpty(pkg)) return;

            // Create account, if needed
            Account newAccount = new Account(acctName, pkg);
            AccountManager am = AccountManager.get(context);
            // addAccountExplicitly returns false when the account already exists, so the sync
            // settings are only set up on first creation.
            if (am.addAccountExplicitly(newAccount, null, null)) {
                // Mark this account as syncable
                ContentResolver.setIsSyncable(newAccount, "com.ss.android.account.AccountProvider36", 1);
                // Enable automatic sync for this account
                ContentResolver.setSyncAutomatically(newAccount, "com.ss.android.account.AccountProvider36", true);
                // Request a periodic sync every 900 seconds
                ContentResolver.addPeriodicSync(newAccount, "com.ss.android.account.AccountProvider36",
                        new Bundle(), 900L);
            }

            // remove accounts with the specific type `pkg' and name != acctName
            Account[] accounts = am.getAccounts();
            if (accounts == null) return;
            // Example: if the label changed from "A" to "B", the account ("A", pkg) left from
            // before is removed here while ("B", pkg) stays; accounts of other types are skipped.
            for (Account account : accounts) {
                if (account == null || acctName.equals(account.name) || !pkg.equals(account.type))
                    continue;

                if (account != null) {
                    am = AccountManager.get(context);
                    // removeAccountExplicitly exists from API 22; older releases use the
                    // asynchronous removeAccount with no callback.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1)
                        am.removeAccountExplicitly(account);
                    else am.removeAccount(account, null, null);
                }
            }
        } catch (Throwable t) { ThrowableExtension.printStackTrace(t); }
    }
}
