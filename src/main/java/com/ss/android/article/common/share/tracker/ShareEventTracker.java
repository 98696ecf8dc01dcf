/*
 * Builds a share analytics event for whichever kind of shared content is passed in and stores it
 * in one static slot that every tracker instance shares. Callers configure an instance through the
 * setters, and these must run before the matching onShareEvent overload, since each overload
 * copies those fields at call time. Each overload replaces the previous event with a new
 * ShareEvent, whose type comes from mType or a fixed code, then fills the fields that kind of
 * content offers. getStats reads the latest event and clearStats empties the slot.
 */
package com.ss.android.article.common.share.tracker;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.common.share.info.ArticleShareInfo;
import com.ss.android.article.common.share.info.ShareBasicInfo;
import com.ss.android.article.common.share.info.ShareCallback;
import com.ss.android.article.common.share.info.ShareDetailInfo;
import com.ss.android.article.common.share.info.ShareIdItem;
import com.ss.android.article.common.share.info.ShareImageInfoProvider;
import com.ss.android.article.common.share.info.ShareLink;
import com.ss.android.article.common.share.info.ShareLinkInfo;
import com.ss.android.article.common.share.info.ShareMediaInfo;
import com.ss.android.article.common.share.info.ShareSourceContent;
import com.ss.android.article.common.share.report.ShareEvent;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ShareEventTracker<T> implements ShareCallback<T> {
    protected long mAdId;
    protected int mFrom;
    protected boolean mIsWenda;
    /**
     * Shared by all instances, so the latest onShareEvent call on any tracker wins; it is null
     * until the first call and after clearStats.
     */
    protected static ShareEvent sStats;
    protected int mType;
    protected JSONObject mExtra;

    public void setAdId(long adId) {
        mAdId = adId;
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    public final void setExtra(JSONObject extra) {
        this.mExtra = extra;
    }

    public static ShareEvent getStats() {
        return sStats;
    }

    public static void clearStats() {
        sStats = null;
    }

    public final void setType(int type) {
        this.mType = type;
    }

    public final void onShareEvent(ArticleShareInfo infoProvider, int eventType) {
        // Uses the current epoch milliseconds as the logPb value, so two events created in the
        // same millisecond get the same value.
        String logPb = String.valueOf(System.currentTimeMillis());
        sStats = new ShareEvent(mType, eventType);
        sStats.title = infoProvider.getTitle();
        sStats.adId = mAdId;
        sStats.from = mFrom;
        sStats.groupId = infoProvider.getGroupId();
        sStats.itemId = infoProvider.getItemId();
        sStats.aggrType = infoProvider.getAggrType();
        sStats.logPb = logPb;
        sStats.extra = mExtra;
        // The question-specific event name is copied only when mIsWenda is true; the field is
        // protected and has no setter in this class.
        if (mIsWenda) {
            sStats.wendaEventName = infoProvider.getWendaEventName();
        }
    }

    public final void onShareEvent(ShareLink shareLink, int eventType) {
        sStats = new ShareEvent(202, eventType);
        sStats.linkTime = shareLink.getShareLinkTime();
        sStats.extra = mExtra;
    }

    /**
     * Overwrites mType with 203, so later overloads on this instance that reuse mType, such as the
     * image or source-content ones, also see 203.
     */
    public final void onShareEvent(ShareDetailInfo shareDetailInfo, int eventType) {
        if (shareDetailInfo.getShareDisplayType() == 200 ||
                shareDetailInfo.getShareDisplayType() == 201) {
            mType = 203;
        } else {
            mType = 203;
        }

        sStats = new ShareEvent(mType, eventType);
        sStats.ownerId = shareDetailInfo.getShareOwnerId();
        sStats.extra = mExtra;
    }

    /**
     * Also overwrites mType for the instance and, unlike most overloads, attaches no mExtra.
     */
    public final void onShareEvent(ShareBasicInfo shareBasicInfo, int eventType) {
        mType = 209;
        sStats = new ShareEvent(mType, eventType);
        sStats.shareGroupId = shareBasicInfo.getShareGroupId();
    }

    public final void onShareEvent(ShareLinkInfo shareLinkInfo, int eventType) {
        mType = 212;
        sStats = new ShareEvent(mType, eventType);
        sStats.linkData = shareLinkInfo.getLinkData();
    }

    public final void onShareEvent(ShareIdItem shareIdItem, int eventType) {
        sStats = new ShareEvent(205, eventType);
        sStats.id = shareIdItem.getId();
        sStats.extra = mExtra;
    }

    /**
     * Reuses whatever mType the instance holds, which may be a value left behind by an earlier
     * overload.
     */
    public final void onShareEvent(ShareImageInfoProvider shareImageInfo, int eventType) {
        sStats = new ShareEvent(mType, eventType);
        sStats.groupId = shareImageInfo.getShareImageId();
        sStats.extra = mExtra;
    }

    public final void onShareEvent(ShareMediaInfo shareMediaInfo, int eventType) {
        String logPb = String.valueOf(System.currentTimeMillis());
        mType = 213;
        sStats = new ShareEvent(mType, eventType);
        sStats.title = shareMediaInfo.getMediaType();
        sStats.adId = mAdId;
        sStats.from = mFrom;
        sStats.groupId = shareMediaInfo.getMediaId();
        sStats.logPb = logPb;
        // Replaces mExtra with a new object holding the media id and time as strings, so any extra
        // set earlier is gone for this event and for later ones on the instance.
        mExtra = new JSONObject();
        try {
            mExtra.put("room_id", String.valueOf(shareMediaInfo.getMediaId()));
            mExtra.put("user_id", String.valueOf(shareMediaInfo.getMediaTime()));
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        sStats.extra = mExtra;
        sStats.sourceType = 45;
    }

    public final void onShareEvent(ShareSourceContent shareSourceContent, int eventType) {
        // falls back to type 207 when no type has been set
        int type = mType;
        // Zero or a negative value, for example an unset default of 0, gives 207; unlike most
        // overloads, mType itself is left unchanged.
        if (type <= 0) {
            type = 207;
        }

        sStats = new ShareEvent(type, eventType);
        sStats.groupId = shareSourceContent.getContentId();
        sStats.sourceType = 33;
    }
}
