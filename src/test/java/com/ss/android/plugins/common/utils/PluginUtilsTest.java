/*
 * Checks the MapUtils getters, which return a map value only when it already has the asked type
 * and otherwise fall back to a default, and PluginTimeChecker, which lets one call through per gap
 * until it is reset.
 */
package com.ss.android.plugins.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PluginUtilsTest {

    @Test
    public void pluginParamsReadAsTheirTypeOrFallBackToTheDefault() {
        Map<String, Object> params = new HashMap<>();
        params.put("count", 3);
        params.put("ratio", 1.5f);
        params.put("title", "Sedan");
        params.put("show", false);
        params.put("tags", Arrays.asList("a", "b"));
        // The Double under "wrong" has no matching getter type, so it tests the fallback.
        params.put("wrong", 2.5d);

        assertEquals(3, MapUtils.getInt(params, "count"));
        assertEquals(1.5f, MapUtils.getFloat(params, "ratio"), 0f);
        assertEquals("Sedan", MapUtils.getString(params, "title"));
        assertFalse(MapUtils.getBoolean(params, "show"));
        assertEquals(Arrays.asList("a", "b"), MapUtils.getStringList(params, "tags"));

        // 2.5 is a Double, so getInt does not narrow it to 2 and returns the given default 7.
        assertEquals(7, MapUtils.getInt(params, "wrong", 7));
        // The Integer 3 is not widened to float; with no default given, the read returns 0f.
        assertEquals(0f, MapUtils.getFloat(params, "count"), 0f);
        assertNull(MapUtils.getString(params, "count"));
        // getBoolean returns true both for a missing key and for the String under "title".
        assertTrue(MapUtils.getBoolean(params, "missing"));
        assertTrue(MapUtils.getBoolean(params, "title"));
        assertEquals(Collections.emptyList(), MapUtils.getStringList(params, "missing"));
    }

    @Test
    public void aRepeatedTapWithinTheGapIsBlockedUntilReset() {
        // The first call passes and opens the 60_000 gap. The second call comes at once and is
        // blocked, while getExpireDuration is positive until reset clears it.
        PluginTimeChecker checker = new PluginTimeChecker(60_000);
        assertTrue(checker.checkDuration());
        assertFalse(checker.checkDuration());
        assertTrue(checker.getExpireDuration() > 0);
        checker.reset();
        assertTrue(checker.checkDuration());
    }
}
