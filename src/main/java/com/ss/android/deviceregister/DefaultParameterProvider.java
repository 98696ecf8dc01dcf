/*
 * Holds an application context, the TeaAgent parameter config and an optional account set later.
 */
package com.ss.android.deviceregister;

import android.accounts.Account;
import android.content.Context;

import com.ss.android.deviceregister.base.api.IParameterProvider;

/**
 * Device parameters of an existing user, with the system account used for them.
 */
public class DefaultParameterProvider implements IParameterProvider {
    private final Context context;
    private final TeaAgent.ParameterConfig config;
    private Account account;

    public DefaultParameterProvider(Context context, TeaAgent.ParameterConfig config) {
        // The application context is kept, which avoids holding a caller's Activity.
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public void setAccount(Account account) {
        this.account = account;
    }
}
