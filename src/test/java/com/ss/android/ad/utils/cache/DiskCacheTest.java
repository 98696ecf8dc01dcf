package com.ss.android.ad.utils.cache;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {

    /** A namespace whose folder cannot be opened, here a file in its place, fails with an I/O error, as callers catch. */
    @Test
    public void aCacheThatCannotOpenFailsWithAnIoError() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(new File(context.getExternalCacheDir(), "preload").createNewFile());

        assertThrows(IOException.class, () -> DiskCache.getInstance(context).get("preload", "key"));
    }
}
