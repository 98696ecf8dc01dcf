/*
 * String constants for plugin handling; HostPluginManager.initMediaDepend matches
 * PLUGIN_UGC_VIDEO_NAME to create the media dependency.
 */
package com.ss.android.host;

public class PluginConstants {

    public static final String SPRING_FESTIVAL_ACTIVITY_ID = "2000";

    public static final String PLUGIN_TOPIC_2_STICKER_LIST = "plugin_topic_2_sticker_list";
    public static final String PLUGIN_UGC_VIDEO_NAME = "com.ss.android.auto.ugc.video.media";
}
