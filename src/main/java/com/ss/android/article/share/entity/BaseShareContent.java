/*
 * Mutable share payload handed to a share channel. It holds a title, target URL, text, image bean,
 * extra string and URI, share type, callback id, forbid-tips type, mini program path and content
 * type, plus optional video paths and a set of ignored keys. It is filled through setters or from
 * a ShareInfoBean. It moves between components as a Parcelable, which BaseShareContentCreator
 * rebuilds through the Parcel constructor. WeixinShareHelper checks its forbid-tips value before
 * sharing to WeChat and wraps it in WeixinShareContent to build the message.
 */
package com.ss.android.article.share.entity;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ss.android.globalcard.bean.ShareInfoBean;

import java.util.ArrayList;
import java.util.Set;

public class BaseShareContent implements Parcelable {
    private String mTitle;
    private String mTargetUrl;
    private String mText;
    private ShareImageBean mMedia;
    private String mExtraString;

    private Uri mExtraUri;
    
    private ArrayList<String> mVideoPaths;

    private Context startContext;

    /**
     * Share type values; the no-argument constructor starts at SHARE_TYPE_NORMAL.
     */
    public static final int SHARE_TYPE_NORMAL = 1;
    public static final int SHARE_TYPE_PIC = 2;

    public static final int FORBID_SHARE_LEAD_DOWNLOAD_TYPE = 1001;

    private int shareType;
    private String callback_id;

    /**
     * Keys that isIgnored reports as ignored; it may be null, in which case nothing is ignored.
     */
    private Set<String> ignoredSet;

    /**
     * WeixinShareHelper passes this as the second argument of isShareForbidden for the chosen
     * scene.
     */
    private int forbidShareTipsType;
    private String miniProgramPath;
    private String contentType;

    public BaseShareContent() {
        shareType = SHARE_TYPE_NORMAL;
    }

    /**
     * With a null shareInfo, every field keeps its default. querySchema is stored as contentType
     * by setMiniProgramPath, next to the WeChat share schema. An image bean is created only when
     * share_image is non-empty, so an empty string leaves getMedia() null.
     */
    public BaseShareContent(ShareInfoBean shareInfo, String querySchema) {
        if (shareInfo != null) {
            setTitle(shareInfo.title);
            setText(shareInfo.share_text);
            setTargetUrl(shareInfo.share_url);
            setMiniProgramPath(shareInfo.weixin_share_schema, querySchema);
            if (!TextUtils.isEmpty(shareInfo.share_image)) {
                ShareImageBean image = new ShareImageBean();
                image.setUrl(shareInfo.share_image);
                setMedia(image);
            }
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }
    
    public void setTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public ShareImageBean getMedia() {
        return mMedia;
    }

    public void setExtraString(String extra) {
        mExtraString = extra;
    }

    public String getExtraString() {
        return mExtraString;
    }

    public void setMedia(ShareImageBean media) {
        mMedia = media;
    }

    public void setExtraUri(Uri extraUri) {
    	
    }

    public Uri getExtraUri() {
        return mExtraUri;
    }

    public Context getStartContext() {
        return startContext;
    }

    public void setStartContext(Context startContext) {
        this.startContext = startContext;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getCallbackId() {
        return callback_id;
    }

    public void setCallbackId(String id) {
        callback_id = id;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field in
     * one method but not the other shifts every later read.
     */
    protected BaseShareContent(Parcel in) {
        mTitle = in.readString();
        mTargetUrl = in.readString();
        mText = in.readString();
        mMedia = in.readParcelable(ShareImageBean.class.getClassLoader());
        mExtraString = in.readString();
        mExtraUri = in.readParcelable(Uri.class.getClassLoader());
        shareType = in.readInt();
        callback_id = in.readString();
        forbidShareTipsType = in.readInt();
    }

    public static final Creator<BaseShareContent> CREATOR = new BaseShareContentCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only these nine values are written. Start context, ignored set, video paths, mini program
     * path and content type are not written, so a copy rebuilt from the parcel has them unset.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mTargetUrl);
        dest.writeString(mText);
        dest.writeParcelable(mMedia, flags);
        dest.writeString(mExtraString);
        dest.writeParcelable(mExtraUri, flags);
        dest.writeInt(shareType);
        dest.writeString(callback_id);
        dest.writeInt(forbidShareTipsType);
    }

    public Set<String> getIgnoredSet() {
        return ignoredSet;
    }

    public void setIgnoredSet(Set<String> excludeSet) {
        ignoredSet = excludeSet;
    }

    /**
     * Returns false when no ignored set was given; otherwise it tests plain set membership of key.
     */
    public boolean isIgnored(String key) {
        if (ignoredSet != null && ignoredSet.contains(key)) {
            return true;
        }
        return false;
    }

    public void setForbidShareTips(int forbidType) {
        forbidShareTipsType = forbidType;
    }

    public int getForbidTips() {
        return forbidShareTipsType;
    }

    /**
     * Sets two fields at once, so a later call overwrites any contentType set before it.
     */
    public void setMiniProgramPath(String miniPath, String contentType) {
        miniProgramPath = miniPath;
        setContentType(contentType);
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

	public ArrayList<String> getVideoPaths() {
		return mVideoPaths;
	}

	public void setVideoPaths(ArrayList<String> paths) {
		this.mVideoPaths = paths;
	}
}
