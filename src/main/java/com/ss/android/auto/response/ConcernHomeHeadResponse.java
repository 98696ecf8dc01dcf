/*
 * Parcelable model of a concern home header: error code and tips, the concern, tabs, a nested post
 * list response, a forum, description settings and a series comparison block. writeToParcel writes
 * thirteen fields and the Parcel constructor reads them back in the same order, so the two must
 * change together. CREATOR hands parcels to that constructor. getErrorCode and getErrorTips expose
 * the error fields through ErrorResponse.
 */
package com.ss.android.auto.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.article.base.auto.entity.Concern;
import com.ss.android.article.base.auto.entity.Forum;
import com.ss.android.article.base.auto.entity.Tab;
import com.ss.android.article.common.http.ErrorResponse;

import java.util.List;

public class ConcernHomeHeadResponse implements Parcelable, ErrorResponse {
    public int mErrorCode;
    public String mErrorTips;
    public Concern mConcern;
    public int mShowEtStatus;
    public String mPostContentHint;
    public List<Tab> mTabs;
    public ConcernPostListResponse mPostListResponse;
    public Forum mForum;
    public boolean mShowDescribe;
    public int mDescribeMaxLineNumber;
    public String mConcernAndDiscussNum;
    public int mHashTagType;
    public SeriesCompareEntity mSeriesCompareEntity;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a reordered or missing read
     * shifts every later value.
     */
    protected ConcernHomeHeadResponse(Parcel in) {
        mErrorCode = in.readInt();
        mErrorTips = in.readString();
        mConcern = (Concern) in.readParcelable(Concern.class.getClassLoader());
        mShowEtStatus = in.readInt();
        mPostContentHint = in.readString();
        mTabs = in.createTypedArrayList(Tab.CREATOR);
        mPostListResponse = (ConcernPostListResponse) in.readParcelable(ConcernPostListResponse.class.getClassLoader());
        mForum = in.readParcelable(Forum.class.getClassLoader());
        // The boolean travels as one byte, nonzero meaning true, matching the write in
        // writeToParcel.
        mShowDescribe = in.readByte() != 0;
        mDescribeMaxLineNumber = in.readInt();
        mConcernAndDiscussNum = in.readString();
        mHashTagType = in.readInt();
        mSeriesCompareEntity = in.readParcelable(SeriesCompareEntity.class.getClassLoader());
    }


    /**
     * Android uses this to rebuild instances from a Parcel.
     */
    public static final Creator<ConcernHomeHeadResponse> CREATOR = new ConcernHomeHeadResponseCreator();

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getErrorTips() {
        return mErrorTips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mErrorCode);
        parcel.writeString(mErrorTips);
        parcel.writeParcelable(mConcern, i);
        parcel.writeInt(mShowEtStatus);
        parcel.writeString(mPostContentHint);
        // Paired with createTypedArrayList(Tab.CREATOR) in the Parcel constructor.
        parcel.writeTypedList(mTabs);
        parcel.writeParcelable(mPostListResponse, i);
        parcel.writeParcelable(mForum, i);
        parcel.writeByte((byte) (mShowDescribe ? 1 : 0));
        parcel.writeInt(mDescribeMaxLineNumber);
        parcel.writeString(mConcernAndDiscussNum);
        parcel.writeInt(mHashTagType);
        parcel.writeParcelable(mSeriesCompareEntity, i);
    }

    public ConcernHomeHeadResponse() {
    }
}
