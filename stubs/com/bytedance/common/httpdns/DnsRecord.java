// Outside SDK (the HTTP DNS resolver, served by no registry): its DnsRecord, one host's answer
// from the resolving server ({"host":..., "ips":[...], "ttl":...}), or, when resolving failed, a
// record for the host with no addresses and the given ttl (seconds).
package com.bytedance.common.httpdns;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class DnsRecord {
    final String host;
    final List<String> ips = new ArrayList<>();
    final long ttl;
    final long queryTime;
    final boolean refetchOnExpire;

    DnsRecord(String json, boolean refetchOnExpire) throws Exception {
        JSONObject object = new JSONObject(json);
        this.host = object.getString("host");
        JSONArray array = object.optJSONArray("ips");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ips.add(array.getString(i));
            }
        }
        this.ttl = object.optLong("ttl", 0L);
        this.queryTime = System.currentTimeMillis() / 1000L;
        this.refetchOnExpire = refetchOnExpire;
    }

    DnsRecord(String host, long ttl, boolean refetchOnExpire) {
        this.host = host;
        this.ttl = ttl;
        this.queryTime = System.currentTimeMillis() / 1000L;
        this.refetchOnExpire = refetchOnExpire;
    }

    boolean isExpired() {
        return System.currentTimeMillis() / 1000L > queryTime + ttl;
    }
}
