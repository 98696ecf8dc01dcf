/*
 * Plain mutable holder for the parts of a WeChat media message: thumbnail and image bytes, title,
 * description, URLs and app identifiers.
 */
package com.ss.android.article.share.entity;

/**
 * WXMediaMessage 的数据
 *
 *
 */
public final class ShareMessageData {
    public byte[] thumbData;
    public String title;
    public String description;
    public byte[] imageData;
    public String path;
    public String webpageUrl;
    public int type;
    public byte[] payload;
    public String extInfo;
    public String appId;
    public int shareType;
    public byte[] localImageData;
    public String localPicUrl;
    /**
     * Sets seven fields. path, type, payload, shareType, localImageData and localPicUrl stay null
     * or 0 until they are assigned directly.
     */
    public ShareMessageData(byte[] thumbData, String title, String description, byte[] imageData, String webpageUrl, String extInfo, String appId){
         this.thumbData = thumbData;
         this.title = title;
         this.description = description;
         this.imageData = imageData;
         this.webpageUrl = webpageUrl;
         this.extInfo = extInfo;
         this.appId = appId;
    }
}
