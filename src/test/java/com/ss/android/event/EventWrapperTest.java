/*
 * Checks that an EventWrapper given an empty event name reports its name as null, yet still
 * collects its parameters in the parameter JSON, including the stay time set through setStayTime.
 */
package com.ss.android.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventWrapperTest {

    @Test
    public void aWrapperWithAnEmptyNameStillTakesParameters() throws Exception {
        EventWrapper wrapper = new EventWrapper("", "page_car_series")
                .addSingleParam("sub_tab", "tab_price")
                .setStayTime(3500);

        assertNull(wrapper.getEventName());
        assertEquals("tab_price", wrapper.getParamJson().getString("sub_tab"));
        assertEquals(3500, wrapper.getParamJson().getLong("stay_time"));
    }
}
