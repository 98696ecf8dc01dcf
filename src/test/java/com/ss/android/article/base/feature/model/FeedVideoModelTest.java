/*
 * Parses feed JSON into FeedVideoModel through its two static factories and checks the fields,
 * image lists and impression values they fill. extraData reads the plain video card keys, while
 * extraVideoContainerData reads a container card's own keys. The second test also pins the
 * defaults left for missing parts and the result for a null input.
 */
package com.ss.android.article.base.feature.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ss.android.basicapi.application.BaseApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedVideoModelTest {

    @Before
    public void startedApplication() {
        BaseApplication.application = RuntimeEnvironment.getApplication();
    }

    @Test
    public void videoCardFromTheFeedAnswerCarriesItsCoverAuthorAndImpressionId() throws Exception {
        FeedVideoModel card = FeedVideoModel.extraData(new JSONObject("{\"title\":\"Test drive\",\"item_id\":11,"
                + "\"group_id\":22,\"video_id\":\"v33\",\"comment_count\":4,\"like_count\":5,"
                + "\"user_info\":{\"user_id\":7,\"name\":\"Tester\",\"user_verified\":true},"
                + "\"media_info\":{\"media_id\":8,\"name\":\"Auto Media\"},"
                + "\"large_image_list\":[{\"url\":\"https://p.example.com/big.jpg\",\"width\":640,\"height\":360}],"
                + "\"middle_image\":{\"url\":\"https://p.example.com/mid.jpg\",\"width\":99},"
                + "\"video_detail_info\":{\"video_watch_count\":1200}}"));

        assertEquals("Test drive", card.title);
        assertEquals("v33", card.video_id);
        assertEquals(4, card.comment_count);
        assertEquals(7, card.user_info.user_id);
        assertTrue(card.user_info.user_verified);
        assertEquals(8, card.media_info.media_id);
        assertEquals(1, card.large_image_list.size());
        assertEquals("https://p.example.com/big.jpg", card.large_image_list.get(0).getUri());
        assertEquals(640, card.large_image_list.get(0).getWidth());
        assertEquals("https://p.example.com/mid.jpg", card.middle_image.getUri());
        assertEquals(1200, card.video_detail_info.video_watch_count);

        // The impression id is group_id as a string (22), the extras carry item_id (11), and the
        // impression type is 1.
        assertEquals("22", card.getImpressionId());
        assertEquals("11", card.getImpressionExtras().getString("item_id"));
        assertEquals(1, card.getImpressionType());
    }

    @Test
    public void videoContainerCardsReadTheirOwnKeysAndMissingPartsStayEmpty() throws Exception {
        // In a container card the watch count comes from read_count and the image from image_list;
        // large_image_list is ignored here, as the check on c.jpg shows.
        FeedVideoModel card = FeedVideoModel.extraVideoContainerData(new JSONObject("{\"group_id\":5,\"video_duration\":95,"
                + "\"read_count\":300,\"image_list\":[{\"url\":\"https://p.example.com/c.jpg\",\"width\":1,\"height\":2}],"
                + "\"large_image_list\":[{\"url\":\"https://p.example.com/ignored.jpg\"}]}"));
        assertEquals(95, card.video_duration);
        assertEquals(300, card.video_detail_info.video_watch_count);
        assertEquals("https://p.example.com/c.jpg", card.large_image_list.get(0).getUri());

        // An image with an empty url is dropped, which leaves an empty list rather than null.
        // user_info and video_detail_info still exist with default values, and a missing group_id
        // gives the impression id "0".
        FeedVideoModel bare = FeedVideoModel.extraData(new JSONObject("{\"large_image_list\":[{\"url\":\"\"}]}"));
        assertTrue(bare.large_image_list.isEmpty());
        assertNull(bare.middle_image);
        assertNull(bare.user_info.name);
        assertFalse(bare.user_info.user_verified);
        assertEquals(0, bare.video_detail_info.video_watch_count);
        assertEquals("0", bare.getImpressionId());
        // A null input gives a null card rather than throwing.
        assertNull(FeedVideoModel.extraData(null));
    }
}
