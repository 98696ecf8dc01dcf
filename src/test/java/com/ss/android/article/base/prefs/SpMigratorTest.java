/*
 * A Robolectric test that moves old SharedPreferences files into one main store. The files
 * category and hotword are filled, and SpMigrator.migrate copies their entries into the file named
 * by DEFAULT_PREFS under the prefixes cat@ and hot@, leaving category empty. SettingsStore then
 * reads and writes old file/key pairs through the main store. BaseApplication.application is
 * pointed at the Robolectric application before any of these calls.
 */
package com.ss.android.article.base.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.basicapi.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SpMigratorTest {

    @Test
    public void oldPreferenceFilesMoveIntoTheMainStoreUnderTheirPrefixes() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.application = app;
        // A string set is stored next to a string and a long, to check that migration carries more
        // than the common types.
        app.getSharedPreferences("category", Context.MODE_PRIVATE).edit()
                .putString("ids", "news,suv").putLong("last_refresh", 123L)
                .putStringSet("unsupported", Collections.singleton("x")).commit();
        app.getSharedPreferences("hotword", Context.MODE_PRIVATE).edit()
                .putString("word", "SUV").putBoolean("shown", true).putInt("times", 3).commit();

        assertFalse(SpMigrator.isMigrated());
        assertEquals("before migration keys are read as they are", "news,suv", SettingsStore.getString2("category", "ids", null));

        SpMigrator.migrate();

        assertTrue(SpMigrator.isMigrated());
        SharedPreferences main = app.getSharedPreferences(SpMigrator.DEFAULT_PREFS, Context.MODE_PRIVATE);
        // The worked case: key ids of file category becomes cat@ids, and last_refresh keeps its
        // long type as cat@last_refresh.
        assertEquals("news,suv", main.getString("cat@ids", null));
        assertEquals(123L, main.getLong("cat@last_refresh", 0));
        assertTrue(main.getBoolean("hot@shown", false));
        assertEquals(3, main.getInt("hot@times", 0));
        assertEquals("string sets are carried over", Collections.singleton("x"), main.getStringSet("cat@unsupported", null));
        // Only the category file is checked for emptiness; the hotword entries are read back
        // through the store below.
        assertTrue(app.getSharedPreferences("category", Context.MODE_PRIVATE).getAll().isEmpty());

        assertEquals("news,suv", SettingsStore.getString2("category", "ids", null));
        assertEquals(123L, SettingsStore.getLong2("category", "last_refresh"));
        assertEquals("SUV", SettingsStore.getString2("hotword", "word", null));
        // A key absent from the main store gives back the default passed in, null here.
        assertNull(SettingsStore.getString2("hotword", "missing", null));
        assertEquals("already prefixed keys stay", "cat@ids", SettingsStore.keyFor("category", "cat@ids"));
        assertEquals("unlisted files get no prefix", "k", SettingsStore.keyFor("other", "k"));
        // The flag that marks the migration is kept in the main store itself, under
        // main@is_sp_migrated.
        assertTrue(SettingsStore.getBoolean2("main@is_sp_migrated", false));

        // keyFor turns word into hot@word, and the editor for hotword writes to the main store,
        // where the new value is then read.
        SettingsStore.getEditor("hotword").putString(SettingsStore.keyFor("hotword", "word"), "MPV").commit();
        assertEquals("writes after migration land in the main store", "MPV", main.getString("hot@word", null));
    }
}
