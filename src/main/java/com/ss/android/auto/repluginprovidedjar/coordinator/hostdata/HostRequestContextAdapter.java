/*
 * Mutable public-field holder for request headers, HTTPS switches, fail counts, timeouts,
 * signatures, status and timing; nothing here reads or checks the values.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator.hostdata;

import org.json.JSONObject;

public class HostRequestContextAdapter {
    public JSONObject headers;
    public boolean using_https;
    public boolean force_no_https;
    public int https_to_http;
    /**
     * Starts at -1 rather than the default 0, unlike the other int fields.
     */
    public int https_fail_times = -1;
    public boolean need_header = false;
    public boolean body_is_json = false;
    public int status;
    public String remoteIp;
    public long timeout_connect;
    public long timeout_read;
    public long timeout_write;
    public String ss_sign;
    public String local_sign;
    public long decode_time;
    public int cdn_request_num;
}
