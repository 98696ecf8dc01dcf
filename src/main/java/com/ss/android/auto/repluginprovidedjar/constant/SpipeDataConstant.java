/*
 * Holds digg and bury action names, operation error codes, bundle keys and platform name strings.
 */
package com.ss.android.auto.repluginprovidedjar.constant;

public class SpipeDataConstant {

    public static final String ACTION_DIGG = "digg";
    public static final String ACTION_BURY = "bury";

    /**
     * Three distinct error codes, 18, 105 and 108. Their names mark them as unknown, session
     * expiry and platform expiry.
     */
    public static final int OP_ERROR_UNKNOWN = 18;
    public static final int OP_ERROR_SESSION_EXPIRE = 105;
    public static final int OP_ERROR_PLATFORM_EXPIRE = 108;
    public static final String BUNDLE_REPEAT_BIND_ERROR = "repeat_bind_error";
    public static final String BUNDLE_PLATFORM = "platform";

    /**
     * Platform name values that differ from their constant names, for example PLAT_NAME_TENCENT is
     * qq_weibo. Refer to them by constant rather than by spelling.
     */
    public static final String PLAT_NAME_QZONE = "qzone_sns";
    public static final String PLAT_NAME_MOBILE = "mobile";
    public static final String PLAT_NAME_WEIBO = "sina_weibo";
    public static final String PLAT_NAME_WX = "weixin";
    public static final String PLAT_NAME_RENREN = "renren_sns";
    public static final String PLAT_NAME_TENCENT = "qq_weibo";
    public static final String PLAT_NAME_KAIXIN = "kaixin_sns";

}
