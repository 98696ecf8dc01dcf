/*
 * Plain data holder with title, content, image_url and share_url strings.
 */
package com.ss.android.globalcard.bean;

public class ShareModel {
    public String title;
    public String content;
    public String image_url;
    public String share_url;
}
