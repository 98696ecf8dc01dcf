/*
 * Looks up monitoring settings by module name in a shared map of MonitorConfig instances, which
 * starts with a DefaultMonitorConfig under the key "default". Modules add their own config with
 * registerConfig. setDefaultConfig replaces the fallback both in the field and under "default".
 * Each getter returns the named module's value, or the default config's value when the name is
 * empty or not registered. The interval getter also converts seconds to milliseconds.
 */
package com.bytedance.frameworks.core.monitor.a;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 监控工具类
 */
public final class MonitorUtil {

    //默认配置
    private static MonitorConfig defaultConfig = new DefaultMonitorConfig();
    /**
     * ConcurrentHashMap lets registration and lookups run on different threads without extra
     * locking. It rejects null keys, so a null name passed to registerConfig throws
     * NullPointerException.
     */
    private static ConcurrentHashMap<String, MonitorConfig> configs = new ConcurrentHashMap<>();

    static {
        // A lookup for "default" finds the built-in config before setDefaultConfig is ever called.
        configs.put("default", defaultConfig);
    }


    /**
     * 设置默认的配置文件 若App不注册默认DefaultMonitorConfig
     */
    public static void setDefaultConfig(MonitorConfig monitorConfig) {
        MonitorUtil.defaultConfig = monitorConfig;
        // The field and the "default" entry are both set, so lookups by the name "default" and
        // lookups that fall back to the default give the same values.
        registerConfig("default", monitorConfig);
    }

    /**
     * @param name         监控模块名称
     * @param monitorConfig 监控配置文件
     */
    public static void registerConfig(String name, MonitorConfig monitorConfig) {
        // A null config is ignored, so it never removes an existing entry; registering a second
        // config under the same name replaces the first.
        if (monitorConfig == null) {
            return;
        }
        configs.put(name, monitorConfig);
    }

    /**
     * 获得最大发送事件数目
     */
    public static int getMaxEventCount(String name) {
        // A null or empty name short-circuits before the map is read, so a null key never reaches
        // ConcurrentHashMap.get. For example, getMaxEventCount("unknown") with nothing registered
        // returns 120 from the default config.
        return TextUtils.isEmpty(name) || configs.get(name) == null ? defaultConfig.getMaxEventCount() : configs.get(name).getMaxEventCount();
    }

    /**
     * 获取批量上传日志最大数目
     */
    public static int getMaxBatchSize(String name) {
        return TextUtils.isEmpty(name) || configs.get(name) == null ? defaultConfig.getMaxBatchSize() : configs.get(name).getMaxBatchSize();
    }

    /**
     * 白名单
     */
    public static List<String> getWhiteList(String name, String category) {
        // category is passed on to the chosen config's getWhiteList; the built-in default returns
        // null.
        return TextUtils.isEmpty(name) || configs.get(name) == null ? defaultConfig.getWhiteList(category) : configs.get(name).getWhiteList(category);
    }

    /**
     * @return 日志的公共字段 {"key1":"value1","key2":"value2"}
     */
    public static JSONObject getExtraJson(String name) {
        return TextUtils.isEmpty(name) || configs.get(name) == null ? defaultConfig.getExtraJson() : configs.get(name).getExtraJson();
    }

    /**
     * @return 重发次数
     */
    public static int getRetryCount(String name) {
        return TextUtils.isEmpty(name) || configs.get(name) == null ? defaultConfig.getRetryCount() : configs.get(name).getRetryCount();
    }

    /**
     * 单位毫秒
     *
     * @return 定时上传时间间隔 单位 毫秒
     */
    public static int getIntervalMillis(String name) {
        // With the default, 15 seconds becomes 15000 ms. The multiplication is done in int, so an
        // interval above 2147483 seconds overflows and wraps.
        return TextUtils.isEmpty(name) || configs.get(name) == null ? defaultConfig.getIntervalSeconds() * 1000 : configs.get(name).getIntervalSeconds() * 1000;
    }

    /**
     * 获取日志失效时间
     */
    public static long getExpireMillis(String name) {
        // The built-in default is 600000 ms.
        return TextUtils.isEmpty(name) || configs.get(name) == null ? defaultConfig.getExpireMillis() : configs.get(name).getExpireMillis();
    }

    /**
     * 监控开关
     */
    public static boolean isEnabled(String name) {
        // With only the built-in default, this is false for every module.
        return TextUtils.isEmpty(name) || configs.get(name) == null ? defaultConfig.isEnabled() : configs.get(name).isEnabled();
    }

    /**
     * 配置的事件名列表
     */
    public static List<String> getEventNames(String name) {
        return TextUtils.isEmpty(name) || configs.get(name) == null ? defaultConfig.getEventNames() : configs.get(name).getEventNames();
    }

    /**
     * 黑名单
     */
    public static List<String> getBlackList(String name, String key) {
        return TextUtils.isEmpty(name) || configs.get(name) == null ? defaultConfig.getBlackList(key) : configs.get(name).getBlackList(key);
    }

    /**
     * 公共字段
     */
    public static String getExtraValue(String name, String key) {
        return TextUtils.isEmpty(name) || configs.get(name) == null ? defaultConfig.getExtraValue(key) : configs.get(name).getExtraValue(key);
    }

    /**
     * 返回超时时间
     */
    public static long getUploadTimeoutMillis(String name) {
        // The built-in default is 40000 ms.
        return TextUtils.isEmpty(name) || configs.get(name) == null ? defaultConfig.getUploadTimeoutMillis() : configs.get(name).getUploadTimeoutMillis();
    }
}
