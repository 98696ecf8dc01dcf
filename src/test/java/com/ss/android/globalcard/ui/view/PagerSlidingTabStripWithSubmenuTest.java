/*
 * Binds the strip to a ViewPager whose adapter reports two pages, before any tab infos are set,
 * and checks that tabContainer stays empty, so the page count alone builds no tabs.
 */
package com.ss.android.globalcard.ui.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripWithSubmenuTest {

    /** Bound to a pager before the tab infos arrive (the list starts empty), the strip shows no tabs and does not crash. */
    @Test
    public void bindingAPagerBeforeTheTabInfosArriveAddsNoTabs() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context);
        // The adapter has only the two required members. With two pages, building tabs from the
        // count would give two children, which the assertion rules out.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        PagerSlidingTabStripWithSubmenu strip = new PagerSlidingTabStripWithSubmenu(context);

        strip.setViewPager(pager);

        // 0 and not 2, and setViewPager above must not throw.
        assertEquals(0, strip.tabContainer.getChildCount());
    }
}
