/*
 * Holds a series name, a price text and a URL to open.
 */
package com.ss.android.model;

public class CardPicDict {
    public String series_name;
    public String price;
    public String open_url;
}
