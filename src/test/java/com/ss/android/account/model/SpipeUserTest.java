/*
 * Checks three things: how a user JSON object maps onto fields, that follow and block state is
 * shared by every instance with the same user id, and how updateFields merges a newer copy into a
 * known one.
 */
package com.ss.android.account.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpipeUserTest {

    @Test
    public void userAnswerBecomesAParsedProfile() throws Exception {
        SpipeUser user = SpipeUser.parseUser(new JSONObject("{\"user_id\":1001,\"screen_name\":\"Driver\","
                + "\"avatar_url\":\"\",\"user_profile_image_url\":\"https://p.example.com/a.png\","
                + "\"is_following\":1,\"is_followed\":false,\"is_blocking\":0,\"type\":1,"
                + "\"last_update\":\"old\",\"display_info\":\"2 new posts\",\"user_verified\":true,"
                + "\"followings_count\":5,\"followers_count\":120,\"message_user_id\":77,"
                + "\"author_badge\":[{\"url\":\"https://p.example.com/badge.png\",\"width\":20,\"height\":10}]}"));

        assertEquals(1001, user.mUserId);
        assertEquals("1001", user.getItemKey());
        assertEquals("Driver", user.mScreenName);
        assertEquals("empty avatar falls back", "https://p.example.com/a.png", user.mAvatarUrl);
        assertTrue(user.isFollowing());
        assertFalse(user.isFollowed());
        assertTrue(user.mIsSnsFriend);
        // When both display_info and last_update are present, mLastUpdate takes display_info.
        assertEquals("2 new posts", user.mLastUpdate);
        assertTrue(user.mUserVerified);
        assertEquals(5, user.mFollowCount);
        assertEquals(120, user.mFanCount);
        assertEquals(77, user.mMessageUserId);
        // With is_newer absent, mIsNew stays at -1.
        assertEquals(-1, user.mIsNew);
        assertNull(user.mName);
        assertEquals(1, user.mAuthorBadges.size());
        assertTrue(user.isParsed());

        // parseUser returns null, not a user, when the id is 0 or missing, or when the object
        // itself is null.
        assertNull(SpipeUser.parseUser(new JSONObject("{\"user_id\":0}")));
        assertNull(SpipeUser.parseUser(new JSONObject("{\"screen_name\":\"x\"}")));
        assertNull(SpipeUser.parseUser(null));
    }

    @Test
    public void followStateIsSharedByEveryCopyOfTheSameUser() throws Exception {
        // inFeed is built from the id alone, yet it sees state set on a parsed copy.
        SpipeUser inFeed = new SpipeUser(2002);
        SpipeUser inProfile = SpipeUser.parseUser(new JSONObject("{\"user_id\":2002,\"is_following\":0}"));

        inProfile.setIsFollowing(true);
        // State is held per user id, not per object, so the change made on inProfile shows through
        // inFeed.
        assertTrue(inFeed.isFollowing());

        inFeed.extractFields(new JSONObject("{\"is_blocked\":1}"));
        assertTrue(inProfile.hasBlockRelation());
        // A JSON object without is_following leaves the shared following flag as it was.
        assertTrue("absent keys keep the state", inProfile.isFollowing());
        // A different id, 2003, does not see 2002's state.
        assertFalse(new SpipeUser(2003).isFollowing());

        // toJson carries the follow and block state. Extracting it into a user with a new id,
        // 2004, gives that user the same flags.
        JSONObject json = inFeed.toJson();
        SpipeUser restored = new SpipeUser(2004);
        restored.extractFields(json);
        assertTrue(restored.isFollowing());
        assertTrue(restored.isBlocked());
    }

    @Test
    public void mergingANewerCopyKeepsKnownValuesItDoesNotCarry() throws Exception {
        SpipeUser known = SpipeUser.parseUser(new JSONObject("{\"user_id\":3003,\"name\":\"Old\",\"create_time\":1500,"
                + "\"is_newer\":1,\"message_user_id\":9,\"followers_count\":40,\"user_verified\":true}"));
        SpipeUser newer = SpipeUser.parseUser(new JSONObject("{\"user_id\":3003,\"screen_name\":\"New\",\"followers_count\":41}"));

        // Values the newer copy carries overwrite the known ones, as followers_count goes from 40
        // to 41. name, create_time, is_newer, message_user_id and user_verified, which the newer
        // copy lacks, keep their known values.
        known.updateFields(newer);

        assertEquals("New", known.mScreenName);
        assertEquals("Old", known.mName);
        assertEquals(1500, known.mCreateTime);
        assertEquals(1, known.mIsNew);
        assertEquals(9, known.mMessageUserId);
        assertEquals(41, known.mFanCount);
        assertTrue(known.mUserVerified);
    }
}
