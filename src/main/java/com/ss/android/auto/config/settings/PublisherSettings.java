/*
 * A singleton that holds fourteen boolean, integer and string SpFields from the "app_setting"
 * store. getInstance creates it once and runs open, which sets each field's value from getField
 * after the base open. onCommit puts all fourteen back into one editor and applies it. open and
 * onCommit list the fields in the same order and grouping.
 */
package com.ss.android.auto.config.settings;

import android.content.Context;
import android.content.SharedPreferences;
import com.ss.auto.prefs.SpPreferences;
import com.ss.auto.sp.api.SpField;

/**
 * Also backed by "app_setting", the same file as DownloadWhiteListSettings. Both classes edit the same store,
 * each through its own editor.
 */
public final class PublisherSettings extends SpPreferences {
    /**
     * Set once by getInstance and not cleared anywhere in this class.
     */
    private static PublisherSettings instance;
    public SpField<Boolean> disableTime = new SpField<Boolean>("sp_disable_time", false, 4);
    public SpField<String> publisherItemIcon = new SpField<String>("sp_publisher_item_icon", "", 2);

    public SpField<Boolean> showRedPkt = new SpField<Boolean>("sp_show_red_pkt", false, 4);
    /**
     * An Integer with default 0 rather than a Boolean, so it can hold more than two states. The
     * three default-selection fields after it are Integers in the same way.
     */
    public SpField<Integer> videoCardShowCtl = new SpField<Integer>("sp_video_card_show_ctl", 0, 1);
    //发表默认选中
    public SpField<Integer> postDefault = new SpField<Integer>("sp_post_default", 0, 1);
    //问答默认选中
    public SpField<Integer> wendaDefault = new SpField<Integer>("sp_wenda_default", 0, 1);
    //视频默认选中
    public SpField<Integer> videoDefault = new SpField<Integer>("sp_video_default", 0, 1);
    //车系feed发布时间开关
    public SpField<Boolean> carFeedShowTime = new SpField<Boolean>("sp_car_feed_show_time", false, 4);
    //评论区提示
    public SpField<String> commentTips = new SpField<String>("sp_comment_tips", "", 2);
    //视频下载开关
    public SpField<Integer> videoDownloadSwitch = new SpField<Integer>("sp_video_download_switch", 0, 1);
    //UGC feedtype2 最大缓存时间
    public SpField<String> ugcFeedtype2MaximumCacheTime = new SpField<String>("sp_key_ugc_feedtype2_maximum_cache_time", "", 2);
    public SpField<Boolean> driversForceCoverLandScape = new SpField<Boolean>("sp_drivers_force_cover_land_scape", false, 4);
    /**
     * A Boolean switch with default false, type code 4, like carFeedShowTime and
     * driversForceCoverLandScape.
     */
    public SpField<Boolean> communityFeedFollowBtn = new SpField<Boolean>("sp_community_feed_follow_btn", false, 4);
    public SpField<String> publishInfo = new SpField<String>("sp_publish_info", "", 2);

    @Override
    protected String getPrefName() {
        return "app_setting";
    }

    private PublisherSettings() {
    }

    @Override
    protected void open(Context context) {
        // The reads below keep declaration order and the same blank-line groups as the puts in
        // onCommit, which makes a field missing from either method easy to spot.
        super.open(context);

        this.disableTime.value = getField(this.disableTime);
        this.publisherItemIcon.value = getField(this.publisherItemIcon);
        this.showRedPkt.value = getField(this.showRedPkt);

        this.videoCardShowCtl.value = getField(this.videoCardShowCtl);
        this.postDefault.value = getField(this.postDefault);
        this.wendaDefault.value = getField(this.wendaDefault);
        this.videoDefault.value = getField(this.videoDefault);
        this.carFeedShowTime.value = getField(this.carFeedShowTime);
        this.commentTips.value = getField(this.commentTips);

        this.videoDownloadSwitch.value = getField(this.videoDownloadSwitch);
        this.ugcFeedtype2MaximumCacheTime.value = getField(this.ugcFeedtype2MaximumCacheTime);
        this.driversForceCoverLandScape.value = getField(this.driversForceCoverLandScape);
        this.communityFeedFollowBtn.value = getField(this.communityFeedFollowBtn);
        this.publishInfo.value = getField(this.publishInfo);
    }

    /**
     * Lazily creates the instance and runs open before returning it. Later calls skip both steps
     * and ignore their context, so values loaded here are not re-read from the store by
     * getInstance.
     */
    public static PublisherSettings getInstance(Context context) {
        if (instance == null) {
            instance = new PublisherSettings();
            instance.open(context);
        }
        return instance;
    }

    @Override
    protected void onCommit() {
        // Each field is written under its own sp_ key. Because the file is shared, the prefix
        // keeps these keys apart from those in DownloadWhiteListSettings.
        SharedPreferences.Editor edit = prefs.edit();
        putValue(edit, this.disableTime.name, this.disableTime.type, this.disableTime.value);
        putValue(edit, this.publisherItemIcon.name, this.publisherItemIcon.type, this.publisherItemIcon.value);
        putValue(edit, this.showRedPkt.name, this.showRedPkt.type, this.showRedPkt.value);

        putValue(edit, this.videoCardShowCtl.name, this.videoCardShowCtl.type, this.videoCardShowCtl.value);
        putValue(edit, this.postDefault.name, this.postDefault.type, this.postDefault.value);
        putValue(edit, this.wendaDefault.name, this.wendaDefault.type, this.wendaDefault.value);
        putValue(edit, this.videoDefault.name, this.videoDefault.type, this.videoDefault.value);
        putValue(edit, this.carFeedShowTime.name, this.carFeedShowTime.type, this.carFeedShowTime.value);
        putValue(edit, this.commentTips.name, this.commentTips.type, this.commentTips.value);

        putValue(edit, this.videoDownloadSwitch.name, this.videoDownloadSwitch.type, this.videoDownloadSwitch.value);
        putValue(edit, this.ugcFeedtype2MaximumCacheTime.name, this.ugcFeedtype2MaximumCacheTime.type, this.ugcFeedtype2MaximumCacheTime.value);
        putValue(edit, this.driversForceCoverLandScape.name, this.driversForceCoverLandScape.type, this.driversForceCoverLandScape.value);
        putValue(edit, this.communityFeedFollowBtn.name, this.communityFeedFollowBtn.type, this.communityFeedFollowBtn.value);
        putValue(edit, this.publishInfo.name, this.publishInfo.type, this.publishInfo.value);
        // One apply covers all fourteen puts. The in-memory store updates at once, and the disk
        // write happens in the background without a result.
        edit.apply();
    }
}
