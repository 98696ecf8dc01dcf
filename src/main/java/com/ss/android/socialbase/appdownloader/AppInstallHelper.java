package com.ss.android.socialbase.appdownloader;

public class AppInstallHelper {
}
