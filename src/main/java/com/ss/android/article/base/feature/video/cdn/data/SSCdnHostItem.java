/*
 * Combines the ranks of a host's tested addresses with its lookup time into a single host rank.
 */
package com.ss.android.article.base.feature.video.cdn.data;

import java.util.ArrayList;

/**
 * One CDN host of the videos, the test url on it and its tested addresses.
 */
public class SSCdnHostItem {
    public String cdnDomain;
    public String cdnUrl;
    public long cdnGetIPCostTime;
    public ArrayList<SSCdnIpItem> cdnIPArrayList;
    int hostRank = SSCdnIpItem.UNREACHABLE_RANK;

    /**
     * The host ranks as its fastest address plus the time its addresses took to look up.
     */
    public void setHostRank() {
        // Needs setIpRank on each address first; for ranks 80 and 120 and a lookup of 30 ms, the
        // host ranks 110.
        int best = SSCdnIpItem.UNREACHABLE_RANK;
        if (cdnIPArrayList != null) {
            for (SSCdnIpItem item : cdnIPArrayList) {
                best = Math.min(best, item.ipRank);
            }
        }
        // An unreached host keeps UNREACHABLE_RANK, and the sum is capped at that value.
        hostRank = best >= SSCdnIpItem.UNREACHABLE_RANK ? best
                : (int) Math.min((long) best + cdnGetIPCostTime, SSCdnIpItem.UNREACHABLE_RANK);
    }
}
