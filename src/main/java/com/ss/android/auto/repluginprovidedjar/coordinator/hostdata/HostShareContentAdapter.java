/*
 * Mutable bean describing one share: title, target URL, text, an optional image or media bean and
 * an extra string and Uri. Each setter stores its argument as is, with no checks, so any field may
 * stay null. Media is held as a reference to a HostShareImageBeanAdapter rather than a copy.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator.hostdata;

import android.net.Uri;

public class HostShareContentAdapter {

    private String mTitle;
    private String mTargetUrl;
    private String mText;
    private HostShareImageBeanAdapter mMedia;
    private String mExtraString;
    private Uri mExtraUri;

    /**
     * Every field starts null until a setter assigns it.
     */
    public HostShareContentAdapter() {
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public void setTargetUrl(String mTargetUrl) {
        this.mTargetUrl = mTargetUrl;
    }

    public String getText() {
        return mText;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public HostShareImageBeanAdapter getMedia() {
        return mMedia;
    }

    /**
     * Keeps the same object the caller passed, so later changes to that image bean also show
     * through getMedia.
     */
    public void setMedia(HostShareImageBeanAdapter media) {
        this.mMedia = media;
    }

    public String getExtraString() {
        return mExtraString;
    }

    /**
     * The parameter is named result but is stored as the extra string returned by getExtraString.
     */
    public void setExtraString(String result) {
        mExtraString = result;
    }

    public Uri getExtraUri() {
        return mExtraUri;
    }

    public void setExtraUri(Uri extraUri) {
        this.mExtraUri = extraUri;
    }

}
