/*
 * Public fields with no checks; a range never set reads as a null url with start and end both 0.
 */
package com.ss.android.mine.message.model;

/**
 * A web link found in a message text: the url and where it starts and ends in the text.
 */
public class LinkRange {
    public String url;
    public int start;
    public int end;
}
