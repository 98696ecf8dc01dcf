/*
 * Abstract base for feed card models. It carries the context a card was loaded in (page, sub tab,
 * category, enter-from, series, motor and thread ids), the server log_pb, and the title style used
 * by the two-column staggered layout. The stagger text size and getStaggerLayoutWidth feed
 * getStaggerTitleLines, which measures how many lines a title wraps into. getDisplayTime prefers
 * the server display_time and otherwise falls back to SimpleModel's hot time. Some subclasses
 * override isDataChanged, which here reports every comparison as a change.
 */
package com.ss.android.globalcard.simplemodel;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.bean.LogPbBean;
import com.ss.android.globalcard.util.ClickCallbackKeys;

import org.json.JSONObject;

public abstract class FeedBaseModel extends SimpleModel {
    public ImageUrlBean video_thumb_url;
    /**
     * Impression type codes. FeedConcernAuthorModel returns IMP_TYPE_GROUP from getImpressionType.
     */
    public static final int IMP_TYPE_GROUP = 1;
    public static final int IMP_TYPE_AD = 2;
    public static final int IMPRESSION_RELATED_VIDEO = 36;
    public static final int IMP_TYPE_CHAT_LIVE = 48;

    public transient int rank;
    protected String mThreadId;

    /**
     * 是否搜索结果
     */
    protected boolean isSearched;

    protected long mAuthorityFlag;

    public boolean isSearched() {
        return isSearched;
    }

    public void setSearched(boolean searched) {
        isSearched = searched;
    }

    public long getAuthorityFlag() {
        return mAuthorityFlag;
    }

    public void setAuthorityFlag(long authorityFlag) {
        mAuthorityFlag = authorityFlag;
    }

    protected int mFeedType;
    protected String mPageId;

    public int getFeedType() {
        return mFeedType;
    }

    public void setFeedType(int feedType) {
        mFeedType = feedType;
    }

    public String getPageId() {
        return mPageId;
    }

    public void setPageId(String pageId) {
        mPageId = pageId;
    }

    protected String mSubTab;

    public String getSubTab() {
        return mSubTab;
    }

    public void setSubTab(String subTab) {
        mSubTab = subTab;
    }

    protected String mCarSeriesId;

    public String getSeriesId() {
        return mCarSeriesId;
    }

    public void setSeriesId(String carSeriesId) {
        mCarSeriesId = carSeriesId;
    }

    protected String mCarSeriesName;

    public String getSeriesName() {
        return mCarSeriesName;
    }

    public void setSeriesName(String carSeriesName) {
        mCarSeriesName = carSeriesName;
    }

    protected String mEnterFrom;

    public String getEnterFrom() {
        return mEnterFrom;
    }

    public void setEnterFrom(String enterFrom) {
        mEnterFrom = enterFrom;
    }

    protected String mCategoryName;

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCategoryName(String categoryName) {
        mCategoryName = categoryName;
    }

    /**
     * Text size and line height are pixel values, converted from 13dp and 18dp when the model is
     * created. setStaggerTextSize must be given pixels as well, since getStaggerTitleLines passes
     * the value straight to TextPaint.setTextSize.
     */
    protected int mStaggerTextSize = LayoutUtils.dpToPx(13.0F);
    protected int mStaggerLineHeight = LayoutUtils.dpToPx(18.0F);
    protected int mStaggerBold = 0;
    /**
     * Colors are kept as hex strings and alpha as a float that defaults to 1.0f.
     */
    protected String mStaggerColor = "#151515";
    protected float mStaggerAlpha = 1.0f;

    /**
     * A second bold, color and alpha set, kept apart from the one above and with its own default
     * color.
     */
    protected int mStaggerAcBold = 0;
    protected String mStaggerAcColor = "#3B5191";
    protected float mStaggerAcAlpha = 1.0f;

    protected boolean mMaskRead = false;

    public void setStaggerTextSize(int textSize) {
        mStaggerTextSize = textSize;
    }

    public int getStaggerLayoutTitleTextSize() {
        return mStaggerTextSize;
    }

    public int getStaggerLineHeight() {
        return mStaggerLineHeight;
    }

    public void setStaggerLineHeight(int lineHeight) {
        mStaggerLineHeight = lineHeight;
    }

    public int getStaggerBold() {
        return mStaggerBold;
    }

    public void setStaggerBold(int bold) {
        mStaggerBold = bold;
    }

    public String getStaggerColor() {
        return mStaggerColor;
    }

    public void setStaggerColor(String color) {
        mStaggerColor = color;
    }

    public float getStaggerAlpha() {
        return mStaggerAlpha;
    }

    public void setStaggerAlpha(float alpha) {
        mStaggerAlpha = alpha;
    }

    public int getStaggerAcBold() {
        return mStaggerAcBold;
    }

    public void setStaggerAcBold(int acBold) {
        mStaggerAcBold = acBold;
    }

    public String getStaggerAcColor() {
        return mStaggerAcColor;
    }

    public void setStaggerAcColor(String acColor) {
        mStaggerAcColor = acColor;
    }

    public float getStaggerAcAlpha() {
        return mStaggerAcAlpha;
    }

    public void setStaggerAcAlpha(float acAlpha) {
        mStaggerAcAlpha = acAlpha;
    }

    public boolean getMaskRead() {
        return mMaskRead;
    }

    public void setMaskRead(boolean maskRead) {
        mMaskRead = maskRead;
    }

    protected String mMotorId;

    public String getMotorId() {
        return mMotorId;
    }

    public void setMotorId(String motorId) {
        mMotorId = motorId;
    }

    protected String mMotorName;

    public String getMotorName() {
        return mMotorName;
    }

    public void setMotorName(String motorName) {
        mMotorName = motorName;
    }

    protected String mMotorType;

    public String getMotorType() {
        return mMotorType;
    }

    public void setMotorType(String motorType) {
        mMotorType = motorType;
    }

    protected String pageId;

    public LogPbBean log_pb;

    public String getmThreadId() {
        return mThreadId;
    }

    public void setmThreadId(String mThreadId) {
        this.mThreadId = mThreadId;
    }

    /**
     * Builds a new JSON string on each call. If log_pb is null, the NullPointerException is caught
     * and printed before anything is put, so "{}" is returned.
     */
    public String getLogPb() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("impr_id", log_pb.imprId);
            obj.put("channel_id", log_pb.channel_id);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return obj.toString();
    }

    public String display_time;

    //保存显示时间，用于车系模式区分是否需要展示时间
    private boolean isGarageShowTime = true;

    /**
     * Uses exact string equality against getPageId, so a null page id gives false.
     */
    public boolean isFromPageCarTalkMain() {
        return "page_car_talk_main".equals(getPageId());
    }

    /**
     * Returns display_time unless it is null, empty or "0". For example, "0" yields
     * super.getHotTime() instead.
     */
    public String getDisplayTime() {
        if (!TextUtils.isEmpty(display_time) && !"0".equals(display_time)) {
            return display_time;
        } else {
            return super.getHotTime();
        }
    }

    public boolean isGarageShowTime() {
        return isGarageShowTime;
    }

    public void setGarageShowTime(boolean garageShowTime) {
        isGarageShowTime = garageShowTime;
    }

    public boolean isDataChanged(FeedBaseModel simpleModel) {
        return true;
    }

    /**
     * Column width for the staggered grid: half the screen's short side minus 15dp padding and
     * 20dp column spacing. For example, with a 1080px short side and dpToPx giving 45 and 60, the
     * width is 540 - 45 - 60 = 435px.
     */
    protected int getStaggerLayoutWidth() {
        int short_side = LayoutUtils.getShortSide();
        int mPaddingSpace = LayoutUtils.dpToPx(15.0F);
        int mColumnSpace = LayoutUtils.dpToPx(20.0F);
        return short_side / 2 - mPaddingSpace - mColumnSpace;
    }

    /**
     * Lays the title out in a StaticLayout at the stagger text size and column width, with spacing
     * multiplier 1.0, no extra spacing and no font padding, and returns its line count. A new
     * paint and layout are built on every call.
     */
    public int getStaggerTitleLines(String title) {
        TextPaint mTextPaint = new TextPaint();
        mTextPaint.setTextSize(getStaggerLayoutTitleTextSize());
        StaticLayout layout = new StaticLayout(title, mTextPaint, getStaggerLayoutWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        return layout.getLineCount();
    }

    /**
     * The key depends only on mPageId and mSubTab.
     */
    public String getClickCallbackActionKey() {
        return ClickCallbackKeys.buildKey(mPageId, mSubTab);
    }
}
