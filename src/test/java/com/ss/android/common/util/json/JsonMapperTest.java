/*
 * Exercises JsonMapper both ways: parseList turns a server array into FeedActionItem models and
 * toJsonString writes one back, populateObject copies into an existing SpipeItem only keys named
 * by its annotated fields, and getJsonString and putJsonField read or add one field of JSON text.
 * Each test also pins the result for empty, null or non-JSON input.
 */
package com.ss.android.common.util.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ss.android.article.base.feature.feed.model.FeedActionItem;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonMapperTest {

    @Test
    public void serverActionListBecomesModelsAndGoesBackToJson() throws Exception {
        // The null element is skipped, so three elements give two models, and the third has no
        // desc key, leaving desc at its empty-string default.
        JSONArray answer = new JSONArray("[{\"desc\":\"Not interested\",\"action\":1,\"extra\":{\"reason\":\"brand\"}},"
                + "null,{\"action\":2}]");

        List<FeedActionItem> actions = JsonMapper.parseList(answer, FeedActionItem.class);

        assertEquals(2, actions.size());
        assertEquals("Not interested", actions.get(0).desc);
        assertEquals(1, actions.get(0).action);
        assertEquals("brand", actions.get(0).extra.getString("reason"));
        assertEquals("missing key keeps the default", "", actions.get(1).desc);
        assertEquals(2, actions.get(1).action);
        assertNull(actions.get(1).extra);

        JSONObject back = new JSONObject(JsonMapper.toJsonString(actions.get(0)));
        assertEquals("Not interested", back.getString("desc"));
        assertEquals(1, back.getInt("action"));
        assertEquals("brand", back.getJSONObject("extra").getString("reason"));
        assertFalse("null fields are left out", new JSONObject(JsonMapper.toJsonString(actions.get(1))).has("extra"));

        // An empty array yields null, not an empty list, and a null object writes as an empty
        // string.
        assertNull(JsonMapper.parseList(new JSONArray(), FeedActionItem.class));
        assertEquals("", JsonMapper.toJsonString(null));
    }

    @Test
    public void populateReadsAnnotatedFieldsOnlyAndNumbersAsBooleans() throws Exception {
        SpipeItem item = new SpipeItem(ItemType.ARTICLE, 5L);
        item.mBanComment = true;
        item.mCommentCount = 9;

        // The number 1 under user_like becomes true for a boolean field, while comment_count never
        // reaches mCommentCount, which keeps 9.
        JsonMapper.populateObject(new JSONObject("{\"like_count\":12,\"user_like\":1,\"comment_count\":3}"), item);
        assertEquals(12, item.mLikeCount);
        assertTrue(item.mUserLike);
        assertEquals("not annotated", 9, item.mCommentCount);
        assertTrue("absent key keeps its value", item.mBanComment);

        // A 0 turns mUserLike back to false, and ban_comment false now clears the true set
        // earlier.
        JsonMapper.populateObject(new JSONObject("{\"user_like\":0,\"ban_comment\":false}"), item);
        assertFalse(item.mUserLike);
        assertFalse(item.mBanComment);
    }

    @Test
    public void singleFieldReadAndWriteOfAJsonString() throws Exception {
        // The event click_motor_car must read as click_category while go_detail comes back as is,
        // so the value is not always copied verbatim.
        assertEquals("click_category", JsonMapper.getJsonString("{\"event\":\"click_motor_car\"}", "event"));
        assertEquals("go_detail", JsonMapper.getJsonString("{\"event\":\"go_detail\"}", "event"));
        assertEquals("", JsonMapper.getJsonString("not json", "event"));

        // Existing keys are kept and the new one added; text that is not JSON, or an empty value,
        // returns the input unchanged.
        String updated = JsonMapper.putJsonField("{\"a\":1}", "b", "two");
        JSONObject json = new JSONObject(updated);
        assertEquals(1, json.getInt("a"));
        assertEquals("two", json.getString("b"));
        assertEquals("not json", JsonMapper.putJsonField("not json", "b", "two"));
        assertEquals("{\"a\":1}", JsonMapper.putJsonField("{\"a\":1}", "b", ""));
    }
}
