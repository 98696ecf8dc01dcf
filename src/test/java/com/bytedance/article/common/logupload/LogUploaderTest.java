/*
 * Checks that an upload run that sends nothing keeps its log file and clears the uploading flag. A
 * temporary file with two JSON lines is registered as the only source for "debug_log", then an
 * UploadTask runs on a fresh UploadState.
 */
package com.bytedance.article.common.logupload;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    @SuppressWarnings("unchecked")
    public void aLogFileWhoseBatchWasNotSentIsKept() throws Exception {
        File log = folder.newFile("debug_log.txt");
        Files.write(log.toPath(), "{\"event\":\"a\"}\n{\"event\":\"b\"}\n".getBytes(StandardCharsets.UTF_8));
        // The registry is a private static map reached by reflection. The finally block removes
        // the entry again so later tests do not see this source.
        Field registry = LogTypeRegistry.class.getDeclaredField("registry");
        registry.setAccessible(true);
        ((Map<String, LogFileSource>) registry.get(null)).put("debug_log", () -> Collections.singletonList(log.getPath()));
        LogUploader uploader = new LogUploader(RuntimeEnvironment.getApplication());
        LogUploader.UploadState state = uploader.new UploadState("debug_log");
        // Set beforehand so the last assertion shows that the task itself cleared it.
        state.uploading = true;
        try {
            // No monitor is started and no monitor channel is registered, so the valid lines are not sent.
            new UploadTask(uploader, state).run();
        } finally {
            ((Map<String, LogFileSource>) registry.get(null)).remove("debug_log");
        }
        assertTrue("the lines were not sent, so the file must stay for the next upload", log.exists());
        assertFalse(state.uploading);
    }
}
