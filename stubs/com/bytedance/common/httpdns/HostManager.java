// Outside SDK (the HTTP DNS resolver, served by no registry): its HostManager, the cache of
// resolved records by host and the set of hosts being resolved.
package com.bytedance.common.httpdns;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class HostManager {
    private final ConcurrentHashMap<String, DnsRecord> records = new ConcurrentHashMap<>();
    private final Set<String> resolving = Collections.synchronizedSet(new HashSet<String>());
    private final boolean needRefetchOnExpire;

    HostManager(boolean needRefetchOnExpire) {
        this.needRefetchOnExpire = needRefetchOnExpire;
    }

    boolean isNeedRefetchOnExpire() {
        return needRefetchOnExpire;
    }

    int getRecordSize() {
        return records.size();
    }

    void addRecord(String host, DnsRecord record) {
        records.put(host, record);
    }

    DnsRecord getRecord(String host) {
        return records.get(host);
    }

    boolean startResolve(String host) {
        return resolving.add(host);
    }

    void removeResolve(String host) {
        resolving.remove(host);
    }
}
