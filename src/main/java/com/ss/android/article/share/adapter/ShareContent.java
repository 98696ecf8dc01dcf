package com.ss.android.article.share.adapter;

import android.net.Uri;

/**
 * Plain holder for share fields. summary and link have getters but no setters, so here they stay
 * null.
 */
public final class ShareContent {

    private String title;
    private String content;
    private String imageUrl;
    /**
     * Optional image; may be null when only a URL is given.
     */
    private ShareImage image;
    private String summary;
    private Uri link;
    private String shareTitle;
    private String shareDesc;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final ShareImage getImage() {
        return image;
    }

    public final void setImage(final ShareImage image) {
        this.image = image;
    }

    public final String getSummary() {
        return summary;
    }

    public final Uri getLink() {
        return link;
    }

    public final String getShareTitle() {
        return shareTitle;
    }

    public final String getShareDesc() {
        return shareDesc;
    }

    public final void setShareTitleAndDesc(String shareTitle, String shareDesc) {
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
    }
}
