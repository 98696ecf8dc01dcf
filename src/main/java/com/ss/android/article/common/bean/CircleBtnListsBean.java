/*
 * Serializable data holder for one circular button: title, subtitle, image URL and jump link.
 */
package com.ss.android.article.common.bean;

import java.io.Serializable;

public class CircleBtnListsBean implements Serializable {
    public String title;
    public String subtitle;
    public String img_url;//图片url
    public String open_url;//跳转链接
}
