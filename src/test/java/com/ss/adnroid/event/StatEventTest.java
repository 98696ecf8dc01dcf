/*
 * Checks the analytics event builder by capturing what reaches the event log. A session listener
 * records each reported tag and parameter object, and a hook stands in for the global key-value
 * store that events read page data from. The first test covers field names, nulls sent as empty
 * strings, values pulled out of log_pb, the extras object and the current page. The second covers
 * the default push flag, a log_pb that is not JSON, and the plain builder. unhook removes the
 * store hook and resets the event log's static instance and context so the next test starts
 * without them.
 */
package com.ss.adnroid.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.event.BasicEventField;
import com.ss.android.event.BasicEventHook;
import com.ss.android.event.GlobalStatManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StatEventTest {

    private final List<String> tags = new ArrayList<>();
    private final List<JSONObject> params = new ArrayList<>();
    private final Map<Object, Object> globals = new HashMap<>();

    @Before
    public void hooks() {
        // Set before any event is built, since each test has a new application.
        BaseApplication.application = RuntimeEnvironment.getApplication();
        // Each reported event's tag and parameters land in the two lists, and tests read the last
        // entry of each.
        AppLog.addSessionListener(new AppLog.SessionListener() {
            @Override public void reportEvent(long sessionId, String eventTag, JSONObject p) { tags.add(eventTag); params.add(p); }
            @Override public void setSessionId(long sessionId) { }
        });
        // Events read global values such as the previous page through this hook, so a test can
        // supply pre_page_id by putting it in globals.
        BasicEventHook.setStaticResHook(new BasicEventHook.StaticResHook() {
            @Override public void put(Object key, Object value) { globals.put(key, value); }
            @Override public Object get(Object key) { return globals.get(key); }
            @Override public void remove(Object key) { globals.remove(key); }
        });
    }

    @After
    public void unhook() throws Exception {
        // Without this, the next test's events would read and write this test's map.
        BasicEventHook.setStaticResHook(null);
        // AppLog keeps the first application it saw; each test gets a new one, so let it go.
        for (String name : new String[]{"sInstance", "sContext"}) {
            java.lang.reflect.Field field = AppLog.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void clickEventIsSentWithItsFieldsLogPbExtrasAndTheCurrentPage() throws Exception {
        GlobalStatManager.updateCurPageId("page_feed");
        GlobalStatManager.updateCurSubTab("tab_news");
        new StatEvent(StatEvent.EVENT_CLICK)
                .obj_id("series_card")
                .car_series_id("88")
                .demand_id("102")
                .user_verfy_type(null)
                .log_pb("{\"impr_id\":\"imp9\",\"group_source\":2}")
                .addExtraParamsMap("from", null)
                .addExtraParamsMap("rank", "3")
                .sub_tab("tab_mine")
                .report();

        // Null values, both the user verify value and the from extra, are sent as empty strings.
        // log_pb is parsed so that impr_id goes out as req_id and group_source as the string 2.
        JSONObject sent = params.get(params.size() - 1);
        assertEquals(StatEvent.EVENT_CLICK, tags.get(tags.size() - 1));
        assertEquals("series_card", sent.getString("obj_id"));
        assertEquals("88", sent.getString("car_series_id"));
        // demand_id is sent under the key __demandId__.
        assertEquals("102", sent.getString("__demandId__"));
        assertEquals("", sent.getString("user_verify_type"));
        assertEquals("imp9", sent.getString("req_id"));
        assertEquals("2", sent.getString("group_source"));
        JSONObject extra = new JSONObject(sent.getString("extra_params"));
        assertEquals("", extra.getString("from"));
        assertEquals("3", extra.getString("rank"));
        assertEquals("page_feed", sent.getString("page_id"));
        assertEquals("the caller's sub tab wins", "tab_mine", sent.getString("sub_tab"));
        // No previous page was put in the store in this test, so the field is left out entirely.
        assertFalse(sent.has("pre_page_id"));
    }

    @Test
    public void pageEventsGetADefaultPushFlagAndBadLogPbKeepsTheEventGoing() throws Exception {
        globals.put(BasicEventField.FIELD_PRE_PAGE_ID, "page_home");
        // A log_pb that is not JSON is sent unchanged and yields no req_id. The page event still
        // gets is_push 0 by default and the previous page from the store.
        new StatEvent("page_enter").log_pb("not json").report();
        JSONObject sent = params.get(params.size() - 1);
        assertEquals("0", sent.getString("is_push"));
        assertEquals("not json", sent.getString("log_pb"));
        assertFalse(sent.has("req_id"));
        assertEquals("page_home", sent.getString("pre_page_id"));

        // The plain builder sends its key-value pairs as given and adds no push flag.
        EventBuilder.onEventV3("share_done", "platform", "weixin");
        assertEquals("share_done", tags.get(tags.size() - 1));
        assertEquals("weixin", params.get(params.size() - 1).getString("platform"));
        assertFalse(params.get(params.size() - 1).has("is_push"));
    }
}
