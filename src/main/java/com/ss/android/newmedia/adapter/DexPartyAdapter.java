/*
 * Bridges the app to a social-SDK manager kept in a separately loaded dex. loadDexParty looks that
 * manager up by reflection, hands it this adapter, then asks it to initialise the Weibo SDK. The
 * manager in turn calls back here for network state, logging, Weibo SSO settings and library-load
 * reporting. setAdapter and initWeiboSdk do nothing on this side.
 */
package com.ss.android.newmedia.adapter;

import android.content.Context;

import com.bytedance.article.bridge.SocialSdkBridge;
import com.bytedance.article.common.monitor.SoLoadMonitor;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.reflect.ReflectUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.AppLaunchState;

import java.io.IOException;

public final class DexPartyAdapter implements SocialSdkBridge {
    /**
     * Public, built once, and paired with a private constructor, so the same adapter is handed to
     * the manager on every load.
     */
    public static DexPartyAdapter instance = new DexPartyAdapter();

    private DexPartyAdapter() {
    }

    public static void loadDexParty(Context context, String str) throws Throwable {
        try {
            // The manager lives in a separately loaded dex, so it is looked up by reflection
            Object manager = ReflectUtils.invokeStatic(Class.forName("com.ss.android.dex.party.DexDependManager"), "inst");
            // If the reflected object is not a SocialSdkBridge, null included, an IOException is
            // thrown instead of continuing.
            if (manager instanceof SocialSdkBridge) {
                ((SocialSdkBridge) manager).setAdapter(instance);
                ((SocialSdkBridge) manager).initWeiboSdk(context, str);
                return;
            }
            throw new IOException("classes3dex load fail!!!");
        } catch (Throwable th) {
            // Any failure, including the IOException above, is logged with its text and then
            // rethrown to the caller.
            Logger.w("DexParty", "load DexDependAdapter exception: " + th);
            throw th;
        }
    }

    @Override
    public void setAdapter(SocialSdkBridge socialSdkBridge) {
    }

    @Override
    public boolean isNetworkAvailable(Context context) {
        return NetworkUtils2.isNetworkAvailable(context);
    }

    @Override
    public boolean loggerDebug() {
        return Logger.debug();
    }

    @Override
    public void loggerD(String str, String str2) {
        Logger.d(str, str2);
    }

    @Override
    public boolean canUseWeiBoSso() {
        return AppLaunchState.getInstance().isWeiboSdkEnabled();
    }

    @Override
    public int getWeiBoSSOReqCode() {
        return 32973;
    }

    @Override
    public void initWeiboSdk(Context context, String str) {
    }

    @Override
    public void monitorSoLoad(String str, boolean z) {
        SoLoadMonitor.reportSoLoad(str, z);
    }
}
