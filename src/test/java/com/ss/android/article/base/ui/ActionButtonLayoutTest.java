/*
 * Checks that one tap on a call ad sends the same click and call event labels from
 * ActionButtonLayout and from AdButtonLayout. An event agent installed in EventLogger records the
 * label of each event whose tag ends in "_call". The @After step sets the agent back to null, so
 * later tests do not log into this list.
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
public class ActionButtonLayoutTest {

    @After
    public void endProcess() {
        EventLogger.setUmengAgent(null);
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A tap on a call ad reports one click and one call, in both feed button views. */
    @Test
    public void callAdTapReportsOneClick() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> labels = new ArrayList<>();
        EventLogger.setUmengAgent(new EventLogger.UmengAgent() {
            @Override
            public void onEvent(Context context, String tag, String label) {
                if (tag.endsWith("_call")) {
                    labels.add(label);
                }
            }

            @Override
            public void onResume(Context context) {
            }

            @Override
            public void onPause(Context context) {
            }
        });
        // Button type "action" with action type 1 and a phone number makes the ad a call ad for
        // both views.
        ButtonAd ad = new ButtonAd(0);
        ad.mBtnType = "action";
        ad.mActionType = 1;
        ad.mPhoneNumber = "10086";

        ActionButtonLayout actionButton = new ActionButtonLayout(context);
        actionButton.adButton = ad;
        actionButton.performClick();
        AdButtonLayout adButton = new AdButtonLayout(context);
        adButton.buttonAd = ad;
        adButton.performClick();

        // Each view adds "click" and then "click_call", so two taps give four labels in this
        // order; a duplicate or missing event changes the list.
        assertEquals(List.of("click", "click_call", "click", "click_call"), labels);
    }
}
