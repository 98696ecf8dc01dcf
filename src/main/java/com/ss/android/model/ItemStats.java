/*
 * Holds one item's counters and the current user's digg, bury and like flags, keyed by a fixed
 * item id. extractStats overwrites them all from a JSON object.
 */
package com.ss.android.model;

import org.json.JSONObject;

public class ItemStats {
    public final long mItemId;
    public int mCommentCount;
    public int mBuryCount;
    public int mDiggCount;
    public int mRepinCount;
    public int mLikeCount;
    public boolean mUserDigg;
    public boolean mUserBury;
    public boolean mUserLike;
    public SpipeItem mItem;

    public ItemStats(long id){
        mItemId = id;
    }

    public void extractStats(JSONObject obj){
        // optInt gives 0 for a missing or non-numeric key, so absent counts reset to 0 and absent
        // flags become false.
        mCommentCount = obj.optInt("comment_count");
        mDiggCount = obj.optInt("digg_count");
        mBuryCount = obj.optInt("bury_count");
        mRepinCount = obj.optInt("repin_count");
        mLikeCount = obj.optInt("like_count");
        // Any positive value counts as true; 0 or a negative value counts as false.
        mUserDigg = obj.optInt("user_digg") > 0;
        mUserBury = obj.optInt("user_bury") > 0;
        mUserLike = obj.optInt("user_like") > 0;
    }

}
