/*
 * Checks the offline package cache that answers web view resource requests from files in a local
 * folder. cacheWithFiles lays out a package with two scripts and a style sheet, plus one script
 * outside the package folder. It sets one URL prefix pattern that maps onto the package root. Each
 * request is made by URL, and the answer is either a response read from those files or null, which
 * leaves the request to the network.
 */
package com.bytedance.ies.weboffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.webkit.WebResourceResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class IESOfflineCacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Reads the whole response body as UTF-8 and closes the stream.
     */
    private static String read(WebResourceResponse response) throws Exception {
        try (InputStream in = response.getData()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private IESOfflineCache cacheWithFiles() throws Exception {
        File root = folder.newFolder("offline");
        new File(root, "app").mkdirs();
        Files.write(new File(root, "app/a.js").toPath(), "var a=1;".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(root, "app/b.js").toPath(), "var b=2;".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(root, "app/c.css").toPath(), "p{}".getBytes(StandardCharsets.UTF_8));
        // Sits beside the package root rather than inside it, so a URL climbing out with .. can be
        // checked against it.
        Files.write(new File(folder.getRoot(), "secret.js").toPath(), "x".getBytes(StandardCharsets.UTF_8));
        return IESOfflineCache.create(root.getPath())
                .setCachePrefix(Collections.singletonList(Pattern.compile("https://s\\.example\\.com/res/")));
    }

    @Test
    public void pageResourcesAreServedFromTheOfflinePackageSinglyOrCombined() throws Exception {
        IESOfflineCache cache = cacheWithFiles();

        // Query and fragment are dropped before the file lookup. The answer carries the script
        // type and an allow-all Access-Control-Allow-Origin header.
        WebResourceResponse single = cache.shouldInterceptRequest("https://s.example.com/res/app/a.js?v=3#top");
        assertEquals("application/x-javascript", single.getMimeType());
        assertEquals("*", single.getResponseHeaders().get("Access-Control-Allow-Origin"));
        assertEquals("var a=1;", read(single));
        assertEquals("text/css", cache.shouldInterceptRequest("https://s.example.com/res/app/c.css").getMimeType());

        // A ?? path followed by comma-separated names serves the named files joined in the order
        // given, here a.js then b.js.
        WebResourceResponse combo = cache.shouldInterceptRequest("https://s.example.com/res/app/??a.js,b.js");
        assertEquals("var a=1;var b=2;", read(combo));
        assertNull("a combo of mixed types is not served", cache.shouldInterceptRequest("https://s.example.com/res/app/??a.js,c.css"));
    }

    @Test
    public void missingEscapingOrNotReadyFilesFallBackToTheNetwork() throws Exception {
        IESOfflineCache cache = cacheWithFiles();
        assertNull(cache.shouldInterceptRequest("https://s.example.com/res/app/none.js"));
        // The .. path resolves outside the package folder, and the test expects null rather than
        // that file's contents.
        assertNull(cache.shouldInterceptRequest("https://s.example.com/res/../secret.js"));
        // A host that does not match the prefix pattern is never served from the package.
        assertNull(cache.shouldInterceptRequest("https://other.example.com/app/a.js"));

        final List<String> asked = new ArrayList<>();
        // The check is asked with a key before a file is served, and answering false sends the
        // request to the network.
        cache.setOfflineSourceCheck(key -> { asked.add(key); return false; });
        assertNull(cache.shouldInterceptRequest("https://s.example.com/res/app/a.js"));
        // The key is the cache folder followed by the request's folder path, app, without the file
        // name.
        assertEquals(cache.getCacheDir() + "app", asked.get(0));

        // The setters return the cache, so calls chain. With the check removed and the cache
        // switched off, the request also gives null.
        cache.setOfflineSourceCheck(null).setEnable(false);
        assertNull(cache.shouldInterceptRequest("https://s.example.com/res/app/a.js"));
    }
}
