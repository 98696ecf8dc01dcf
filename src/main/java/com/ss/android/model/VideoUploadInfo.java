/*
 * Holds the settings of one video upload (size, length, description, cover frame, activity,
 * series, tags, sticker and music lists, promotion ids) and carries them between Android
 * components as a Parcelable. The Parcel constructor, reached through CREATOR, reads fields in
 * exactly the order writeToParcel writes them, so the two must always change together. Setters
 * store values as given, except the activity and series name setters, which turn null or empty
 * input into an empty string.
 */
package com.ss.android.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class VideoUploadInfo implements Parcelable {
    private int width;
    private int height;
    private int duration; // 总时长
    private String desc; // 简介
    private String cookie;
    private float poster; // 封面取帧时间
    private String actId;
    private String actName;//活动名称
    private String seriesId;
    private String seriesName;//合辑名称
    private String coverPath;
    private int thumbSource;// 封面来源

    private String carId;// 车型id
    private String tagId;// 标签Id
    private String tagName;// 标签Name
    /**
     * Public yet still parceled, written after motorId and before thumbSource.
     */
    public String uniquePageId;

    //本地字段
    private String outputFile;
    //视频类型
    private int videoType;

    private List<String> sticker_ids;  //口令 sticker的id
    private List<String> sticker_tags;

    /**
     * The times are held as strings; parsing them is left to whoever reads the list.
     */
    private List<String> packet_pop_up_time;//吐司口令弹出时间
    private List<String> music_list; //音乐列表

    private String motorId;
    /**
     * Parceled as an int, 1 or 0, because the stream here carries no boolean directly.
     */
    private boolean isSyncToWeitoutiao;

    private String third_product_id;//引用广告的第三方产品id
    private String product_source;
    private String third_promotion_id;//推广id

    public VideoUploadInfo() {

    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public float getPoster() {
        return poster;
    }

    public void setPoster(float poster) {
        this.poster = poster;
    }

    public int getThumbSource() {
        return thumbSource;
    }

    public void setThumbSource(int thumbSource) {
        this.thumbSource = thumbSource;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        // Null and empty both become "", so getSeriesName returns non-null once this setter has
        // run; an instance never passed through it, or read from a Parcel that held null, can
        // still hold null.
        if (TextUtils.isEmpty(seriesName)) {
            this.seriesName = "";
        } else {
            this.seriesName = seriesName;
        }
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        // Same rule as setSeriesName: null or "" stores "".
        if (TextUtils.isEmpty(actName)) {
            this.actName = "";
        } else {
            this.actName = actName;
        }
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller editing it changes this object.
     */
    public List<String> getPacketPopupTime() {
        return packet_pop_up_time;
    }

    public List<String> getMusicList() {
        return music_list;
    }

    /**
     * Reads sticker_ids; the matching setter is setStickerIds, not setStickerList.
     */
    public List<String> getStickerList() {
        return sticker_ids;
    }

    public List<String> getStickerTags() {return sticker_tags;}

    public void setPacketPopupTime(List<String> list) {
        this.packet_pop_up_time = list;
    }

    public void setMusicList(List<String> list) {
        this.music_list = list;
    }

    /**
     * Keeps the caller's list by reference; no copy is made.
     */
    public void setStickerIds(List<String> list) {
        this.sticker_ids = list;
    }

    public void setStickerTags(List<String> list) {
        this.sticker_tags = list;
    }
    /**
     * Must read the same types in the same order as writeToParcel writes them; a mismatch shifts
     * every later read, e.g. swapping the tagId and tagName reads puts each value into the other
     * field.
     */
    protected VideoUploadInfo(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        duration = in.readInt();
        desc = in.readString();
        cookie = in.readString();
        poster = in.readFloat();
        actId = in.readString();
        actName = in.readString();
        seriesId = in.readString();
        seriesName = in.readString();
        coverPath = in.readString();
        videoType = in.readInt();
        outputFile = in.readString();
        carId = in.readString();
        tagId = in.readString();
        tagName = in.readString();
        motorId = in.readString();
        uniquePageId = in.readString();
        thumbSource = in.readInt();
        // Only 1 reads as true; writeToParcel writes 1 or 0.
        isSyncToWeitoutiao = in.readInt() == 1;
        // Per Parcel's string-list encoding, a list written as null comes back as null and an
        // empty list as an empty ArrayList.
        packet_pop_up_time = in.createStringArrayList();
        music_list = in.createStringArrayList();
        sticker_ids = in.createStringArrayList();
        sticker_tags = in.createStringArrayList();
        third_product_id = in.readString();
        product_source = in.readString();
        third_promotion_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the format shared with the Parcel constructor; a new field must go
        // at the same position in both, such as the end.
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(duration);
        dest.writeString(desc);
        dest.writeString(cookie);
        dest.writeFloat(poster);
        dest.writeString(actId);
        dest.writeString(actName);
        dest.writeString(seriesId);
        dest.writeString(seriesName);
        dest.writeString(coverPath);
        dest.writeInt(videoType);
        dest.writeString(outputFile);
        dest.writeString(carId);
        dest.writeString(tagId);
        dest.writeString(tagName);
        dest.writeString(motorId);
        dest.writeString(uniquePageId);
        dest.writeInt(thumbSource);
        dest.writeInt(isSyncToWeitoutiao ? 1 : 0);
        dest.writeStringList(packet_pop_up_time);
        dest.writeStringList(music_list);
        dest.writeStringList(sticker_ids);
        dest.writeStringList(sticker_tags);
        dest.writeString(third_product_id);
        dest.writeString(product_source);
        dest.writeString(third_promotion_id);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    /**
     * The Parcelable framework looks up this public static field to rebuild instances; newArray
     * only allocates an empty typed array of the given size.
     */
    public static final Creator<VideoUploadInfo> CREATOR = new Creator<VideoUploadInfo>() {
        @Override
        public VideoUploadInfo createFromParcel(Parcel in) {
            return new VideoUploadInfo(in);
        }

        @Override
        public VideoUploadInfo[] newArray(int size) {
            return new VideoUploadInfo[size];
        }
    };

    public String getOutputFile() {
        return outputFile;
    }

    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getMotorId() {
        return motorId;
    }

    public void setMotorId(String motorId) {
        this.motorId = motorId;
    }

    public boolean isSyncToWeitoutiao() {
        return isSyncToWeitoutiao;
    }

    public void setSyncToWeitoutiao(boolean syncToWeitoutiao) {
        isSyncToWeitoutiao = syncToWeitoutiao;
    }

    public String getThirdProductId() {
        return third_product_id;
    }

    public void setThirdProductId(String thirdProductId) {
        this.third_product_id = thirdProductId;
    }

    public String getProductSource() {
        return product_source;
    }

    public void setProductSource(String productSource) {
        this.product_source = productSource;
    }

    public String getThirdPromotionId() {
        return third_promotion_id;
    }

    public void setThirdPromotionId(String thirdPromotionId) {
        this.third_promotion_id = thirdPromotionId;
    }
}
