/*
 * Shared string keys, monitor type names, fixed intervals and switch defaults for the monitoring
 * code. MonitorAuto passes the MonitorType names ANR_MONITOR, OOM_MONITOR and PAGE_LOAD_MONITOR as
 * the type argument of status-rate reports. The ANR and OOM names also equal the "key" field that
 * those payloads carry. Every field is a compile-time constant, so classes that read them hold
 * copies inlined at build time and must be rebuilt when a value changes.
 */
package com.bytedance.article.common.monitor;

public class MonitorAutoConstants {
    /**
     * Key names for application start-up stage timings; APPLICATION_TO_MAIN also has first-launch
     * and hot-launch variants.
     */
    public static final String ARTICLE_APPLICATION_TIME = "articleApplicationTime";
    public static final String BASE_APPLICATION_TIME = "baseApplicationTime";
    public static final String APPLICATION_TO_MAIN = "applicationToMain";
    public static final String FIRST_APPLICATION_TO_MAIN = "firstApplicationToMain";
    public static final String HOT_APPLICATION_TO_MAIN = "hotApplicationToMain";

    public static final String MONITOR_APPSTARTTIME = "appStartTime";    //应用启动到主页信息流完成展示，开屏是否展示
    public static final String MONITOR_APPFIRSTSTARTTIME = "appFirstStartTime";    //应用启动到主页信息流完成展示，开屏是否展示
    public static final String MONITOR_APPHOTSTARTTIME = "appHotStartTime";    //热启动
    public static final String MONITOR_STARTBEFOREAD = "startToAdShowTime";    //启动到广告出现
    public static final String MONITOR_APPLICATION_TOAD_SHOW = "applicationToAdShow"; // 应用启动到广告出现
    public static final String MONITOR_RESUME_SHOWAD = "resumeToAdShow"; // resume到广告出现
    public static final String MONITOR_HOT_STARTBEFOREAD = "hotStartToAdShowTime";//热启动到广告出现
    public static final String MONTOR_AD_SHOW_TIME = "splashAdShowTime"; // 广告展示毫秒数
    public static final String MONITOR_CLICKADTOMAIN = "clickAdToMainTime";  //点击广告到主页展示
    public static final String MONITOR_CREATE_TO_STOP = "splashCreateToStop"; // 开屏页activity的create到stop的时间

    public static final String MONITOR_PLUGIN_INIT_TIME = "pluginInitTime";    //初始化插件到插件初始化完成时间
    public static final String BEFORE_PLUGIN_INIT_TIME = "beforePluginInitTime";     //插件初始化细分1，初始化时系统时间
    public static final String AFTER_PLUGIN_INIT_TIME = "afterPluginToEnd";     //插件初始化细分2，系统时间到app进入前台
    public static final String ARTICLE_DETAIL_FPS = "detail_article";  //资讯详情页FPS监控
    public static final String ARTICLE_DETAIL_COMMENT_FPS = "detail_article_comment";  //资讯详情页FPS监控
    public static final String VIDEO_DETAIL_FPS = "detail_video";  //video详情页FPS监控

    public static final String FEED_FPS = "feed";//列表页FPS监控
    public static final long FETCH_SETTING_INTERVAL = 1200;
    public static final double IMAGE_SAMPLE_RATE = 0.6;

    /**
     * Names of configuration entries, including the one for the time the monitor configuration was
     * last refreshed.
     */
    public static final String MONITOR_CONFIG = "monitor_config";
    public static final String MONITOR_NET_CONFIG = "monitor_net_config";
    public static final String MONITOR_CONFIG_REFRESH_TIME = "monitor_configure_refresh_time";

    /**
     * Written as products, these evaluate to 1800, 3000 and 3000.
     */
    public static final long STOP_MORE_CHANNEL_INTERVAL = 30 * 60;
    public static final long APPLICATION_TO_ACTIVITY = 3 * 1000;
    public static final long APPLICATION_LIMIT_INTERVAL = 3 * 1000;

    /**
     * Each switch is a fixed int default, and only the values 0 and 1 appear here.
     */
    public static final int COMMON_MONITOR_SWITCH = 1;        //日志上传开关
    public static final int IMAGE_OK_SWITCH = 1;              //图片加载成功平均时长日志开关
    public static final int IMAGE_ERROR_SWITCH = 1;           //图片加载失败日志开关
    public static final int LOG_SENDER_SWITCH = 1;            //日志发送开关
    public static final int TRAFFIC_COLLECT_SWITCH = 1;       //流量收集开关
    public static final int FPS_SWITCH = 0;
    public static final int MEM_MONITOR_SWITCH = 0;           //内存监控开关(包括RSS/VSS/PSS/MEM_USED)
    public static final int CPU_MONITOR_SWITCH = 0;           //CPU监控开关(包括CPU_USED总使用率,ROOT CPU使用率)
    public static final int DEBUG_REAL_SWITCH = 1;            //DEV/ONLINE状态开关
    public static final int TRAFFIC_MONITOR_SWITCH = 0;   //流量监控开关(只包括主进程内的流量日志)
    public static final int ENABLE_FEED_TIME = 0;

    /**
     * Plain numbers with no unit stated in this class.
     */
    public static final long CPU_SAMPLE_INTERVAL = 20;            //采样间隔
    public static final long MEM_MONITOR_INTERVAL = 30;           //内存监控间隔
    public static final long CPU_MONITOE_INTERVAL = 120;          //CPU监控间隔

    /**
     * Keys for the splash, main and whole-app durations.
     */
    public static class MonitorKey{
        public static final String SPLASH_DURATION = "splash_duration";
        public static final String MAIN_DURATION = "main_duration";
        public static final String APP_DURATION = "app_duration";
    }

    /**
     * Type names passed as the first argument of status-rate reporting.
     */
    public static class MonitorType {
        public static final String REQUEST_CATEGORY_MONITOR = "request_category_monitor";
        public static final String ANR_MONITOR = "anr_monitor";
        public static final String OOM_MONITOR = "oom_monitor";
        public static final String PAGE_LOAD_MONITOR = "page_load_monitor";
        public static final String PLUGIN_ACTIVITY_COST = "plugin_activity_cost";
    }
}
