package com.ss.android.account.common;

import android.app.Activity;

import com.ss.android.account.SpipeData;

/**
 * After the authorize screen (request code 100) comes back with success, the account state is
 * fetched again so the page shows the signed-in user.
 */
public final class AccountAuthHelper {
    private AccountAuthHelper() {
    }

    public static void handleActivityResult(Activity activity) {
        SpipeData.getInstance().refreshAccountState();
    }
}
