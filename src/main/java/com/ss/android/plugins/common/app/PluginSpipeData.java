/*
 * Static pass-throughs that let plugins read login state and the current user id from the host's
 * SpipeData singleton.
 */
package com.ss.android.plugins.common.app;

import com.ss.android.account.SpipeData;

/**
 * spipe 的数据提供
 */
public class PluginSpipeData {

    /**
     * isLogin
     */
    public static boolean isLogin() {
        return SpipeData.getInstance().isLogin();
    }

    /**
     * getUserId
     */
    public static long getUserId(){
        return SpipeData.getInstance().getUserId();
    }
}
