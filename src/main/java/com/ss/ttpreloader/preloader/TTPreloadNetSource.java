/*
 * Supplies the network client that each new PreloadInfoFetcher uses.
 */
package com.ss.ttpreloader.preloader;

import com.ss.ttvideoengine.e.p;

public interface TTPreloadNetSource {
    p getNetClient();
}
