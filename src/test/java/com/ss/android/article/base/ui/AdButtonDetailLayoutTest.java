/*
 * Checks that one tap on the detail page's call ad button logs exactly one click and one call,
 * both under the "detail_call" tag. The installed agent records "tag:label" for each tag starting
 * with "detail_", and the @After step removes it again.
 */
package com.ss.android.article.base.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.article.base.feature.feed.model.ButtonAd;
import com.ss.android.common.event.EventLogger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class AdButtonDetailLayoutTest {

    @After
    public void endProcess() {
        EventLogger.setUmengAgent(null);
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A tap on the detail page's call ad button reports one click and one call under the detail event. */
    @Test
    public void callAdTapReportsDetailCall() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<>();
        EventLogger.setUmengAgent(new EventLogger.UmengAgent() {
            @Override
            public void onEvent(Context context, String tag, String label) {
                if (tag.startsWith("detail_")) {
                    events.add(tag + ":" + label);
                }
            }

            @Override
            public void onResume(Context context) {
            }

            @Override
            public void onPause(Context context) {
            }
        });
        // Button type "action", action type 1 and a phone number make this a call ad, as in the
        // feed button test.
        ButtonAd ad = new ButtonAd(0);
        ad.mBtnType = "action";
        ad.mActionType = 1;
        ad.mPhoneNumber = "10086";

        AdButtonDetailLayout adButton = new AdButtonDetailLayout(context);
        adButton.buttonAd = ad;
        adButton.performClick();

        // The list must hold these two entries and nothing else, so an extra detail event also
        // fails the test.
        assertEquals(List.of("detail_call:click", "detail_call:click_call"), events);
    }
}
