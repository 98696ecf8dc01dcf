/*
 * BaseImageManager keeps cached images under hashedimages, in a folder named after the first two
 * characters of the key, as key plus ".dat". Keys shorter than two characters share the "__"
 * folder. saveImage copies a cached image into the gallery path under the key plus an extension.
 * When nothing is cached under the key, nothing is written, whatever the url. The setup sets the
 * static application, mounts external storage, grants write permission and starts an Activity, all
 * before the manager is built.
 */
package com.ss.android.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;

import com.ss.android.basicapi.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BaseImageManagerTest {

    /**
     * These bytes are written as the cached file, and the saved copy must equal them byte for
     * byte.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 13, 'I', 'H', 'D', 'R'};

    @Test
    public void aCachedImageIsSavedToTheGalleryOnceStorageMayBeWritten() throws Exception {
        BaseApplication.application = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseImageManager manager = new BaseImageManager(activity);

        String key = "ab12cd34";
        File cached = new File(manager.getCacheFilePath(key));
        // Key "ab12cd34" lands in folder "ab" as "ab12cd34.dat".
        assertTrue(cached.getPath(), cached.getPath().endsWith("hashedimages/ab/ab12cd34.dat"));
        // The test creates the cache folder itself because it writes the cached file directly.
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), PNG);

        manager.saveImage(activity, key, "http://i.example.com/big/photo");
        // Idling the main looper runs anything saveImage posted to it before the gallery file is
        // checked.
        ShadowLooper.idleMainLooper();
        File saved = new File(manager.getGalleryPath(), key + ".png");
        assertTrue("named by the key with the type read from the file", saved.isFile());
        assertArrayEquals(PNG, Files.readAllBytes(saved.toPath()));

        // Nothing is cached under this key, so no ".jpg" copy appears even though the url ends in
        // ".jpg".
        manager.saveImage(activity, "ffee0011", "http://i.example.com/not/loaded.jpg");
        ShadowLooper.idleMainLooper();
        assertFalse(new File(manager.getGalleryPath(), "ffee0011.jpg").exists());
        assertTrue("short keys share one folder", manager.getCacheFilePath("a").endsWith("hashedimages/__/a.dat"));
    }
}
