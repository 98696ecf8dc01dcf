package com.ss.android.plugins.common.constant;

/**
 * 页面的引用
 */
public class PluginPageConstant {

    /**************************** 编辑ugc视频**********************************/
    public static final String PAGE_UGC_VIDEO_EDIT = "page_edit_ugc_video";


    /**
     * 视频切切
     */
    public static final String PAGE_UGC_VIDEO_CUT = "page_ugc_video_cut";

    /**
     * 封面选择
     */
    public static final String PAGE_UGC_COVER_SELECTED = "page_ugc_cover_selected";


    /**
     * 发布
     */
    public static final String PAGE_UGC_VIDEO_RELEASE = "page_ugc_video_release";

    /**
     * 音乐列表
     */
    public static final String PAGE_UGC_MUSIC_LIST = "page_ugc_music_list";


    /**
     * 视频播放
     */
    public static final String PAGE_UGC_VIDEO_PLAY = "page_ugc_video_play";


    /**
     * 数据中心
     */
    public static final String PAGE_UGC_DC_MAIN = "page_ugc_dc_main";


    /**
     * 系列选择
     */
    public static final String PAGE_UGC_SERIES_LIST =  "page_ugc_series_list";

}
