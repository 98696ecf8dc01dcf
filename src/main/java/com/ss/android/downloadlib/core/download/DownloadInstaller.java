/*
 * Installs a finished download, or builds an intent that opens it. installDownloadWithFlags first
 * asks the controller whether to install at all. It then lets the app-install helper try. If the
 * helper declines, it queries the download row and hands the result to InstallQueryCallback.
 * buildOpenIntent turns a download cursor row into an intent: the launch intent for a valid APK's
 * package, a VIEW intent on the local file, or the launch intent of an installed package.
 */
package com.ss.android.downloadlib.core.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.downloadlib.addownload.AdDownloadController;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;

import java.io.File;

public final class DownloadInstaller {
    /**
     * Ids outside int range wrap when narrowed by the (int) cast below.
     */
    public static void installDownloadWithFlags(Context context, final long downloadId, int[] flags, final String packageName) {
        AdDownloadController.getInstance();
        if (!AdDownloadController.shouldInstall(context, downloadId, packageName)) {
            return;
        }

        // On decline, the row is looked up by this id alone; InstallQueryCallback carries the
        // context, package, id and flags to act on the result.
        if (!AppInstallHelper.tryInstall(context, (int) downloadId)) {
            DownloadManagerProxy.getInstance(context)
                .query(new DownloadManagerProxy.DownloadQueryBuilder()
                    .setIds(new long[]{downloadId}), new InstallQueryCallback(context, packageName, downloadId, flags));
        }
    }

    /**
     * Reads only the first row. It returns null for a null or empty cursor, an empty
     * local_filename, or any exception. It always closes the cursor, so callers must not reuse it.
     */
    static Intent buildOpenIntent(Context context, String packageName, Cursor cursor) {
        Intent rtn = null;

        try {
            if (cursor != null && cursor.moveToFirst()) {
                String localFilename = cursor.getString(cursor.getColumnIndexOrThrow("local_filename"));
                if (TextUtils.isEmpty(localFilename)) {
                    return rtn;
                }

                // A valid APK on disk takes precedence, and the package name is read from the
                // archive itself, not from the argument. The result is null if the archive can't
                // be parsed or that package has no launcher.
                if (PackageUtils.isValidApk(context, localFilename)) {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo pinfo = pm.getPackageArchiveInfo((new File(localFilename)).getAbsolutePath(), 0);
                    if (pinfo != null) {
                        rtn = pm.getLaunchIntentForPackage(pinfo.packageName);
                    }

                    return rtn;
                }

                // When no installed package is known, this falls back to viewing the file itself.
                // That needs a parsable local_uri, a media_type and a file that still exists.
                if (TextUtils.isEmpty(packageName) || !PackageUtils.isPackageInstalled(context, packageName)) {
                    Uri localUri = getCursorUri(cursor, "local_uri");
                    String mimeType = getCursorString(cursor, "media_type");
                    if (localUri == null || mimeType == null || !(new File(localFilename)).exists()) {
                        return rtn;
                    }

                    Intent intent = new Intent("android.intent.action.VIEW");
                    // On API 24 and later, this grants the viewer read access to the uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    if ("application/vnd.android.package-archive".equals(mimeType)) {
                        intent.setDataAndType(localUri, mimeType);
                    } else if ("file".equals(localUri.getScheme())) {
                        intent.setDataAndType(localUri, mimeType);
                    } else {
                        intent.setDataAndType(localUri, mimeType);
                    }

                    rtn = intent;
                } else {
                    // The package is already installed, so the intent opens the app rather than
                    // the file.
                    rtn = context.getPackageManager().getLaunchIntentForPackage(packageName);
                }
            }
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {}
            }
        }

        return rtn;
    }

    /**
     * Throws IllegalArgumentException when the column is absent, which buildOpenIntent's catch
     * turns into a null result.
     */
    private static String getCursorString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * Uri.parse throws NullPointerException on a null string, so a null column value gives null
     * here instead.
     */
    private static Uri getCursorUri(Cursor cursor, String column) {
        try {
            return Uri.parse(getCursorString(cursor, column));
        } catch (NullPointerException e) {
            return null;
        }
    }

    public static void installDownload(Context context, long downloadId) {
        // Uses the single default flag FLAG_ACTIVITY_NEW_TASK and no package name.
        installDownloadWithFlags(context, downloadId, new int[]{Intent.FLAG_ACTIVITY_NEW_TASK}, null);
    }
}
