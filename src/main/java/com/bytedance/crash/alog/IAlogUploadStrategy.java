/*
 * Implementations receive a folder path and a crash time and return the paths of the matching
 * files.
 */
package com.bytedance.crash.alog;

import java.util.List;

/**
 * Chooses which log files under a folder go with a crash that happened at a given time.
 */
public interface IAlogUploadStrategy {
    List<String> getUploadAlogFiles(String path, long time);
}
