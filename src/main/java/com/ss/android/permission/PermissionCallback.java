/*
 * Tracks one permission request. registerPermissions fills the pending set, then each onResult
 * removes one permission and decides whether the request is finished. All three methods
 * synchronize on the callback, so results may arrive from any thread. onGranted and onDenied are
 * always posted to the main looper.
 */
package com.ss.android.permission;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Result of one permission request. PermissionManager registers the requested permissions, then
 * feeds each result in; onGranted runs on the main thread once every permission is granted, and
 * onDenied on the first denial.
 */
public abstract class PermissionCallback {

    /**
     * Permissions still waiting for a grant.
     */
    private final Set<String> permissions = new HashSet(1);
    private final Looper looper = Looper.getMainLooper();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    /**
     * A permission unknown to Manifest.permission counts as granted unless this returns false.
     */
    public synchronized boolean shouldIgnorePermissionNotFound(String permission) {
        return true;
    }

    /**
     * Takes a PackageManager result. Returns true once the callback is done with the request.
     */
    protected final synchronized boolean onResult(@NonNull String permission, int result) {
        // Any value other than PERMISSION_GRANTED, such as PERMISSION_DENIED, is treated as a
        // denial.
        if (result == PackageManager.PERMISSION_GRANTED) {
            return this.onResult(permission, Permissions.GRANTED);
        }
        return this.onResult(permission, Permissions.DENIED);
    }

    protected final synchronized boolean onResult(@NonNull String permission, Permissions result) {
        // Removing first lets the emptiness checks see only what is still pending. A permission
        // that was never registered removes nothing.
        this.permissions.remove(permission);
        if (result == Permissions.GRANTED) {
            // Example: with {A, B} registered, granting A leaves {B} and returns false. Granting B
            // then empties the set, posts the granted notifier and returns true.
            if (this.permissions.isEmpty()) {
                new Handler(this.looper).post(new GrantedNotifier(this));
                return true;
            }
        } else if (result == Permissions.DENIED) {
            // One denial ends the request even while other permissions are still pending.
            new Handler(this.looper).post(new DeniedNotifier(this, permission));
            return true;
        } else if (result == Permissions.NOT_FOUND) {
            if (!this.shouldIgnorePermissionNotFound(permission)) {
                new Handler(this.looper).post(new DeniedCallbackRunner(this, permission));
                return true;
            }
            // An ignored NOT_FOUND counts as a grant, so it can complete the request too.
            if (this.permissions.isEmpty()) {
                new Handler(this.looper).post(new GrantedCallbackRunner(this));
                return true;
            }
        }
        // False means the request is still waiting for more results.
        return false;
    }

    protected final synchronized void registerPermissions(@NonNull String[] permissions) {
        // Duplicates collapse in the set, so a permission listed twice needs only one result.
        Collections.addAll(this.permissions, permissions);
    }
}
