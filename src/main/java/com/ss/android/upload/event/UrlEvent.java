/*
 * Holds one URL string, which stays null until set directly, since no constructor takes it.
 */
package com.ss.android.upload.event;

public final class UrlEvent {
    public String url;

}
