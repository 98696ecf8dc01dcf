/*
 * Mutable holder of one share's title, text, link, image and WeChat mini program values, exposed
 * read-only through ShareDataAdapter. Callers fill it with the setters before handing it to code
 * that reads the adapter. No field is checked or defaulted, so anything left unset reads back as
 * null.
 */
package com.ss.android.article.share.adapter;

import android.net.Uri;

/**
 * Plain holder for share fields. extraString and extraUri have getters but no setters, so here
 * they stay null.
 */
public final class ShareData implements ShareDataAdapter {

    private String title;
    private String text;
    private String targetUrl;
    /**
     * Optional image; may be null when only a URL is given.
     */
    private ShareImage image;
    private String extraString;
    private Uri extraUri;
    private String miniProgramPath;
    private String miniProgramExtra;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final String getTargetUrl() {
        return targetUrl;
    }

    public final void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /**
     * The image is returned as its ShareMedia interface, so getMedia returns null whenever
     * setImage was never called or was given null.
     */
    public final ShareMedia getMedia() {
        return image;
    }

    public final void setImage(final ShareImage image) {
        this.image = image;
    }

    public final String getExtraString() {
        return extraString;
    }

    public final Uri getExtraUri() {
        return extraUri;
    }

    public final String getMiniProgramPath() {
        return miniProgramPath;
    }

    public final String getMiniProgramExtra() {
        return miniProgramExtra;
    }

    /**
     * The Weixin share schema goes out as the mini program path, the second value as its extra.
     */
    public final void setWeixinShareSchema(String miniProgramPath, String miniProgramExtra) {
        // Both values are set together, so a later call replaces both, even with null.
        this.miniProgramPath = miniProgramPath;
        this.miniProgramExtra = miniProgramExtra;
    }
}
