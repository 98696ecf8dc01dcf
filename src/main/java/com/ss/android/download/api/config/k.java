/*
 * Returns one authority string from a().
 */
package com.ss.android.download.api.config;

/**
 * The authority of the app's FileProvider, used to hand downloaded files to other apps.
 */
public interface k {
    String a();
}
