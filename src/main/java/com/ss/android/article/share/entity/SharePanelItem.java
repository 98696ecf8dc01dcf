/*
 * One entry of the share panel together with the content it shares. The public fields describe the
 * entry itself: label, flags, target ShareItem and position. The private fields hold share content
 * and are reached through getters and a few setters. summary, link, shareTitle and shareDesc have
 * getters but no setters in this class.
 */
package com.ss.android.article.share.entity;

import android.net.Uri;

import com.ss.android.article.share.adapter.ShareImage;
import com.ss.android.article.share.api.ShareItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain holder of one share-panel entry; every field is public and set directly by callers, with
 * no checks.
 */
public final class SharePanelItem {
    public int type;

    public String title;
    public String text;
    public int flags;
    public Object extra;
    /**
     * dialog.ShareDialogCallback.onItemClick passes this item on when the entry is clicked; it may
     * be null.
     */
    public ShareItem target;
    public boolean enabled;

    public int position;

    /*
     * The content a page hands to the share builder, read back by its adapter to the SDK's share
     * content.
     */
    private String imageUrl;
    private String content;
    private String summary;
    private Uri link;
    private String shareTitle;
    private String shareDesc;
    private ShareImage image;
    /**
     * Created with the item and never replaced, so it is never null.
     */
    private final Map<String, String> extraParams = new HashMap<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public Uri getLink() {
        return link;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public ShareImage getImage() {
        return image;
    }

    public void setShareImage(ShareImage image) {
        this.image = image;
    }

    /**
     * A repeated key replaces its earlier value; null keys and values are accepted, as HashMap
     * allows.
     */
    public void setExtraParam(String key, String value) {
        extraParams.put(key, value);
    }
}
