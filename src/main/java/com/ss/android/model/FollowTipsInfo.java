/*
 * Plain public-field holder for a follow tip: app and web links, app name, display template, info
 * and type.
 */
package com.ss.android.model;

public class FollowTipsInfo {
    public String download_url;
    public String package_name;
    public String open_url;
    public String web_url;
    public String app_name;
    // 曝光时长
    public int display_duration;
    public String display_template;
    public String display_info;
    public String type;
}
