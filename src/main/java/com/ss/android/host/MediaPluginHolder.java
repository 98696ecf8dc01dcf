/*
 * Static slot for the media dependency; HostPluginManager writes it from this package, and
 * getMediaDepend returns null until then.
 */
package com.ss.android.host;

import com.ss.android.plugins.ugcmedia.IMediaPluginDepend;

public final class MediaPluginHolder {

    static IMediaPluginDepend mediaDepend;

    public static IMediaPluginDepend getMediaDepend() {
        return mediaDepend;
    }

}
