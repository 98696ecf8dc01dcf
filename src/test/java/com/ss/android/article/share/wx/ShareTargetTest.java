/*
 * Checks three share targets against the Robolectric application. The text target starts a chooser
 * that wraps a plain-text send intent, the copy-link target writes to the clipboard, and the QQ
 * Weibo target starts the activity class it was given. Started activities are read back from the
 * application's shadow queue, one per getNextStartedActivity call, so each read takes the intent
 * from the share just before it.
 */
package com.ss.android.article.share.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.ss.android.article.share.activity.ShareBaseActivity;
import com.ss.android.article.share.entity.BaseShareContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTargetTest {

    /**
     * Fields are set as given, so a null title or an empty link reaches the target unchanged for
     * the edge-case checks.
     */
    private static BaseShareContent content(String title, String text, String url) {
        BaseShareContent content = new BaseShareContent();
        content.setTitle(title);
        content.setText(text);
        content.setTargetUrl(url);
        return content;
    }

    @Test
    public void textShareSendsTitleTextAndLinkThroughTheChooser() {
        Application app = RuntimeEnvironment.getApplication();
        TextShareTarget target = new TextShareTarget(app);

        assertTrue(target.share(content("Model Y", "Price cut", "https://m.example.com/a/1")));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Model Y", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The subject is the title, and the text joins title, text and link with single spaces.
        assertEquals("Model Y Price cut https://m.example.com/a/1", send.getStringExtra(Intent.EXTRA_TEXT));

        // Here the title is null and the text equals the link.
        assertTrue(target.share(content(null, "https://m.example.com/a/2", "https://m.example.com/a/2")));
        send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The link appears once, after a leading space where the title part is empty, and the null
        // title leaves out the subject extra.
        assertEquals("a link given as the text is sent once", " https://m.example.com/a/2", send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(send.hasExtra(Intent.EXTRA_SUBJECT));

        // With empty text the share returns false and starts nothing, which the null read from the
        // queue confirms.
        assertFalse(target.share(content("t", "", "https://m.example.com/a/3")));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void copyLinkPutsTheLinkOrElseTheTextOnTheClipboard() {
        Application app = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        CopyLinkShareTarget target = new CopyLinkShareTarget(app);

        assertTrue(target.share(content("Model Y", "Price cut", "https://m.example.com/a/1")));
        // With both a link and text present, the link goes to the clipboard.
        assertEquals("https://m.example.com/a/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // An empty link falls back to the text.
        assertTrue(target.share(content(null, "Price cut", "")));
        assertEquals("Price cut", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Null content is refused with false.
        assertFalse(target.share(null));
    }

    /** A QQ Weibo share opens the share screen given with the content and the channel's name. */
    @Test
    public void qqWeiboShareOpensTheShareScreen() {
        Application app = RuntimeEnvironment.getApplication();
        QqWeiboShareTarget target = new QqWeiboShareTarget(app);
        // The class set here decides which screen the share starts, so it has to be set before
        // share is called.
        target.setTargetClass(ShareBaseActivity.class);

        assertTrue(target.share(content("Model Y", "Price cut", "https://m.example.com/a/1")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareBaseActivity.class.getName(), started.getComponent().getClassName());
        // The "share_platform" extra names the channel for the started screen.
        assertEquals("qq_weibo", started.getStringExtra("share_platform"));
    }
}
