/*
 * Describes one network request whose identity is its type, key and creation time. The URL,
 * method, JSON payloads and retry count are mutable and take no part in equals or hashCode, so
 * they can change without affecting equality. toString dumps every field.
 */
package com.ss.android.model;

import com.bytedance.common.utility.Logger;

/**
 * 网络请求任务相关
 */
public class NetRequestModel {

    public final int mType;

    public final String mKey;

    public String mUrl;

    public int mRequestMethod;

    public String mEentityJson;

    public String mExtraJson;

    public final long mTime;

    public int retry_count;

    public NetRequestModel(int mType, String key, long time) {
        this.mType = mType;
        this.mKey = key;
        this.mTime = time;

        // A null key is only reported, not rejected, and the object is still built. equals and
        // hashCode call methods on mKey, so they need it to be non-null.
        if (key == null) {
            Logger.alertErrorInfo("key is null");
        }
    }

    @Override
    public String toString() {
        String s = "{ mType:"+ mType;
        s += "; mKey:"+ mKey;
        s += "; mUrl:"+ mUrl;
        s += "; mRequestMethod:"+ mRequestMethod;
        s += "; mEentityJson:"+ mEentityJson;
        s += "; mExtraJson:"+ mExtraJson;
        s += "; mTime:"+ mTime;
        s += "; retry_count:"+ retry_count + " }";
        return s;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        NetRequestModel that = (NetRequestModel) o;
        if (mType != that.mType) {
            return false;
        }
        if (mTime != that.mTime) {
            return false;
        }
        if (! mKey.equals(that.mKey)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = mType;
        result = 31 * result + mKey.hashCode();
        // Folds the 64-bit time into 32 bits by XOR-ing its high half into its low half.
        result = 31 * result + (int) (mTime ^ (mTime >>> 32));
        return result;
    }
}
