/*
 * Checks FeedTopBallsModel as Gson builds it from JSON made by balls: how many balls become rows,
 * lookups past the end, the once-only show report, and change detection between refreshed cards.
 * Each test sets BaseApplication.application first, and the @After step clears AppLog's static
 * fields by reflection, so AppLog then keeps the next test's application.
 */
package com.ss.android.article.base.feature.feed.simplemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ss.android.article.base.feature.feed.bean.FeedTopBallsBean;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedTopBallsModelTest {

    private static String balls(int n, String firstTitle) {
        StringBuilder sb = new StringBuilder("{\"list\":[");
        for (int i = 0; i < n; i++) {
            if (i > 0) sb.append(',');
            sb.append("{\"title\":\"").append(i == 0 ? firstTitle : "ball" + i)
              .append("\",\"open_url\":\"sslocal://b").append(i).append("\",\"img_url\":\"http://i/").append(i).append(".png\"}");
        }
        return sb.append("]}").toString();
    }

    @Before
    public void app() {
        BaseApplication.application = RuntimeEnvironment.getApplication();
    }

    /** AppLog keeps the first application it saw; each test here gets a new one, so let it go. */
    @After
    public void releaseAppLog() throws Exception {
        // These private static names are looked up by string; if either is renamed,
        // getDeclaredField throws and every test fails in teardown.
        for (String name : new String[]{"sInstance", "sContext"}) {
            java.lang.reflect.Field field = AppLog.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void topBallsCardShowsAtMostFiveBallsAndReportsItsHonourEntriesOnce() {
        final List<String> shown = new ArrayList<>();
        // The listener records the tag and obj_id of each reported event, so the list's size
        // counts reports.
        AppLog.addSessionListener(new AppLog.SessionListener() {
            @Override public void reportEvent(long sessionId, String tag, JSONObject p) { shown.add(tag + ":" + p.optString("obj_id")); }
            @Override public void setSessionId(long sessionId) { }
        });
        Gson gson = new Gson();
        FeedTopBallsModel card = gson.fromJson(balls(7, "我来出题"), FeedTopBallsModel.class);

        RecyclerItemStore store = card.getSimpleDataBuilder();
        // Seven balls give five items in the store but a span count of seven, and beans remain
        // reachable up to index 6, with null just past the end.
        assertEquals(5, store.getItemCount());
        assertEquals(7, card.getSpanCount());
        assertEquals("sslocal://b6", card.getFeedTopBallsBean(6).open_url);
        assertNull(card.getFeedTopBallsBean(7));
        assertEquals(0, card.getLeftAndRightMargin());

        // The second report adds nothing, and the one event recorded carries obj_id
        // honor_hero_my_question for a card whose first ball is 我来出题.
        card.reportShowEvent();
        card.reportShowEvent();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0), shown.get(0).endsWith(":honor_hero_my_question"));

        FeedTopBallsModel single = gson.fromJson(balls(1, "x"), FeedTopBallsModel.class);
        // A single ball builds no rows, and an empty list creates no item at all.
        assertEquals("one ball is not enough for a row", 0, single.getSimpleDataBuilder().getItemCount());
        assertNull(gson.fromJson("{\"list\":[]}", FeedTopBallsModel.class).createItem(false));
    }

    @Test
    public void aRefreshedCardIsRedrawnOnlyWhenItsBallsChanged() {
        Gson gson = new Gson();
        FeedTopBallsModel card = gson.fromJson(balls(3, "a"), FeedTopBallsModel.class);
        // The same count and titles compare as unchanged, while a different first title, a shorter
        // list or a null card all count as changed.
        assertFalse(card.isDataChanged(gson.fromJson(balls(3, "a"), FeedTopBallsModel.class)));
        assertTrue(card.isDataChanged(gson.fromJson(balls(3, "b"), FeedTopBallsModel.class)));
        assertTrue(card.isDataChanged(gson.fromJson(balls(2, "a"), FeedTopBallsModel.class)));
        assertTrue(card.isDataChanged(null));
        FeedTopBallsBean bean = card.getFeedTopBallsBean(0);
        assertEquals("http://i/0.png", bean.img_url);
    }
}
