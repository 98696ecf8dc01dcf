/*
 * Minimal user record: id, name and avatar url strings.
 */
package com.ss.android.globalcard.bean;

public class UserInfoBean {

    public String user_id;
    public String name;
    public String avatar_url;

}
