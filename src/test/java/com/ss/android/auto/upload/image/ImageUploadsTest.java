package com.ss.android.auto.upload.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ss.android.TestServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ImageUploadsTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private TestServer server;

    @After
    public void dropFakeServer() {
        TestServer.uninstall();
    }

    @Test
    public void uploadedImagesComeBackAsUrlsInTheOrderOfTheLocalPaths() throws Exception {
        serve("{\"message\":\"success\",\"data\":{\"web_uri\":\"img/%s\"}}");
        String first = gif("first.gif");
        String second = gif("second.gif"); // the server answers first.gif last (see serve)
        assertEquals("ok [img/first.gif, img/second.gif]", upload(0, null, Arrays.asList(first, second)));
        assertEquals(2, server.requests.size());
    }

    @Test
    public void discussionUploadsCarryTheConcernIdAndAnyFailureFailsTheWholeBatch() throws Exception {
        serve("{\"message\":\"success\",\"data\":{\"web_uri\":\"img/%s\",\"width\":40,\"height\":30,\"format\":\"gif\"}}");
        String result = upload(4, "6451", Collections.singletonList(gif("car.gif")));
        JSONObject image = new JSONObject(result.substring("ok [".length(), result.length() - 1));
        assertEquals("img/car.gif", image.getString("u"));
        assertEquals(40, image.getInt("w"));
        assertEquals(30, image.getInt("h"));
        assertEquals("gif", image.getString("f"));
        assertTrue(server.requests.get(0).contains("name=\"concern_id\"\r\nContent-Length: 4\r\n\r\n6451"));

        serve("{\"message\":\"error\"}");
        assertEquals("failed 图片上传失败", upload(0, null, Collections.singletonList(gif("refused.gif"))));
        assertEquals("failed 图片上传失败", upload(4, "6451", Arrays.asList(gif("a.gif"), dir.getRoot() + "/missing.gif")));
        assertEquals("failed localImgPathList must have data", upload(0, null, new ArrayList<>()));
    }

    @Test
    public void anImageWhosePathHoldsASpaceIsUploaded() throws Exception {
        serve("{\"message\":\"success\",\"data\":{\"web_uri\":\"img/%s\"}}");
        assertEquals("ok [img/my car.gif]", upload(0, null, Collections.singletonList(gif("my car.gif"))));
    }

    private String upload(int feedType, String id, List<String> paths) throws Exception {
        final CompletableFuture<String> done = new CompletableFuture<>();
        ImageUploads.dispatchUpload(feedType, id, paths, new ImageUploads.UploadCallback() {
            @Override
            public void onSuccess(List<String> urls) {
                done.complete("ok " + urls);
            }

            @Override
            public void onFailure(String reason) {
                done.complete("failed " + reason);
            }
        });
        return done.get(10, TimeUnit.SECONDS);
    }

    private String gif(String name) throws Exception {
        File f = new File(dir.getRoot(), name);
        Files.write(f.toPath(), "GIF89a\u0001\u0000\u0001\u0000\u0000\u0000\u0000;".getBytes(StandardCharsets.ISO_8859_1));
        return f.getAbsolutePath();
    }

    /** Answers every upload with the template, the sent file's name in place of %s. */
    private void serve(final String template) {
        server = new TestServer().answer("/", sent -> {
            Matcher m = Pattern.compile("filename=\"([^\"]+)\"").matcher(sent);
            String name = m.find() ? m.group(1) : "";
            if (name.equals("first.gif")) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException ignored) {
                }
            }
            return String.format(template, name);
        }).install();
    }
}
