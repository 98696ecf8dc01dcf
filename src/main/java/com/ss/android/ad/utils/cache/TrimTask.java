/*
 * Background job that shrinks a DiskLruCache to its size limit and then, when
 * journalRebuildRequired reports true, rewrites the journal and resets the operation count. It
 * locks the cache object, so it does not overlap other code that synchronizes on the same cache.
 */
package com.ss.android.ad.utils.cache;

import java.util.concurrent.Callable;

final class TrimTask implements Callable<Void> {
    final DiskLruCache cache;

    TrimTask(DiskLruCache cache) {
        this.cache = cache;
    }

    @Override
    public final Void call() throws Exception {
        synchronized (this.cache) {
            // Nothing to do once the cache has been closed
            if (this.cache.journalWriter == null) {
                return null;
            }
            this.cache.trimToSize();
            if (this.cache.journalRebuildRequired()) {
                this.cache.rebuildJournal();
                this.cache.resetOperationCount();
            }
            return null;
        }
    }
}
