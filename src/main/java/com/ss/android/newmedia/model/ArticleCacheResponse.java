/*
 * Holds one prefetched page; only the url is fixed at construction, and the status, redirect
 * target, body and type are filled in afterwards.
 */
package com.ss.android.newmedia.model;

/**
 * A web page fetched ahead of showing it: the status, the address it ended at after redirects,
 * and its body with the body's content type.
 */
public class ArticleCacheResponse {
    public final String url;
    public int statusCode;
    public String redirectUrl;
    public byte[] data;
    public String contentType;

    public ArticleCacheResponse(String url) {
        this.url = url;
    }
}
