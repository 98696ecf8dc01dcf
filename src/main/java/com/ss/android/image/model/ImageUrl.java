/*
 * Pairs a url with a header list that starts empty and is filled by whatever parses the url list.
 */
package com.ss.android.image.model;

import com.ss.android.http.legacy.HttpHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * One url an image can be fetched from, with the headers to send with it.
 */
public class ImageUrl {
    public final String url;
    /**
     * The reference is final, but the list itself can be added to, as extractImageUrlList does.
     */
    public final List<HttpHeader> headers = new ArrayList<>();

    public ImageUrl(String url) {
        this.url = url;
    }
}
