/*
 * Mutable static Activity class names; uploadBrowserActivity matches the name createBrowserIntent
 * hard-codes without reading this field.
 */
package com.ss.android.auto.router;

public final class WendaRouteConfig {
    public static String mineWenDaActivity = "com.ss.android.article.base.feature.MineWenDaActivity";
    public static String uploadBrowserActivity = "com.ss.android.auto.activity.UploadBrowserActivity";
    public static String commonActivity = "com.ss.android.newmedia.activity.CommonActivity";
}
