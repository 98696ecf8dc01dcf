/*
 * Keeps a small synchronized cache of id entries, each an id with a timestamp, in a TreeMap that
 * maps each entry to itself and is ordered by IdComparator. addId evicts the first key when the
 * cache is full and the id is new, and it replaces any stored entry that has the same id.
 * serialize writes the entries in tree order, and load clears the cache and feeds each parsed
 * entry back through addId, so the size limit also applies on load. Every public method locks this
 * instance, so the calls addId makes to containsId and getId re-enter the same monitor.
 */
package com.ss.android.common.util;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class IdCache {

    /**
     * 最大缓存长度
     */
    private final int maxSize = 10;

    private final TreeMap<IdEntry, IdEntry> ids = new TreeMap<IdEntry, IdEntry>(new IdComparator(this));

    public IdCache() {
    }

    public final synchronized boolean containsId(IdEntry entry) {
        if (entry == null) {
            return false;
        }
        // The tree is ordered by timestamp and entries are equal by id, so ids are matched by value.
        boolean result = ids.containsValue(entry);
        if (Logger.debug()) {
            Logger.d("IdCache", "isidExist : " + result);
        }
        return result;
    }

    public final synchronized IdEntry getId(IdEntry entry) {
        if (entry == null) {
            return null;
        }
        IdEntry result = null;
        try {
            // The loop does not stop at the first match, so if several values share the id, the
            // last one in tree order is returned.
            for (IdEntry value : ids.values()) {
                if (value.equals(entry)) {
                    result = value;
                }
            }
            if (Logger.debug() && result != null) {
                Logger.d("IdCache", "getId : " + result.toString());
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    /**
     * 添加一个id
     */
    public final synchronized void addId(IdEntry entry) {
        if (entry == null) {
            return;
        }
        try {
            if (Logger.debug()) {
                Logger.d("IdCache", "addId : " + entry.toString());
            }
            if (Logger.debug()) {
                Logger.d("IdCache", "before removeIds");
                serialize();
            }
            // Eviction runs only for an unseen id, because a known id replaces its old entry below
            // and leaves the size unchanged.
            if (ids.size() >= maxSize && (!containsId(entry))) {
                if (Logger.debug()) {
                    Logger.d("IdCache", "removeId : " + ids.get(ids.firstKey()).toString());
                }
                ids.remove(ids.firstKey());
            }
            if (containsId(entry)) {
                if (Logger.debug()) {
                    Logger.d("IdCache", "removeId : " + getId(entry).toString());
                }
                // Removal goes through values() because that uses equals, which compares only ids,
                // while key lookup uses the comparator.
                ids.values().remove(entry);
            }
            ids.put(entry, entry);

            if (Logger.debug()) {
                Logger.d("IdCache", "after removeIds");
                serialize();
            }
            if (Logger.debug()) {
                Logger.d("IdCache", "Ids size : " + ids.size());
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public final synchronized String serialize() {
        String result = "";
        try {
            StringBuilder builder = new StringBuilder();
            Set<Map.Entry<IdEntry, IdEntry>> entries = ids.entrySet();
            int index = 0;
            for (Map.Entry<IdEntry, IdEntry> e : entries) {
                IdEntry entry = e.getValue();
                if (entry != null) {
                    // Only non-null values advance index, and no "@" follows the last entry, so
                    // entries {7,100} and {9,200} give "7|100@9|200".
                    if (index != entries.size() - 1) {
                        builder.append(entry.toString()).append("@");
                    } else {
                        builder.append(entry.toString());
                    }
                    index++;
                }
            }
            result = builder.toString();
            if (Logger.debug()) {
                Logger.d("IdCache", "saveIds : " + result);
            }
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        }

        return result;
    }

    public final synchronized void load(String result) {
        if (StringUtils.isEmpty(result)) {
            return;
        }
        if (Logger.debug()) {
            Logger.d("IdCache", "loadIds : " + result);
        }
        try {
            // Clearing first makes load replace the cache rather than merge into it; if parsing
            // throws partway, the entries added so far are kept.
            ids.clear();
            String[] temp = result.split("@");
            if (temp != null) {
                for (String string : temp) {
                    IdEntry entry = new IdEntry();
                    if (string != null) {
                        // The pipe is escaped because split takes a regular expression, where a
                        // bare | means alternation.
                        String[] subStrings = string.split("\\|");
                        if (subStrings != null && subStrings.length == 2) {
                            entry.id = Long.valueOf(subStrings[0]);
                            entry.timestamp = Long.valueOf(subStrings[1]);
                        }
                    }
                    addId(entry);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Equality and hashCode use only id, so two entries with the same id but different timestamps
     * count as the same entry in containsId, getId and addId.
     */
    public final class IdEntry {
        public Long id;

        public long timestamp;

        @Override
        public final boolean equals(Object o) {
            if (o instanceof IdEntry && o != null) {
                return id.equals(((IdEntry) o).id);
            }
            return super.equals(o);
        }

        @Override
        public final int hashCode() {
            return id.hashCode();
        }

        @Override
        public final String toString() {
            // The "id|timestamp" form is the one load splits on "|", and serialize joins these
            // strings with "@".
            return id + "|" + String.valueOf(timestamp);
        }
    }
}
