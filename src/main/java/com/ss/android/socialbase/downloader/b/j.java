/*
 * Checked once by the d.b task's l(). Returning true makes l() do nothing.
 */
package com.ss.android.socialbase.downloader.b;

/**
 * Asked before a download starts; true skips it.
 */
public interface j {
    boolean intercepte();
}
