/*
 * Plain holder of a user name and an avatar url string.
 */
package com.ss.android.globalcard.bean;

/**
 * 车主头像和昵称
 */
public class DriversAuthorBean {
    public String user_name;
    public String avatar_url;
}
