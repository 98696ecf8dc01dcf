/*
 * Holds fixed lists of channel names and device model strings for other code to check against;
 * this class only declares them.
 */
package com.ss.android.newmedia;

public final class ChannelFilters {
    public static final String[] HUAWEI_MODELS = {
            "yidong-HUAWEI-M100-TL00",
            "yidong-HUAWEI-SUR-TL00",
    };

    /**
     * "wo" appears here and also in OPPO_CHANNELS and FILTERED_CHANNELS, so a lookup may match
     * more than one list.
     */
    public static final String[] SPECIAL_CHANNELS = {
            "wo",
            "SAMSUNG",
            "google",
            "91dingzhi"
    };

    public static final String[] OPPO_CHANNELS = {
            "gfan",
            "goapk",
            "wo",
            "oppo",
            "SAMSUNG"
    };

    /**
     * Equals OPPO_CHANNELS without its first entry, so any channel here is also in that list.
     */
    public static final String[] FILTERED_CHANNELS = {
            "goapk",
            "wo",
            "oppo",
            "SAMSUNG"
    };

    public static final String[] BLOCKED_MODELS = {
            "com/xiaomi",
            "itell",
            "yusun1",
            "Coolpad8297N-W00",
            "Coolpad8713",
            "Coolpad5313S"
    };

    public static final String[] ALIOS_MODELS = {
            "alios3"
     };

    public static final String[] AD_CHANNELS = {"91ad","goapk","zsyyh","gfan","hiapk","local_dev"};

}
