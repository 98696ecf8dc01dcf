/*
 * Receives the bind result for the service requested by WeiboSsoHelper.bindSsoService. On
 * connection it wraps the binder, copies the reported package and activity names into
 * WeiboSsoHelper's static fields, notifies the weakly held bind callback, then unbinds, so each
 * bind serves one lookup.
 */
package com.ss.android.account.weibo;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

final class SsoServiceConnection implements ServiceConnection {

    final WeiboSsoHelper owner;

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        com.sina.a.a remoteSso = com.sina.a.a.a_2.a(service);
        try {
            WeiboSsoHelper.setSsoPackage(remoteSso.a());
            WeiboSsoHelper.ssoActivity = remoteSso.b();
            if (owner.callbackRef != null) {
                // Held weakly; if the caller's callback was already collected, the notification is
                // skipped but the service is still unbound.
                WeiboSsoHelper.SsoBindCallback bindCallback = owner.callbackRef.get();
                if (bindCallback != null) {
                    bindCallback.onBindComplete();
                }
            }
            // Unbinds through the helper's application context, the same one it bound with; an
            // exception from the remote calls above skips this and only prints the trace.
            owner.appContext.unbindService(owner.serviceConnection);
        } catch (Exception exception) {
            ThrowableExtension.printStackTrace(exception);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }

    SsoServiceConnection(WeiboSsoHelper owner) {
        this.owner = owner;
    }
}
