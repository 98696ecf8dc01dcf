/*
 * Holds string constants for the host app: its package name, a preload key, a set of coordinator
 * keys, share-result keys and action, host activity class names and a log tag. It has no state or
 * methods. Every member is a compile-time constant, so Java inlines the values into the classes
 * that use them, and changing a value requires recompiling those classes.
 */
package com.ss.android.auto.repluginprovidedjar.config;

public class HostConfig {

    /**
     * Host package name, kept apart from the plugin package names in the plugin config classes.
     */
    public static final String HOST_PACKAGE_NAME = "com.ss.android.auto";

    public static final String HOST_PRELOAD_KEY = "plugin_name";

    /**
     * Coordinator keys, all prefixed host_coordinator_ and all distinct. Spellings such as
     * subcribe and appmanager are part of the key value and must match wherever the same key is
     * read.
     */
    public static final String HOST_COORDINATOR_PLUGIN_STATE = "host_coordinator_plugin_state";
    public static final String HOST_COORDINATOR_SUBCRIBE_MANAGER = "host_coordinator_subcribe_manager";
    public static final String HOST_COORDINATOR_CONCERNTYPECONFIG = "host_coordinator_concerntypeconfig";
    public static final String HOST_COORDINATOR_EVENT_BUS = "host_coordinator_event_bus";
    public static final String HOST_COORDINATOR_NETWORK_UTILS = "host_coordinator_network_utils";
    public static final String HOST_COORDINATOR_APPLOG = "host_coordinator_applog";
    public static final String HOST_COORDINATOR_MOBCLICK = "host_coordinator_mobclick";
    public static final String HOST_COORDINATOR_SPIPEDATA = "host_coordinator_spipedata";
    public static final String HOST_COORDINATOR_ADS_APP_ACTIVITY_PROXY = "host_coordinator_ads_app_activity_proxy";
    public static final String HOST_COORDINATOR_ACCOUNT_MGR = "host_coordinator_account_mgr";
    public static final String HOST_COORDINATOR_BASEAPPDATA = "host_coordinator_baseappdata";
    public static final String HOST_COORDINATOR_MEMORY_CACHE = "host_coordinator_memory_cache";
    public static final String HOST_COORDINATOR_LIVE_CONTROLLER = "host_coordinator_live_controller";
    public static final String HOST_COORDINATOR_PAGE_ENTER = "host_coordinator_page_enter";
    public static final String HOST_COORDINATOR_APP_MANAGER = "host_coordinator_appmanager";
    public static final String HOST_COORDINATOR_SHARE = "host_coordinator_share";


    /**
     * Share-result keys and action, each using its own constant name in lower case as its value.
     */
    public static final String HOST_WX_SHARE_RESULT_KEY = "host_wx_share_result_key";
    public static final String HOST_QQ_SHARE_RESULT_KEY = "host_qq_share_result_key";
    public static final String HOST_SINA_WEIBO_SHARE_RESULT_KEY = "host_sina_weibo_share_result_key";
    public static final String HOST_SHARE_RESULT_ACTION = "host_share_result_action";


    /**
     * Fully qualified host activity class names held as plain strings, so renaming those classes
     * does not break compilation here.
     */
    public static final String HOST_ACTIVITY_PATH_ADSAPPACTIVITY = "com.ss.android.article.base.feature.app.schema.AdsAppActivity";
    public static final String HOST_ACTIVITY_PATH_ACCOUNT_LOGIN_ACTIVITY = "com.ss.android.account.v2.view.AccountLoginActivity";
    public static final String HOST_ACTIVITY_PATH_MAIN_ACTIVITY = "com.ss.android.auto.activity.MainActivity";
    public static final String HOST_ACTIVITY_PATH_FEEDBACKACTIVITY = "com.ss.android.newmedia.feedback.FeedbackActivity";
    public static final String HOST_ACTIVITY_PATH_AUTHORIZE_ACTIVITY = "com.ss.android.account.activity.AuthorizeActivity";


    /**
     * Written as final static instead of static final; Java treats the two modifier orders the
     * same.
     */
    public final static String LOG_TAG = "auto_plugin";
}
