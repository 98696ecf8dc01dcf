/*
 * Holds a single constant, so every caller gets the same network policy.
 */
package com.ss.android.image.loader;

/**
 * When images may be fetched from the network: ALWAYS fetches on any connection.
 */
public enum LoadImagePolicy {
    ALWAYS
}
