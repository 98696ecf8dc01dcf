/*
 * Reads the CDN hosts to test from JSON. Once a test has set each host's rank and the test time,
 * it ranks video urls by their host. canSocreUrls says whether the ranks may be used now,
 * isLossEfficacy whether the result is too old, and log dumps the results per host and per
 * address.
 */
package com.ss.android.article.base.feature.video.cdn.data;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The result of the last speed test of the video CDN hosts, for the network it ran on. Video urls
 * are scored by the rank of their host, so the faster hosts are tried first.
 */
public class SSCdnCacheItem {
    /**
     * A test result is trusted for half an hour.
     */
    static final long VALID_TIME = 30 * 60 * 1000L;

    public ArrayList<SSCdnHostItem> hostItemArrayList = new ArrayList<>();
    public String identifier;
    public long lastTachometerTime;
    public boolean isTachometering;
    public boolean isSuccess;

    /**
     * Reads the hosts to test from {"hosts": [{"domain": ..., "url": ...}]}; null keeps none.
     */
    public void extractFields(JSONObject json) {
        // Cleared first, so each call replaces the host list instead of adding to it; a null
        // object leaves the list empty.
        hostItemArrayList.clear();
        if (json == null) {
            return;
        }
        JSONArray hosts = json.optJSONArray("hosts");
        if (hosts == null) {
            return;
        }
        for (int i = 0; i < hosts.length(); i++) {
            JSONObject host = hosts.optJSONObject(i);
            // Entries that are not objects or have no domain are skipped; the url may still be
            // empty.
            if (host == null || TextUtils.isEmpty(host.optString("domain"))) {
                continue;
            }
            SSCdnHostItem item = new SSCdnHostItem();
            item.cdnDomain = host.optString("domain");
            item.cdnUrl = host.optString("url");
            hostItemArrayList.add(item);
        }
    }

    public boolean canSocreUrls() {
        // Ranks are used only from a finished, successful test that had at least one host.
        return isSuccess && !isTachometering && !hostItemArrayList.isEmpty();
    }

    public boolean isLossEfficacy() {
        // A time of 0 or less means never tested and counts as expired; a test 31 minutes old
        // gives 1,860,000 ms, which is past the 1,800,000 limit.
        return lastTachometerTime <= 0 || System.currentTimeMillis() - lastTachometerTime > VALID_TIME;
    }

    /**
     * Lower is better: the rank of the url's host, or last for a host that was not tested.
     */
    public int scoreUrl(String url) {
        // Hosts are compared by exact string equality with the configured domain, so a url whose
        // host differs in case, or has no host, scores UNREACHABLE_RANK.
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        if (host == null) {
            return SSCdnIpItem.UNREACHABLE_RANK;
        }
        for (SSCdnHostItem item : hostItemArrayList) {
            if (host.equals(item.cdnDomain)) {
                return item.hostRank;
            }
        }
        return SSCdnIpItem.UNREACHABLE_RANK;
    }

    /**
     * The test result of every host and address, for the monitor; null before a test ran.
     */
    public JSONObject log() {
        // The test time also serves as the marker that a test has run.
        if (lastTachometerTime <= 0) {
            return null;
        }
        JSONObject log = new JSONObject();
        try {
            log.put("network", identifier);
            log.put("time", lastTachometerTime);
            JSONArray hosts = new JSONArray();
            for (SSCdnHostItem item : hostItemArrayList) {
                JSONObject host = new JSONObject();
                host.put("domain", item.cdnDomain);
                host.put("rank", item.hostRank);
                host.put("dns_cost", item.cdnGetIPCostTime);
                JSONArray ips = new JSONArray();
                if (item.cdnIPArrayList != null) {
                    for (SSCdnIpItem ip : item.cdnIPArrayList) {
                        JSONObject ipJson = new JSONObject();
                        ipJson.put("ip", ip.ipAddress);
                        ipJson.put("success", ip.isSuccess);
                        ipJson.put("cost", ip.ipCostTime);
                        ips.put(ipJson);
                    }
                }
                host.put("ips", ips);
                hosts.put(host);
            }
            log.put("hosts", hosts);
        } catch (JSONException e) {
            // A JSON failure drops the whole log.
            return null;
        }
        return log;
    }
}
