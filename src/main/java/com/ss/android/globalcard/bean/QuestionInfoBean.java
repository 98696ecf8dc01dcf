/*
 * Plain data holder: an int status and four display strings.
 */
package com.ss.android.globalcard.bean;

public class QuestionInfoBean {
    public int status;
    public String status_display;
    public String send_award;
    public String participated;
    public String award_icon_url;
}
