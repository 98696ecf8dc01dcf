/*
 * Provides one shared LocalDataCache. Its text methods return their input unchanged, getCachedData
 * returns null, and the key and url getters return empty strings. getInstance creates the instance
 * lazily, and reset drops it.
 */
package com.ss.android.article.base.helper;

/**
 * Entry point of the data that the program keeps hidden from a reader: the encoded parts of its
 * request urls and the encoded "data" of some responses. No decoder is written here: what the
 * callers hand in comes back unchanged, and the hidden keys and url parts are left empty.
 */
public final class LocalDataCache {

    /**
     * Volatile, so the unlocked first check in getInstance sees a fully constructed instance
     * published by another thread.
     */
    private static volatile LocalDataCache sInstance;

    private LocalDataCache() {
    }

    public static LocalDataCache getInstance() {
        if (sInstance == null) {
            synchronized (LocalDataCache.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and taking the lock.
                if (sInstance == null) {
                    sInstance = new LocalDataCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * Drops the shared instance; the next getInstance builds a new one.
     */
    public static void reset() {
        synchronized (LocalDataCache.class) {
            sInstance = null;
        }
    }

    public String decode(String data) {
        return data;
    }

    public String process(String text) {
        return text;
    }

    public String get(String data) {
        return data;
    }

    /**
     * No decoded copy is kept, so callers go on with the data they have.
     */
    public String getCachedData(String data) {
        return null;
    }

    public String getTKey() {
        return "";
    }

    public String getUuid() {
        return "";
    }

    public String getCityId() {
        return "";
    }

    public String getCityInfo() {
        return "";
    }

    public String buildUrl(String first, String second, int[] values) {
        return "";
    }

    public String buildSignedUrl(String first, String second, int[] values) {
        return "";
    }
}
