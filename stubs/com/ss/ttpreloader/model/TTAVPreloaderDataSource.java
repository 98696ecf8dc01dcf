/* Stand-in for the video preloader (part of the video engine, which plays nothing here). */
package com.ss.ttpreloader.model;

import java.util.Map;

/**
 * Builds the video info API address for a video id.
 */
public interface TTAVPreloaderDataSource {
    String apiForFetcher(String videoId);

    String apiForFetcher(String videoId, Map parameters);
}
