package com.ss.android.medialib;

/**
 * Handed to the native media routines, which report back through it.
 */
public interface FFMpegCallback {
}
