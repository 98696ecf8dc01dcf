/*
 * Holds a car-series record (names, prices, share data, flags and UI experiment values) and passes
 * it between components as a Parcelable. The concern count, discuss count, concern time and follow
 * status live in a Sync object. Every Concern with the same nonzero id shares that Sync through a
 * static map, so a change made through one instance shows in the others. Setters for the counts
 * and the time post a notify task to the main-thread handler only when the value changes, and
 * notifyConcernChanged posts to the same handler. Equality and hash code depend on the id alone.
 */
package com.ss.android.article.base.auto.entity;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.common.model.ShareData;
import com.ss.android.model.RentInfo;
import com.ss.android.model.SubscribeDriveInfo;

import java.util.ArrayList;

import org.json.JSONObject;

public class Concern implements Parcelable {
    /**
     * These codes match business_status: 0 on sale, 1 off sale, 2 coming soon, 3 unlisted.
     */
    public static int STATUE_COMMING_SOON = 2;
    public static int STATUE_ON_SALE = 0;
    public static int STATUE_OFF_SALE = 1;
    public static int STATUE_UNLISTED = 3;

    public static final Creator<Concern> CREATOR = new ConcernCreator();

    /**
     * Tasks posted here run on the main looper, so listeners are notified on the main thread
     * whichever thread calls a setter.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * A static registry shared by all Concern instances, changed through registerListener and
     * unregisterListener.
     */
    static final com.bytedance.common.utility.collection.ListenerContainer<ConcernListener> LISTENERS =
            new com.bytedance.common.utility.collection.ListenerContainer<>();

    String mName;
    String mAvatarUrl;
    /**
     * 经销商报价
     */
    String mDealerPrice;
    int mType;
    String mExtraInfo;

    /**
     * 跳转的shareUrl
     */
    String mShareUrl;

    ShareData mShareData;

    /**
     * 车系简介的url
     */
    String mIntroductionUrl;

    String mDesc;
    String head_info;
    String show_car_list;


    public String car_id_list;
    public String tab_name_list;
    public ArrayList<CompareTabInfo> tab_name_list_v2;
    public CarHeroEntry car_hero_entry;
    public String brand_name;
    public String series_id;

    public String entrance_list;
    public SubscribeDriveInfo test_drive;
    public CheYouEntranceInfo cheyou_entrance_info;

    public RentInfo rent_info;

    /**
     * 车系是不是新能源
     */
    public String new_energy_info;
    public int entrance_type;
    public int videoCount;


    /**
     * 官方指导价
     */
    public String mOfficialPrice;
    public int mConsultEntranceAb; //是否在车系页显示问一问入口
    public int mConsultStyleAb; //咨询入口样式

    public boolean mCanConsultPrice; //是否可以咨询

    public long motor_id;

    public int mConsultButtonFlash = 0;  //item 区域是否闪烁

    public String mWhiteCoverUrl; // 车系列表白底图

    public int price_ui_ab_v1;  //车系列表页 经销商报价 改版 AB实验

    public int series_page_ui_ab_v2_res; // 车系Activity UI改版实验v2

    /**
     * 全国经销商报价
     */
    public String national_dealer_price;

    /**
     * 城市经销商报价
     */
    public String city_dealer_price;


    /**
     * 是否是无功能入口车系 1.是无功能作系，0正常
     */
    public int no_functional_entrance_series;

    /**
     * 0在售、1停售、2即将上市、3未上市
     */
    public int business_status;

    /**
     * 预售价
     */
    public String pre_sale_price;

    /**
     * When the id is 0 this is a private instance that no other Concern shares.
     */
    Sync mSync;

    /**
     * The id is the only value used by equals and hashCode, and it decides which shared Sync the
     * constructor picks.
     */
    final long mId;

    /**
     * Two Concerns created with the same nonzero id, for example 42, get the same Sync. Follow
     * status and counts set on one are then read back from the other.
     */
    public Concern(long id) {
        this.mId = id;
        // Gets the Sync shared for this id, or a private one when the id is 0.
        mSync = Sync.get(id);
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A field added to one method
     * must go in at the same position in the other, or every later read is shifted. This
     * constructor does not go through Sync.get.
     */
    protected Concern(Parcel in) {
        mName = in.readString();
        mAvatarUrl = in.readString();
        mDealerPrice = in.readString();
        mId = in.readLong();
        mShareUrl = in.readString();
        mIntroductionUrl = in.readString();
        mDesc = in.readString();
        mType = in.readInt();
        mExtraInfo = in.readString();
        // The Sync taken from the parcel is not put into the static map, so it is not shared with
        // Concerns built from the id.
        mSync = in.readParcelable(Sync.class.getClassLoader());
        // Keeps mSync non-null, because getDiscussCount, isConcerned and the setters dereference
        // it without a check.
        if (mSync == null) {
            mSync = new Sync();
        }
        mShareData = in.readParcelable(ShareData.class.getClassLoader());
        head_info = in.readString();
        show_car_list = in.readString();

        car_id_list = in.readString();
        tab_name_list = in.readString();
        tab_name_list_v2 = in.createTypedArrayList(CompareTabInfo.CREATOR);

        entrance_list = in.readString();
        new_energy_info = in.readString();
        entrance_type = in.readInt();
        motor_id = in.readLong();
        mOfficialPrice = in.readString();
        mConsultEntranceAb = in.readInt();
        mConsultStyleAb = in.readInt();
        // The boolean is carried as an int: 1 means true and any other value means false.
        mCanConsultPrice = in.readInt() == 1;
        mConsultButtonFlash = in.readInt();
        mWhiteCoverUrl = in.readString();
        price_ui_ab_v1 = in.readInt();
        series_page_ui_ab_v2_res = in.readInt();
        national_dealer_price = in.readString();
        city_dealer_price = in.readString();
        no_functional_entrance_series = in.readInt();
        business_status = in.readInt();
        pre_sale_price = in.readString();
        videoCount = in.readInt();

        rent_info = in.readParcelable(RentInfo.class.getClassLoader());
    }

    /**
     * The write order must mirror the Parcel constructor. car_hero_entry, brand_name, series_id,
     * test_drive and cheyou_entrance_info are not written, so they are null after a parcel round
     * trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mAvatarUrl);
        dest.writeString(mDealerPrice);
        dest.writeLong(mId);
        dest.writeString(mShareUrl);
        dest.writeString(mIntroductionUrl);
        dest.writeString(mDesc);
        dest.writeInt(mType);
        dest.writeString(mExtraInfo);
        dest.writeParcelable(mSync, flags);
        dest.writeParcelable(mShareData, flags);
        dest.writeString(head_info);
        dest.writeString(show_car_list);
        dest.writeString(car_id_list);
        dest.writeString(tab_name_list);
        dest.writeTypedList(tab_name_list_v2);
        dest.writeString(entrance_list);
        dest.writeString(new_energy_info);
        dest.writeInt(entrance_type);
        dest.writeLong(motor_id);
        dest.writeString(mOfficialPrice);
        dest.writeInt(mConsultEntranceAb);
        dest.writeInt(mConsultStyleAb);
        dest.writeInt(mCanConsultPrice ? 1 : 0);
        dest.writeInt(mConsultButtonFlash);
        dest.writeString(mWhiteCoverUrl);
        dest.writeInt(price_ui_ab_v1);
        dest.writeInt(series_page_ui_ab_v2_res);
        dest.writeString(national_dealer_price);
        dest.writeString(city_dealer_price);
        dest.writeInt(no_functional_entrance_series);
        dest.writeInt(business_status);
        dest.writeString(pre_sale_price);
        dest.writeInt(videoCount);
        dest.writeParcelable(rent_info,flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getDealerPrice() {
        return mDealerPrice;
    }

    public void setDealerPrice(String mDealerPrice) {
        this.mDealerPrice = mDealerPrice;
    }

    /**
     * Returns null when no share data is set.
     */
    public String getShareTitle() {
        return mShareData != null ? mShareData.mTitle : null;
    }

    public int getType() {
        return mType;
    }

    public String getExtraInfo() {
        return mExtraInfo;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    /**
     * Prefers the share data URL when it is non-empty and otherwise falls back to mShareUrl, which
     * may itself be null.
     */
    public String getShareUrl() {
        if (mShareData != null && !TextUtils.isEmpty(mShareData.mShareUrl)) {
            return mShareData.mShareUrl;
        } else {
            return mShareUrl;
        }
    }

    public ShareData getShareData() {
        return mShareData;
    }

    public String getIntroductionUrl() {
        return mIntroductionUrl;
    }

    /**
     * Writes into the Sync shared by all Concerns with this id. The notify task is posted only on
     * a real change: setting 5 and then 5 again posts once.
     */
    public void setConcernCount(final int concernCount) {
        if (mSync.mConcernCount != concernCount) {
            mSync.mConcernCount = concernCount;
            notifyObjectChanged();
        }
    }

    /**
     * Returns 0 when mSync is null instead of dereferencing it.
     */
    public int getConcernCount() {
        return mSync != null ? mSync.mConcernCount : 0;
    }

    public String getConcernContent() {
        return mShareData != null ? mShareData.mContent : null;
    }

    public void setDiscussCount(final int discussCount) {
        if (mSync.mDiscussCount != discussCount) {
            mSync.mDiscussCount = discussCount;
            notifyObjectChanged();
        }
    }

    //展示新的价格UI
    public boolean isDealerUIAb() {
        // Only the values 1 and 2 turn the new price UI on; 0 and any other value leave it off.
        return price_ui_ab_v1 == 1 || price_ui_ab_v1 == 2;
    }

    public void setHeadInfo(String head_info) {
        this.head_info = head_info;
    }

    public String getHeadInfo() {
        return head_info;
    }

    public String getShowCarList() {
        return show_car_list;
    }

    public void setShowCarList(String show_car_list) {
        this.show_car_list = show_car_list;
    }

    public int getDiscussCount() {
        return mSync.mDiscussCount;
    }

    public void setConcernTime(final long concernTime) {
        if (mSync.mConcernTime != concernTime) {
            mSync.mConcernTime = concernTime;
            notifyObjectChanged();
        }
    }

    public long getConcernTime() {
        return mSync.mConcernTime;
    }

    /**
     * Any nonzero status counts as concerned, so a status of 2 returns true.
     */
    public boolean isConcerned() {
        return mSync.mFollowStatus != 0;
    }

    /**
     * Unlike the count and time setters, this one posts no change notification.
     */
    public void setConcerned(int status){
        mSync.mFollowStatus = status;
    }

    /**
     * When the share data URL is empty, this falls back to getShareUrl, which returns mShareUrl.
     * The result is true when either URL is non-empty.
     */
    public boolean hasShareUrl() {
        final String shareUrl = mShareData != null ? mShareData.mShareUrl : null;
        return !StringUtils.isEmpty(StringUtils.isEmpty(shareUrl) ? getShareUrl() : shareUrl);
    }

    public static void registerListener(ConcernListener listener) {
        LISTENERS.add(listener);
    }

    public static void unregisterListener(ConcernListener listener) {
        LISTENERS.remove(listener);
    }

    /**
     * The listeners run later on the main thread, not during this call.
     */
    public static void notifyConcernChanged(long concernId, boolean isConcerned) {
        MAIN_HANDLER.post(new NotifyListenersTask(concernId, isConcerned));
    }

    /**
     * Posts a task that carries this instance, so the update is handled on the main thread after
     * the setter returns.
     */
    private void notifyObjectChanged() {
        MAIN_HANDLER.post(new ConcernNotifyTask(this));
    }

    /**
     * Compares the exact class and the id only: two Concerns with id 7 and different names are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Concern concern = (Concern) o;

        //noinspection SimplifiableIfStatement
        if (mId != concern.mId) {
            return false;
        }
        return true;
    }

    /**
     * Folds the 64-bit id into 32 bits (high half XOR low half), the same way Long.hashCode does,
     * which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return (int) (mId ^ (mId >>> 32));
    }

    /**
     * Holds the mutable per-id state that Concerns with the same id share.
     */
    static class Sync implements Parcelable {
        public static final Creator<Sync> CREATOR = new ConcernSyncCreator();

        public int mConcernCount;
        public int mDiscussCount;
        public long mConcernTime;
        public int mFollowStatus;

        /**
         * Maps each nonzero id to its shared Sync. It is created the first time get is called with
         * a nonzero id.
         */
        private static com.bytedance.common.utility.collection.ValueMap<Long, Sync> sSyncMap;

        public Sync() {
        }

        /**
         * Reads the four fields in the same order writeToParcel writes them.
         */
        protected Sync(Parcel in) {
            mConcernCount = in.readInt();
            mDiscussCount = in.readInt();
            mConcernTime = in.readLong();
            mFollowStatus = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mConcernCount);
            dest.writeInt(mDiscussCount);
            dest.writeLong(mConcernTime);
            dest.writeInt(mFollowStatus);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Calling get(7) twice returns the same instance, while get(0) returns a new one each
         * time.
         */
        public static Sync get(long id) {
            // An id of 0 gets no shared state: a private instance of its own.
            if (id == 0) {
                return new Sync();
            }

            if (sSyncMap == null) {
                sSyncMap = new com.bytedance.common.utility.collection.ValueMap<>();
            }
            Sync sync = sSyncMap.get(id);
            // The first lookup for an id creates and stores an instance, so later lookups for that
            // id return it.
            if (sync == null) {
                sync = new Sync();
                sSyncMap.put(id, sync);
            }
            return sync;
        }
    }

    public interface ConcernListener {
    }

    /**
     * One compare-tab entry, with display text and a type code, built from JSON or read from a
     * parcel.
     */
    public static class CompareTabInfo implements Parcelable {
        public String text;
        public int type;

        public CompareTabInfo(JSONObject jsonObject) {
            // A null object leaves text null and type 0.
            if (jsonObject == null) {
                return;
            }
            // optString gives an empty string and optInt gives 0 when the key is missing.
            this.text = jsonObject.optString("text");
            this.type = jsonObject.optInt("type");
        }

        protected CompareTabInfo(Parcel in) {
            text = in.readString();
            type = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(text);
            parcel.writeInt(type);
        }

        public static final Creator<CompareTabInfo> CREATOR = new CompareTabInfoCreator();
    }

}
