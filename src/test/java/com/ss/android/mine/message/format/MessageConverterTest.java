/*
 * Parses a JSON array of server messages with Gson into data-layer MessageItem objects and passes
 * them to MessageConverter.convertMessages. The converter turns each message into the list model
 * for its style, here a TextMessageItem or a LinkMessageItem. It drops messages it cannot show.
 * Six inputs go in and two come out, and the fields of each survivor are checked one by one. A
 * null input is also tried.
 */
package com.ss.android.mine.message.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.mine.message.data.MessageItem;
import com.ss.android.mine.message.model.LinkMessageItem;
import com.ss.android.mine.message.model.TextMessageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageConverterTest {

    /**
     * user_auth_info is itself a JSON string inside the JSON, so its quotes are escaped twice. Its
     * auth_type of 1 is what the verifiedVisible check further down depends on.
     */
    private static final String USER = "\"user\":{\"user_id\":7,\"screen_name\":\"Ann\",\"avatar_url\":\"http://a/7.png\","
            + "\"user_auth_info\":\"{\\\"auth_type\\\":\\\"1\\\"}\"}";

    @Test
    public void serverMessagesBecomeTheListModelsOfTheirStyle() {
        // Six messages: 101 is style 1 (text) and 102 is style 2 (link). 103 has the unknown style
        // 10, 104 has style 0, 105 has no user and 106 has no content. Only 101 and 102 are
        // expected to survive, in input order.
        String answer = "["
                + "{\"id\":101,\"cursor\":9001,\"style\":1,\"create_time\":1500000000,\"type\":\"comment\"," + USER + ","
                + "\"content\":{\"body_url\":\"Nice car\",\"body_text\":\"replied\",\"task_id\":\"t1\"}},"
                + "{\"id\":102,\"cursor\":9000,\"style\":2,\"create_time\":1500000100,\"type\":\"link\"," + USER + ","
                + "\"content\":{\"body_text\":\"New price\",\"goto_text\":\"See\",\"goto_thumb_url\":\"http://a/t.png\","
                + "\"goto_url\":\"sslocal://detail?id=3\"}},"
                + "{\"id\":103,\"style\":10," + USER + ",\"content\":{}},"
                + "{\"id\":104,\"style\":0," + USER + ",\"content\":{}},"
                + "{\"id\":105,\"style\":1,\"content\":{}},"
                + "{\"id\":106,\"style\":1," + USER + "}]";
        List<MessageItem> items = new Gson().fromJson(answer, new TypeToken<List<MessageItem>>() { }.getType());

        List<com.ss.android.mine.message.model.MessageItem> list = MessageConverter.convertMessages(items);

        assertEquals("unknown styles and messages without user or content are dropped", 2, list.size());
        TextMessageItem text = (TextMessageItem) list.get(0);
        // The field mapping is not by name: id 101 becomes the group id, cursor 9001 becomes the
        // message id, and create_time 1500000000 becomes the item id.
        assertEquals(101, text.getGroupId());
        assertEquals(9001, text.getMsgId());
        assertEquals(1500000000L, text.getItemId());
        assertEquals("comment", text.getActionType());
        assertEquals("Nice car", text.getTitle());
        assertEquals("replied", text.getSubtitle());
        assertEquals(1, text.getStatus());
        assertEquals("t1", text.getSourceTag());
        assertEquals(7, text.getContent().getUserId());
        assertEquals("Ann", text.getContent().getName());
        assertEquals("http://a/7.png", text.getContent().getAccountInfo().avatarUrl.get());
        assertTrue(text.getContent().getAccountInfo().verifiedVisible.get());

        // For a link, the title comes from body_text, the subtitle from goto_text, the second
        // image from goto_thumb_url and the action URL from goto_url.
        LinkMessageItem link = (LinkMessageItem) list.get(1);
        assertEquals("New price", link.getTitle());
        assertEquals("See", link.getSubtitle());
        assertEquals("http://a/t.png", link.getImageUrl2());
        assertEquals("sslocal://detail?id=3", link.getActionUrl());
        assertEquals(2, link.getStatus());

        // A null input gives an empty list, so callers never have to check for null.
        assertTrue(MessageConverter.convertMessages(null).isEmpty());
    }
}
