// Outside SDK (the network library, served by no registry): its per-request options: the timeouts
// (milliseconds, 0 for the client's own) that a request is sent with, and what the request
// reports back (response headers, signature checks, retry state).
package com.bytedance.ttnet.config;

import com.bytedance.ttnet.model.RequestInfo;

import org.json.JSONObject;

public class RequestOptions {
    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;
    public long timeout;

    public boolean isRetry;
    public int retryMode;
    public boolean needResponseHeaders;
    public JSONObject responseHeaders;
    public boolean isIntercepted;
    public String ssSign;
    public String localSign;
    public boolean bodyIsJson;
    public String signDetail;
    public String traceInfo;
    public RequestInfo requestInfo;

    public String decodedChecksum;
    public String contentChecksum;
    public boolean isJson;
    public long checksumCostTime;
}
