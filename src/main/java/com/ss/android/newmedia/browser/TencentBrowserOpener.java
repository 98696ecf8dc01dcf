/*
 * Opens a URL in one of several variants of a third-party browser, choosing the launch intent by
 * which package is installed and by its version code. detectBrowserVersion probes the packages in
 * a fixed order and returns a kind of 0, 1 or 2 (or -1 if none is found) together with a version.
 * openUrl maps each kind and version range either to an explicit activity or to the browser's
 * custom VIEW action, whose target comes from resolveBrowserTarget. It returns false on invalid
 * input, no browser, an unsupported version or a failed start.
 */
package com.ss.android.newmedia.browser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.util.UrlUtils;

import java.util.List;

public final class TencentBrowserOpener extends BrowserOpener {
    @Override
    public final boolean openUrl(Context context, String url) {
        // A null context or URL, or a URL that UrlUtils rejects, fails before any package lookup.
        if (context == null || url == null || !UrlUtils.isValidUrl(url)) {
            return false;
        }
        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            return false;
        }
        BrowserVersion bv = detectBrowserVersion(context);
        if (bv.kind == -1) {
            return false;
        }
        // Kind 2 below version 33 is treated as unsupported.
        if (bv.kind == 2 && bv.version < 33) {
            return false;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        if (bv.kind == 2) {
            // Kind 2 ranges: 33 to 39 opens the main activity, 40 to 45 the splash activity, and
            // 46 or more the custom action. For example, version 42 fails this test, also fails
            // the next one, and lands in the splash branch.
            if (bv.version >= 33 && bv.version <= 39) {
                intent.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
            } else if (bv.version < 40 || bv.version > 45) {
                if (bv.version >= 46) {
                    intent = new Intent("com.tencent.QQBrowser.action.VIEW");
                    BrowserTarget bt = resolveBrowserTarget(context);
                    // An absent target, or one with an empty activity name, leaves the
                    // custom-action intent without a class, so the system resolves it.
                    if (!(bt == null || TextUtils.isEmpty(bt.activityName))) {
                        intent.setClassName(bt.packageName, bt.activityName);
                    }
                }
            } else {
                intent.setClassName("com.tencent.mtt", "com.tencent.mtt.SplashActivity");
            }
        } else if (bv.kind == 1) {
            // Kind 1 recognizes only versions 1 and 2; any other version keeps the plain VIEW
            // intent with no class set.
            if (bv.version == 1) {
                intent.setClassName("com.tencent.qbx5", "com.tencent.qbx5.MainActivity");
            } else if (bv.version == 2) {
                intent.setClassName("com.tencent.qbx5", "com.tencent.qbx5.SplashActivity");
            }
        } else if (bv.kind == 0) {
            // Kind 0: versions 4 to 6 use the splash activity, above 6 the custom action, and
            // below 4 a plain VIEW intent.
            if (bv.version >= 4 && bv.version <= 6) {
                intent.setClassName("com.tencent.qbx", "com.tencent.qbx.SplashActivity");
            } else if (bv.version > 6) {
                intent = new Intent("com.tencent.QQBrowser.action.VIEW");
                BrowserTarget bt2 = resolveBrowserTarget(context);
                if (!(bt2 == null || TextUtils.isEmpty(bt2.activityName))) {
                    intent.setClassName(bt2.packageName, bt2.activityName);
                }
            }
        } else {
            intent = new Intent("com.tencent.QQBrowser.action.VIEW");
            BrowserTarget bt3 = resolveBrowserTarget(context);
            if (!(bt3 == null || TextUtils.isEmpty(bt3.activityName))) {
                intent.setClassName(bt3.packageName, bt3.activityName);
            }
        }
        // The URL is set as data after the intent may have been replaced above, so every branch
        // carries it, and the fixed KEY_PID extra is always added.
        intent.setData(uri);
        intent.putExtra("KEY_PID", "21272");
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e2) {
            return false;
        }
    }

    @Override // com.ss.android.newmedia.browser.BrowserOpener
    public final String getName() {
        return "open_qq";
    }

    private static BrowserTarget resolveBrowserTarget(Context context) {
        Intent intent = new Intent("com.tencent.QQBrowser.action.VIEW");
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        String packageName;
        // No activity handles the custom action, so null is returned, which callers treat as
        // having no explicit target.
        if (list.size() <= 0) {
            return null;
        }
        BrowserTarget target = new BrowserTarget();
        for (ResolveInfo info : list) {
            packageName = info.activityInfo.packageName;
            // A package whose name contains the kind-2 package string is taken at once. A kind-0
            // match is kept, but later matches overwrite it, so without a kind-2 match the last
            // kind-0 match wins. With neither, the target keeps its empty strings.
            if (packageName.contains("com.tencent.mtt")) {
                target.activityName = info.activityInfo.name;
                target.packageName = info.activityInfo.packageName;
                break;
            }
            if (packageName.contains("com.tencent.qbx")) {
                target.activityName = info.activityInfo.name;
                target.packageName = info.activityInfo.packageName;
            }
        }
        return target;
    }

    private static BrowserVersion detectBrowserVersion(Context context) {
        BrowserVersion bv = new BrowserVersion();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = null;
            try {
                pi = pm.getPackageInfo("com.tencent.mtt", 0);
                bv.kind = 2;
                // A kind-2 package with versionCode above 420000 returns immediately with that
                // version. Otherwise kind is set to 2, but the remaining probes still run and may
                // overwrite it.
                if (pi != null && pi.versionCode > 420000) {
                    bv.version = pi.versionCode;
                    return bv;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            // Fallback probe order: the kind-0 package, the kind-1 package, the kind-2 package,
            // its x86 variant, then whatever package resolveBrowserTarget finds. The first one
            // present sets kind, and its versionCode becomes the version.
            try {
                pi = pm.getPackageInfo("com.tencent.qbx", 0);
                bv.kind = 0;
            } catch (PackageManager.NameNotFoundException e2) {
                try {
                    pi = pm.getPackageInfo("com.tencent.qbx5", 0);
                    bv.kind = 1;
                } catch (PackageManager.NameNotFoundException e3) {
                    try {
                        pi = pm.getPackageInfo("com.tencent.mtt", 0);
                        bv.kind = 2;
                    } catch (PackageManager.NameNotFoundException e4) {
                        try {
                            pi = pm.getPackageInfo("com.tencent.mtt.x86", 0);
                            bv.kind = 2;
                        } catch (Exception e5) {
                            try {
                                BrowserTarget bt = resolveBrowserTarget(context);
                                if (!(bt == null || TextUtils.isEmpty(bt.packageName))) {
                                    pi = pm.getPackageInfo(bt.packageName, 0);
                                    bv.kind = 2;
                                }
                            } catch (Exception e6) {
                            }
                        }
                    }
                }
            }
            // If no probe succeeds, pi stays null, and kind and version keep -1, which openUrl
            // rejects.
            if (pi != null) {
                bv.version = pi.versionCode;
            }
        } catch (Exception e7) {
            // Any other error is printed, and the partly filled result is still returned.
            ThrowableExtension.printStackTrace(e7);
        }
        return bv;
    }

    /**
     * Package and activity name of a resolved handler. Both start empty, so callers can test them
     * with TextUtils.isEmpty.
     */
    private static final class BrowserTarget {
        public String activityName;
        public String packageName;

        private BrowserTarget() {
            this.packageName = "";
            this.activityName = "";
        }
    }

    /**
     * Detection result. A kind of -1 with version -1 means no supported package was found.
     */
    public static final class BrowserVersion {
        public int kind;
        public int version;

        public BrowserVersion() {
            this.kind = -1;
            this.version = -1;
        }
    }
}
