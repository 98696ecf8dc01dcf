/*
 * Constants for publishing: the source a publish came from, entry-page names, post types and
 * upload behaviour types. Sources are a mix of int codes and strings, so a comparison must use the
 * constant of the matching type. Several groups reuse the same small numbers, and they only stay
 * apart because they are read in different contexts.
 */
package com.ss.android.plugins.common.constant;

/**
 * 发布 相关常量
 */
public class PluginUploadConstant {

    /**
     * The int source codes shown are 0, 3, 4, 5, 6 and 8, leaving 1, 2 and 7 unassigned here.
     */
    public static final int SOURCE_UGC_FEED = 0;
    /**
     * A string source placed among the int codes, so it belongs in a string-valued source field.
     */
    public static final String SOURCE_MOTOR_CAR_QA = "main_motor_car_qa";
    public static final int SOURCE_DRIVERS_MAIN = 3;
    public static final int SOURCE_DRIVERS_FEED = 4;
    //车友会话题流发布话题 icon 的 source
    public static final String SOURCE_QA_FEED_DRIVER = "qa_feed_driver";
    //UGC视频贴话题icon
    public static final String SOURCE_UGC_VIDEO_FEED_DRIVER = "ugc_video_feed_driver";
    //UGC图文贴话题icon
    public static final String SOURCE_UGC_GRAPHIC_FEED_DRIVER = "ugc_graphic_feed_driver";
    //UGC图文贴发布问答按钮
    public static final String SOURCE_UGC_QA_FEED_DRIVER = "ugc_qa_feed_driver";
    public static final int SOURCE_SPOT_VIDEO = 5;
    public static final int SOURCE_ACTIVITY = 6;
    public static final int SOURCE_CAR_SERIES = 8;
    public static final String SOURCE_UPLOAD_WENDA_SERIES_PK = "page_series_pk";

    //==================================================== source v2
    public static final String UPLOAD_SOURCE_FROM_TYPE = "upload_source_from_type";
    /**
     * This is the string "4". It never equals the int SOURCE_DRIVERS_FEED (4), even though the
     * digits match.
     */
    public static final String SOURCE_V2_TYPE_NOTICE = "4";
    public static final String SOURCE_UPLOAD_CAR_SERIES_PAGE = "car_series_page_new_wenda";
    /**
     * 问答发布入口
     */
    public static final String SOURCE_UPLOAD_WENDA_NEW_MAIN_PAGE = "source_upload_wenda_new_main_page";
    /**
     * 视频发布入口
     */
    public static final String SOURCE_UPLOAD_VIDEO_NEW_MAIN_PAGE = "source_upload_video_new_main_page";
    /**
     * 图文发布入口
     */
    public static final String SOURCE_UPLOAD_GRAPHIC_NEW_MAIN_PAGE = "source_upload_graphic_new_main_page";
    /**
     * 来自 H5 运营页
     */
    public static final String ENTER_FROM_H5_OPERATION = "h5_operation_page";

    /**
     * Activity 跳转过来的
     */
    public static final String SOURCE_UPLOAD_UGC_HOT_EVENT_ACTIVITY_PAGE = "source_upload_ugc_hot_event_activity_page";


    /**
     * Feed 车圈入口
     */
    public static final String ENTER_FROM_FEED_COMMUNITY = "feed_community";

    /*--------------Post fragment constant-------------*/
    public static final String TYPE_VIDEO = "video";
    /**
     * TYPE_VIDEO, TYPE_TEXT and TYPE_QA are string post-fragment types, separate from the int
     * TYPE_UPLOAD_ codes below.
     */
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_QA = "qa";
    public static final String ENTER_FROM_H5_GROUP_SETUP="cheyou_setting";
    public static final String ENTER_FROM_H5_HORNET = "h5_hornet_page";
    /*--------------Source To Behavior-------------*/
    public static final int TYPE_UPLOAD_VIDEO = 0;
    /**
     * TYPE_UPLOAD_VIDEO, TYPE_UPLOAD_GRAPHIC and TYPE_UPLOAD_WENDA run 0 to 2 and overlap
     * numerically with SOURCE_UGC_FEED (0).
     */
    public static final int TYPE_UPLOAD_GRAPHIC = 1;
    public static final int TYPE_UPLOAD_WENDA = 2;

    /**
     * Unlike the other ENTER_FROM_ values, these two entry names carry a host_ prefix.
     */
    public static final String ENTER_FROM_FEED_CAR_SERIES_VIDEO = "host_feed_car_series_video";
    public static final String ENTER_FROM_H5_FEED_CAR_SERIES_VIDEO = "host_h5_feed_car_series_video";
    public static final String STATIC_RES_H5_UPLOAD_SOURCE_FROM = "h5_upload_source_from";

}
