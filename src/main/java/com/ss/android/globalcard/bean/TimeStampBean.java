/*
 * Time filter entry whose equality and hash depend on time only, so isThisYear and isSelected
 * never affect matching in lists or sets.
 */
package com.ss.android.globalcard.bean;

import android.text.TextUtils;

/**
 * 车系口味号页-精华tab
 * 时间戳筛选BEAN
 */
public class TimeStampBean {
    public String time;
    public boolean isThisYear;
    public boolean isSelected;

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TimeStampBean timeStampBean = (TimeStampBean) object;
        // Another instance with a null or empty time never matches, even when this one's time is
        // also empty; only the identity check above makes such an object equal to itself.
        if (TextUtils.isEmpty(timeStampBean.time)) {
            return false;
        }
        return timeStampBean.time.equals(time);
    }

    @Override
    public int hashCode() {
        return time != null ? time.hashCode() : 0;
    }
}
