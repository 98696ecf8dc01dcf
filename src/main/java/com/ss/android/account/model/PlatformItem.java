/*
 * Describes a login or sharing platform by key, icon and label resources, plus account state for
 * that platform. Four shared instances are created for the keys "qzone_sns", "mobile", "weixin"
 * and "sina_weibo". getByName looks one of them up by key.
 */
package com.ss.android.account.model;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.ss.android.autoprice.R;

public class PlatformItem {
    /**
     * These constants are single shared objects with mutable fields, so state set on one is seen
     * by every user of it.
     */
    public static final PlatformItem QZONE = new PlatformItem("qzone_sns", R.drawable.x6, R.string.yk);
    public static final PlatformItem MOBILE = new PlatformItem("mobile", R.drawable.x5, R.string.yj);
    public static final PlatformItem WEIXIN = new PlatformItem("weixin", R.drawable.x8, R.string.ym);
    public static final PlatformItem WEIBO = new PlatformItem("sina_weibo", R.drawable.x7, R.string.yl);
    public int mResource;
    public final String mName;
    public final int mVerbose;
    public boolean mLogin;
    public boolean mSelected;
    public boolean mPublishSelected;
    public String mNickname;
    public String mAvatar;
    public boolean mRecommendShowed;
    public String mPlatformUid;
    public long mExpire;
    public long mExpireIn;
    /**
     * Starts at -1, while the other two longs start at 0.
     */
    public long mNotTipExpiredTime = -1L;
    /**
     * Declared after the four constants, so they already exist when the array is filled; static
     * initializers run in textual order.
     */
    private static final PlatformItem[] ALL = { QZONE, MOBILE, WEIXIN, WEIBO };

    /**
     * Linear search by exact, case-sensitive key using TextUtils.equals. An unknown or null name
     * logs a warning and returns null.
     */
    public static PlatformItem getByName(String name) {
        for (PlatformItem item : ALL) {
            if (TextUtils.equals(item.mName, name)) {
                return item;
            }
        }
        Logger.w("PlatformItem", "Could not find platform by name " + name);
        return null;
    }

    /**
     * Starts logged out and unselected, with an empty nickname and uid but a null avatar.
     */
    public PlatformItem(String name, int resource, int verbose) {
        this.mResource = resource;
        this.mName = name;
        this.mVerbose = verbose;
        this.mLogin = false;
        this.mSelected = false;
        this.mPublishSelected = false;
        this.mNickname = "";
        this.mAvatar = null;
        this.mRecommendShowed = false;
        this.mPlatformUid = "";
    }
}
