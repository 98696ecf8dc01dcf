/*
 * Subscribable entry (media, category, city, topic or wap) filled from JSON profiles and passed
 * between components as a Parcelable. obtain keeps one shared instance per id in a static cache,
 * so a change made through one reference is seen by every holder of that id, while getFake builds
 * an uncached id-only instance. Subscription state uses a generation counter: each item records
 * the global tag when its flag is set, and clearAllSubscribeFlag raises the global tag so that
 * every item reads as unsubscribed until it is set again. Equality and hashing depend on the id
 * alone.
 */
package com.ss.android.article.base.feature.subscribe.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.common.utility.collection.CacheMap;
import com.ss.android.article.common.share.info.ShareIdItem;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.ApiRequest;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class EntryItem implements Parcelable, ShareIdItem {
    public static final Parcelable.Creator<EntryItem> CREATOR;
    public static final int TYPE_CATEGORY = 2;
    public static final int TYPE_CITY = 3;
    public static final int TYPE_PGC_MEDIA = 1;
    public static final int TYPE_TOPIC = 4;
    public static final int TYPE_WAP = 5;
    /**
     * Holds the shared instance for each id, filled by obtain and read by optObtain.
     */
    private static CacheMap<Long, EntryItem> sEntryMapCache;
    /**
     * Global subscription generation; an item's flag counts only while its mSubTag equals this
     * value.
     */
    private static AtomicInteger sSubTagGlobal;
    public String mDescription;
    public long mGroupId;
    public final long mId;
    public String mIconUrl;
    /**
     * True only for instances made by getFake, which never enter the cache.
     */
    private transient boolean mIdOnly;
    public transient boolean mIsLoading;
    public String mLabel;
    public int mLabelStyle;
    public String mName;
    public int mPosition;
    public String mShareUrl;
    public boolean mShowNewTip;
    /**
     * The generation at which mSubscribed was last set.
     */
    private transient int mSubTag;
    private boolean mSubscribed;
    public int mSubscribeCount;
    public int mType;
    public String mWapUrl;

    static {
        sSubTagGlobal = new AtomicInteger();
        CREATOR = new EntryItemCreator();
        sEntryMapCache = new CacheMap<Long, EntryItem>();
    }

    /**
     * A new item takes the current generation. Its flag is still false, so it reads as
     * unsubscribed until setSubscribed is called.
     */
    private EntryItem(long id, boolean isIdOnly) {
        this.mPosition = -1;
        this.mIsLoading = false;
        this.mSubTag = 0;
        this.mIdOnly = false;
        this.mId = id;
        this.mSubTag = sSubTagGlobal.get();
        this.mIdOnly = isIdOnly;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. mSubTag stays 0, so
     * isSubscribed follows the read flag only while the global generation is still 0. The result
     * is a new object, separate from the obtain cache.
     */
    protected EntryItem(Parcel parcel) {
        this.mPosition = -1;
        this.mIsLoading = false;
        this.mSubTag = 0;
        this.mIdOnly = false;
        this.mId = parcel.readLong();
        this.mType = parcel.readInt();
        this.mName = parcel.readString();
        this.mDescription = parcel.readString();
        this.mIconUrl = parcel.readString();
        this.mSubscribeCount = parcel.readInt();
        this.mSubscribed = parcel.readByte() != 0;
        this.mShowNewTip = parcel.readByte() != 0;
        this.mWapUrl = parcel.readString();
        this.mGroupId = parcel.readLong();
        this.mPosition = parcel.readInt();
        this.mShareUrl = parcel.readString();
        this.mLabelStyle = parcel.readInt();
        this.mLabel = parcel.readString();
    }

    /**
     * Example: the global tag goes from 0 to 1. An item with tag 0 and mSubscribed true now reads
     * false from isSubscribed, but isAutoSubscribed still returns true.
     */
    public static void clearAllSubscribeFlag() {
        sSubTagGlobal.incrementAndGet();
    }

    /**
     * Synchronized on the class so that two threads cannot create two instances for the same id.
     */
    public static synchronized EntryItem obtain(long id) {
        EntryItem result;
        result = sEntryMapCache.get(Long.valueOf(id));
        if (result == null) {
            result = new EntryItem(id, false);
            sEntryMapCache.put(Long.valueOf(id), result);
        }
        return result;
    }

    /**
     * Returns null when the id has never been obtained, instead of creating an entry.
     */
    public static synchronized EntryItem optObtain(long id) {
        return sEntryMapCache.get(Long.valueOf(id));
    }

    public static EntryItem getFake(long id) {
        return new EntryItem(id, true);
    }

    public boolean isIdOnly() {
        return this.mIdOnly;
    }

    public int hashCode() {
        // Folds the 64-bit id into an int. For example, id 5 gives 5 ^ 0 = 5, and the hash is 36.
        return 31 + (int) (this.mId ^ this.mId >>> 32);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // An exact class match is required, so an instance of a subclass never equals an
        // EntryItem.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        EntryItem other = (EntryItem) obj;
        return this.mId == other.mId;
    }

    /**
     * A null profile leaves every field unchanged. Keys missing from the profile overwrite the
     * existing values with the opt defaults: 0 or false, and -1 for index.
     */
    public void extractFields(JSONObject entryProfile) {
        if (entryProfile == null) {
            return;
        }
        this.mType = entryProfile.optInt("type");
        this.mName = entryProfile.optString("name");
        this.mDescription = entryProfile.optString("description");
        this.mIconUrl = entryProfile.optString("icon");
        this.mSubscribeCount = entryProfile.optInt("subscribe_count");
        // The flag goes through setSubscribed, so the item is also moved to the current
        // generation.
        this.setSubscribed(ApiRequest.optFlag(entryProfile, "is_subscribed", false));
        this.mShowNewTip = ApiRequest.optFlag(entryProfile, "tip_new", false);
        this.mGroupId = entryProfile.optLong("group_id");
        this.mWapUrl = entryProfile.optString("url");
        this.mPosition = entryProfile.optInt("index", -1);

        mLabel = entryProfile.optString("label");
        mLabelStyle = entryProfile.optInt("label_style");

        mShareUrl = entryProfile.optString("share_url");
    }

    public boolean isSubscribed() {
        // Example: a flag set at generation 2 reads false once the global generation is 3.
        return this.mSubscribed && mSubTag == sSubTagGlobal.get();
    }

    /**
     * Returns the raw flag and ignores the generation.
     */
    public boolean isAutoSubscribed() {
        return this.mSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.mSubscribed = subscribed;
        // The check only skips a redundant write; afterwards mSubTag always equals the global
        // value.
        if (this.mSubTag != sSubTagGlobal.get()) {
            this.mSubTag = sSubTagGlobal.get();
        }
    }

    public String toString() {
        return "EntryItem [mId=" + this.mId + ", mType=" + this.mType + ", mName=" + this.mName + ", mDescription=" + this.mDescription + ", mIconUrl=" + this.mIconUrl + ", mSubscribeCount=" + this.mSubscribeCount + ", mSubscribed=" + this.mSubscribed + ", mShowNewTip=" + this.mShowNewTip + ", mPosition=" + this.mPosition + ", mIsLoading=" + this.mIsLoading + ", mLabelStyle=" + this.mLabelStyle +", mLabel=" + this.mLabel + "]";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor's read order. The raw mSubscribed is
     * written rather than the generation-checked value, and the transient fields are not written.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mId);
        dest.writeInt(this.mType);
        dest.writeString(this.mName);
        dest.writeString(this.mDescription);
        dest.writeString(this.mIconUrl);
        dest.writeInt(this.mSubscribeCount);
        dest.writeByte(this.mSubscribed ? (byte) 1 : 0);
        dest.writeByte(this.mShowNewTip ? (byte) 1 : 0);
        dest.writeString(this.mWapUrl);
        dest.writeLong(this.mGroupId);
        dest.writeInt(this.mPosition);
        dest.writeString(this.mShareUrl);
        dest.writeInt(this.mLabelStyle);
        dest.writeString(this.mLabel);
    }

    public String getName() {
        return this.mName;
    }

    public String getDescription() {
        return this.mDescription;
    }

    public String getShareUrl() {
        return this.mShareUrl;
    }

    public int getUseImage4QQShare() {
        // Reads the setting from the app settings on every call.
        return AppSettings2.getInstance(MainProcessApp.getAppContext()).useImageQqShare.value;
    }

    public String getIconUrl() {
        return this.mIconUrl;
    }

    public long getId() {
        return this.mId;
    }
}
