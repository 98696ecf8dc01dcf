/*
 * Checks RentInfo.getOpenUrlWithClueSource: it adds the given clue source to the stored open_url
 * as one more query parameter and leaves the rest of the link unchanged.
 */
package com.ss.android.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RentInfoTest {

    /** The clue source is added to the rent link, whose path keeps its segments. */
    @Test
    public void clueSourceIsAddedToALinkWithAPathOfSeveralSegments() {
        RentInfo info = new RentInfo();
        info.open_url = "https://m.example/motor/rent/index.html?city=bj";

        // The link already has ?city=bj, so the new parameter is joined with &, and the
        // multi-segment path stays as it was.
        assertEquals("https://m.example/motor/rent/index.html?city=bj&clue_source=app_pic_rc_bottom",
                info.getOpenUrlWithClueSource("app_pic_rc_bottom"));
    }
}
