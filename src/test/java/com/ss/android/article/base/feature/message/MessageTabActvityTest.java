/*
 * Opens the messages screen through its sslocal link, checks that its pager and four indicator
 * views are drawn, and checks that clicking indicators moves the pager. Only the image pipeline is
 * ended after the test, because no served process is started here.
 */
package com.ss.android.article.base.feature.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class MessageTabActvityTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The messages link opens the reply tab, its pager and tabs drawn; tapping the other tabs' indicators switches to them. */
    @Test
    public void tappedTabsAreShown() {
        MessageTabActvity activity = TestScreens.openLink("sslocal://msg");
        ViewPager pager = activity.findViewById(R.id.ir);
        assertEquals(0, pager.getCurrentItem());

        assertTrue(TestScreens.drawn(pager));
        // All four indicator views must be drawn before any click.
        for (int drawn : new int[]{R.id.ass, R.id.asq, R.id.asp, R.id.asr}) {
            assertTrue(TestScreens.drawn(activity.findViewById(drawn)));
        }
        // The clicks go asp, asr, then asq, and the expected items 1, 2 and 0 tie each indicator
        // to one page, with asq leading back to the first.
        activity.findViewById(R.id.asp).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.asr).performClick();
        assertEquals(2, pager.getCurrentItem());
        activity.findViewById(R.id.asq).performClick();
        assertEquals(0, pager.getCurrentItem());
    }
}
