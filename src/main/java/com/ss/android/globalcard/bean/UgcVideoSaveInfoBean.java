/*
 * Main url plus nested video meta holding format and logo_type strings.
 */
package com.ss.android.globalcard.bean;

public class UgcVideoSaveInfoBean {

    public String main_url;
    public VideoMetaBean video_meta;

    public static class VideoMetaBean {

        public String format;
        public String logo_type;
    }
}
