/*
 * Runs PushMultiProcessSharedProvider under Robolectric to check several things.
 * MultiProcessShared reads and writes pass through the content provider into one
 * shared-preferences file. Each written key announces a change on its own content URI, built from
 * the key and its type. The provider refuses update URIs that lack a type or a value, but deletes
 * by key alone.
 */
package com.ss.android.pushmanager.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushMultiProcessSharedProviderTest {

    @Test
    public void valuesWrittenByOneProcessAreReadBackThroughTheProviderAndObserversHear() {
        Application app = RuntimeEnvironment.getApplication();
        // Registering the provider under its authority lets ContentResolver calls and change
        // notifications reach it in the test.
        Robolectric.setupContentProvider(PushMultiProcessSharedProvider.class,
                PushMultiProcessSharedProvider.getAuthority(app));
        final List<Uri> changed = new ArrayList<>();
        // The observer watches the root URI with descendants included, so every per-key URI under
        // it is recorded in changed.
        app.getContentResolver().registerContentObserver(
                Uri.parse("content://" + PushMultiProcessSharedProvider.getAuthority(app)), true,
                new ContentObserver(null) {
                    @Override public void onChange(boolean selfChange, Uri uri) { changed.add(uri); }
                });

        PushMultiProcessSharedProvider.MultiProcessShared shared = PushMultiProcessSharedProvider.getMultiprocessShared(app);
        // Nothing has been written yet, so each read must return the caller's default.
        assertEquals("unset reads the default", "none", shared.getString("push_token", "none"));
        assertTrue(shared.getBoolean("allow_push", true));

        shared.edit().putString("push_token", "abc").putInt("channel", 3).putLong("last_time", 1234567890123L)
                .putBoolean("allow_push", false).apply();
        // Runs any work that apply queued on the main looper before the values and notifications
        // are checked.
        ShadowLooper.idleMainLooper();

        assertEquals("abc", shared.getString("push_token", null));
        assertEquals(3, shared.getInt("channel", 0));
        assertEquals(1234567890123L, shared.getLong("last_time", 0));
        assertFalse(shared.getBoolean("allow_push", true));
        // Notifications use per-key URIs that carry the type name, "string" for push_token and
        // "integer" for channel.
        assertTrue(changed.contains(PushMultiProcessSharedProvider.getContentUri(app, "push_token", "string")));
        assertTrue(changed.contains(PushMultiProcessSharedProvider.getContentUri(app, "channel", "integer")));
        // Reading the preferences file directly, with mode 0, shows that the provider stores into
        // push_multi_process_config itself.
        assertEquals("the other process sees the same file", "abc",
                app.getSharedPreferences("push_multi_process_config", 0).getString("push_token", null));
    }

    @Test
    public void providerRejectsIncompleteUrisAndDeletesKeys() {
        Application app = RuntimeEnvironment.getApplication();
        PushMultiProcessSharedProvider provider = Robolectric.setupContentProvider(PushMultiProcessSharedProvider.class,
                PushMultiProcessSharedProvider.getAuthority(app));
        ContentValues values = new ContentValues();
        // The provider takes the new value from the "value" column.
        values.put("value", 7);
        Uri keyOnly = Uri.parse("content://" + PushMultiProcessSharedProvider.getAuthority(app) + "/channel");

        // Refused with 0 rows: first a URI with a key but no type, then a full URI whose
        // ContentValues has no "value".
        assertEquals(0, provider.update(keyOnly, values, null, null));
        assertEquals(0, provider.update(PushMultiProcessSharedProvider.getContentUri(app, "channel", "integer"), new ContentValues(), null, null));
        assertEquals(1, provider.update(PushMultiProcessSharedProvider.getContentUri(app, "channel", "integer"), values, null, null));
        assertNull(provider.query(keyOnly, null, null, null, null));

        // Delete, unlike update and query, accepts the key-only URI and reports one row.
        assertEquals(1, provider.delete(keyOnly, null, null));
        assertNull("deleted key reads as absent",
                provider.query(PushMultiProcessSharedProvider.getContentUri(app, "channel", "integer"), null, null, null, null));
    }
}
