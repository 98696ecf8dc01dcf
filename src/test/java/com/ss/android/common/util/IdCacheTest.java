/*
 * Exercises IdCache, which holds id and timestamp entries, keeps at most ten and saves them as
 * text. One test overfills the cache, checks which ids remain, round-trips the saved text through
 * load and then loads an empty string. The other adds the same id twice and checks that the later
 * entry is kept.
 */
package com.ss.android.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdCacheTest {

    /**
     * IdEntry is an inner class, so each entry is created from the cache it is used with.
     */
    private static IdCache.IdEntry entry(IdCache cache, long id, long timestamp) {
        IdCache.IdEntry e = cache.new IdEntry();
        e.id = id;
        e.timestamp = timestamp;
        return e;
    }

    @Test
    public void keepsTheTenNewestIdsAndSurvivesASaveAndLoad() {
        IdCache cache = new IdCache();
        for (long id = 1; id <= 11; id++) {
            cache.addId(entry(cache, id, 1000 + id));
        }
        assertFalse("the oldest id is dropped at the limit", cache.containsId(entry(cache, 1, 1001)));
        assertTrue(cache.containsId(entry(cache, 11, 1011)));
        String saved = cache.serialize();
        // Saved text is id|timestamp pairs joined by @. Ids 2 to 11 give 10 pairs, oldest first.
        assertEquals(10, saved.split("@").length);
        assertTrue(saved, saved.startsWith("2|1002@3|1003@"));
        assertTrue(saved, saved.endsWith("@11|1011"));

        IdCache restored = new IdCache();
        restored.load(saved);
        assertEquals(saved, restored.serialize());
        assertEquals(1011, restored.getId(entry(restored, 11, 1011)).timestamp);

        restored.load("");
        assertEquals("an empty save keeps what is there", saved, restored.serialize());
    }

    @Test
    public void addingAnIdAgainReplacesItsEntry() {
        IdCache cache = new IdCache();
        cache.addId(entry(cache, 2, 1500));
        cache.addId(entry(cache, 1, 1000));
        cache.addId(entry(cache, 1, 2000));

        // Adding id 1 again moves it behind id 2 and gives it the new timestamp.
        assertEquals("2|1500@1|2000", cache.serialize());
        assertEquals(2000, cache.getId(entry(cache, 1, 0)).timestamp);
    }
}
