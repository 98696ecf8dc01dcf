/*
 * Parcelable page of CellRef posts, exposing the error code and tips, min and max cursors, a
 * more-pages flag and the items through WendaErrorResponse getters. writeToParcel and the Parcel
 * constructor carry only the error fields, flag, cursors and tips, in one fixed order.
 */
package com.ss.android.auto.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.common.model.Tips;
import com.ss.android.topic.network.error.WendaErrorResponse;

import java.util.List;

public class ConcernPostListResponse implements Parcelable, WendaErrorResponse<CellRef> {
    public int mErrorCode;
    public String mErrorTips;
    public boolean mHasMore;
    public long mMinCursor;
    public long mMaxCursor;
    public List<CellRef> mPostList;
    public Tips mTips;

    /**
     * Reads in the same order writeToParcel writes; the boolean comes back from one byte, nonzero
     * meaning true.
     */
    protected ConcernPostListResponse(Parcel in) {
        mErrorCode = in.readInt();
        mErrorTips = in.readString();
        mHasMore = in.readByte() != 0;
        mMinCursor = in.readLong();
        mMaxCursor = in.readLong();
        // mPostList is not read here, so an instance rebuilt from a Parcel returns null from
        // getItems.
        mTips = in.readParcelable(Tips.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild instances, for example when ConcernHomeHeadResponse reads its
     * nested post list.
     */
    public static final Creator<ConcernPostListResponse> CREATOR = new ConcernPostListResponseCreator();

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getErrorTips() {
        return mErrorTips;
    }

    public long getMinCursor() {
        return mMinCursor;
    }

    public long getMaxCursor() {
        return mMaxCursor;
    }

    public List<CellRef> getItems() {
        return mPostList;
    }

    public boolean hasMore() {
        return mHasMore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mErrorCode);
        parcel.writeString(mErrorTips);
        parcel.writeByte((byte) (mHasMore ? 1 : 0));
        parcel.writeLong(mMinCursor);
        parcel.writeLong(mMaxCursor);
        parcel.writeParcelable(mTips, i);
    }

    public ConcernPostListResponse() {
    }
}
