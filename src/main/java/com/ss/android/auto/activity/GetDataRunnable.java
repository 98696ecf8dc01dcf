/*
 * Passes the response text fetched by CarStyleDataTask to the list activity's onGetData; despite
 * its name, the token field holds that response, not the request token.
 */
package com.ss.android.auto.activity;

final class GetDataRunnable implements Runnable {
    final CarStyleDataTask parent;
    final String token;

    GetDataRunnable(CarStyleDataTask parent, String token) {
        this.parent = parent;
        this.token = token;
    }

    @Override
    public final void run() {
        this.parent.activity.onGetData(this.token);
    }
}
