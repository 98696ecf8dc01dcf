/*
 * Turns the test outcome of one address into a rank that its host then uses.
 */
package com.ss.android.article.base.feature.video.cdn.data;

/**
 * One address of a CDN host and how fast it answered the test request.
 */
public class SSCdnIpItem {
    static final int UNREACHABLE_RANK = Integer.MAX_VALUE / 2;

    public String ipHostName;
    public String ipAddress;
    public String ipCdnUrl;
    public long ipCostTime;
    public boolean isSuccess;
    int ipRank = UNREACHABLE_RANK;

    /**
     * The rank is the answer time in milliseconds; an address that did not answer ranks last.
     */
    public void setIpRank() {
        // For example, a success in 250 ms ranks 250; a failure ranks UNREACHABLE_RANK whatever
        // its cost, and costs are capped at that value.
        ipRank = isSuccess ? (int) Math.min(ipCostTime, UNREACHABLE_RANK) : UNREACHABLE_RANK;
    }
}
