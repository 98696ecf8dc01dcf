/*
 * Feed item that adds counts, user flags, a tag, a share URL and timestamps to ItemIdInfo.
 * extractFields fills counts and flags from JSON, and getShareUrlWithFrom builds a tracked share
 * link. updateBasicField merges state from a previous instance, keeping larger counts and later
 * timestamps. The dedup key is the id plus the tag, and skipDedup follows isPhony.
 */
package com.ss.android.model;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.google.gson.Gson;
import com.ss.android.common.util.json.KeyName;
import com.ss.android.globalcard.bean.ICommentBean;
import com.ss.android.globalcard.bean.LogPbBean;

import org.json.JSONObject;

public class SpipeItem extends ItemIdInfo implements ICommentBean {
    public final ItemType mItemType;
    public long mBehotTime;
    public int mCommentCount;
    public int mDiggCount;
    public int mBuryCount;
    public int mRepinCount;

    @KeyName("like_count")
    public int mLikeCount;

    public String mTag;
    public boolean mUserDigg;
    public boolean mUserBury;
    public boolean mIsFavor;

    @KeyName("user_like")
    public boolean mUserLike;

    public int mLevel;

    public String mShareUrl;

    public boolean mUserDislike;
    public boolean mDeleted = false;

    @KeyName("ban_comment")
    public boolean mBanComment = false;
    public String mLogPb;

    public boolean mUserRepin;
    public long mUserRepinTime;

    public long mImpressionTimestamp;
    public long mStatsTimestamp;
    public long mReadTimestamp;

    public SpipeItem(ItemType itemType, long groupId, long itemId, int aggrType) {
        super(groupId, itemId, aggrType);
        mItemType = itemType;
    }
    public SpipeItem(ItemType itemType, long groupId) {
        super(groupId);
        mItemType = itemType;
    }

    @Override
    public boolean skipDedup() {
        return isPhony();
    }

    public ItemType getItemType() {
        return mItemType;
    }

    /**
     * Unlike ItemIdInfo, this key has no prefix and appends the tag, so one id under two tags
     * gives two keys. Item 0, group 42 and tag "x" give "42x"; a null tag counts as empty.
     */
    @Override
    public String getItemKey() {
        String tag = mTag;
        if (tag == null) {
            tag = "";
        }
        return (mItemId > 0 ? mItemId : mGroupId) + tag;
    }

    public String getTag() {
        return mTag;
    }

    public LogPbBean getLogPbBean() {
        if(TextUtils.isEmpty(mLogPb)) return null;
        // Parses mLogPb again on every call; returns null when it is empty.
        return new Gson().fromJson(mLogPb, LogPbBean.class);
    }

    public void extractFields(JSONObject obj) {
        // Missing numeric keys read as 0 and a missing tag as "". Each user flag is true only when
        // its value is above 0: user_digg 1 gives true, while 0 or -1 gives false.
        mTag = obj.optString("tag", "");
        mBehotTime = obj.optLong("behot_time");
        mShareUrl = obj.optString("share_url");
        mCommentCount = obj.optInt("comment_count");
        mDiggCount = obj.optInt("digg_count");
        mBuryCount = obj.optInt("bury_count");
        mRepinCount = obj.optInt("repin_count");
        mLikeCount = obj.optInt("like_count");
        mUserDigg = obj.optInt("user_digg") > 0;
        mUserBury = obj.optInt("user_bury") > 0;
        mUserLike = obj.optInt("user_like") > 0;
    }

    public String getShareUrlWithFrom(String from, String utm) {
        if (StringUtils.isEmpty(mShareUrl)) {
            return "";
        }
        // Returns "" when there is no share URL. For a URL s with no '?', from "weixin" and utm
        // "u", the result is
        // s?wxshare_count=1&tt_from=weixin&utm_source=u&utm_medium=toutiao_android&utm_campaign=client_share;
        // a URL that already has '?' gets "&" instead.
        StringBuilder paramBuilder = new StringBuilder();
        if (!StringUtils.isEmpty(from)) {
            if ("weixin".equals(from) || "weixin_moments".equals(from)) {
                paramBuilder.append("wxshare_count=1");
            }
            paramBuilder.append("&tt_from=");
            paramBuilder.append(from);
        }

        if (!StringUtils.isEmpty(utm)) {
            paramBuilder.append("&utm_source=");
            paramBuilder.append(utm);
        }
        paramBuilder.append("&utm_medium=toutiao_android");
        paramBuilder.append("&utm_campaign=client_share");

        String shareUrl = mShareUrl;
        if (shareUrl.indexOf('?') >= 0) {
            return shareUrl + "&" + paramBuilder.toString();
        }
        return shareUrl + "?" + paramBuilder.toString();
    }

    /**
     * Always false here, so skipDedup is false unless a subclass overrides this method.
     */
    public boolean isPhony() {
        return false;
    }

    // copy state from a previous item
    protected void updateBasicField(SpipeItem previous) {
        // A null previous leaves this item unchanged. Level, hot time, share URL, like flag, repin
        // count and comment count are taken from previous outright; the other counts and
        // timestamps keep the larger of the two values.
        if (previous == null) {
            return;
        }
        if (previous.mStatsTimestamp > mStatsTimestamp) {
            mStatsTimestamp = previous.mStatsTimestamp;
        }
        mLevel = previous.mLevel;
        mBehotTime = previous.mBehotTime;
        mShareUrl = previous.mShareUrl;
        // 如果前面的undo了，不清这个digg和bury的状态
        if (!mUserDigg && !mUserBury) {
            mUserDigg = previous.mUserDigg;
            mUserBury = previous.mUserBury;
        }

        // 此处记录以前的状态
        if (mBuryCount < previous.mBuryCount) {
            mBuryCount = previous.mBuryCount;
        }
        if (mDiggCount < previous.mDiggCount) {
            mDiggCount = previous.mDiggCount;
        }
        // Digg wins: after the merge, digg and bury are never both set.
        if (mUserDigg && mUserBury) {
            mUserBury = false;
        }
        // 以前是digg， 就一条digg数，如果服务器没下来，先记成以前的个数就行了
        if (mUserDigg && mDiggCount <= 0) {
            mDiggCount = 1;
        }
        // Same floor for bury: a set flag with a count of 0 or less becomes 1.
        if (mUserBury && mBuryCount <= 0) {
            mBuryCount = 1;
        }

        // 别的字段逐个拷贝
        mUserLike = previous.mUserLike;
        if (mLikeCount < previous.mLikeCount) {
            mLikeCount = previous.mLikeCount;
        }
        if (mUserLike && mLikeCount <= 0) {
            mLikeCount = 1;
        }

        mRepinCount = previous.mRepinCount;
        mCommentCount = previous.mCommentCount;
        // Dislike and repin are only ever turned on from previous, never cleared. The repin time
        // is copied only when it is positive.
        if (previous.mUserDislike) {
            mUserDislike = previous.mUserDislike;
        }
        if (previous.mUserRepin) {
            mUserRepin = previous.mUserRepin;
            if (previous.mUserRepinTime > 0) {
                mUserRepinTime = previous.mUserRepinTime;
            }
        }

        if (mReadTimestamp < previous.mReadTimestamp) {
            mReadTimestamp = previous.mReadTimestamp;
        }

        if (mImpressionTimestamp < previous.mImpressionTimestamp) {
            mImpressionTimestamp = previous.mImpressionTimestamp;
        }
    }

    public static class UserActionState {
        /**
         * Every field starts at Integer.MIN_VALUE, so a field still holding that value can be told
         * apart from one set to 0.
         */
        public int diggCount = Integer.MIN_VALUE;
        public int buryCount = Integer.MIN_VALUE;
        public int userDigg = Integer.MIN_VALUE;
        public int userBury = Integer.MIN_VALUE;
        public int commentCount = Integer.MIN_VALUE;
        public int userRepin = Integer.MIN_VALUE;
        public int userLike = Integer.MIN_VALUE;
        public int likeCount = Integer.MIN_VALUE;
    }

    @Override
    public String getUniqueId() {
        return String.valueOf(mGroupId);
    }
}
