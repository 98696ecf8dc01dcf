/*
 * Models one subscribable entry whose kind is given by the TYPE constants. It is filled from a
 * JSON object and passed between components as a Parcelable. obtain keeps one shared instance per
 * id, so state set through one holder is seen by all, while getFake builds an uncached id-only
 * instance. Subscription uses a generation counter: an item stamps the current value when its flag
 * is set, and clearAllSubscribeFlag bumps the counter so every existing flag reads false without
 * touching any item.
 */
package com.ss.android.article.common.share.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.common.utility.collection.f;
import com.ss.android.common.ApiRequest;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class EntryItem implements Parcelable {
    public static final Parcelable.Creator<EntryItem> CREATOR = new EntryItemCreator();
    public static final int TYPE_CATEGORY = 2;
    public static final int TYPE_CITY = 3;
    public static final int TYPE_PGC_MEDIA = 1;
    public static final int TYPE_TOPIC = 4;
    public static final int TYPE_WAP = 5;
    /**
     * Generation counter shared by all items; the code only reads and increments it, never resets
     * it.
     */
    private static AtomicInteger sSubTagGlobal = new AtomicInteger();
    private static f<Long, EntryItem> sEntryMapCache = new f<>();
    public String mDescription;
    public long mGroupId;
    public final long mId;
    private transient boolean mIdOnly;
    public String mIconUrl;
    public transient boolean mIsLoading;
    public String mLabel;
    public int mLabelStyle;
    public String mName;
    public int mPosition;
    public boolean mShowNewTip;
    public String mShareUrl;
    public int mSubscribeCount;
    private boolean mSubscribed;
    /**
     * Generation this item's flag belongs to; it is transient and not parcelled.
     */
    private transient int mSubTag;
    public int mType;
    public String mWapUrl;

    private EntryItem(long id, boolean fake) {
        this.mPosition = -1;
        this.mIsLoading = false;
        this.mSubTag = 0;
        this.mIdOnly = false;
        this.mId = id;
        this.mSubTag = sSubTagGlobal.get();
        this.mIdOnly = fake;
    }

    protected EntryItem(Parcel in) {
        this.mPosition = -1;
        this.mIsLoading = false;
        this.mSubTag = 0;
        this.mIdOnly = false;
        // Read order must match writeToParcel exactly. mSubTag and mIdOnly are not in the stream,
        // so the result is never id-only and reads as unsubscribed once any clear has happened.
        this.mId = in.readLong();
        this.mType = in.readInt();
        this.mName = in.readString();
        this.mDescription = in.readString();
        this.mIconUrl = in.readString();
        this.mSubscribeCount = in.readInt();
        this.mSubscribed = in.readByte() != 0;
        this.mShowNewTip = in.readByte() != 0;
        this.mWapUrl = in.readString();
        this.mGroupId = in.readLong();
        this.mPosition = in.readInt();
        this.mShareUrl = in.readString();
        this.mLabelStyle = in.readInt();
        this.mLabel = in.readString();
    }

    public static void clearAllSubscribeFlag() {
        sSubTagGlobal.incrementAndGet();
    }

    /**
     * Both lookups are static synchronized, so they run one at a time under the class lock, and
     * two callers asking for an unseen id receive the same new instance.
     */
    public static synchronized EntryItem obtain(long id) {
        EntryItem item = sEntryMapCache.a(Long.valueOf(id));
        if (item == null) {
            item = new EntryItem(id, false);
            sEntryMapCache.a(Long.valueOf(id), item);
        }
        return item;
    }

    public static synchronized EntryItem optObtain(long id) {
        return sEntryMapCache.a(Long.valueOf(id));
    }

    /**
     * Not stored through obtain, and flagged id-only. equals and hashCode use only mId, so it
     * still equals the obtained item with the same id.
     */
    public static EntryItem getFake(long id) {
        return new EntryItem(id, true);
    }

    public boolean isIdOnly() {
        return this.mIdOnly;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits and adds 31: id 5 gives 36, and id 2^32 folds to 1 and
        // gives 32.
        return ((int) (this.mId ^ (this.mId >>> 32))) + 31;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        return this.mId == ((EntryItem) obj).mId;
    }

    public void extractFields(JSONObject data) {
        // A null object leaves every field as it was. Missing keys give org.json defaults of empty
        // strings and zeros, except index, which defaults to -1 like the constructors.
        if (data != null) {
            this.mType = data.optInt("type");
            this.mName = data.optString("name");
            this.mDescription = data.optString("description");
            this.mIconUrl = data.optString("icon");
            this.mSubscribeCount = data.optInt("subscribe_count");
            // Goes through setSubscribed so the flag is stamped with the current generation.
            setSubscribed(ApiRequest.optFlag(data, "is_subscribed", false));
            this.mShowNewTip = ApiRequest.optFlag(data, "tip_new", false);
            this.mGroupId = data.optLong("group_id");
            this.mWapUrl = data.optString("url");
            this.mPosition = data.optInt("index", -1);
            this.mLabel = data.optString("label");
            this.mLabelStyle = data.optInt("label_style");
            this.mShareUrl = data.optString("share_url");
        }
    }

    public boolean isSubscribed() {
        // Example: with the counter at 1, an item stamped 1 with its flag true reads true. After
        // clearAllSubscribeFlag the counter is 2, and the item reads false until setSubscribed
        // restamps it.
        return this.mSubscribed && this.mSubTag == sSubTagGlobal.get();
    }

    public void setSubscribed(boolean subscribed) {
        this.mSubscribed = subscribed;
        if (this.mSubTag != sSubTagGlobal.get()) {
            this.mSubTag = sSubTagGlobal.get();
        }
    }

    @Override
    public String toString() {
        return "EntryItem [mId=" + this.mId + ", mType=" + this.mType + ", mName=" + this.mName + ", mDescription=" + this.mDescription + ", mIconUrl=" + this.mIconUrl + ", mSubscribeCount=" + this.mSubscribeCount + ", mSubscribed=" + this.mSubscribed + ", mShowNewTip=" + this.mShowNewTip + ", mPosition=" + this.mPosition + ", mIsLoading=" + this.mIsLoading + ", mLabelStyle=" + this.mLabelStyle + ", mLabel=" + this.mLabel + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the stream layout the Parcel constructor reads back, so a field added or
        // moved must change on both sides.
        dest.writeLong(this.mId);
        dest.writeInt(this.mType);
        dest.writeString(this.mName);
        dest.writeString(this.mDescription);
        dest.writeString(this.mIconUrl);
        dest.writeInt(this.mSubscribeCount);
        dest.writeByte((byte) (this.mSubscribed ? 1 : 0));
        dest.writeByte((byte) (this.mShowNewTip ? 1 : 0));
        dest.writeString(this.mWapUrl);
        dest.writeLong(this.mGroupId);
        dest.writeInt(this.mPosition);
        dest.writeString(this.mShareUrl);
        dest.writeInt(this.mLabelStyle);
        dest.writeString(this.mLabel);
    }
}
