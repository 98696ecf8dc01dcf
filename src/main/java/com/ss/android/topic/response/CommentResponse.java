/*
 * Holds the result of posting a comment and can be passed through a Parcel. Error code and tips
 * serve the ErrorResponse contract, isSuccess tests the message text, and CommentResponseCreator
 * rebuilds an instance through the protected Parcel constructor.
 */
package com.ss.android.topic.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ss.android.article.base.feature.detail.model.CommentCell;
import com.ss.android.article.common.http.ErrorResponse;
import com.ss.android.article.common.model.Comment;

public class CommentResponse implements Parcelable, ErrorResponse {

    /**
     * Returned by getErrorCode for the ErrorResponse contract.
     */
    public int mErrorCode;
    public String mErrorTips;
    // "success": 成功发布评论
    public String mMessage;
    // 回复post的id
    public long mPostId;
    // 发布的comment信息
    public Comment mComment;


    public CommentCell mCommentCell;
    public String mTag;
    public long mTagId;

    /**
     * Only reachable through its setter and getter.
     */
    private String mErrorDescription;
    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getErrorTips() {
        return mErrorTips;
    }

    public void setErrorDescription(final String errorDescription) {
        mErrorDescription = errorDescription;
    }

    public String getErrorDescription() {
        return mErrorDescription;
    }

    /**
     * TextUtils.equals treats null as unequal to "success", so a reply with no message counts as
     * failure.
     */
    public boolean isSuccess() {
        return TextUtils.equals(mMessage, "success");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes five fields in a fixed order; the Parcel constructor must read them back in exactly
     * this order and with the same types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mErrorCode);
        dest.writeString(this.mErrorTips);
        dest.writeString(this.mMessage);
        dest.writeLong(this.mPostId);
        dest.writeParcelable(this.mComment, 0);
    }

    public CommentResponse() {
    }

    /**
     * Reads the five fields in writeToParcel's order, loading Comment with its own class loader.
     */
    protected CommentResponse(Parcel in) {
        this.mErrorCode = in.readInt();
        this.mErrorTips = in.readString();
        this.mMessage = in.readString();
        this.mPostId = in.readLong();
        this.mComment = in.readParcelable(Comment.class.getClassLoader());
    }

    /**
     * Android finds this by the name CREATOR when it unparcels the type.
     */
    public static final Creator<CommentResponse> CREATOR = new CommentResponseCreator();
}
