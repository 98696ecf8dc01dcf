package com.ss.android.plugins.ugcmedia;

/**
 * What the UGC media plugin asks of the host app.
 */
public interface IMediaPluginDepend {
}
