/*
 * Lazily created singleton that implements SocialSdkBridge by forwarding calls to an adapter
 * installed with setAdapter. Until an adapter is set, queries answer false or 0 and void calls do
 * nothing. Callers therefore need to install the adapter before relying on network checks, debug
 * logging or Weibo single sign-on settings.
 */
package com.ss.android.dex.party;

import android.content.Context;

import com.bytedance.article.bridge.SocialSdkBridge;

public class DexDependManager implements SocialSdkBridge {
    private static DexDependManager sDexDependManager = null;
    /**
     * setAdapter replaces this reference outright, and setting null brings back the default
     * answers.
     */
    private SocialSdkBridge mDexDependAdapter = null;

    private DexDependManager(){
    }

    public static DexDependManager inst(){
        // The outer check skips locking once the instance exists. The inner check, under the class
        // lock, keeps two racing first callers from building two instances.
        if (sDexDependManager == null){
            synchronized(DexDependManager.class){
                if (sDexDependManager == null){
                    sDexDependManager = new DexDependManager();
                }
            }
        }
        return sDexDependManager;
    }

    @Override
    public void setAdapter(SocialSdkBridge dexDependAdapter) {
        mDexDependAdapter = dexDependAdapter;
    }

    @Override
    public boolean isNetworkAvailable(Context context) {
        // Without an adapter the network is reported as unavailable.
        if (mDexDependAdapter != null){
            return mDexDependAdapter.isNetworkAvailable(context);
        }
        return false;
    }

    @Override
    public boolean loggerDebug() {
        if (mDexDependAdapter != null){
            return mDexDependAdapter.loggerDebug();
        }
        return false;
    }

    @Override
    public void loggerD(String tag, String msg) {
        if (mDexDependAdapter != null){
            mDexDependAdapter.loggerD(tag, msg);
        }
    }

    @Override
    public boolean canUseWeiBoSso() {
        if (mDexDependAdapter != null){
            return mDexDependAdapter.canUseWeiBoSso();
        }
        return false;
    }

    @Override
    public void initWeiboSdk(Context context, String appKey) {

    }

    @Override
    public int getWeiBoSSOReqCode() {
        if (mDexDependAdapter != null){
            return mDexDependAdapter.getWeiBoSSOReqCode();
        }
        return 0;
    }

    @Override
    public void monitorSoLoad(String soName, boolean shouldContinuteLoading) {
        if (mDexDependAdapter != null){
            mDexDependAdapter.monitorSoLoad(soName, shouldContinuteLoading);
        }
    }
}
