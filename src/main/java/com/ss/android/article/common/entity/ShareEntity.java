/*
 * The title, text, picture url and link used to share a concern page.
 */
package com.ss.android.article.common.entity;

/**
 * What the server gives for sharing a concern page: title, text, picture and link.
 */
public class ShareEntity {
    public String title;
    public String content;
    public String image_url;
    public String share_url;
}
