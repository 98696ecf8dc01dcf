/*
 * Checks runtime permissions, asks the system for those not yet held and routes each answer to
 * PermissionCallback objects. A request registers its callback, reports unknown and held
 * permissions at once, marks the rest pending and asks with request code 1. The host passes the
 * system's answer to onRequestPermissionsResult, which notifies callbacks, may show a dialog
 * leading to app settings and clears the pending marks. The synchronized instance methods guard
 * the pending set and both callback lists.
 */
package com.ss.android.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.autoprice.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionManager {

    private static final String TAG = "d";
    /**
     * Permissions sent to the system and still awaiting an answer. filterUngranted skips these, so
     * a second request made while a prompt is open does not ask again; onRequestPermissionsResult
     * removes them.
     */
    private final Set<String> pendingPermissions = new HashSet(1);
    /**
     * Static permission names found on Manifest.permission. Names outside this set are reported as
     * NOT_FOUND and counted as held by hasPermission.
     */
    private final Set<String> knownPermissions = new HashSet(1);
    /**
     * Callbacks awaiting results, held weakly; entries whose referent was collected are dropped
     * during removal or result delivery.
     */
    private final List<WeakReference<PermissionCallback>> weakCallbacks = new ArrayList(1);
    /**
     * Strong references to the same callbacks, which keep them reachable until the next answer
     * arrives; at that point this whole list is emptied.
     */
    private final List<PermissionCallback> callbacks = new ArrayList(1);
    private static PermissionManager instance;
    /**
     * When set, supplies the builder for the settings dialog; otherwise a plain
     * AlertDialog.Builder is used.
     */
    private static DialogBuilderFactory dialogFactory;
    /**
     * Maps a permission name to the string resource shown in the settings dialog; the two storage
     * permissions share one resource.
     */
    private static Map<String, Integer> permissionMessages = new HashMap();

    static {
        permissionMessages.put("android.permission.ACCESS_COARSE_LOCATION", R.string.a6);
        permissionMessages.put("android.permission.READ_EXTERNAL_STORAGE", R.string.a5);
        permissionMessages.put("android.permission.WRITE_EXTERNAL_STORAGE", R.string.a5);
        permissionMessages.put("android.permission.READ_SMS", R.string.a9);
        permissionMessages.put("android.permission.CAMERA", R.string.a3);
    }

    public static void setDialogFactory(DialogBuilderFactory factory) {
        dialogFactory = factory;
    }


    private PermissionManager() {
        this.loadKnownPermissions();
    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }

        return instance;
    }

    /**
     * Reads the public static fields of Manifest.permission by reflection, so the set matches the
     * platform the app runs on.
     */
    private synchronized void loadKnownPermissions() {
        Field[] permissionStringFields = Manifest.permission.class.getFields();

        for (Field field : permissionStringFields) {
            // Only the static permission names; an instrumented runtime may add instance fields.
            if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
            String value = null;

            try {
                // The argument is ignored for a static field; if access fails, null is added.
                value = (String) field.get("");
            } catch (IllegalAccessException e) {
                Log.e(TAG, "Could not access field", e);
            }

            this.knownPermissions.add(value);
        }
    }

    /**
     * Ignores a null callback. Otherwise it tells the callback which permissions it covers, then
     * holds it both strongly and weakly.
     */
    private synchronized void addCallback(@NonNull String[] permissions, @Nullable PermissionCallback callback) {
        if (callback != null) {
            callback.registerPermissions(permissions);
            this.callbacks.add(callback);
            this.weakCallbacks.add(new WeakReference(callback));
        }
    }

    /**
     * Drops every entry for the callback from both lists and also prunes weak entries whose
     * referent was collected; for null, only the pruning applies.
     */
    private synchronized void removeCallback(@Nullable PermissionCallback callback) {
        Iterator<WeakReference<PermissionCallback>> weakIterator = this.weakCallbacks.iterator();

        while (weakIterator.hasNext()) {
            WeakReference<PermissionCallback> weakReference = weakIterator.next();
            if (weakReference.get() == callback || weakReference.get() == null) {
                weakIterator.remove();
            }
        }

        Iterator<PermissionCallback> iterator = this.callbacks.iterator();

        while (iterator.hasNext()) {
            if (iterator.next() == callback) {
                iterator.remove();
            }
        }
    }

    /**
     * A null context gives false. Otherwise the result is true when the check returns 0
     * (PERMISSION_GRANTED) or when the name is not a platform permission, so a name like
     * com.example.CUSTOM counts as held without any check.
     */
    public final synchronized boolean hasPermission(@Nullable Context context, @NonNull String permission) {
        return context != null && (PermissionChecker.checkPermission(context, permission) == 0 || !this.knownPermissions.contains(permission));
    }

    /**
     * Checks every name without stopping early and ANDs the results; an empty array gives true.
     */
    public final synchronized boolean hasPermissions(@Nullable Context context, @NonNull String[] permissions) {
        if (context == null) {
            return false;
        } else {
            boolean hasPermissions = true;

            for (int i = 0; i < permissions.length; ++i) {
                hasPermissions &= this.hasPermission(context, permissions[i]);
            }

            return hasPermissions;
        }
    }


    /**
     * Does nothing for a null activity, and prints and swallows any exception. The system's answer
     * arrives at the activity, which must forward it to onRequestPermissionsResult.
     */
    public final synchronized void requestPermissions(@Nullable Activity activity, @NonNull String[] permissions, @Nullable PermissionCallback callback) {
        if (activity != null) {
            try {
                this.addCallback(permissions, callback);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    List<String> ungranted = this.filterUngranted(activity, permissions, callback);
                    if (ungranted.isEmpty()) {
                        // Nothing new to ask for. Unless some of its permissions are still
                        // pending, the callback already got its results in filterUngranted, so
                        // it is dropped.
                        if (Collections.disjoint(this.pendingPermissions, Arrays.asList(permissions))) {
                            this.removeCallback(callback);
                        }
                        return;
                    }

                    String[] nativePermissions = ungranted.toArray(new String[ungranted.size()]);
                    // Marked pending before the prompt opens, so a later request for the same
                    // permission is not sent again and its callback waits for this answer.
                    this.pendingPermissions.addAll(ungranted);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (activity instanceof PermissionContracts.RequestCodeValidator) {
                            ((PermissionContracts.RequestCodeValidator) activity).validateRequestPermissionsRequestCode(1);
                        }

                        activity.requestPermissions(nativePermissions, 1);
                    } else if (activity instanceof PermissionChecker.RequestPermissionsResultListener) {
                        (new Handler(Looper.getMainLooper())).post(new PermissionResultDispatcher(nativePermissions, activity));
                    }
                } else {
                    // Below API 23 permissions are granted at install, so the current state is
                    // final and is reported directly.
                    this.dispatchResults(activity, permissions, callback);
                    this.removeCallback(callback);
                }
            } catch (Throwable ex) {
                ThrowableExtension.printStackTrace(ex);
            }
        }
    }

    /**
     * Same flow as requestPermissions, except that the prompt starts from the fragment, so the
     * answer reaches the fragment's onRequestPermissionsResult, and no validator is consulted. A
     * fragment with no activity does nothing and registers no callback.
     */
    public final synchronized void requestPermissionsFromFragment(@NonNull Fragment fragment, @NonNull String[] permissions, @Nullable PermissionCallback callback) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            try {
                this.addCallback(permissions, callback);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    List<String> ungranted = this.filterUngranted(activity, permissions, callback);
                    if (ungranted.isEmpty()) {
                        if (Collections.disjoint(this.pendingPermissions, Arrays.asList(permissions))) {
                            this.removeCallback(callback);
                        }
                    } else {
                        String[] nativePermissions = ungranted.toArray(new String[ungranted.size()]);
                        this.pendingPermissions.addAll(ungranted);
                        fragment.requestPermissions(nativePermissions, 1);
                    }
                } else {
                    this.dispatchResults(activity, permissions, callback);
                    this.removeCallback(callback);
                }
            } catch (Throwable ex) {
                ThrowableExtension.printStackTrace(ex);
            }
        }
    }

    /**
     * When guide is set, it may first show the settings dialog for a denied permission the system
     * will no longer prompt for.
     */
    public final synchronized void onRequestPermissionsResult(@NonNull Activity activity, @NonNull String[] permissions, @NonNull int[] grantResults, boolean guide) {
        try {
            // Uses the shorter of the two arrays, so 3 names with 2 results are handled as 2
            // pairs.
            int length = permissions.length;
            if (grantResults.length < length) {
                length = grantResults.length;
            }

            if (guide) {
                for (int i = 0; i < length; ++i) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        boolean cannotAskAgain = false;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // After a denial, false here means the system will no longer show the
                            // prompt for this permission, so only the settings screen can grant
                            // it.
                            cannotAskAgain = !activity.shouldShowRequestPermissionRationale(permission);
                        } else {
                            cannotAskAgain = true;
                        }

                        if (cannotAskAgain) {
                            showPermissionRequest(activity, permissions);
                            // Stops at the first such permission, so one answer shows at most one
                            // dialog; that dialog lists every permission in the array that is not
                            // yet held.
                            break;
                        }
                    }
                }
            }

            // Each callback gets the pairs in array order until its onResult returns true, which
            // unregisters it; a callback that returns false for every pair stays registered. A
            // cleared reference is removed at the first pair.
            Iterator<WeakReference<PermissionCallback>> weakIterator = this.weakCallbacks.iterator();

            while (weakIterator.hasNext()) {
                PermissionCallback weakCallback = weakIterator.next().get();

                for (int i = 0; i < length; ++i) {
                    if (weakCallback == null || weakCallback.onResult(permissions[i], grantResults[i])) {
                        weakIterator.remove();
                        break;
                    }
                }
            }

            // Empties the strong list whatever the callbacks returned, so from here on any
            // callback still registered is kept only by the weak list.
            Iterator iterator = this.callbacks.iterator();

            while (iterator.hasNext()) {
                iterator.next();
                iterator.remove();
            }

            // Loops over all names rather than the shorter length, so names without a result are
            // also cleared from pending.
            for (int i = 0; i < permissions.length; ++i) {
                this.pendingPermissions.remove(permissions[i]);
            }
        } catch (Throwable ex) {
            ThrowableExtension.printStackTrace(ex);
        }
    }

    /**
     * Reports each permission in order as NOT_FOUND, DENIED or GRANTED and stops once the callback
     * returns true. An exception for one permission is printed and the loop moves on; a null
     * callback receives nothing.
     */
    private void dispatchResults(@NonNull Activity activity, @NonNull String[] permissions, @Nullable PermissionCallback callback) {
        for (String permission : permissions) {
            if (callback != null) {
                try {
                    if (!this.knownPermissions.contains(permission)) {
                        if (callback.onResult(permission, Permissions.NOT_FOUND)) {
                            return;
                        }
                    } else if (PermissionChecker.checkPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        if (callback.onResult(permission, Permissions.DENIED)) {
                            return;
                        }
                    } else if (callback.onResult(permission, Permissions.GRANTED)) {
                        return;
                    }
                } catch (Throwable ex) {
                    ThrowableExtension.printStackTrace(ex);
                }
            }
        }
    }

    /**
     * Reports unknown names as NOT_FOUND and held ones as GRANTED at once, ignoring the return
     * value of onResult. Given CAMERA held, READ_SMS missing but pending and READ_CONTACTS
     * missing, it reports CAMERA and returns only READ_CONTACTS; READ_SMS waits on its open
     * prompt.
     */
    @NonNull
    private List<String> filterUngranted(@NonNull Activity activity, @NonNull String[] permissions, @Nullable PermissionCallback callback) {
        List<String> ungranted = new ArrayList(permissions.length);

        for (String permission : permissions) {
            if (!this.knownPermissions.contains(permission)) {
                if (callback != null) {
                    callback.onResult(permission, Permissions.NOT_FOUND);
                }
            } else if (PermissionChecker.checkPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                if (!this.pendingPermissions.contains(permission)) {
                    ungranted.add(permission);
                }
            } else if (callback != null) {
                callback.onResult(permission, Permissions.GRANTED);
            }
        }

        return ungranted;
    }

    /**
     * Shows nothing when no names remain to list. The dialog cannot be closed by touching outside
     * it; its positive button opens app settings and its negative button only closes it.
     */
    private static void showPermissionRequest(@Nullable Activity activity, @Nullable String[] permissions) {
        if (activity != null && permissions != null && permissions.length > 0) {
            try {
                String template = activity.getResources().getString(R.string.a1);
                String permissionsText = getPermissionsDisplayString(activity, permissions);
                if (!TextUtils.isEmpty(permissionsText)) {
                    template = String.format(template, permissionsText);
                    SettingsClickListener listener = new SettingsClickListener(activity);
                    AlertDialog.Builder builder;
                    if (dialogFactory != null) {
                        builder = dialogFactory.createBuilder(activity);
                    } else {
                        builder = new AlertDialog.Builder(activity);
                    }

                    AlertDialog dialog = builder.setMessage(template).setPositiveButton(R.string.i1, listener).setNegativeButton(R.string.g0, null).create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            } catch (Throwable ex) {
                ThrowableExtension.printStackTrace(ex);
            }

        }
    }

    /**
     * Joins the resource text of each permission not currently held, with a full-width semicolon
     * after every entry except the one at the last array index, and skips resource IDs not above
     * 0. hasPermission is synchronized, but the lock is re-entrant, so calling it from
     * onRequestPermissionsResult does not block.
     */
    @Nullable
    private static String getPermissionsDisplayString(@Nullable Activity activity, @Nullable String[] permissions) {
        if (activity != null && permissions != null && permissions.length > 0) {
            StringBuilder result = new StringBuilder();
            int length = permissions.length;
            int index = 0;

            for (int i = 0; i < length; ++i) {
                String permissionName = permissions[i];
                if (!getInstance().hasPermission(activity, permissionName)) {
                    int permissionString = (permissionMessages.get(permissionName)).intValue();
                    if (permissionString > 0) {
                        if (index == permissions.length - 1) {
                            result.append(activity.getString(permissionString));
                        } else {
                            result.append(activity.getString(permissionString));
                            result.append("；");
                        }
                    }
                }

                ++index;
            }

            return result.toString();
        } else {
            return null;
        }
    }


    /**
     * Lets the host supply the AlertDialog.Builder used for the settings dialog.
     */
    public interface DialogBuilderFactory {
        AlertDialog.Builder createBuilder(Context context);
    }
}
