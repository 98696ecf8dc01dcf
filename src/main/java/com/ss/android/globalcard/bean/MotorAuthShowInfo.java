/*
 * Holds an auth type and its description text, plus answer medal image urls.
 */
package com.ss.android.globalcard.bean;

public class MotorAuthShowInfo {
    public int auth_v_type;
    public String auth_v_desc;
    public String car_identity_desc;
    public String answer_medal_url;
    public String answer_medal_desc_url;

}
