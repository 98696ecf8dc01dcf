/*
 * Serializable data for one short video: ids, author, counters, play data, covers, tags and share
 * fields, all held in public fields. update merges a fresher copy into this one. Nested objects
 * are taken only when the other copy has them, while text, log, counter and share fields are
 * always overwritten, even with null or 0.
 */
package com.ss.android.article.base.feature.feed.ugcmodel;

import com.ss.android.globalcard.bean.ActivityTag;
import com.ss.android.globalcard.bean.CarTag;
import com.ss.android.globalcard.bean.ImageModel;
import com.ss.android.globalcard.bean.MotorCarTagInfo;
import com.ss.android.globalcard.bean.MotorCoverInfo;
import com.ss.android.globalcard.bean.MotorUgcInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * One short video of the ugc video feed, as the swipeable video detail pages show it.
 */
public class Media implements Serializable {
    public long id;
    public long group_id;
    public String video_id;
    public String logPb;
    public String text;
    public String unique_id;
    public UgcUser author;
    public MediaItemStats stats;
    public VideoModel video;
    public List<ImageModel> cover_urls;
    public String videoCover;
    public MotorCoverInfo motor_cover_info;
    public MotorCarTagInfo motor_car_tag_info;
    public MotorUgcInfoBean ugcDetail;
    /**
     * Starts as an empty entity. update never sets it to null, so it stays non-null unless
     * assigned directly.
     */
    public FavorEntity mFavorEntity = new FavorEntity();
    public List<CarTag> auto_label_config;
    public List<ActivityTag> motor_ugc_activity;
    public String shareIcon;
    public String share_title;
    public String share_text;
    public String share_url;
    public String weixin_share_schema;
    public String localPath;
    public String garageConfigType;
    public String garageVideoType;
    public int user_digg;
    public int like_count;
    public int comment_count;
    public int position;
    public boolean isDeleted;
    public boolean from_local;
    public boolean from_mock;

    /**
     * Takes over the loaded state of another copy of the same video; ids and the local flags stay.
     */
    public void update(Media media) {
        // Null or the instance itself leaves everything unchanged.
        if (media == null || media == this) {
            return;
        }
        // Copied only when non-null, so a copy that lacks these nested objects does not wipe the
        // ones already here.
        if (media.ugcDetail != null) {
            ugcDetail = media.ugcDetail;
        }
        if (media.author != null) {
            author = media.author;
        }
        if (media.stats != null) {
            stats = media.stats;
        }
        if (media.video != null) {
            video = media.video;
        }
        if (media.motor_cover_info != null) {
            motor_cover_info = media.motor_cover_info;
        }
        if (media.mFavorEntity != null) {
            mFavorEntity = media.mFavorEntity;
        }
        // Copied unconditionally. For example, like_count 10 here and 0 in the other copy gives 0,
        // and a null share_url there clears the one here.
        text = media.text;
        logPb = media.logPb;
        user_digg = media.user_digg;
        like_count = media.like_count;
        isDeleted = media.isDeleted;
        shareIcon = media.shareIcon;
        share_title = media.share_title;
        share_text = media.share_text;
        share_url = media.share_url;
        // comment_count, cover_urls, videoCover, motor_car_tag_info, the tag and activity lists
        // and position are not touched by update.
        weixin_share_schema = media.weixin_share_schema;
    }
}
