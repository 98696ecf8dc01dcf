/*
 * Checks how BasicEventHelper reports page views: tryReportPV sends page_enter and
 * tryReportDuration sends stay_page_pageid with the time since that enter, both captured through
 * BasicEventHook. Page fields come from plain arguments or from an IStatisticBehavior and the
 * activity's intent, and the page last reported becomes the pre_page_id of the next enter.
 * Robolectric's clock is moved by hand so stay times are exact.
 */
package com.ss.android.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BasicEventHelperTest {

    /**
     * Names and parameters in the order sent, so index 0 is always the first enter.
     */
    private final List<String> names = new ArrayList<>();
    private final List<JSONObject> params = new ArrayList<>();
    /**
     * A plain map backs the static resource hook, so whatever the helper keeps there lives only in
     * this test instance.
     */
    private final Map<Object, Object> globals = new HashMap<>();

    @Before
    public void hooks() {
        BasicEventHook.setEventReportHook(event -> {
            names.add(event.getEventName());
            params.add(event.getParamJson());
        });
        BasicEventHook.setStaticResHook(new BasicEventHook.StaticResHook() {
            @Override public void put(Object key, Object value) { globals.put(key, value); }
            @Override public Object get(Object key) { return globals.get(key); }
            @Override public void remove(Object key) { globals.remove(key); }
        });
    }

    @After
    public void unhook() {
        // Both hooks go back to null after each test so no later test writes into these lists.
        BasicEventHook.setEventReportHook(null);
        BasicEventHook.setStaticResHook(null);
    }

    @Test
    public void pageEnterAndStayAreReportedAndTheNextPageSeesThePreviousOne() throws Exception {
        BasicEventHelper series = new BasicEventHelper();
        series.tryReportPV("page_car_series", "tab_price", new JSONObject("{\"car_series_id\":\"88\"}"));
        // Moving the clock 3500 ms between enter and stay makes stay_time exactly 3500.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3500));
        series.tryReportDuration("page_car_series", "tab_price", null);
        series.tryReportDuration("page_car_series", "tab_price", null); // no second stay without a new enter

        assertEquals(List.of("page_enter", "stay_page_pageid"), names);
        JSONObject enter = params.get(0);
        assertEquals("page_car_series", enter.getString("page_id"));
        assertEquals("tab_price", enter.getString("sub_tab"));
        assertEquals("88", enter.getString("car_series_id"));
        assertEquals(3500, params.get(1).getLong("stay_time"));
        assertEquals("page_car_series", GlobalStatManager.getCurPageId());

        // A fresh helper still sees the previous page, so pre_page_id and pre_sub_tab live outside
        // the helper, and a null sub tab adds no sub_tab key.
        new BasicEventHelper().tryReportPV("page_detail", null, null);
        JSONObject next = params.get(2);
        assertEquals("page_car_series", next.getString("pre_page_id"));
        assertEquals("tab_price", next.getString("pre_sub_tab"));
        assertFalse(next.has("sub_tab"));
    }

    @Test
    public void pageStatsComeFromTheScreenAndItsIntentAndOneOffExtrasAreSentOnce() throws Exception {
        Intent intent = new Intent();
        intent.putExtra(BasicEventField.FIELD_SERIES_NAME, "Model Y");
        intent.putExtra(BasicEventField.FIELD_IS_PUSH, "1");
        intent.putExtra(BasicEventField.FIELD_CARD_TYPE, "banner");
        Activity activity = Robolectric.buildActivity(Activity.class, intent).get();
        // An array lets the anonymous page read a flag the test flips between calls.
        final boolean[] waiting = {false};
        IStatisticBehavior page = new IStatisticBehavior() {
            @Override public String getPageId() { return "page_series"; }
            @Override public String getSubTab() { return "overview"; }
            @Override public String getDemandId() { return "100"; }
            @Override public boolean isWaitingForNetwork() { return waiting[0]; }
            @Override public HashMap<String, String> generateExtraParams() { HashMap<String, String> m = new HashMap<>(); m.put("source", "feed"); return m; }
            @Override public HashMap<String, String> generateCommonParams() { HashMap<String, String> m = new HashMap<>(); m.put("obj_id", "card"); m.put("empty", ""); return m; }
        };
        BasicEventHelper helper = new BasicEventHelper();

        // While isWaitingForNetwork is true nothing is sent, and the later call still reports the
        // enter.
        waiting[0] = true;
        helper.tryReportPV(page, activity);
        assertTrue("nothing while waiting for the network", names.isEmpty());
        waiting[0] = false;

        helper.tryReportPV(page, activity);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1200));
        helper.tryReportDuration(page, activity);

        assertEquals(List.of("page_enter", "stay_page_pageid"), names);
        JSONObject enter = params.get(0);
        assertEquals("page_series", enter.getString("page_id"));
        // Intent extras land under report keys: the series name as car_series_name and is_push as
        // is, while the card type goes inside extra_params beside the page's own source.
        assertEquals("Model Y", enter.getString("car_series_name"));
        assertEquals("overview", enter.getString("sub_tab"));
        assertEquals("100", enter.getString("__demandId__"));
        assertEquals("1", enter.getString("is_push"));
        // Common params are copied at top level except those with an empty value, and
        // cur_activity_name here is Activity, the screen's class name without its package.
        assertEquals("card", enter.getString("obj_id"));
        assertFalse(enter.has("empty"));
        assertEquals("Activity", enter.getString("cur_activity_name"));
        JSONObject extra = new JSONObject(enter.getString("extra_params"));
        assertEquals("feed", extra.getString("source"));
        assertEquals("banner", extra.getString("card_type"));
        assertEquals(1200, params.get(1).getLong("stay_time"));

        // is_push from the intent is gone after the stay, and this same page is now the previous
        // one.
        helper.tryReportPV(page, activity);
        assertFalse("one-off extras are cleared after the stay", params.get(2).has("is_push"));
        assertEquals("page_series", params.get(2).getString("pre_page_id"));
    }
}
