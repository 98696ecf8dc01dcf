/*
 * Decides whether a URI string can be opened on this device, and passes URLs with extras to
 * SchemaRouter. canOpenUri accepts the app's own schemes outright. Otherwise it asks tryOpenUri,
 * which checks for an installed package and then for any activity that resolves an SDK action or
 * the URI itself.
 */
package com.ss.android.newmedia.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.util.PackageUtils;

public final class UriOpenUtils {

    public static boolean canOpenUri(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        String scheme = Uri.parse(uri).getScheme();
        // App schemes are handled by the in-app router, so no intent lookup is needed.
        if (SchemaRouter.isAppScheme(scheme)) {
            return true;
        }
        // An empty package name skips the installed-package check and leaves only intent
        // resolution.
        return tryOpenUri(context, "", uri);
    }

    public static boolean isInternalUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        if (SchemaRouter.isAppScheme(uri)) {
            return false;
        }
        if (uri.startsWith("")) {
            return true;
        }
        return false;
    }

    public static boolean tryOpenUri(Context context, String packageName, String uri) {
        // An installed target package counts as openable without looking at the URI.
        if (!StringUtils.isEmpty(packageName) && PackageUtils.isPackageInstalled(context, packageName)) {
            return true;
        }
        if (!StringUtils.isEmpty(uri)) {
            Uri parsedUri = Uri.parse(uri);
            String scheme = parsedUri.getScheme();

            Intent sdkIntent = new Intent("com.ss.android.sdk." + scheme);
            if (PackageUtils.canResolveIntent(context, sdkIntent)) {
                return true;
            }

            Intent intent = new Intent();
            if (SchemaRouter.isAppScheme(scheme)) {
                // For the app's own schemes the intent is marked as sent from this app before it
                // is resolved.
                intent.putExtra("is_from_self", true);
            }
            intent.setData(parsedUri);
            if (PackageUtils.canResolveIntent(context, intent)) {
                return true;
            }
        }
        return false;
    }

    public static boolean openSchemeWithExtras(Context context, String url, Bundle extras) {
        return SchemaRouter.openUrlWithBundle(context, url, -1L, extras);
    }
}
