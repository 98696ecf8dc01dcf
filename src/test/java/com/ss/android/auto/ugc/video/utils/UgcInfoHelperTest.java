/*
 * Checks how UgcInfoHelper reads and writes a MotorUgcInfoBean that Gson parses from JSON. Counts
 * held as strings become ints, and a malformed count reads as 0. Author ids become longs, with an
 * empty id reading as 0. The fans text and the car name come from the nested objects, and the
 * setters write back into the same bean. The second test shows that missing nested objects, or a
 * null bean, read as zeros and empty strings instead of throwing.
 */
package com.ss.android.auto.ugc.video.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.ss.android.globalcard.bean.MotorUgcInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UgcInfoHelperTest {

    /**
     * A new Gson is used for each call. Fields absent from the JSON keep the bean's defaults,
     * which the second test relies on.
     */
    private static MotorUgcInfoBean post(String json) {
        return new Gson().fromJson(json, MotorUgcInfoBean.class);
    }

    @Test
    public void videoDetailShowsTheCountsAuthorAndCarOfThePost() {
        MotorUgcInfoBean info = post("{\"digg_count\":\"12\",\"comment_count\":\" 3 \",\"share_count\":\"many\","
                + "\"motor_profile_info\":{\"user_id\":\"1001\",\"media_id\":\"\",\"fans_count\":\"250\",\"subscribed\":0},"
                + "\"motor_car_info\":{\"series_name\":\"\",\"motor_name\":\"Model 3\"}}");

        assertEquals(12, UgcInfoHelper.getDiggCount(info));
        assertEquals("spaces are trimmed", 3, UgcInfoHelper.getCommentCount(info));
        assertEquals("malformed counts read 0", 0, UgcInfoHelper.getShareCount(info));
        assertEquals(1001L, UgcInfoHelper.getUserId(info));
        assertEquals(0L, UgcInfoHelper.getMediaUserId(info));
        // Built from the fans_count string "250" followed by the fans suffix.
        assertEquals("250粉丝", UgcInfoHelper.getInfoText(info));
        // series_name is empty here, so motor_name is used. Once series_name is set further down,
        // it takes precedence.
        assertEquals("model name when no series", "Model 3", UgcInfoHelper.getCarName(info));

        UgcInfoHelper.setDiggCount(info, 13);
        UgcInfoHelper.setShareCount(info, 1);
        UgcInfoHelper.setFollowState(info, true);
        assertEquals(13, UgcInfoHelper.getDiggCount(info));
        assertEquals(1, UgcInfoHelper.getShareCount(info));
        assertEquals(1, info.motor_profile_info.subscribed);
        UgcInfoHelper.setFollowState(info, false);
        assertEquals(0, info.motor_profile_info.subscribed);

        info.motor_car_info.series_name = "Model Y";
        assertEquals("Model Y", UgcInfoHelper.getCarName(info));
    }

    @Test
    public void postsWithoutAuthorOrCarReadEmpty() {
        MotorUgcInfoBean bare = post("{}");
        assertEquals(0, UgcInfoHelper.getDiggCount(bare));
        assertEquals(0L, UgcInfoHelper.getUserId(bare));
        assertEquals("0粉丝", UgcInfoHelper.getInfoText(bare));
        assertEquals("", UgcInfoHelper.getCarName(bare));
        // There is no motor_profile_info in this bean, so setting the follow state only has to
        // complete without throwing.
        UgcInfoHelper.setFollowState(bare, true);
        assertEquals(0, UgcInfoHelper.getCommentCount(null));
        assertEquals("", UgcInfoHelper.getCarName(null));
    }
}
