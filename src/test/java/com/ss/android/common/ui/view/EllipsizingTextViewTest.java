/*
 * Checks that line spacing set on an EllipsizingTextView comes back unchanged from its getters,
 * both the extra spacing of 6 and the multiplier of 1.5.
 */
package com.ss.android.common.ui.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EllipsizingTextViewTest {

    @Test
    public void lineSpacingReachesTheTextView() {
        EllipsizingTextView view = new EllipsizingTextView(RuntimeEnvironment.getApplication());

        view.setLineSpacing(6f, 1.5f);

        assertEquals(6f, view.getLineSpacingExtra(), 0f);
        assertEquals(1.5f, view.getLineSpacingMultiplier(), 0f);
    }
}
