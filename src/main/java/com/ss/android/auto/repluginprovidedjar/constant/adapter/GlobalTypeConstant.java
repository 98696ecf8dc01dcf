/*
 * Gives each plugin-supplied adapter item a fixed integer type by passing a number through the
 * inherited index helper, which adds the base offset. The numbers passed run from 1000 to 1011
 * with no gaps or repeats, so all twelve constants are distinct.
 */
package com.ss.android.auto.repluginprovidedjar.constant.adapter;

/**
 * 
 * 全局类型，请勿随意修改
 *
 *
 * 规则是<br>
 *     - 插件提供的adapter，类型为1000<br>
 */
public class GlobalTypeConstant extends SimpleType{

    /**
     * index(1000) returns 10 + 1000, so this constant equals 1010; each following constant is one
     * higher, ending at 1021.
     */
    public static final int PLUGIN_SHARE_ITEM =         index(1000); // 分享item
    public static final int PLUGIN_UGC_FEED_PORTRAIT =  index(1001); // 竖屏视频feed样式
    public static final int PLUGIN_UGC_FEED_LANDSCAPE = index(1002); // 横屏视频feed样式
    public static final int PLUGIN_ACTIVITY_BANNER =    index(1003); //活动Banner（视频）
    public static final int PLUGIN_ACTIVITY_ENTRANCE =  index(1004); //活动入口（视频车系选车）
    public static final int PLUGIN_UGC_ACTIVITY =       index(1005); // UGC车友群投票话题
    public static final int PLUGIN_UGC_ACTIVITY_IMAGE = index(1006); // UGC团图互动实时票选报名

    public static final int PLUGIN_DRIVER_ITEM_TEXT  =   index(1007);  // 车主卡片，纯文item
    public static final int PLUGIN_DRIVER_ITEM_PICTURE  =   index(1008);  // 车主卡片，带图item
    public static final int PLUGIN_DRIVER_ITEM_VIDEO  =   index(1009);  // 车主卡片，带视频item
    public static final int PLUGIN_DRIVERS_RELEASE_IMAGE  =   index(1010); // UGC车主发布相关板块
    public static final int PLUGIN_DRIVERS_ADD_IMAGE  =   index(1011);    // UGC车主添加图片item
}
