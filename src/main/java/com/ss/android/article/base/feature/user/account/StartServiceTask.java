/*
 * Starts RequestMobileService from the app context with no action, which the service only acts on
 * if no intent has been handled in the process yet; any failure to start is swallowed.
 */
package com.ss.android.article.base.feature.user.account;

import android.content.Context;
import android.content.Intent;

import com.ss.android.basicapi.application.MainProcessApp;

public final class StartServiceTask implements Runnable {

    @Override
    public final void run() {
        Context context = MainProcessApp.getAppContext();
        try {
            context.startService(new Intent(context, RequestMobileService.class));
        } catch (Throwable ignored) {
        }
    }
}
