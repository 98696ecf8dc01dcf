/*
 * Tests the install step of LuaManager2. A zip holding main.lua is written into the scene
 * directory that LuaFileUtils derives from scene name, version and update time, and
 * verifyAndInstall compares its MD5 with LuaSceneInfo.fileMd5. On a match the script is unpacked
 * into the target, the zip is removed, getInstalledFile finds the target and LuaSceneConfigStore
 * holds the scene info. On a wrong or empty checksum the zip stays and nothing is installed;
 * getSceneDir also refuses a scene name that leaves the script folder.
 */
package com.ss.android.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.gson.GsonProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LuaManager2Test {

    /**
     * Runs before each test so code reading BaseApplication.application or the GsonProvider finds
     * both set, as the application's start would leave them.
     */
    @Before
    public void app() {
        BaseApplication.application = RuntimeEnvironment.getApplication();
        GsonProvider.getInstance().setGson(new Gson()); // as the application does at start
    }

    /**
     * Creates the directory, then writes a one-entry archive; try-with-resources closes the stream
     * so the file is complete before it is hashed or unpacked.
     */
    private static File zip(File dir) throws Exception {
        dir.mkdirs();
        File zip = new File(dir, "source.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("main.lua"));
            out.write("return 42".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return zip;
    }

    /**
     * Version and updatedAt feed getSceneDir and getSceneFile, so both tests derive their paths
     * from the same info object.
     */
    private static LuaSceneInfo info(String md5) {
        LuaSceneInfo info = new LuaSceneInfo();
        info.version = "3";
        info.updatedAt = "2020-01-01";
        info.fileUrl = "https://scripts.example/rule.zip";
        info.fileMd5 = md5;
        return info;
    }

    @Test
    public void aDownloadedScriptWithTheRightChecksumIsUnpackedAndRemembered() throws Exception {
        LuaSceneInfo info = info(null);
        File sceneDir = LuaFileUtils.getSceneDir("detail_rule", info.version, info.updatedAt);
        File zip = zip(sceneDir);
        // The computed checksum is upper-cased before it is stored, so the comparison is expected
        // to ignore hex letter case.
        info.fileMd5 = LuaFileUtils.md5(zip).toUpperCase();
        File target = LuaFileUtils.getSceneFile("detail_rule", info);

        assertTrue(LuaManager2.getInstance().verifyAndInstall("detail_rule", info, zip, target));

        assertEquals("return 42", new String(Files.readAllBytes(new File(target, "main.lua").toPath()), StandardCharsets.UTF_8));
        assertFalse("the zip is removed once installed", zip.exists());
        assertEquals(target, LuaFileUtils.getInstalledFile("detail_rule"));
        assertEquals("https://scripts.example/rule.zip", LuaSceneConfigStore.getInstance().load("detail_rule").fileUrl);
    }

    @Test
    public void aScriptWithAWrongOrMissingChecksumIsNotInstalled() throws Exception {
        // A well-formed but wrong checksum is tried first, then an empty one; both must leave the
        // zip in place and create no target.
        LuaSceneInfo info = info("0123456789abcdef0123456789abcdef");
        File sceneDir = LuaFileUtils.getSceneDir("feed_rule", info.version, info.updatedAt);
        File zip = zip(sceneDir);
        File target = LuaFileUtils.getSceneFile("feed_rule", info);
        assertFalse(LuaManager2.getInstance().verifyAndInstall("feed_rule", info, zip, target));
        info.fileMd5 = "";
        assertFalse(LuaManager2.getInstance().verifyAndInstall("feed_rule", info, zip, target));
        assertTrue(zip.exists());
        assertFalse(target.exists());
        assertNull(LuaFileUtils.getInstalledFile("feed_rule"));
        assertNull("a scene name may not climb out of the script folder",
                LuaFileUtils.getSceneDir("..", "1", "x"));
    }
}
