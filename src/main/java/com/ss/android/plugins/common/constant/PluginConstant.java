/*
 * Shared plugin constants: a test-channel flag and integer plugin-type ids.
 */
package com.ss.android.plugins.common.constant;

import com.ss.adnroid.common.ad.AdEventReporter;

public class PluginConstant {
    /**
     * Read once when the class initializes and never refreshed afterwards.
     */
    public static boolean isTestChannel = AdEventReporter.isTestChannel();

    public static class Plugin {
        public static final int UGC_MEDIA = 1; //ugc视频插件
        public static final int PGC_LIVE = 2; //pgc直播插件
    }


}
