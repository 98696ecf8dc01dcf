// Outside SDK (the web offline-resource cache, served by no registry): its OfflineResourceChecker, which tells
// whether the offline resources behind an access key are ready to be served.
package com.bytedance.ies.offline;

public interface OfflineResourceChecker {
    boolean isReady(String accessKey);
}
