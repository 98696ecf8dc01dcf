/*
 * Holds the account module's server endpoint URLs as constants. Each one is built once, at class
 * initialization, by a UrlUtils helper. General API paths, a point path and account paths (mobile
 * register, login, password, binding and passport binding) each use their own builder.
 */
package com.ss.android.account;

import com.ss.android.common.util.UrlUtils;

public final class AccountUrls {

    /**
     * Like every constant here, this value is fixed when the class initializes, so anything
     * UrlUtils would return differently later is not reflected.
     */
    public static final String URL_CONTACTS_COLLECT = UrlUtils.buildApiUrl("/user/contacts/collect/");//上传通讯录

    public static final String URL_CONTACTS_COLLECT_V2 = UrlUtils.buildApiUrl("/user/contacts/collect/v2/");//上传通讯录
    public static final String URL_CONTACTS_GATEWAY_AUTH = UrlUtils.buildApiUrl("/user/contacts/gateway_auth/");//运营商网关认证
    public static final String URL_CONTACTS_GET_MOBILE = UrlUtils.buildApiUrl("/user/contacts/get_mobile/");//获取手机号

    // 用户举报
    public static final String URL_FEEDBACK_REPORT_USER = UrlUtils.buildApiUrl("/feedback/1/report_user/");

    /**
     * These essay zone endpoints share the general API builder with the contact and report URLs
     * above.
     */
    public static final String URL_ESSAY_ZONE_UGC_POST = UrlUtils.buildApiUrl("/2/essay/zone/ugc/post/");
    public static final String URL_ESSAY_ZONE_FEED_COUNT = UrlUtils.buildApiUrl("/2/essay/zone/feed/count/");
    public static final String URL_ESSAY_ZONE_CATEGORY_COUNT = UrlUtils.buildApiUrl("/2/essay/zone/category/count/");

    public static final String URL_CHECK_NAME = UrlUtils.buildApiUrl("/2/user/check_name/");

    /**
     * The only constant built with buildPointUrl.
     */
    public static final String URL_USER_POINT = UrlUtils.buildPointUrl("/2/user/point/");

    /**
     * From here down, every constant uses buildAccountUrl rather than buildApiUrl.
     */
    public static final String URL_REFRESH_CAPTCHA = UrlUtils.buildAccountUrl("/user/refresh_captcha/");

    /* 手机号注册 */

    public static final String URL_MOBILE_SEND_CODE_V2 = UrlUtils.buildAccountUrl("/user/mobile/send_code/v2/");

    public static final String URL_MOBILE_REGISTER_V2 = UrlUtils.buildAccountUrl("/user/mobile/register/v2/");

    /* 手机号登录 */

    public static final String URL_MOBILE_LOGIN_V2 = UrlUtils.buildAccountUrl("/user/mobile/login/v2/");

    /* 快速登录 */

    public static final String URL_MOBILE_QUICK_LOGIN = UrlUtils.buildAccountUrl("/user/mobile/quick_login/");

    /* 重置密码 */

    public static final String URL_MOBILE_RESET_PASSWORD = UrlUtils.buildAccountUrl("/user/mobile/reset_password/");

    /* 修改密码 */

    public static final String URL_MOBILE_CHANGE_PASSWORD = UrlUtils.buildAccountUrl("/user/mobile/change_password/");

    /* 绑定手机号 */

    public static final String URL_MOBILE_BIND_V2 = UrlUtils.buildAccountUrl("/user/mobile/bind_mobile/v2/");

    /* 解绑手机号 */

    public static final String URL_MOBILE_UNBIND = UrlUtils.buildAccountUrl("/user/mobile/unbind_mobile/");

    /* 更改手机号 */

    public static final String URL_MOBILE_CHANGE = UrlUtils.buildAccountUrl("/user/mobile/change_mobile/");

    /**
     * The passport bind paths exist in v1 and v2 alongside the /user/mobile/bind_mobile/v2/ path
     * above.
     */
    public static final String URL_PASSPORT_MOBILE_BIND_V1 = UrlUtils.buildAccountUrl("/passport/mobile/bind/v1/");

    public static final String URL_PASSPORT_MOBILE_BIND_V2 = UrlUtils.buildAccountUrl("/passport/mobile/bind/v2/");


}
