/*
 * Checks that EmojiSortCallback stores the server's default emoji order in EmojiPrefs only from an
 * answer with err_no 0 and a non-empty default_seq inside its data string, and that every other
 * answer or failure leaves the stored order alone.
 */
package com.ss.android.emoji;

import static org.junit.Assert.assertEquals;

import com.bytedance.retrofit2.af;
import com.ss.android.emoji.util.EmojiPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmojiSortCallbackTest {

    @Test
    public void serverEmojiOrderIsStoredOnlyFromAGoodAnswer() {
        EmojiManager.init(RuntimeEnvironment.getApplication());
        EmojiSortCallback callback = new EmojiSortCallback(null);
        // Cleared first, so the order read below can only come from the answers that follow.
        EmojiPrefs.setSortList("");

        callback.a(null, af.a("{\"err_no\":0,\"data\":\"{\\\"default_seq\\\":[3,1,2]}\"}", null));
        assertEquals("[3,1,2]", EmojiPrefs.getSortList());

        callback.a(null, af.a("{\"err_no\":1,\"data\":\"{\\\"default_seq\\\":[9]}\"}", null));
        callback.a(null, af.a("{\"err_no\":0,\"data\":\"{\\\"default_seq\\\":[]}\"}", null));
        callback.a(null, af.a("not json", null));
        callback.a(null, af.a("", null));
        // A null answer and a thrown error are passed too; none may throw or overwrite [3,1,2].
        callback.a(null, (af<String>) null);
        callback.a(null, new RuntimeException("offline"));
        assertEquals("failed or empty answers keep the order", "[3,1,2]", EmojiPrefs.getSortList());

        EmojiPrefs.setLastSortListTime(1234L);
        assertEquals(1234L, EmojiPrefs.getLastSortListTime());
        assertEquals("", EmojiPrefs.getCommonEmojis());
    }
}
