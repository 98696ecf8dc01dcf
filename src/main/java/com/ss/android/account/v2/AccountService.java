/*
 * Declares the login entry points and the AccountHandler delegate accessors that
 * AccountManagerImpl implements.
 */
package com.ss.android.account.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ss.android.account.v2.a.AccountHandler;

public interface AccountService {
    /**
     * AccountManagerImpl passes the int on as a request code, so a negative value starts login
     * without waiting for a result.
     */
    void launchLogin(Activity activity, Bundle bundle, int jumpType);

    void launchLogin(Context activity, Bundle args, int requestCode);

    Intent getLoginIntent(Context activity, String platform);

    void startLogin(Context activity);

    void startLogin(Activity activity);

    void startLogin(Activity activity, Bundle args);

    void startLogin2(Context activity);

    void setDelegate(AccountHandler handler);

    AccountHandler getDelegate();
}
