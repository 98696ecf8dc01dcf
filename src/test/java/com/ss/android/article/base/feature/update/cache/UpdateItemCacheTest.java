/*
 * A plain JUnit test of UpdateItemCache.mergeItem. It merges the same id three times into the
 * shared singleton and reads the stored FeedState back from its items map.
 */
package com.ss.android.article.base.feature.update.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ss.android.article.common.entity.state.FeedState;

import org.junit.Test;

public class UpdateItemCacheTest {

    @Test
    public void countsAndTheUsersDiggOnlyGrowWhenAnItemIsMergedAgain() {
        UpdateItemCache cache = UpdateItemCache.getInstance();
        cache.mergeItem(901L, false, 10, 4);
        FeedState state = cache.items.get(901L);
        assertEquals(10, state.total);
        assertEquals(4, state.index);

        cache.mergeItem(901L, true, 7, 6);   // digg turns on, a smaller digg count is ignored
        cache.mergeItem(901L, false, 12, 2); // digg stays on, a smaller comment count is ignored
        // The same object is still stored, so later merges update the first state in place rather
        // than replacing it.
        assertTrue(state == cache.items.get(901L));
        assertTrue(state.visible);
        // The larger value of each count wins: total is max(10, 7, 12) = 12 and index is max(4, 6,
        // 2) = 6, while visible, once set by the second merge, stays true.
        assertEquals(12, state.total);
        assertEquals(6, state.index);
    }
}
