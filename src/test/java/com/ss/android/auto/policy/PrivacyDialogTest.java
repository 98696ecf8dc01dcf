/*
 * Shows PrivacyDialog in a plain application and walks its consent flow. It clicks both links in
 * the message, checking the browser intent each one starts, then taps the two buttons and records
 * the key codes the dialog reports. Last, it opens the policy page from the intent its link
 * produced. The clock advances between taps because a second tap soon after the first is ignored.
 */
package com.ss.android.auto.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.ss.android.TestScreens;
import com.ss.android.autoprice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {

    @Test
    public void consentDialogLinksBothAgreementsAndItsButtonsAcceptOrDecline() {
        Application app = RuntimeEnvironment.getApplication();
        // An AppCompat theme wraps the application, since the dialog's views need it and a bare
        // application context has none.
        PrivacyDialog dialog = new PrivacyDialog(new ContextThemeWrapper(app, android.support.v7.appcompat.R.style.Theme_AppCompat_Light));
        final List<Integer> keys = new ArrayList<>();
        // The key listener doubles as the record of the dialog's result: each button's code lands
        // in keys.
        dialog.setOnKeyListener((d, keyCode, event) -> keys.add(keyCode));
        dialog.showCloseButton();
        dialog.show();

        TextView message = dialog.findViewById(R.id.hv);
        Spanned text = (Spanned) message.getText();
        // The message must hold exactly two clickable spans, one per agreement.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        Intent policy = null;
        // Each link is clicked in turn; the intent it starts must open AutoPrivacyBrowserActivity,
        // with the user agreement carrying its page address and the policy carrying its title.
        for (ClickableSpan link : links) {
            String linked = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            link.onClick(message);
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(AutoPrivacyBrowserActivity.class.getName(), opened.getComponent().getClassName());
            assertTrue(linked, linked.equals("《用户协议》") ? opened.getStringExtra("bundle_url").endsWith("user_agreement.html")
                    : linked.equals("《隐私政策》") && opened.getStringExtra("title").equals("隐私政策"));
            // Only the policy's intent is kept, to open its page after the buttons are tested.
            policy = linked.equals("《隐私政策》") ? opened : policy;
        }

        // One second passes before each button so no tap falls inside the window that treats a
        // quick repeat as one tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        dialog.findViewById(R.id.a3h).performClick();
        dialog.findViewById(R.id.a3h).performClick(); // a double tap counts once
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        dialog.findViewById(R.id.a55).performClick();
        // a3h reported -1 once despite two taps, then a55 reported -2.
        assertEquals(List.of(-1, -2), keys);
        // the policy page draws its title and close button below its toolbar
        AutoPrivacyBrowserActivity browser = Robolectric.buildActivity(AutoPrivacyBrowserActivity.class, policy).setup().get();
        assertTrue(TestScreens.drawn(browser, "隐私政策"));
        assertTrue(TestScreens.drawn(browser, "关闭"));
    }
}
