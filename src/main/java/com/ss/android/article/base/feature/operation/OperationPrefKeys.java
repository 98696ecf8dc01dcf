/*
 * Names of preference keys for the operation id, cached and server config, last request time, and
 * app and sp versions.
 */
package com.ss.android.article.base.feature.operation;

public final class OperationPrefKeys {

    public static String opIdKey = "k_op_id";

    public static String configCacheKey = "k_op_config_cache";
    public static String configServerKey = "k_op_config_server";
    public static String lastReqTimeKey = "k_last_req_time";

    public static String appVersionKey = "k_app_version";
    public static String spVersionKey = "k_sp_version";

}
