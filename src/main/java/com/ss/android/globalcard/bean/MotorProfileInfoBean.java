/*
 * Profile data of a content author, including fans count, verification and auth show info.
 */
package com.ss.android.globalcard.bean;

public class MotorProfileInfoBean {
    public String user_id;
    public String media_id;
    public String schema;
    public String name;
    public String avatar_url;
    public int user_verified;
    public String fans_count;
    public MotorAuthShowInfo motor_auth_show_info;
    public int subscribed;

    /**
     * The only setter here; subscribed can also be assigned directly.
     */
    public void setSubscribed(int subscribed) {
        this.subscribed = subscribed;
    }
}
