/*
 * Activity that applies an orientation lock, then passes its launch intent and itself as handler
 * to an object obtained from a static factory. Callbacks e and f both restart the app's launch
 * activity and finish this one, while the callback taking a response does nothing.
 */
package com.ss.android.auto.bdopen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.ss.android.baseframework.ui.status.OrientationLock;

public class BdEntryActivity extends AppCompatActivity implements com.bytedance.sdk.account.common.a.a {
    private com.bytedance.sdk.account.open.aweme.a.a awemeAuthApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The lock is applied before super.onCreate, so orientation requests made during creation
        // already pass through the override below.
        OrientationLock.apply(this);
        super.onCreate(savedInstanceState);
        this.awemeAuthApi = com.bytedance.sdk.account.open.aweme.impl.a.a(this);
        this.awemeAuthApi.a(getIntent(), this);
    }

    @Override
    public void setRequestedOrientation(int i) {
        // When OrientationLock says to ignore it, the requested orientation is dropped without
        // reaching the framework.
        if (OrientationLock.isLocked(this)) {
            return;
        }
        super.setRequestedOrientation(i);
    }

    @Override
    public final void e() {
        relaunchApp();
    }

    @Override
    public final void f() {
        relaunchApp();
    }

    /**
     * Starts this package's own launch intent and then finishes, so the user lands on the app's
     * entry screen instead of staying here.
     */
    private void relaunchApp() {
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
        finish();
    }

    @Override
    public final void a(com.bytedance.sdk.account.common.c.a response) {
    }
}
