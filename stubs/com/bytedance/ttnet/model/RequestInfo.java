// Outside SDK (the network library, served by no registry): its RequestInfo, the timings of one
// request that the status hook reports.
package com.bytedance.ttnet.model;

import org.json.JSONObject;

public class RequestInfo {
    public long requestStart;
    public long responseBack;
    public long completeReadResponse;
    public long requestEnd;
    public int recycleCount;
    public int timingStatus;
    public long timingDns;
    public long timingConnect;
    public long timingSsl;
    public long timingSend;
    public long timingWaiting;
    public long timingReceive;
    public long timingTotal;
    public boolean timingIsSocketReused;
    public long timingTotalSendBytes;
    public long timingTotalReceivedBytes;
    public String remoteIp;
    public JSONObject reqInfo;
    public long download;
}
