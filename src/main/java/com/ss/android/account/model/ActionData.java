/*
 * Holds one user action on an item. The action name, time, item and platform list are fixed;
 * result and count fields are filled in afterward.
 */
package com.ss.android.account.model;

import com.ss.android.model.SpipeItem;

import java.util.List;

public class ActionData {
  public final String mAction;

  public final long mTimeMillis;

  public final SpipeItem mItem;

  public final List<PlatformItem> mPlats;

  public int mError;

  public long mAdId;

  public int mMsgValue;

  public String mExistAction;

  public String mExpiredPlatform;

  public boolean mSuccess;

  public boolean mRepostSuccess;

  public int mPostError;

  public int mDiggCount;

  public int mBuryCount;

  public int mRepinCount;

  public int mCommentCount;

  public int mLikeCount;

  public ActionData(String mAction, long mTimeMillis, SpipeItem mItem, List<PlatformItem> platforms) {
    // Counts default to -1 rather than 0, so a count that was never filled in stays
    // distinguishable from a real zero.
    this.mDiggCount = -1;
    this.mBuryCount = -1;
    this.mRepinCount = -1;
    this.mCommentCount = -1;
    this.mLikeCount = -1;
    this.mAction = mAction;
    this.mTimeMillis = mTimeMillis;
    this.mItem = mItem;
    // The platform list is stored as given, not copied, so later changes by the caller show up
    // here.
    this.mPlats = platforms;
  }
}
