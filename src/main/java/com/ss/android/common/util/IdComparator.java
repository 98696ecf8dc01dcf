/*
 * Orders IdCache entries for its TreeMap: entries with equal ids compare as 0, nulls sort last,
 * and all others go by ascending timestamp.
 */
package com.ss.android.common.util;

import java.util.Comparator;

final class IdComparator implements Comparator {
    final IdCache outer;

    IdComparator(IdCache cache) {
        outer = cache;
    }

    @Override
    public final int compare(Object obj, Object obj1)
    {
        IdCache.IdEntry entry = (IdCache.IdEntry)obj;
        obj1 = (IdCache.IdEntry)obj1;
        if (entry == null)
            return 1;
        if (obj1 == null)
            return -1;
        if (entry.equals(obj1))
            return 0;
        // Never returns 0 here, with a timestamp tie counted as less, so two different ids sharing
        // a timestamp stay separate keys.
        return entry.timestamp <= ((IdCache.IdEntry) (obj1)).timestamp ? -1 : 1;
    }
}
