/*
 * Reads a badge tag and its start and end times from JSON and reports whether the tag may be shown
 * right now.
 */
package com.ss.android.article.base.feature.feed.bean;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 角标标签，仅在起止时间内生效
 */
public class ServiceBadgeBean {

    public long mStartTime;
    public long mEndTime;
    public String mTag;

    public ServiceBadgeBean(JSONObject json) {
        if (json == null) {
            return;
        }

        mStartTime = json.optLong("start_time");
        mEndTime = json.optLong("end_time");
        mTag = json.optString("text");
    }

    /**
     * 判断服务号的角标标签是否生效。
     *
     * @return true：生效，false：失效
     */
    public boolean isTagAvailable() {
        // Needs a non-empty tag of at most three characters and a current time strictly between
        // the bounds, read as epoch milliseconds; a null json in the constructor leaves mTag null,
        // so the result is false.
        if (TextUtils.isEmpty(mTag) || mTag.length() > 3) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        return currentTime > mStartTime && currentTime < mEndTime;
    }
}
