/*
 * Carries raw ad data parsed by Gson and passes it between Android components as a Parcelable. The
 * public no-arg constructor serves Gson. The Parcel constructor and writeToParcel mirror each
 * other field by field, so the read order must stay identical to the write order. The static
 * creative-type table and isSupportCreativeType let callers check a type string against the three
 * listed values.
 */
package com.ss.android.globalcard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ss.android.adsupport.bean.AutoSpreadLandingBean;

import java.util.List;

/**
 * desc   : 广告原始数据Bean(没有经过处理)
 */
public class RawAdDataBean implements Parcelable{

    /**
     * The three creative type strings that isSupportCreativeType accepts.
     */
    public static final String CREATIVE_TYPE_ACTION = "action";
    public static final String CREATIVE_TYPE_FORM = "form";
    public static final String CREATIVE_TYPE_WEB = "web";

    /**
     * Android rebuilds instances through this creator, which calls the Parcel constructor.
     */
    public static final Creator<RawAdDataBean> CREATOR = new Creator<RawAdDataBean>() {

        @Override
        public RawAdDataBean createFromParcel(Parcel in) {
            return new RawAdDataBean(in);
        }

        @Override
        public RawAdDataBean[] newArray(int size) {
            return new RawAdDataBean[size];
        }
    };

    /**
     * Lookup table scanned in order by isSupportCreativeType.
     */
    public static String[] supportCreativeType = new String[] {
            CREATIVE_TYPE_ACTION,
            CREATIVE_TYPE_FORM,
            CREATIVE_TYPE_WEB
    };
    public int expire_seconds;

    public long id;
    public String log_extra;
    public String web_title;
    public String web_url;
    public String open_url;
    public String type;
    public String ad_label;//标签

    public String label_style;
    public ShareInfoBean share_info; // 分享资料


    public String phone_number;
    public String app_name;
    @SerializedName("package")
    public String packageX;
    public String sub_title;
    public String button_text; //按钮文案
    public String download_url; //下载地址
    public String alert_text;
    public String form_url;
    public int intercept_flag; // 拦截方式
    public List<String> track_url_list;
    public List<String> click_track_url_list;
    /******************************广告视频相关的字段*******************************/

    public List<String> play_track_url_list;
    public List<String> playover_track_url_list;
    public List<String> effective_play_track_url_list;
    public List<String> active_play_track_url_list;
    public long effective_play_time; //有效播放计算时间
    public AutoSpreadLandingBean landing_back; //着陆页返回配置

    /**
     * Linear, case-sensitive scan: "form" returns true, while "Form" or null returns false,
     * because String.equals never matches a differing case or null.
     */
    public static boolean isSupportCreativeType(String name) {
        for (String item : supportCreativeType) {
            if (item.equals(name)) {
                return true;
            }

        }
        return false;
    }
    public RawAdDataBean()
    {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or moving a
     * field on one side without the other misaligns every later read.
     */
    protected RawAdDataBean(Parcel in) {
        expire_seconds = in.readInt();
        id = in.readLong();
        log_extra = in.readString();
        web_title = in.readString();
        web_url = in.readString();
        open_url = in.readString();
        type = in.readString();
        ad_label = in.readString();
        label_style = in.readString();
        // A nested Parcelable needs its class loader to be found on read.
        share_info = in.readParcelable(ShareInfoBean.class.getClassLoader());

        phone_number = in.readString();
        app_name = in.readString();
        packageX = in.readString();
        sub_title = in.readString();
        button_text = in.readString();
        download_url = in.readString();
        alert_text = in.readString();
        form_url = in.readString();

        intercept_flag = in.readInt();
        // Each list comes back as a new ArrayList, or as null when a null list was written.
        track_url_list = in.createStringArrayList();
        click_track_url_list = in.createStringArrayList();

        play_track_url_list = in.createStringArrayList();
        playover_track_url_list = in.createStringArrayList();
        effective_play_track_url_list = in.createStringArrayList();
        active_play_track_url_list = in.createStringArrayList();

        effective_play_time = in.readLong();

        landing_back = in.readParcelable(AutoSpreadLandingBean.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor: int, long, strings,
        // share_info, more strings, intercept_flag, the six lists, effective_play_time, then
        // landing_back.
        dest.writeInt(expire_seconds);
        dest.writeLong(id);
        dest.writeString(log_extra);
        dest.writeString(web_title);
        dest.writeString(web_url);
        dest.writeString(open_url);
        dest.writeString(type);
        dest.writeString(ad_label);
        dest.writeString(label_style);
        // flags is passed through so nested Parcelables see the same write context.
        dest.writeParcelable(share_info, flags);


        dest.writeString(phone_number);
        dest.writeString(app_name);
        dest.writeString(packageX);
        dest.writeString(sub_title);
        dest.writeString(button_text);
        dest.writeString(download_url);
        dest.writeString(alert_text);
        dest.writeString(form_url);


        dest.writeInt(intercept_flag);
        dest.writeStringList(track_url_list);
        dest.writeStringList(click_track_url_list);

        dest.writeStringList(play_track_url_list);
        dest.writeStringList(playover_track_url_list);
        dest.writeStringList(effective_play_track_url_list);
        dest.writeStringList(active_play_track_url_list);
        dest.writeLong(effective_play_time);

        dest.writeParcelable(landing_back, flags);
    }

}
