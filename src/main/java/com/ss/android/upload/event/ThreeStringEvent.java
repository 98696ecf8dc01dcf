/*
 * Carries an id, a title and a URL as three public strings, set by the constructor but still
 * writable.
 */
package com.ss.android.upload.event;

public final class ThreeStringEvent {
    public String id;
    public String title;
    public String url;

    public ThreeStringEvent(String id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }
}
