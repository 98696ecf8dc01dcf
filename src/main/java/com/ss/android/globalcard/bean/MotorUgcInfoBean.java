/*
 * Gathers what one UGC post carries: text, counters, flags, media, ids, and nested info beans for
 * the car, ad, author, share and relation.
 */
package com.ss.android.globalcard.bean;

import java.util.List;

/**
 * desc   : UGC文章相关信息
 */
public class MotorUgcInfoBean {

    public String motor_title;

    public String content_rich_span;

    /**
     * These counters are kept as strings, while delete and user_digg are ints.
     */
    public String digg_count;
    public String comment_count;
    public String share_count;
    public int delete;
    public String created_time; //发布时间
    public String vid; //视频id
    public int user_digg;
    public boolean is_collect;

    public boolean from_mock;

    public String group_id;
    public String group_source;


    /**
     * Images here use UgcImageUrlBean, and the cover has its own MotorCoverInfo.
     */
    public List<UgcImageUrlBean> image_urls;

    public MotorCoverInfo motor_cover_info;

    public MotorActInfo activity_info;

    public MotorCarInfoBean motor_car_info;

    public MotorAdInfoBean motor_ad_info;

    public LogPbBean log_pb;

    public MotorProfileInfoBean motor_profile_info;

    public UserInfoBean user_info;

    public MotorCarTagInfo motor_car_tag_info;

    public MotorCarGuideInfoBean guide_video_info;

    public ShareInfoBean share_info;

    public RelationInfo relation_info;
}
