/*
 * Robolectric tests that each parse one JSON string twice with Gson, put one copy in a HashSet and
 * call reportShowEvent on the other. The shown object must then still equal the fresh one and be
 * found in the set. The @Before method installs an event callback that answers every call with
 * null, and @After clears it, so reportShowEvent has a callback during each test and none is left
 * afterwards.
 */
package com.ss.android.globalcard.simplemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FeedHotTopicModelTest {

    /** Show events go nowhere. */
    @Before
    public void callbacks() {
        // A dynamic proxy implements EventCallback with a handler that returns null for every
        // method, whatever its name.
        GlobalCardModuleCallbacks.setEventCallback((GlobalCardModuleCallbacks.EventCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{GlobalCardModuleCallbacks.EventCallback.class},
                (proxy, method, args) -> null));
    }

    @After
    public void release() {
        // Setting null removes the proxy, so the static callback does not reach into other tests.
        GlobalCardModuleCallbacks.setEventCallback(null);
    }

    /** A hot topic card that has reported its show still equals, and is found as, a fresh copy of itself. */
    @Test
    public void aShownCardHashesAsItsFreshCopy() {
        String json = "{\"id\":\"7\",\"title\":\"hot\",\"card_content\":{\"list\":[{\"gid\":\"1\",\"title\":\"a\"}]}}";
        FeedHotTopicModel shown = new Gson().fromJson(json, FeedHotTopicModel.class);
        FeedHotTopicModel fresh = new Gson().fromJson(json, FeedHotTopicModel.class);
        // The fresh copy goes into the set before reportShowEvent runs, so its stored hash comes
        // from the untouched state. If the show report changed a field that feeds hashCode,
        // contains would miss.
        Set<FeedHotTopicModel> cards = new HashSet<>();
        cards.add(fresh);

        shown.reportShowEvent();

        // Both equals and the set lookup are checked, because a HashSet finds an object only when
        // hash codes match as well as equals.
        assertEquals(fresh, shown);
        assertTrue(cards.contains(shown));
    }

    /** The same holds for the drivers circle entrance card. */
    @Test
    public void aShownDriversCircleCardHashesAsItsFreshCopy() {
        // Same pattern for FeedDriversCircleEntranceModelV2, parsed from a title and a one-entry
        // content_list.
        String json = "{\"title\":\"circle\",\"content_list\":[{\"car_series_id\":\"1\",\"car_series_name\":\"a\"}]}";
        FeedDriversCircleEntranceModelV2 shown = new Gson().fromJson(json, FeedDriversCircleEntranceModelV2.class);
        FeedDriversCircleEntranceModelV2 fresh = new Gson().fromJson(json, FeedDriversCircleEntranceModelV2.class);
        Set<FeedDriversCircleEntranceModelV2> cards = new HashSet<>();
        cards.add(fresh);

        shown.reportShowEvent();

        assertEquals(fresh, shown);
        assertTrue(cards.contains(shown));
    }
}
