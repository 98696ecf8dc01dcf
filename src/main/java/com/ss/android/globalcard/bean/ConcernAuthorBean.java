/*
 * Author data with follow and verification flags and profile strings. motor_auth_show_info has
 * package-private access, while every other field is public.
 */
package com.ss.android.globalcard.bean;

public class ConcernAuthorBean {
    public boolean is_concerned;
    public boolean user_verified;
    public String user_id;
    public String screen_name;
    public String description;
    public String avatar_url;
    public String open_url;
    MotorAuthShowInfo motor_auth_show_info;
}
