/*
 * Wraps a list row as a type code from Type plus an arbitrary payload, and compares rows by both.
 */
package com.ss.android.auto.ugc.video.model;

import com.facebook.common.util.HashCodeUtil;

public class DetailItem {
    /**
     * Starts at 0, which matches none of the Type codes.
     */
    private int mType = 0;
    private Object mObject;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    @Override
    public boolean equals(Object o) {
        if(o == null || !(o instanceof DetailItem)) {
            return false;
        }
        DetailItem other = (DetailItem) o;
        if(other.getType() != mType) {
            return false;
        }
        // Identical references, including two null payloads, are equal. Otherwise the payload's
        // own equals decides, so a null payload never equals a non-null one.
        if(mObject == other.getObject()) {
            return true;
        }
        if(mObject != null && mObject.equals(other.getObject())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal items share a hash code as
        // long as the payload's hashCode agrees with its equals.
        return HashCodeUtil.hashCode(mType, mObject);
    }

    public interface Type{
        int VIDEO = 1;
        int COMMENT = 2;
        int EMPTY = 101;
        int ERROR = 102;
        int LOADING = 103;
        int COMMENT_TYPE = 1001;
    }
}
