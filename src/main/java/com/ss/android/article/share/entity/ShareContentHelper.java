/*
 * Read-only view over a BaseShareContent. Title, text and target URL pass straight through, and
 * the media URL is split by its scheme prefix into a remote URL or a local one. A caller asks for
 * one kind and gets null for the other.
 */
package com.ss.android.article.share.entity;

import com.ss.android.article.share.utils.ShareUtils;

/**
 * 用于从ShareContent中对外输出自己所需的分享数据
 *
 */
public final class ShareContentHelper {
    private BaseShareContent content;

    public ShareContentHelper(BaseShareContent content) {
        this.content = content;
    }

    public final String getTitle() {
        return content.getTitle();
    }

    public final String getText() {
        return content.getText();
    }

    public final String getTargetUrl() {
        return content.getTargetUrl();
    }

    // url 为http 地址
    public final String getHttpMediaUrl() {
        if (content.getMedia() == null) {
            return null;
        }
        if (ShareUtils.isHttpUrl(content.getMedia().getUrl())) {
            return content.getMedia().getUrl();
        }
        return null;
    }
   // 若url非http, 为本地地址
    public final String getLocalMediaUrl() {
        if (content.getMedia() == null) {
            return null;
        }
        if (!ShareUtils.isHttpUrl(content.getMedia().getUrl())) {
            return content.getMedia().getUrl();
        }
        return null;
    }

   // 媒体的本地图片路径
    public final String getLocalPicUrl() {
        if (content.getMedia() == null) {
            return null;
        }

        return content.getMedia().getLocalPicUrl();
    }
}
