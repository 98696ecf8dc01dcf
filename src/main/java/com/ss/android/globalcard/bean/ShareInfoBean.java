/*
 * Share panel data that RawAdDataBean writes and reads as a nested Parcelable. It also compares by
 * value. The Parcel constructor reads the five strings in the same order writeToParcel writes
 * them, and equals and hashCode both cover all five fields.
 */
package com.ss.android.globalcard.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareInfoBean implements Parcelable{

    /**
     * Creator that Parcel.readParcelable uses, as in RawAdDataBean, to rebuild instances from the
     * stream.
     */
    public static final Creator<ShareInfoBean> CREATOR = new Creator<ShareInfoBean>() {

        @Override
        public ShareInfoBean createFromParcel(Parcel source) {
            return new ShareInfoBean(source);
        }

        @Override
        public ShareInfoBean[] newArray(int size) {
            return new ShareInfoBean[size];
        }
    };

    public String share_image; // 面板分享图片
    public String share_text; // 面板分享文字
    public String share_url; // 面板分享链接
    public String title; // 面板分享标题
    public String weixin_share_schema; // 微信分享schema

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor: image, text, url, title, then the schema.
        dest.writeString(share_image);
        dest.writeString(share_text);
        dest.writeString(share_url);
        dest.writeString(title);
        dest.writeString(weixin_share_schema);
    }

    /**
     * Explicit no-arg constructor for creating empty instances alongside the Parcel constructor.
     */
    public ShareInfoBean()
    {

    }

    /**
     * Strings come back in write order; a string written as null reads back as null.
     */
    protected ShareInfoBean(Parcel in) {
        share_image = in.readString();
        share_text = in.readString();
        share_url = in.readString();
        title = in.readString();
        weixin_share_schema = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class check, so a subclass instance never equals this class.
        if (o == null || getClass() != o.getClass()) return false;

        ShareInfoBean that = (ShareInfoBean) o;

        if (share_image != null ? !share_image.equals(that.share_image) : that.share_image != null)
            return false;
        if (share_text != null ? !share_text.equals(that.share_text) : that.share_text != null)
            return false;
        if (share_url != null ? !share_url.equals(that.share_url) : that.share_url != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return weixin_share_schema != null ? weixin_share_schema.equals(that.weixin_share_schema) : that.weixin_share_schema == null;
    }

    @Override
    public int hashCode() {
        // Folds all five strings with a multiplier of 31, nulls counting as 0; e.g. with only
        // title set to "a", the result is 97 at the title step and then 31 * 97 = 3007.
        int result = share_image != null ? share_image.hashCode() : 0;
        result = 31 * result + (share_text != null ? share_text.hashCode() : 0);
        result = 31 * result + (share_url != null ? share_url.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (weixin_share_schema != null ? weixin_share_schema.hashCode() : 0);
        return result;
    }
}
